/*
 * Submits video verification and real-name verification requests through a lazily built
 * ApproveModel. Each request is retried with RetryWithDelay and subscribed, and its Disposable is
 * passed to addDisposable. Video verification reports only to the view. Real-name verification
 * reports its outcome to the UploadView set by setCallback and then clears it, so setCallback must
 * be called before each real-name submit for the result to be delivered. Both paths hide loading
 * only while a view is attached.
 */
package zyxd.garvirio.live.mvp.presenter;

import com.garvirio.baselibrary.bean.AnchorApprove;
import com.garvirio.baselibrary.bean.RealNameVerifyRequest;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.callback.UploadView;
import zyxd.garvirio.live.mvp.contract.ApproveContract;
import zyxd.garvirio.live.mvp.contract.ApproveContract2;
import zyxd.garvirio.live.mvp.model.ApproveModel;

public final class ApprovePresenter extends BasePresenter<ApproveContract.ApproveView> implements ApproveContract2 {
    /**
     * Set by setCallback and reset to null after each real-name result, so it serves one
     * submission at a time.
     */
    private UploadView callback;
    private final Lazy model$delegate = LazyKt.lazy((Function0) ApproveModelFactory.INSTANCE);

    public final void setCallback(UploadView uploadView) {
        Intrinsics.checkNotNullParameter(uploadView, "callback");
        this.callback = uploadView;
    }

    /**
     * Returns the ApproveModel held by the lazy delegate, creating it on the first call and
     * reusing it afterwards.
     */
    private final ApproveModel clearDisposables() {
        return (ApproveModel) this.model$delegate.getValue();
    }

    @Override
    public void submitApprove(AnchorApprove anchorApprove) {
        Intrinsics.checkNotNullParameter(anchorApprove, "anchorApprove");
        LogUtil.logLogic(Intrinsics.stringPlus("\u89c6\u9891\u8ba4\u8bc1\u63d0\u4ea4\u53c2\u6570= ", anchorApprove));
        Disposable disposable = clearDisposables().anchorApprove2(anchorApprove).retryWhen(new RetryWithDelay()).subscribe(httpResult -> {
            ApproveContract.ApproveView view = getView();
            if (view != null) {
                LogUtil.logLogic(Intrinsics.stringPlus("视频认证提交成功= ", httpResult));
                // Code 0 reports success with the server message through approveSuccess. Any other
                // code goes to showError with code, msgCode and message, and loading is hidden in
                // both cases.
                if (httpResult.getCode() != 0) {
                    view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
                } else {
                    view.approveSuccess(httpResult.getMsg());
                }
                view.hideLoading();
            }
        }, th -> {
            ApproveContract.ApproveView view = getView();
            if (view != null) {
                view.hideLoading();
                view.showError(0, 0, Intrinsics.stringPlus(th.getMessage(), ""));
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    @Override
    public void submitRealNameVerify(RealNameVerifyRequest realNameVerifyRequest) {
        Intrinsics.checkNotNullParameter(realNameVerifyRequest, "realNameVerify");
        LogUtil.logLogic(Intrinsics.stringPlus("实名认证老页面--提交参数= ", realNameVerifyRequest));
        Disposable disposable = clearDisposables().realNameVerify2(realNameVerifyRequest).retryWhen(new RetryWithDelay()).subscribe(httpResult -> {
            ApproveContract.ApproveView view = getView();
            if (view != null) {
                LogUtil.logLogic(Intrinsics.stringPlus("实名认证老页面--提交成功= ", httpResult));
                // Results go to the callback rather than the view, and both outcomes pass along
                // the server code and message.
                if (httpResult.getCode() != 0) {
                    UploadView uploadView = this.callback;
                    if (uploadView != null) {
                        uploadView.onFail(httpResult.getCode(), httpResult.getMsg());
                    }
                } else {
                    UploadView uploadView = this.callback;
                    if (uploadView != null) {
                        uploadView.onSuccess(httpResult.getCode(), httpResult.getMsg());
                    }
                }
                // Clearing after delivery means a second result, or a later submit without a new
                // setCallback, reaches no callback.
                this.callback = null;
                view.hideLoading();
            }
        }, th -> {
            ApproveContract.ApproveView view = getView();
            if (view != null) {
                view.hideLoading();
                view.showError(0, 0, Intrinsics.stringPlus(th.getMessage(), ""));
                UploadView uploadView = this.callback;
                if (uploadView != null) {
                    // A thrown error gives the callback code 0 with a fixed message, while the
                    // view gets the throwable's text.
                    uploadView.onFail(0, "实名认证未知错误异常");
                }
                this.callback = null;
                LogUtil.logLogic(Intrinsics.stringPlus("实名认证老页面--认证 错误", (Object) th.getMessage()));
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }
}
