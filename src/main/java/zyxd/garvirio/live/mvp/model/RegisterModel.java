package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.BindAccount;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.mvp.bean.Code;
import zyxd.garvirio.live.network.RetrofitHelper;

public final class RegisterModel extends BaseModel {

    /**
     * The Code request type comes from this app's mvp.bean package, unlike the baselibrary beans
     * used elsewhere here. The payload is typed Object, so callers can rely only on the HttpResult
     * wrapper.
     */
    public final j_2<HttpResult<Object>> getTelCode2(Code json) {
        j_2<HttpResult<Object>> compose;
        compose = RetrofitHelper.INSTANCE.service().getTelCode(json).a(
                (l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    public final j_2<HttpResult<Object>> bindAccount2(BindAccount bindAccount) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().bindAccount(
                bindAccount).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
