package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HomeSearch;
import com.garvirio.baselibrary.bean.HomeSearchList;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class SearchModel extends BaseModel {
    public final Observable<HttpResult<HomeSearchList>> searchUserList2(HomeSearch homeSearch) {
        // A null argument throws here, before any request is built.
        Intrinsics.checkNotNullParameter(homeSearch, "homeSearch");
        // Only builds the request chain with the shared ioToMain() transformer. Subscribing and
        // disposing are left to the caller.
        Observable<HttpResult<HomeSearchList>> observable = RetrofitHelper.INSTANCE.service().searchUserList(homeSearch).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().searchUserList(homeSearch)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }
}
