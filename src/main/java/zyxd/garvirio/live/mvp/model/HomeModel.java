package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.bannerList;
import com.garvirio.baselibrary.bean.bannerRequest;
import com.garvirio.baselibrary.bean.likeDynamicRequest;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class HomeModel extends BaseModel {

    /**
     * The parameter is a likeDynamicRequest despite its name. The payload comes back as
     * refreshHello2.
     */
    public final j_2<HttpResult<refreshHello2>> likeDynamic(likeDynamicRequest versionCheck) {
        j_2<HttpResult<refreshHello2>> compose = RetrofitHelper.INSTANCE.service()
                .getlikeDynamic(versionCheck).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * The parameter is a bannerRequest despite its name.
     */
    public final j_2<HttpResult<bannerList>> getBannerList2(bannerRequest location) {
        j_2<HttpResult<bannerList>> compose = RetrofitHelper.INSTANCE.service().getBannerList(
                location).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

}
