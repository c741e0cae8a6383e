/*
 * Asks EtcModel to check a remark nickname and reports the answer to EtcContract.View2. The
 * request uses the same c(RetryWithDelay)/a(result, failure) chain as the other presenters, and
 * its handle goes to addDisposable. Unlike those presenters, the result callback receives a
 * refreshHello directly rather than an HttpResult, so no code is checked here.
 */
package zyxd.garvirio.live.mvp.presenter;

import c.f_2;
import c.g_2;

import com.garvirio.baselibrary.bean.QuickAccostUserbean;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.b_2;
import io.b.d.g;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.EtcContract;
import zyxd.garvirio.live.mvp.contract.EtcPresenterContract;
import zyxd.garvirio.live.mvp.model.EtcModel;

public final class EtcPresenter extends BasePresenter<EtcContract.View2> implements EtcPresenterContract {
    // The model is created on first use.
    private final f_2 modelLazy = g_2.a(EtcModelFactory.INSTANCE);

    private final EtcModel clearDisposables() {
        return (EtcModel) this.modelLazy.a();
    }

    @Override
    public void checkRemarkNickname(QuickAccostUserbean payData) {
        final EtcPresenter etcPresenter = this;
        // payData.toString() runs before the request, so a null argument throws
        // NullPointerException and nothing is sent.
        LogUtil.d("checkRemarkNickname", payData.toString());
        b_2 disposable = clearDisposables().checkRemarkNickname2(payData).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<refreshHello>) results -> onCheckRemarkNicknameResult(etcPresenter, results),
                (io.b.d.f_2<Throwable>) th -> onCheckRemarkNicknameError(etcPresenter, th));
        etcPresenter.addDisposable(disposable);
    }

    private static final void onCheckRemarkNicknameResult(EtcPresenter this$0, refreshHello results) {
        EtcContract.View2 view = this$0.getView();
        if (view != null) {
            LogUtil.d("checkRemarkNickname", "成功");
            // Every result that arrives while a view exists is passed through unchanged as
            // success.
            view.checkRemarkNicknameSuccess(results);
        }
    }

    private static final void onCheckRemarkNicknameError(EtcPresenter this$0, Throwable th) {
        EtcContract.View2 view = this$0.getView();
        if (view != null) {
            // Failures are reported with codes 0 and 0, and a null message appears as "null".
            view.showError(0, 0, th.getMessage() + "");
        }
    }
}
