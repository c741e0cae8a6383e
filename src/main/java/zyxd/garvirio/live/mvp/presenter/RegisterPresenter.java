package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.garvirio.baselibrary.bean.BindAccount;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.callback.UploadView;
import zyxd.garvirio.live.mvp.contract.RegisterContract;
import zyxd.garvirio.live.mvp.contract.RegisterPresenterContract;
import zyxd.garvirio.live.mvp.bean.Code;
import zyxd.garvirio.live.mvp.model.RegisterModel;

/**
 * Presenter for sending a verification code and binding an account. Outcomes go to the UploadView
 * callback rather than the view, but an attached view is still required.
 */
public final class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> implements RegisterPresenterContract {

    /**
     * Stays null until setCallback is called. Results that arrive before then are dropped without
     * notice.
     */
    private UploadView callback;

    public final void setCallback(UploadView callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    private final Lazy<RegisterModel> modelLazy = LazyKt.lazy(RegisterModelFactory.INSTANCE);

    private RegisterModel model() {
        return modelLazy.getValue();
    }

    @Override
    public void sendCode(Code user) {
        Intrinsics.checkNotNullParameter(user, "user");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        // Captured so the lambdas read the callback field when the result arrives, not when the
        // request is made.
        final RegisterPresenter owner = RegisterPresenter.this;
        Disposable disposable = model()
                .getTelCode2(user)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) (result) -> {
                    RegisterContract.RegisterView view = owner.getView();
                    if (view != null) {
                        // Here the overlay closes before the outcome is reported. In bindAccount's
                        // result path it closes afterwards.
                        MyLoadViewManager.getInstance().close();
                        if (result.getCode() != 0) {
                            // 失败
                            UploadView callback = owner.callback;
                            if (callback != null) {
                                // Type 1 marks the code request on both failure and success. The
                                // server's own result code is not passed on.
                                callback.onFail(1, result.getMsg());
                            }
                        } else {
                            // 成功
                            UploadView callback = owner.callback;
                            if (callback != null) {
                                callback.onSuccess(1, result.getMsg());
                            }
                        }
                    }
                }, (e) -> {
                    RegisterContract.RegisterView view = owner.getView();
                    // As with every result, nothing is reported unless a view is attached, even
                    // though only the callback is used.
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // 失败
                        UploadView callback = owner.callback;
                        if (callback != null) {
                            // A transport error also reports type 1, with a fixed message in place
                            // of the exception text.
                            callback.onFail(1, "获取验证码未知错误异常");
                        }
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    @Override
    public void bindAccount(BindAccount bindAccount) {
        Intrinsics.checkNotNullParameter(bindAccount, "bindAccount");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("bindAccount", bindAccount.toString());
        final RegisterPresenter owner = this;
        Disposable disposable = model()
                .bindAccount2(bindAccount)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    RegisterContract.RegisterView view = owner.getView();
                    if (view != null) {
                        Log.i("bindAccount", result.toString());
                        if (result.getCode() != 0) {
                            // 失败
                            UploadView callback = owner.callback;
                            if (callback != null) {
                                // Failure reports the server's nonzero code as the type, while
                                // success always reports the fixed type 2.
                                callback.onFail(result.getCode(), result.getMsg());
                            }
                        } else {
                            // 成功
                            UploadView callback = owner.callback;
                            if (callback != null) {
                                callback.onSuccess(2, result.getMsg());
                            }
                        }
                        MyLoadViewManager.getInstance().close();
                    }

                }, (e) -> {
                    RegisterContract.RegisterView view = owner.getView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // 失败
                        UploadView callback = owner.callback;
                        if (callback != null) {
                            // A transport error reports -1 with a fixed message, and the exception
                            // text is dropped.
                            callback.onFail(-1, "电话号码认证未知错误异常");
                        }
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }
}
