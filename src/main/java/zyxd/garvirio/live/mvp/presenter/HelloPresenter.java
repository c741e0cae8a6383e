/*
 * Presenter that lists, adds, edits and deletes a user's hello content, loads advice lists, sends
 * quick accost requests and uploads a voice sign, each through a HelloModel read from modelLazy.
 * Every public method follows one path: the request goes to the matching HelloModel call, is
 * chained through RetryWithDelay, and is given a result handler and an error handler, and the
 * resulting Disposable is passed to addDisposable. Both handlers read the current view and drop
 * the outcome when none is attached. A non-zero result code goes to showError2, code 0 to the
 * method's own success callback, and an error to showError with zeros.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import c.Lazy;
import c.LazyKt;
import c.Metadata;
import c.f.a.Function0;
import c.f.b.Intrinsics;

import com.garvirio.baselibrary.bean.HelloContentAdviceList;
import com.garvirio.baselibrary.bean.HelloContentAdviceListRequest;
import com.garvirio.baselibrary.bean.HelloContentList;
import com.garvirio.baselibrary.bean.HelloData;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.QuickAccostToUserRequest;
import com.garvirio.baselibrary.bean.RequestUserInfo;
import com.garvirio.baselibrary.bean.addHelloContentRequest;
import com.garvirio.baselibrary.bean.delHelloContentRequest;
import com.garvirio.baselibrary.bean.editHelloContentRequest;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.Disposable;

import zyxd.garvirio.live.base.BasePresenter2;
import zyxd.garvirio.live.dialog.CancelDialog;
import zyxd.garvirio.live.mvp.contract.HelloContract;
import zyxd.garvirio.live.mvp.contract.IHelloPresenter;
import zyxd.garvirio.live.mvp.model.HelloModel;

@Metadata
public final class HelloPresenter extends BasePresenter2<HelloContract.HelloContractView> implements IHelloPresenter {
    /**
     * HelloModelProvider.INSTANCE supplies the value, so what modelLazy holds is a HelloModel
     * built by its invoke; getModel casts it back to that type.
     */
    private final Lazy modelLazy = LazyKt.a((Function0) HelloModelProvider.INSTANCE);

    private final HelloModel getModel() {
        return (HelloModel)modelLazy.a();
    }

    @Override
    public void loadMyHelloContentList(RequestUserInfo requestUserInfo) {
        Intrinsics.d(requestUserInfo, "json");
        HelloPresenter presenter = this;
        // getView is read when the handler runs, and a null view means the outcome is discarded
        // without even being logged.
        Disposable disposable = presenter.getModel().getMyHelloContentList(requestUserInfo).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                LogUtil.d("myHelloContentList", result.toString());
                // Any non-zero code counts as failure and returns before the success callback;
                // only code 0 delivers the HelloContentList data.
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                view.getmyHelloContentListSuccess(((HelloContentList)result.getData()));
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                // Failures reported by the chain land here instead of the result handler; both
                // numeric arguments are 0 because no server code exists in this case.
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        // Each request's disposable is registered with the base presenter through addDisposable,
        // as in every other method here.
        addDisposable(disposable);
    }

    /**
     * Logs the request with logWendy, then on success calls getquickAccostToUserSuccess before
     * optionally showing a dialog.
     */
    @Override
    public void sendQuickAccost(QuickAccostToUserRequest quickAccostToUserRequest) {
        Intrinsics.d(quickAccostToUserRequest, "userInfo");
        LogUtil.logWendy(Intrinsics.a("搭讪或快捷回复请求参数--", quickAccostToUserRequest));
        HelloPresenter presenter = this;
        Disposable disposable = presenter.getModel().getQuickAccostToUser(quickAccostToUserRequest).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                LogUtil.d("getquickAccostToUser", result.toString());
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                view.getquickAccostToUserSuccess();
                // The dialog appears only when the data object exists and its getA text is
                // non-empty; with null data or an empty string the success callback alone runs.
                if(result.getData() != null && !TextUtils.isEmpty(((HelloData)result.getData()).getA())) {
                    // The dialog is shown on the activity returned by ZyBaseAgent.getActivity(),
                    // cast to Activity, and is passed the getA text.
                    new CancelDialog().showCancelHideDialog(((Activity)ZyBaseAgent.getActivity()), ((HelloData)result.getData()).getA());
                }
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Sends an add request; on code 0 the view is told through getaddHelloContentSuccess and the
     * server message is toasted.
     */
    @Override
    public void addHelloContent(addHelloContentRequest request) {
        Intrinsics.d(request, "json");
        HelloPresenter presenter = this;
        Disposable disposable = presenter.getModel().addHelloContent(request).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                LogUtil.d("addMyHelloContent", result.toString());
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                view.getaddHelloContentSuccess();
                // String.valueOf turns a null message into the text null, so the toast would then
                // show "null".
                ToastUtil.showToast(String.valueOf(result.getMsg()));
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Same handling as addHelloContent, including the getaddHelloContentSuccess callback, but it
     * also logs the request before sending it.
     */
    @Override
    public void editHelloContent(editHelloContentRequest request) {
        Intrinsics.d(request, "json");
        LogUtil.d("editMyHelloContent", request.toString());
        HelloPresenter presenter = this;
        Disposable disposable = presenter.getModel().editHelloContent(request).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                LogUtil.d("editMyHelloContent", result.toString());
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                view.getaddHelloContentSuccess();
                ToastUtil.showToast(String.valueOf(result.getMsg()));
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Delete also reports success through getaddHelloContentSuccess, so the view cannot tell add,
     * edit and delete apart by callback alone.
     */
    @Override
    public void deleteHelloContent(delHelloContentRequest request) {
        Intrinsics.d(request, "json");
        HelloPresenter presenter = this;
        Disposable disposable = presenter.getModel().delHelloContent(request).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                LogUtil.d("delMyHelloContent", result.toString());
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                view.getaddHelloContentSuccess();
                ToastUtil.showToast(String.valueOf(result.getMsg()));
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Loads the advice list and hands the HelloContentAdviceList data to the view on code 0; its
     * log tag is the same as loadMyHelloContentList's, so entries from both share one tag.
     */
    @Override
    public void loadHelloContentAdvice(HelloContentAdviceListRequest helloContentAdviceListRequest) {
        Intrinsics.d(helloContentAdviceListRequest, "json");
        HelloPresenter presenter = this;
        Disposable disposable = presenter.getModel().getHelloContentAdviceList2(helloContentAdviceListRequest).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                LogUtil.d("myHelloContentList", result.toString());
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                view.getHelloContentAdviceListSuccess(((HelloContentAdviceList)result.getData()));
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Sends a voice-sign upload built from a delHelloContentRequest and returns the refreshHello2
     * data to the view on code 0.
     */
    @Override
    public void uploadVoiceSign(delHelloContentRequest request) {
        Intrinsics.d(request, "json");
        HelloPresenter presenter = this;
        Disposable disposable = presenter.getModel().uploadVoiceSign(request).c(new RetryWithDelay()).a((HttpResult result) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                Intrinsics.b(result, "results");
                // The whole result, not just its code, is logged through logLogic under the
                // task-reward voice-sign prefix.
                LogUtil.logLogic(Intrinsics.a("任务奖励--语音签名= ", result));
                if(result.getCode() != 0) {
                    view.showError2(result.getCode(), result.getMsg());
                    return;
                }
                // The data is cast to refreshHello2 without a null check, so a null data field
                // reaches the view as null.
                view.getuploadVoiceSignSuccess(((refreshHello2)result.getData()));
            }
        }, (Throwable error) -> {
            HelloContract.HelloContractView view = this.getView();
            if(view != null) {
                view.showError(0, 0, Intrinsics.a(error.getMessage(), ""));
            }
        });
        Intrinsics.b(disposable, "disposable");
        this.addDisposable(disposable);
    }
}
