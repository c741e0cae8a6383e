/*
 * Wraps the getImPageInfo, sendGift and sendImMessageV2 endpoints in the same way as CallModel:
 * call the service from RetrofitHelper.Companion, pass SchedulerUtils' ioToMain cast to l into
 * a(), and return the raw j_2 result under its generic type through an unchecked conversion.
 * Nothing is cached or shared between calls.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.LiveAct;
import com.garvirio.baselibrary.bean.QuickTipsRequest;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.bean.sendImMessageRequest;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class ChatModel extends BaseModel {
    public final j_2<HttpResult<impageinfo>> getImPageInfo2(QuickTipsRequest quickTipsRequest) {
        j_2 result = RetrofitHelper.Companion.service().getImPageInfo(quickTipsRequest).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    /**
     * Duplicates CallModel.sendGift2, with the same endpoint, SendGift request and
     * HttpResult<Gold> result.
     */
    public final j_2<HttpResult<Gold>> sendGift3(SendGift sendGift) {
        j_2 result = RetrofitHelper.Companion.service().sendGift(sendGift).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<LiveAct>> sendImMessageV22(sendImMessageRequest messageRequest) {
        j_2 result = RetrofitHelper.Companion.service().sendImMessageV2(messageRequest).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }
}
