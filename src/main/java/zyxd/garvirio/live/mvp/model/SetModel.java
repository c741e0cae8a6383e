package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.SayHelloInfo;
import com.garvirio.baselibrary.bean.SettingInfo;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.network.RetrofitHelper;

public final class SetModel extends BaseModel {
    /**
     * Wraps the settings request in the same ioToMain() transformer as the other models. The
     * caller subscribes to it.
     */
    public final Observable<HttpResult<SettingInfo>> getSettingInfo2(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Observable<HttpResult<SettingInfo>> observable = RetrofitHelper.INSTANCE.service().getSettingInfo(user).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().getSettingInfo(user)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }

    /**
     * The null check runs before the request is built, so a null argument never reaches the
     * service.
     */
    public final Observable<HttpResult<Object>> updateSayHello3(SayHelloInfo sayHelloInfo) {
        Intrinsics.checkNotNullParameter(sayHelloInfo, "user");
        // Same pattern as getSettingInfo2: the caller subscribes to the returned Observable.
        Observable<HttpResult<Object>> observable = RetrofitHelper.INSTANCE.service().updateSayHello(sayHelloInfo).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().updateSayHello(user)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }
}
