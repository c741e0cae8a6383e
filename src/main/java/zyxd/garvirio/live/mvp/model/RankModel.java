/*
 * Builds three j_2 values for the visitor list, the call record list and guard records. Each
 * forwards its bean to the matching service method and passes SchedulerUtils ioToMain cast to l
 * into that result's a method. The class holds no state.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.CallRecordList;
import com.garvirio.baselibrary.bean.GuardRecordList;
import com.garvirio.baselibrary.bean.GuardRequest;
import com.garvirio.baselibrary.bean.HomeFollow;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.visiterList;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class RankModel extends BaseModel {
    /**
     * Takes a HomeFollow bean, the same type getCallRecordList2 takes, and sends it to
     * getvisiterList.
     */
    public final j_2<HttpResult<visiterList>> getVisiterList(
            HomeFollow userInfoRequest) {
        j_2<HttpResult<visiterList>> compose = RetrofitHelper.INSTANCE.service()
                .getvisiterList(userInfoRequest).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * The reply is a CallRecordList inside HttpResult; only the service method separates this from
     * getVisiterList.
     */
    public final j_2<HttpResult<CallRecordList>> getCallRecordList2(
            HomeFollow homeFollow) {
        j_2<HttpResult<CallRecordList>> compose = RetrofitHelper.INSTANCE.service()
                .getCallRecordList(homeFollow).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * The GuardRequest goes to requestGuard, and the reply is typed as GuardRecordList.
     */
    public final j_2<HttpResult<GuardRecordList>> requestGuard2(GuardRequest request) {
        j_2<HttpResult<GuardRecordList>> compose = RetrofitHelper.INSTANCE.service()
                .requestGuard(request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
