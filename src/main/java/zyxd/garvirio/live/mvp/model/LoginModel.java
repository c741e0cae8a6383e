package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.LoginRequest;
import com.garvirio.baselibrary.bean.LoginResponse;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class LoginModel extends BaseModel {
    /**
     * Sends the request to the service's newlogin method. The LoginResponse comes back wrapped in
     * HttpResult.
     */
    public final j_2<HttpResult<LoginResponse>> login(LoginRequest json) {
        j_2<HttpResult<LoginResponse>> compose = RetrofitHelper.INSTANCE.service().newlogin(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
