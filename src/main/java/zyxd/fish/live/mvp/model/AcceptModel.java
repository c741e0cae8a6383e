/*
 * Wraps four backend endpoints as RxJava Observables. Each method takes a request bean, calls the
 * matching method on the service from RetrofitHelper.INSTANCE and composes the shared ioToMain
 * transformer from SchedulerUtils. No state is held here, and subscribing is left to the caller.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.FollowResult;
import com.callenia.baselibrary.bean.GiftList;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.IdT;
import com.callenia.baselibrary.bean.RoomSig;
import com.callenia.baselibrary.bean.VideoCall2;
import com.callenia.baselibrary.bean.VideoInfoRequest;
import com.callenia.baselibrary.bean.giftlistReq;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class AcceptModel extends BaseModel {
    /**
     * The transformer is cast to the raw ObservableTransformer, so the compiler does not check its
     * type parameters, and the result reaches the declared Observable type through an unchecked
     * conversion.
     */
    public final Observable<HttpResult<GiftList>> getGiftList2(giftlistReq user) {
        // Same service call as CallModel.getGiftList.
        return RetrofitHelper.INSTANCE.getService().getGiftList(user).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<FollowResult>> follow2(Follow follow) {
        // Same service call as CallModel.follow.
        return RetrofitHelper.INSTANCE.getService().follow(follow).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<RoomSig>> getCallInfo2(VideoCall2 videoCall) {
        // getCallInfo2 and connectCall2 return different payloads, RoomSig and IdT.
        return RetrofitHelper.INSTANCE.getService().getCallInfo(videoCall).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<IdT>> connectCall2(VideoInfoRequest videoCall) {
        // Takes a VideoInfoRequest, not the VideoCall2 that getCallInfo2 takes, although both
        // parameters are named videoCall.
        return RetrofitHelper.INSTANCE.getService().connectCall(videoCall).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
