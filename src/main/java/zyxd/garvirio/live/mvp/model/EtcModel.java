package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.QuickAccostUserbean;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class EtcModel extends BaseModel {
    public final j_2<refreshHello> checkRemarkNickname2(QuickAccostUserbean quickAccostUserbean) {
        // Unlike the other models, the result is refreshHello itself, not wrapped in HttpResult.
        j_2 result = RetrofitHelper.Companion.service().checkRemarkNickname(quickAccostUserbean).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return result;
    }
}
