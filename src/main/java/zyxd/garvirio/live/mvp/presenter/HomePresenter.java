package zyxd.garvirio.live.mvp.presenter;

import android.text.TextUtils;

import c.Lazy;
import c.LazyKt;
import c.Metadata;
import c.f.a.Function0;
import c.f.b.Intrinsics;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.bannerList;
import com.garvirio.baselibrary.bean.bannerRequest;
import com.garvirio.baselibrary.bean.likeDynamicRequest;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.Disposable;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.HomeContract;
import zyxd.garvirio.live.mvp.contract.IHomePresenter;
import zyxd.garvirio.live.mvp.model.HomeModel;

/**
 * Presenter for likes and banners. It follows the same request pattern as the greeting presenter,
 * but reports every failure through showError.
 */
@Metadata
public final class HomePresenter extends BasePresenter<HomeContract.View> implements IHomePresenter {
    /**
     * The model comes from the shared HomeModelProvider instance and is read only through
     * getModel.
     */
    private final Lazy modelLazy = LazyKt.a((Function0) HomeModelProvider.INSTANCE);

    private final HomeModel getModel() {
        return (HomeModel)modelLazy.a();
    }

    @Override
    public void likeDynamic(likeDynamicRequest request) {
        Intrinsics.d(request, "versionCheck");
        LogUtil.d("点赞--", request.toString());
        HomePresenter presenter = this;
        Disposable disposable = presenter.getModel().likeDynamic(request).c(new RetryWithDelay()).a((HttpResult result) -> {
            // The view is fetched again inside the callback because it may be detached before the
            // response arrives.
            HomeContract.View view = this.getView();
            if(view != null) {
                LogUtil.d("点赞--", result.toString());
                if(result.getCode() != 0) {
                    // On failure uploadHeartFail runs first, then showError with the result code
                    // in both code positions.
                    view.uploadHeartFail();
                    view.showError(result.getCode(), result.getCode(), result.getMsg());
                    return;
                }
                // On success only the response data is read. Nothing is reported to the view.
                Integer count = (result == null ? null : (refreshHello2)result.getData() == null ? null : ((refreshHello2)result.getData()).getA());
                Intrinsics.a(count);
                if(count > 0) {
                    String text = result == null ? null : (refreshHello2)result.getData() == null ? null : ((refreshHello2)result.getData()).getB();
                    if(TextUtils.isEmpty(text)) {
                    }
                }
            }
        }, (Throwable error) -> {
            HomeContract.View view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    @Override
    public void loadBannerList(bannerRequest request) {
        Intrinsics.d(request, "banner");
        LogUtil.d(Intrinsics.a("动态页--请求 banner 参数= ", request));
        HomePresenter presenter = this;
        Disposable disposable = presenter.getModel().getBannerList2(request).c(new RetryWithDelay()).a((HttpResult result) -> {
            HomeContract.View view = this.getView();
            if(view != null) {
                LogUtil.d("动态页--请求--getbannerList 结果= ", result.toString());
                if(result.getCode() != 0) {
                    // Unlike likeDynamic, the second argument here is the result's message code.
                    view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                    return;
                }
                view.getbannerListSuccess(((bannerList)result.getData()), 0);
            }
        }, (Throwable error) -> {
            HomeContract.View view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }
}
