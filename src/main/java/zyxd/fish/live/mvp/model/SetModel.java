/*
 * Exposes two remote calls, one reading setting info for a user and one updating say-hello info.
 * Each is returned unsubscribed as an Observable composed with SchedulerUtils' ioToMain
 * transformer. No state is kept, so the calls can come in any order.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.SayHelloInfo;
import com.callenia.baselibrary.bean.SettingInfo;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

import zyxd.fish.live.mvp.bean.User;
import zyxd.fish.live.api.RetrofitHelper;

public final class SetModel extends BaseModel {
    public final Observable<HttpResult<SettingInfo>> getSettingInfo(User user) {
        // Rejects a null user with an exception before the service is touched.
        Intrinsics.checkNotNullParameter(user, "user");
        Observable<HttpResult<SettingInfo>> observable = RetrofitHelper.INSTANCE.getService().getSettingInfo(user).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().getSettingInfo(user)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }

    public final Observable<HttpResult<Object>> getupdateSayHello(SayHelloInfo sayHelloInfo) {
        // The null check reports the parameter under the name "user", so an exception raised here
        // names user rather than sayHelloInfo.
        Intrinsics.checkNotNullParameter(sayHelloInfo, "user");
        // Same pattern as getSettingInfo: the caller subscribes to the returned Observable.
        Observable<HttpResult<Object>> observable = RetrofitHelper.INSTANCE.getService().updateSayHello(sayHelloInfo).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().updateSayHello(user)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }
}
