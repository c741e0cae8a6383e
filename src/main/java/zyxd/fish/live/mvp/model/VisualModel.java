/*
 * Fetches video configuration for a user through the service's getVideoInfo call. The result is an
 * unsubscribed Observable composed with SchedulerUtils' ioToMain transformer.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.VideoConfigInfo;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

import zyxd.fish.live.mvp.bean.User;
import zyxd.fish.live.api.RetrofitHelper;

public final class VisualModel extends BaseModel {
    public final Observable<HttpResult<VideoConfigInfo>> getVisualConfigInfo(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        Observable<HttpResult<VideoConfigInfo>> observable = RetrofitHelper.INSTANCE.getService().getVideoInfo(user).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        // Throws at once if the composed result is null, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().getVideoInfo(user)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }
}
