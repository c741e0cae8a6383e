package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.AnchorApprove;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.RealNameVerifyRequest;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

/**
 * Both calls are typed HttpResult<Object>, so callers get no typed payload, only the wrapper.
 */
public final class ApproveModel extends BaseModel {
    public final j_2<HttpResult<Object>> realNameVerify2(RealNameVerifyRequest realNameVerifyRequest) {
        // Passes SchedulerUtils.ioToMain() on the same way the other models do.
        j_2 result = RetrofitHelper.Companion.service().realNameVerify(realNameVerifyRequest).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }

    public final j_2<HttpResult<Object>> anchorApprove2(AnchorApprove anchorApprove) {
        j_2 result = RetrofitHelper.Companion.service().anchorApprove(anchorApprove).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }
}
