/*
 * Presenter that sends like requests and banner-list requests through a HomeModel and reports the
 * outcomes to an attached Contract.View2. Each request is chained through RetryWithDelay, and both
 * of its handlers first read the current view and do nothing when none is attached. The returned
 * Disposable is passed to the base presenter's addSubscription.
 */
package zyxd.fish.live.mvp.presenter;

import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.mvp.contract.Contract;
import zyxd.fish.live.mvp.model.HomeModel;

public final class HomePresenter extends BasePresenter<Contract.View2> {
    /**
     * Kotlin's lazy defaults to synchronized mode, so the first getModel call runs
     * HomeModelProvider.invoke once and later calls reuse that HomeModel.
     */
    private final Lazy modelLazy = LazyKt.lazy(HomeModelProvider.INSTANCE);

    private final HomeModel getModel() {
        return (HomeModel)modelLazy.getValue();
    }

    public void likeDynamic(likeDynamicRequest request) {
        Intrinsics.checkNotNullParameter(request, "versionCheck");
        LogUtil.d("点赞--", request.toString());
        Disposable disposable = getModel().likeDynamic(request).retryWhen(new RetryWithDelay()).subscribe((HttpResult result) -> {
            Contract.View2 view = this.getMView();
            if(view != null) {
                LogUtil.d("点赞--", result.toString());
                // A non-zero code is a failure: the view gets uploadHeartFail and then showError,
                // with the code passed as both of its first two arguments, and nothing more runs.
                if(result.getCode() != 0) {
                    view.uploadHeartFail();
                    view.showError(result.getCode(), result.getCode(), result.getMsg());
                    return;
                }
                Integer count = (result == null ? null : (refreshHello2)result.getData() == null ? null : ((refreshHello2)result.getData()).getA());
                // checkNotNull throws NullPointerException when the data or its getA value is
                // missing, so a zero-code result without that field ends in an exception inside
                // this handler.
                Intrinsics.checkNotNull(count);
                if(count > 0) {
                    String text = result == null ? null : (refreshHello2)result.getData() == null ? null : ((refreshHello2)result.getData()).getB();
                    if(TextUtils.isEmpty(text)) {
                    }
                }
            }
        }, (Throwable error) -> {
            Contract.View2 view = this.getMView();
            if(view != null) {
                // stringPlus turns a null message into the text null, so a failure without a
                // message still reaches the view as "null".
                view.showError(0, 0, Intrinsics.stringPlus(error.getMessage(), ""));
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }

    public void loadBannerList(bannerRequest request) {
        Intrinsics.checkNotNullParameter(request, "banner");
        LogUtil.d(Intrinsics.stringPlus("动态页--请求 banner 参数= ", request));
        Disposable disposable = getModel().getBannerList2(request).retryWhen(new RetryWithDelay()).subscribe((HttpResult result) -> {
            Contract.View2 view = this.getMView();
            if(view != null) {
                LogUtil.d("动态页--请求--getbannerList 结果= ", result.toString());
                if(result.getCode() != 0) {
                    // Here the result's message code, not the code again, is the second argument
                    // to showError.
                    view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                    return;
                }
                view.getbannerListSuccess(((bannerList)result.getData()), 0);
            }
        }, (Throwable error) -> {
            Contract.View2 view = this.getMView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.stringPlus(error.getMessage(), ""));
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }
}
