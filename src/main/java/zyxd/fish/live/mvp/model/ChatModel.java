/*
 * Wraps three requests for chat during a call. Each looks up the service from
 * RetrofitHelper.INSTANCE on every call, forwards its argument untouched and composes the result
 * with SchedulerUtils' ioToMain. The payload types match what ChatContract.View receives:
 * impageinfo, Gold and LiveAct.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.QuickTipsRequest;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.sendImMessageRequest;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

/**
 * Declares no fields of its own, so its methods can be called in any order.
 */
public final class ChatModel extends BaseModel {
    public final Observable<HttpResult<impageinfo>> getImPageInfo(QuickTipsRequest quickTipsRequest) {
        // Takes a QuickTipsRequest even though it fetches page info.
        return RetrofitHelper.INSTANCE.getService().getImPageInfo(quickTipsRequest).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * As in the other methods, the raw cast makes compose unchecked, so the compiler does not
     * confirm the Gold payload type.
     */
    public final Observable<HttpResult<Gold>> sendGift(SendGift sendGift) {
        // Same service call as CallModel.sendGift.
        return RetrofitHelper.INSTANCE.getService().sendGift(sendGift).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<LiveAct>> sendImMessageV2(sendImMessageRequest messageRequest) {
        // Uses the service's sendImMessageV2 call.
        return RetrofitHelper.INSTANCE.getService().sendImMessageV2(messageRequest).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
