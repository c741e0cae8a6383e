/*
 * Wraps four requests for the caller's call page. Each fetches the service from
 * RetrofitHelper.INSTANCE when called, passes its argument on unchanged and composes the answer
 * with SchedulerUtils' ioToMain transformer. The class declares no fields, so no call depends on
 * an earlier one. The cast to the raw ObservableTransformer makes each compose an unchecked call,
 * so the compiler does not verify the element type each method declares.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.FollowResult;
import com.callenia.baselibrary.bean.GiftList;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.RoomConfig;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.giftlistReq;
import com.callenia.baselibrary.bean.VideoInfoRequest;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

/**
 * Gift, follow and video-check calls here reach the same service methods as in AcceptModel and
 * ChatModel.
 */
public final class CallModel extends BaseModel {

    public final Observable<HttpResult<FollowResult>> follow(Follow follow) {
        return RetrofitHelper.INSTANCE.getService().follow(follow).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<Gold>> sendGift(SendGift sendGift) {
        // Same service call as ChatModel.sendGift.
        return RetrofitHelper.INSTANCE.getService().sendGift(sendGift).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * The giftlistReq is forwarded as is; this method neither filters nor sorts the GiftList that
     * comes back.
     */
    public final Observable<HttpResult<GiftList>> getGiftList(giftlistReq user) {
        return RetrofitHelper.INSTANCE.getService().getGiftList(user).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Calls the service's getVideoRoomId. The RoomConfig inside the HttpResult is the type that
     * CallContract.View.getRoomIdSuccess takes.
     */
    public final Observable<HttpResult<RoomConfig>> getRoomId(VideoInfoRequest videoCall) {
        // Takes a VideoInfoRequest, like AcceptModel.connectCall2.
        return RetrofitHelper.INSTANCE.getService().getVideoRoomId(videoCall).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
