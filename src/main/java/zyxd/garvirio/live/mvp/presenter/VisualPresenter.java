/*
 * Loads video configuration for a VisualContract.View2 view. It shows a loading overlay, asks
 * VisualModel for the data with RetryWithDelay retries, and passes either the VideoConfigInfo or
 * an error to the view. Callbacks that arrive after the view is gone do nothing. The subscription
 * is handed to addDisposable.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.garvirio.baselibrary.bean.VideoConfigInfo;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.VisualContract;
import zyxd.garvirio.live.mvp.contract.VisualPresenterContract;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.model.VisualModel;

public final class VisualPresenter extends BasePresenter<VisualContract.View2> implements VisualPresenterContract {
    /**
     * Created by VisualModelProvider on the first getModel() call and reused afterwards; Kotlin's
     * default lazy is synchronized.
     */
    private final Lazy modelLazy = LazyKt.lazy(VisualModelProvider.INSTANCE);

    private final VisualModel getModel() {
        return (VisualModel) modelLazy.getValue();
    }

    @Override
    public void getVisualConfig(User user) {
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        LogUtil.d("getVisualConfigInfo", user.toString());
        final VisualPresenter presenter = this;
        Disposable disposable = getModel().getVideoInfo2(user)
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                            VisualContract.View2 view = presenter.getView();
                            if (view != null) {
                                LogUtil.d("getVisualConfigInfo", result.toString());
                                // A nonzero code reports the server's failure with its codes and
                                // message; zero means success, and the data is then cast to
                                // VideoConfigInfo.
                                if (result.getCode() != 0) {//失败
                                    view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                                } else {//成功
                                    view.getVisualConfigSuccess((VideoConfigInfo) result.getData());
                                }
                                // The overlay is closed after either branch, and only when a view
                                // is still attached.
                                MyLoadViewManager.getInstance().close();
                            }
                        },


                        e -> {
                            VisualContract.View2 view = presenter.getView();
                            if (view != null) {
                                MyLoadViewManager.getInstance().close();
                                // Errors that outlast the retries report both codes as 0 with the
                                // exception message; a null message becomes the text "null".
                                view.showError(0, 0, e.getMessage() + "");
                            }
                        });


        addDisposable(disposable);
    }
}
