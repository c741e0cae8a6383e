/*
 * Loads three lists for a GuardContract.GuardView (visitors, call records and guard records)
 * through one lazily built RankModel, implementing the RankPresenterContract operations. Each load
 * shows the loading dialog, logs its request with LogUtil, subscribes with
 * retryWhen(RetryWithDelay), and passes the Disposable to the base presenter's addDisposable. In
 * every reply handler, code 0 casts getData to the list type and calls the matching success
 * method, and any other code calls showError with the server's code, msgCode and message. A thrown
 * error calls showError(0, 0, message). All handlers do nothing when getView returns null at
 * delivery time.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.garvirio.baselibrary.bean.CallRecordList;
import com.garvirio.baselibrary.bean.GuardRecordList;
import com.garvirio.baselibrary.bean.GuardRequest;
import com.garvirio.baselibrary.bean.HomeFollow;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.visiterList;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.GuardContract;
import zyxd.garvirio.live.mvp.contract.RankPresenterContract;
import zyxd.garvirio.live.mvp.model.RankModel;

public final class RankPresenter extends BasePresenter<GuardContract.GuardView> implements RankPresenterContract {

    /**
     * One RankModel, created on the first model() call, serves all three loads.
     */
    private final Lazy<RankModel> modelLazy = LazyKt.lazy(RankModelFactory.INSTANCE);

    private RankModel model() {
        return modelLazy.getValue();
    }

    @Override
    public void loadVisitorList(HomeFollow userInfoRequest) {
        Intrinsics.checkNotNullParameter(userInfoRequest, "userInfoRequest");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        LogUtil.d("getvisiterList", userInfoRequest.toString());
        final RankPresenter owner = this;
        Disposable disposable = model()
                .getVisiterList(userInfoRequest)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) (result) -> {
                    // getView is read when the result arrives, not when the request starts, so a
                    // view detached in between means the reply is dropped.
                    GuardContract.GuardView view = owner.getView();
                    if (view != null) {
                        // The reply is logged under a different tag than the request, so searching
                        // the log by one tag finds only one side.
                        LogUtil.d("rankper", result.toString());
                        if (result.getCode() != 0) {
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            // getData is cast unchecked. If the payload is another type, RxJava
                            // passes the ClassCastException thrown in this consumer to the error
                            // consumer, which shows it with codes 0 and 0.
                            view.getvisiterListSuccess((visiterList) result.getData());
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, (e) -> {
                    GuardContract.GuardView view = owner.getView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // stringPlus turns a null exception message into the text null instead of
                        // failing.
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }


    @Override
    public void loadCallRecords(HomeFollow homeFollow) {
        Intrinsics.checkNotNullParameter(homeFollow, "homeFollow");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        LogUtil.d("通话记录请求参数：", homeFollow.toString());
        final RankPresenter owner = this;
        Disposable disposable = model()
                .getCallRecordList2(homeFollow)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) (result) -> {
                    GuardContract.GuardView view = owner.getView();
                    if (view != null) {
                        LogUtil.d("通话记录请求结果：", result.toString());
                        if (result.getCode() != 0) {
                            // Code 0 is reserved for success here, so a showError call with code 0
                            // always comes from the error consumer, never from a reply.
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            view.getCallRecordListSuccess((CallRecordList) result.getData());
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, (e) -> {
                    GuardContract.GuardView view = owner.getView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        // addDisposable is the last step, but the subscription is already live. If the model's
        // Observable emits synchronously, the handlers may have run before registration.
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }


    @Override
    public void loadGuardList(GuardRequest guardRequest) {
        Intrinsics.checkNotNullParameter(guardRequest, "guardRequest");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        LogUtil.d("守护列表请求参数：", guardRequest.toString());
        final RankPresenter owner = this;
        Disposable disposable = model()
                .requestGuard2(guardRequest)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) (result) -> {
                    GuardContract.GuardView view = owner.getView();
                    if (view != null) {
                        LogUtil.d("守护列表请求结果：", result.toString());
                        if (result.getCode() != 0) {
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            // The guard list arrives as a GuardRecordList. loadGuardList is the
                            // only load here whose request is a GuardRequest rather than a
                            // HomeFollow.
                            view.getGuardListSuccess((GuardRecordList) result.getData());
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, (e) -> {
                    GuardContract.GuardView view = owner.getView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

}
