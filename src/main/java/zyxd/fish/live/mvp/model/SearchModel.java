/*
 * Wraps the service's user search call as an Observable composed with SchedulerUtils' ioToMain
 * transformer and returns it without subscribing. The class keeps no state, so each call builds a
 * separate request.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HomeSearch;
import com.callenia.baselibrary.bean.HomeSearchList;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import kotlin.jvm.internal.Intrinsics;

import zyxd.fish.live.api.RetrofitHelper;

public final class SearchModel extends BaseModel {
    public final Observable<HttpResult<HomeSearchList>> searchUserList2(HomeSearch homeSearch) {
        // A null homeSearch throws here, before any request is built.
        Intrinsics.checkNotNullParameter(homeSearch, "homeSearch");
        Observable<HttpResult<HomeSearchList>> observable = RetrofitHelper.INSTANCE.getService().searchUserList(homeSearch).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service().searchUserList(homeSearch)\n            .compose(SchedulerUtils.ioToMain())");
        return observable;
    }
}
