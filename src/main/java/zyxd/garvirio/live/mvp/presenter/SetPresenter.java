/*
 * Runs two settings requests for a SetContract view. Each request shows a loading overlay, calls
 * SetModel, retries through RetryWithDelay, and then passes the data to the view on success or
 * reports through showError on failure. Results and errors that arrive after the view is gone are
 * dropped. Each subscription is handed to addDisposable, and the model is built lazily by
 * ModelFactory the first time a request runs.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.garvirio.baselibrary.bean.SayHelloInfo;
import com.garvirio.baselibrary.bean.SettingInfo;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.SetContract;
import zyxd.garvirio.live.mvp.contract.SetPresenterContract;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.model.SetModel;

public final class SetPresenter extends BasePresenter<SetContract.View> implements SetPresenterContract {
    /**
     * Created on the first getModel() call and reused for every later request from this presenter;
     * Kotlin's default lazy is synchronized.
     */
    private final Lazy modelLazy = LazyKt.lazy(ModelFactory.INSTANCE);

    private final SetModel getModel() {
        return (SetModel) modelLazy.getValue();
    }

    @Override
    public void getSettingInfo(User user) {
        // Shown over the current activity taken from ZyBaseAgent, and closed only inside the
        // callbacks below.
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("getSettingInfo", user.toString());
        final SetPresenter presenter = this;
        // retryWhen resubscribes to the request as RetryWithDelay decides, so the error callback
        // only sees an error that the retry policy lets through.
        Disposable disposable = getModel().getSettingInfo2(user)
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                            SetContract.View view = presenter.getView();
                            if (view != null) {
                                Log.i("getSettingInfo", result.toString());
                                // A nonzero code is a failure reported by the server: its code,
                                // message code and text go to showError, and the data is not read.
                                if (result.getCode() != 0) {//失败
                                    view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                                } else {//成功
                                    // The data is cast to SettingInfo, so a successful response
                                    // from getSettingInfo2 has to carry that type.
                                    view.getSettingInfoSuccess((SettingInfo) result.getData());
                                }
                                // The overlay is closed after either branch, and only when a view
                                // is still attached.
                                MyLoadViewManager.getInstance().close();
                            }

                        },


                        e -> {
                            SetContract.View view = presenter.getView();
                            if (view != null) {
                                MyLoadViewManager.getInstance().close();
                                // Errors that get past the retries report both codes as 0 with the
                                // exception message; appending an empty string turns a null
                                // message into the text "null".
                                view.showError(0, 0, e.getMessage() + "");
                            }
                        });


        // Handed to the base presenter's addDisposable, the same as the other request here.
        addDisposable(disposable);
    }

    @Override
    public void updateSayHello(SayHelloInfo user) {
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("getupdateSayHello", user.toString());
        final SetPresenter presenter = this;
        Disposable disposable = getModel().updateSayHello3(user)
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                            SetContract.View view = presenter.getView();
                            if (view != null) {
                                Log.i("getupdateSayHello", result.toString());
                                if (result.getCode() != 0) {//失败
                                    view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                                } else {//成功
                                    // Unlike getSettingInfo, the whole result, not just its data,
                                    // goes to the view.
                                    view.getupdateSayHelloSuccess(result);
                                }
                                MyLoadViewManager.getInstance().close();
                            }

                        },


                        e -> {
                            SetContract.View view = presenter.getView();
                            if (view != null) {
                                MyLoadViewManager.getInstance().close();
                                view.showError(0, 0, e.getMessage() + "");
                            }
                        });


        addDisposable(disposable);
    }
}
