package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.VideoConfigInfo;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.network.RetrofitHelper;

public final class VisualModel extends BaseModel {
    /**
     * Returns the video config request, composed with ioToMain(). Nothing here subscribes to it.
     */
    public final Observable<HttpResult<VideoConfigInfo>> getVideoInfo2(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Observable<HttpResult<VideoConfigInfo>> observable = RetrofitHelper.INSTANCE.service().getVideoInfo(user).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().getVideoInfo(user)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }
}
