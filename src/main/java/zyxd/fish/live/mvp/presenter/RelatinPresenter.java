/*
 * Loads the relation list and removes blacklist entries through a lazily built RelationModel,
 * reporting straight to the attached RelationContract.View. Each call shows the loading dialog,
 * logs the request, subscribes with retryWhen(RetryWithDelay), and registers the Disposable with
 * the base presenter. A reply with code 0 goes to the matching success method on the view. Any
 * other code goes to showError with the server's code, msgCode and message. Thrown errors reach
 * showError with codes 0 and 0; a reply never uses those there, because code 0 takes the success
 * path.
 */
package zyxd.fish.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.AddBlack;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.RelationList;
import com.callenia.baselibrary.bean.RelationRequest;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.trakerpoint.SensorsDataUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.mvp.contract.RelationContract;
import zyxd.fish.live.mvp.model.RelationModel;

public final class RelatinPresenter extends BasePresenter<RelationContract.View> {

    /**
     * The model is created on the first model() call and reused by both requests.
     */
    private final Lazy<RelationModel> modelLazy = LazyKt.lazy(RelationModelFactory.INSTANCE);

    private RelationModel model() {
        return modelLazy.getValue();
    }

    public void getRelationList(RelationRequest relationRequest) {
        Intrinsics.checkNotNullParameter(relationRequest, "relationRequest");

        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("getRelationList", relationRequest.toString());

        final RelatinPresenter owner = this;
        Disposable disposable = model()
                .getRelationList2(relationRequest)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    RelationContract.View view = owner.getMView();
                    if (view != null) {
                        Log.i("getRelationList", result.toString());
                        if (result.getCode() != 0) {
                            // retryWhen reacts only to thrown errors, so a reply with a nonzero
                            // code is not retried and goes straight to the view.
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            // getData is cast unchecked to RelationList. A different payload type
                            // throws inside this consumer, and RxJava then routes that exception
                            // to the error consumer below.
                            view.getRelationListSuccess((RelationList) result.getData());
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, (e) -> {
                    RelationContract.View view = owner.getMView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // stringPlus concatenates the message with an empty string, so a null
                        // message is shown as the text null rather than throwing.
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                        // The failure is also recorded for analytics with the endpoint path, a
                        // fixed description and the exception message. String.valueOf turns a null
                        // message into the text null.
                        SensorsDataUtil.INSTANCE.setCustomExceptionNoResult(
                                ZyBaseAgent.getApplication(),
                                "core/myFollowList",
                                "请求关系列表失败",
                                String.valueOf(e.getMessage()),
                                0);
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }


    public void removeBlackList(AddBlack addBlack) {
        Intrinsics.checkNotNullParameter(addBlack, "addBlack");

        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("removeBlackList", addBlack.toString());

        final RelatinPresenter owner = this;
        Disposable disposable = model()
                .addBlackList2(addBlack)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    RelationContract.View view = owner.getMView();
                    if (view != null) {
                        Log.i("removeBlackList", result.toString());
                        if (result.getCode() != 0) {
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            // The value handed to the view comes from the request object, not from
                            // the reply, so it is available even if the reply carries no data.
                            view.removeBlackListSuccess(addBlack.getB());
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, (e) -> {
                    RelationContract.View view = owner.getMView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // Unlike getRelationList, a failure here is not reported to
                        // SensorsDataUtil.
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }
}
