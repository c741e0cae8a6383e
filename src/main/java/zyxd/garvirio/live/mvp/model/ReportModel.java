/*
 * Sends a Report bean to the service's reportUser method and passes SchedulerUtils ioToMain cast
 * to l into that result's a method. The reply body is typed only as Object.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.Report;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class ReportModel extends BaseModel {

    public final j_2<HttpResult<Object>> reportUser2(Report json) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().reportUser(json)
                .a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
