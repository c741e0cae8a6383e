/*
 * Builds two request streams, one that likes a dynamic and one that fetches the banner list. Each
 * forwards its bean to the service from RetrofitHelper.INSTANCE and composes the result with the
 * SchedulerUtils ioToMain transformer. The class has no fields, so the two calls are independent
 * and can come in any order.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class HomeModel extends BaseModel {

    /**
     * The likeDynamicRequest goes to getlikeDynamic as it is, with no null check, and the reply
     * body is typed as refreshHello2.
     */
    public final Observable<HttpResult<refreshHello2>> likeDynamic(likeDynamicRequest versionCheck) {
        return RetrofitHelper.INSTANCE.getService()
                .getlikeDynamic(versionCheck).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * The bannerRequest goes to the service's getBannerList, so a caller sees a different name
     * here than on the service.
     */
    public final Observable<HttpResult<bannerList>> getBannerList2(bannerRequest location) {
        return RetrofitHelper.INSTANCE.getService().getBannerList(
                location).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

}
