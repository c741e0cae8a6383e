/*
 * Five call-related endpoints. Each method gets the service from
 * RetrofitHelper.Companion.service(), calls one endpoint with its request bean and passes
 * SchedulerUtils.INSTANCE.ioToMain(), cast to l, into a(). The local is a raw j_2, so returning it
 * under the declared generic type is an unchecked conversion that the compiler does not verify.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.Follow;
import com.garvirio.baselibrary.bean.FollowResult;
import com.garvirio.baselibrary.bean.GiftList;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.RoomConfig;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.VideoCall2;
import com.garvirio.baselibrary.bean.callvideoJP;
import com.garvirio.baselibrary.bean.spjc;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.network.RetrofitHelper;

public final class CallModel extends BaseModel {
    public final j_2<HttpResult<callvideoJP>> checkVideoCall(spjc json) {
        j_2 result = RetrofitHelper.Companion.service().getcheckVideoCall(json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<FollowResult>> follow3(Follow follow) {
        j_2 result = RetrofitHelper.Companion.service().follow(follow).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    /**
     * Same endpoint, request type and HttpResult<Gold> result as ChatModel.sendGift3.
     */
    public final j_2<HttpResult<Gold>> sendGift2(SendGift sendGift) {
        j_2 result = RetrofitHelper.Companion.service().sendGift(sendGift).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    /**
     * The request body is the app's own User bean, while the other methods here take baselibrary
     * beans.
     */
    public final j_2<HttpResult<GiftList>> getGiftList3(User user) {
        j_2 result = RetrofitHelper.Companion.service().getGiftList(user).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<RoomConfig>> getVideoRoomId2(VideoCall2 videoCall) {
        j_2 result = RetrofitHelper.Companion.service().getVideoRoomId(videoCall).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }
}
