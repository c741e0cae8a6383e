package zyxd.garvirio.live.mvp.model;

import android.util.Log;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class PerfectInfoModel extends BaseModel {
    public final j_2<HttpResult<Object>> perfectUserInfo(Perfect perfect) {
        // This runs on every call, with a fixed tag and message. It happens before and apart from
        // whatever becomes of the request built below.
        Log.i("66666667", "perfectInfo");
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().prefectUserInfo(
                perfect).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
