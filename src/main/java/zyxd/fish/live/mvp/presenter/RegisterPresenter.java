/*
 * Sends the verification-code and account-binding requests through a lazily built RegisterModel,
 * with each stream wrapped in retryWhen(RetryWithDelay). Both methods run in the same order: show
 * the loading dialog, subscribe, then hand the Disposable to the base presenter. The callback
 * field is read only when a reply arrives, so a callback set after a request starts but before its
 * reply still receives that reply. The first integer passed to the callback tells the caller which
 * request and outcome it belongs to.
 */
package zyxd.fish.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.BindAccount;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.mvp.contract.RegisterContract;
import zyxd.fish.live.mvp.bean.Code;
import zyxd.fish.live.mvp.model.RegisterModel;

/**
 * Presenter for sending a verification code and binding an account. Outcomes go to the NetCallback
 * callback rather than the view, but an attached view is still required.
 */
public final class RegisterPresenter extends BasePresenter<RegisterContract.View> {

    /**
     * Stays null until setNetCallback is called. Results that arrive before then are dropped without
     * notice.
     */
    private NetCallback callback;

    /**
     * Null is rejected by the Kotlin check, so this setter cannot clear the callback. A later call
     * replaces the earlier callback.
     */
    public final void setNetCallback(NetCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * LazyKt.lazy runs the factory once, on the first model() call, and returns the same
     * RegisterModel afterwards. Its default mode synchronizes that first creation.
     */
    private final Lazy<RegisterModel> modelLazy = LazyKt.lazy(RegisterModelFactory.INSTANCE);

    private RegisterModel model() {
        return modelLazy.getValue();
    }

    public void getTelCode(Code user) {
        Intrinsics.checkNotNullParameter(user, "user");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        final RegisterPresenter owner = RegisterPresenter.this;
        Disposable disposable = model()
                .getTelCode2(user)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) (result) -> {
                    RegisterContract.View view = owner.getMView();
                    if (view != null) {
                        // The dialog is closed before the callback runs here, whereas the success
                        // path of bindAccount closes it after the callback returns.
                        MyLoadViewManager.getInstance().close();
                        if (result.getCode() != 0) {
                            // 失败
                            NetCallback callback = owner.callback;
                            if (callback != null) {
                                // Both outcomes pass 1, so the callback tells success from failure
                                // by which method is invoked, not by the number.
                                callback.onFail(1, result.getMsg());
                            }
                        } else {
                            // 成功
                            NetCallback callback = owner.callback;
                            if (callback != null) {
                                callback.onSuccess(1, result.getMsg());
                            }
                        }
                    }
                }, (e) -> {
                    RegisterContract.View view = owner.getMView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // 失败
                        NetCallback callback = owner.callback;
                        if (callback != null) {
                            // An error that reaches subscribe after retryWhen also reports 1, with
                            // a fixed message instead of the exception's text.
                            callback.onFail(1, "获取验证码未知错误异常");
                        }
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }

    public void bindAccount(BindAccount bindAccount) {
        Intrinsics.checkNotNullParameter(bindAccount, "bindAccount");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        // The full request is logged through toString before sending, so whatever
        // BindAccount.toString includes appears in the log.
        Log.i("bindAccount", bindAccount.toString());
        final RegisterPresenter owner = this;
        Disposable disposable = model()
                .bindAccount2(bindAccount)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    RegisterContract.View view = owner.getMView();
                    if (view != null) {
                        Log.i("bindAccount", result.toString());
                        if (result.getCode() != 0) {
                            // 失败
                            NetCallback callback = owner.callback;
                            if (callback != null) {
                                // Unlike getTelCode, a server failure forwards the server's own
                                // nonzero code, while success reports the fixed id 2. For example,
                                // code 5 with message m arrives as onFail(5, m).
                                callback.onFail(result.getCode(), result.getMsg());
                            }
                        } else {
                            // 成功
                            NetCallback callback = owner.callback;
                            if (callback != null) {
                                callback.onSuccess(2, result.getMsg());
                            }
                        }
                        MyLoadViewManager.getInstance().close();
                    }

                }, (e) -> {
                    RegisterContract.View view = owner.getMView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // 失败
                        NetCallback callback = owner.callback;
                        if (callback != null) {
                            // Thrown errors report -1 with a fixed message rather than the
                            // exception's text.
                            callback.onFail(-1, "电话号码认证未知错误异常");
                        }
                    }
                });
        // The Disposable is not kept in a local field; only the base presenter's addSubscription
        // receives it.
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }
}
