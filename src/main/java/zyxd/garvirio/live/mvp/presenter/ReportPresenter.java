/*
 * Submits a user report through a lazily built ReportModel and tells the attached ReportView the
 * outcome. It calls reportSuccess on code 0, showError with the server's code, msgCode and message
 * on any other code, and showError(0, 0, message) when the stream errors. The request is logged
 * and the loading dialog shown before subscribing, and the Disposable then goes to the base
 * presenter's addDisposable.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.Report;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.ReportContract;
import zyxd.garvirio.live.mvp.contract.ReportPresenterContract;
import zyxd.garvirio.live.mvp.model.ReportModel;

public final class ReportPresenter extends BasePresenter<ReportContract.ReportView>
        implements ReportPresenterContract {

    private final Lazy<ReportModel> modelLazy = LazyKt.lazy(ReportModelFactory.INSTANCE);

    private ReportModel model() {
        return modelLazy.getValue();
    }

    @Override
    public void submitReport(Report report) {
        Intrinsics.checkNotNullParameter(report, "report");
        // Logging happens before the dialog opens, so the report is already in the log if showing
        // the dialog throws.
        LogUtil.d("举报", report.toString());
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        final ReportPresenter owner = this;
        Disposable disposable = model()
                .reportUser2(report)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    ReportContract.ReportView view = owner.getView();
                    if (view != null) {
                        if (result.getCode() != 0) {
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            // Success carries no payload: only the reply's code is read, not its
                            // data.
                            view.reportSuccess();
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, (e) -> {
                    ReportContract.ReportView view = owner.getView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // With a null exception message the view receives the text null, as
                        // stringPlus does no null check.
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }
}
