package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.Follow;
import com.garvirio.baselibrary.bean.FollowResult;
import com.garvirio.baselibrary.bean.GiftList;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.IdT;
import com.garvirio.baselibrary.bean.RoomSig;
import com.garvirio.baselibrary.bean.VideoCall;
import com.garvirio.baselibrary.bean.callvideoJP;
import com.garvirio.baselibrary.bean.spjc;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.network.RetrofitHelper;

/**
 * Each method passes its argument to the matching RetrofitHelper service call and hands it
 * SchedulerUtils.ioToMain() before returning the result.
 */
public final class AcceptModel extends BaseModel {
    public final j_2<HttpResult<GiftList>> getGiftList2(User user) {
        // Same service call as CallModel.getGiftList3.
        j_2 result = RetrofitHelper.Companion.service().getGiftList(user).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<FollowResult>> follow2(Follow follow) {
        // Same service call as CallModel.follow3.
        j_2 result = RetrofitHelper.Companion.service().follow(follow).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<callvideoJP>> checkVideoCall(spjc json) {
        // Same service call as CallModel.checkVideoCall.
        j_2 result = RetrofitHelper.Companion.service().getcheckVideoCall(json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<RoomSig>> getCallInfo2(VideoCall videoCall) {
        // Both getCallInfo2 and connectCall2 take a VideoCall, but they return different payloads,
        // RoomSig and IdT.
        j_2 result = RetrofitHelper.Companion.service().getCallInfo(videoCall).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<IdT>> connectCall2(VideoCall videoCall) {
        j_2 result = RetrofitHelper.Companion.service().connectCall(videoCall).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }
}
