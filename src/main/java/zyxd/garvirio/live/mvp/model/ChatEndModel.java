/*
 * Wraps the disconnectCall, rejectCall and cancelCall endpoints, each taking the same VideoCall
 * bean. Each follows the pattern of the other models: call the RetrofitHelper service, pass the
 * ioToMain transformer cast to l into a(), and return the raw j_2 under its generic type.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.ModifyUserInfoRes;
import com.garvirio.baselibrary.bean.VideoCall;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class ChatEndModel extends BaseModel {
    /**
     * Only disconnect yields a typed payload, ModifyUserInfoRes; reject and cancel return
     * HttpResult<Object>.
     */
    public final j_2<HttpResult<ModifyUserInfoRes>> disconnectCall2(VideoCall videoCall) {
        j_2 result = RetrofitHelper.Companion.service().disconnectCall(videoCall).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<Object>> rejectCall2(VideoCall videoCall) {
        j_2 result = RetrofitHelper.Companion.service().rejectCall(videoCall).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<Object>> cancelCall2(VideoCall videoCall) {
        j_2 result = RetrofitHelper.Companion.service().cancelCall(videoCall).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }
}
