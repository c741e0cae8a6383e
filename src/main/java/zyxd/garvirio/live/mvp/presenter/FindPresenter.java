/*
 * Runs the find page's network requests and turns each response into a callback. Every public
 * method checks its arguments and asks the FindModel held in modelLazy for a request. It applies a
 * RetryWithDelay and passes in a static result handler and a static error handler, then gives the
 * returned Disposable to the base presenter through addDisposable. Result handlers split on the
 * response code: 0 leads to onSuccess or the view's success method, and any other value leads to a
 * failure path, which for some requests first goes through ErrorHandler. loadNextUserList reports
 * to the attached view, while every other request reports to the ApiCallback or RequestCallback2
 * its caller passes in.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import c.Lazy;
import c.LazyKt;
import c.Metadata;
import c.f.a.Function0;
import c.f.b.Intrinsics;

import com.garvirio.baselibrary.bean.DynamicDeleteRequest;
import com.garvirio.baselibrary.bean.DynamicMineRequest;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.NextUserList;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.bean.PersonaDynamicRequest;
import com.garvirio.baselibrary.bean.PersonaRequest;
import com.garvirio.baselibrary.bean.RecommListRequest;
import com.garvirio.baselibrary.bean.ResetAccountRequest;
import com.garvirio.baselibrary.bean.SayHelloInfo;
import com.garvirio.baselibrary.bean.TaskInfoRequest;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.bean.UrlRequest;
import com.garvirio.baselibrary.bean.VersionCheck;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.Disposable;
import io.b.d.Consumer;
import io.b.d.Function;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.callback.ApiCallback;
import zyxd.garvirio.live.listener.RequestCallback2;
import zyxd.garvirio.live.mvp.contract.FindViewContract;
import zyxd.garvirio.live.mvp.contract.FindPresenterApi;
import zyxd.garvirio.live.mvp.model.FindModel;
import zyxd.garvirio.live.utils.ErrorHandler;

@Metadata
public final class FindPresenter extends BasePresenter<FindViewContract.UserListView> implements FindPresenterApi {
    /**
     * Wraps FindModelFactory.instance; every request method reaches the model only through
     * getModel, so all requests here share whatever this wrapper hands out.
     */
    private final Lazy modelLazy = LazyKt.a((Function0) FindModelFactory.instance);

    /**
     * Casts the object held by modelLazy to FindModel; each public request method starts its chain
     * from this.
     */
    private final FindModel getModel() {
        return (FindModel) modelLazy.a();
    }

    /**
     * 获取下一组用户列表
     */
    public void loadNextUserList(Test text) {
        Intrinsics.d(text, "text");
        // Opens the loading overlay on the activity that ZyBaseAgent reports as current;
        // handleNextUserListResult and handleNextUserListError are the places that close it again.
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("getNextUserList", text.toString());
        // The handlers are static, so the presenter is captured here and passed in explicitly,
        // because they need it to reach getView.
        final FindPresenter presenter = this;
        // Results go to handleNextUserListResult and throwables to handleNextUserListError, both
        // with the captured presenter.
        Disposable disposable = getModel().fetchNextUserList(text).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            handleNextUserListResult(presenter, httpResult);
        }, (Consumer<Throwable>) th -> handleNextUserListError(presenter, th));
        Intrinsics.b(disposable, "disposable");
        // Hands the disposable to BasePresenter, as every request method in this class does after
        // building its chain.
        addDisposable(disposable);
    }

    /**
     * Routes a user-list response to the attached view. Code 0 delivers the NextUserList data to
     * getNextUserListSuccess, and any other code goes to showError with the code, msgCode and
     * message. For example, code 1001 calls showError(1001, msgCode, msg). With no view attached,
     * nothing is logged or shown.
     */
    private static final void handleNextUserListResult(FindPresenter presenter, HttpResult httpResult) {
        Intrinsics.d(presenter, "this$0");
        FindViewContract.UserListView view = (FindViewContract.UserListView) presenter.getView();
        if (view != null) {
            Log.i("getNextUserList", httpResult.toString());
            int code = httpResult.getCode();
            if (code != 0) {
                view.showError(code, httpResult.getMsgCode(), httpResult.getMsg());
            } else {
                view.getNextUserListSuccess((NextUserList) httpResult.getData());
            }
            // Closes the overlay opened in loadNextUserList after either branch has updated the
            // view.
            MyLoadViewManager.getInstance().close();
        }
    }

    /**
     * A thrown failure closes the overlay first, then calls showError with code 0 and msgCode 0.
     * The view gets no server code in this case.
     */
    private static final void handleNextUserListError(FindPresenter presenter, Throwable th) {
        Intrinsics.d(presenter, "this$0");
        FindViewContract.UserListView view = (FindViewContract.UserListView) presenter.getView();
        if (view != null) {
            MyLoadViewManager.getInstance().close();
            view.showError(0, 0, Intrinsics.a(th.getMessage(), (Object) ""));
        }
    }

    /**
     * 注销接口
     */
    public final void resetAccount(Activity context, ResetAccountRequest resRequest, final ApiCallback apiCallback) {
        Intrinsics.d(context, "context");
        Intrinsics.d(resRequest, "request");
        Intrinsics.d(apiCallback, "callback");
        LogUtil.d(Intrinsics.a("开始注销：", resRequest));
        // Both lambdas capture apiCallback; requestReset2 carries the ResetAccountRequest to the
        // model.
        Disposable disposable = getModel().requestReset2(resRequest).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onResetAccountResult(apiCallback, httpResult);
        }, (Consumer<Throwable>) th -> onResetAccountError(apiCallback, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Reports the reset outcome with 6 as the last argument in both branches, where every other
     * ApiCallback handler in this class passes 0. Code 0 calls onSuccess with the data and
     * message; any other code calls onFail with the server message and code and does not go
     * through ErrorHandler.
     */
    private static final void onResetAccountResult(ApiCallback apiCallback, HttpResult httpResult) {
        Intrinsics.d(apiCallback, "$callback");
        LogUtil.d(Intrinsics.a("注销返回结果:", Integer.valueOf(httpResult.getCode())));
        if (httpResult.getCode() != 0) {
            apiCallback.onFail(httpResult.getMsg(), httpResult.getCode(), 6);
        } else {
            apiCallback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 6);
        }
    }

    /**
     * Any throwable becomes onFail with code -1 and a fixed text, so the throwable's own message
     * never reaches the caller.
     */
    private static final void onResetAccountError(ApiCallback apiCallback, Throwable th) {
        Intrinsics.d(apiCallback, "$callback");
        apiCallback.onFail("注销未知错误", -1, 6);
    }

    /**
     * 发送任务结果
     */
    public final void sendTask(Activity context, TaskInfoRequest requestTask, ApiCallback callback) {
        Intrinsics.d(context, "context");
        Intrinsics.d(requestTask, "request");
        Intrinsics.d(callback, "callback");
        LogUtil.d(Intrinsics.a("开始发送任务结果：", requestTask));
        // Captured for the lambdas, which pass both to onSendTaskResult; the activity is what
        // ErrorHandler receives on a failed code.
        final Activity activity = context;
        final ApiCallback apiCallback = callback;
        Disposable disposable = getModel().sendTaskResult2(requestTask).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onSendTaskResult(activity, apiCallback, httpResult);
        }, (Consumer<Throwable>) th -> onSendTaskError(apiCallback, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * On a non-zero code, ErrorHandler first receives the code, the caller's activity and the
     * message, and then the callback gets onFail. Code 0 goes straight to onSuccess with the data.
     * For example, code 1002 triggers handleError(1002, activity, msg) followed by onFail(msg,
     * 1002, 0).
     */
    private static final void onSendTaskResult(Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        Intrinsics.d(activity, "$context");
        Intrinsics.d(apiCallback, "$callback");
        LogUtil.d("发送任务结果:" + httpResult.getCode() + "结果= " + httpResult);
        if (httpResult.getCode() != 0) {
            Integer code = httpResult == null ? null : httpResult.getCode();
            Intrinsics.a(code);
            String msg = httpResult != null ? httpResult.getMsg() : null;
            Intrinsics.a((Object) msg);
            ErrorHandler.INSTANCE.handleError(code, activity, msg);
            apiCallback.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
            return;
        }
        apiCallback.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
    }

    /**
     * Thrown failures become onFail with code -1 and a fixed text, matching the reset request's
     * error path.
     */
    private static final void onSendTaskError(ApiCallback apiCallback, Throwable th) {
        Intrinsics.d(apiCallback, "$callback");
        apiCallback.onFail("发送任务未知错误", -1, 0);
    }

    /**
     * 加载推荐列表
     *
     * @param context   页面上下文
     * @param info      请求参数
     * @param callback 回调函数
     */
    public final void loadRecommList(Activity context, RecommListRequest info, ApiCallback callback) {
        Intrinsics.d(context, "context");
        Intrinsics.d(info, "refreshHello");
        Intrinsics.d(callback, "callback");
        // Here the model emits a refreshHello instead of an HttpResult, and onRecommListResult
        // receives that object directly.
        Disposable disposable = getModel().fetchRecommList(info).c((Function) new RetryWithDelay()).a((Consumer<refreshHello>) hello -> {
            onRecommListResult(context, callback, hello);
        }, (Consumer<Throwable>) th -> onRecommListError(callback, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Branches like onSendTaskResult, with ErrorHandler and then onFail for a non-zero code. On
     * success, however, the whole refreshHello object is handed to onSuccess as the data, not an
     * inner data field. Callers therefore read code, message and payload from one object.
     */
    private static final void onRecommListResult(Activity activity, ApiCallback apiCallback, refreshHello refreshhello) {
        Intrinsics.d(activity, "$context");
        Intrinsics.d(apiCallback, "$callback");
        if (refreshhello.getCode() != 0) {
            Integer code = refreshhello == null ? null : refreshhello.getCode();
            Intrinsics.a(code);
            String msg = refreshhello != null ? refreshhello.getMsg() : null;
            Intrinsics.a((Object) msg);
            ErrorHandler.INSTANCE.handleError(code, activity, msg);
            apiCallback.onFail(refreshhello.getMsg(), refreshhello.getCode(), 0);
            return;
        }
        apiCallback.onSuccess(refreshhello, refreshhello.getMsg(), refreshhello.getCode(), 0);
    }

    /**
     * Reports onFail with code 0, the same value that marks success in a response. Callers must
     * tell the outcomes apart by which callback fires, not by the code.
     */
    private static final void onRecommListError(ApiCallback apiCallback, Throwable th) {
        Intrinsics.d(apiCallback, "$callback");
        apiCallback.onFail(Intrinsics.a("getTakeOut error:", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 上传用户信息
     *
     * @param perfect 请求参数
     * @param callback 回调函数
     */
    public final void uploadUserInfo(Perfect perfect, final RequestCallback2 callback) {
        Intrinsics.d(perfect, "perfect");
        Intrinsics.d(callback, "callback");
        LogUtil.logLogic("开始上传用户信息");
        // Paired with the end marker logged in onUploadUserInfoResult, so the start and finish of
        // an upload can be matched in the log.
        LogUtil.print("我是神明 Number1 start");
        Disposable disposable = getModel().uploadUserBaseInfo2(perfect).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onUploadUserInfoResult(callback, httpResult);
        }, (Consumer<Throwable>) th -> onUploadUserInfoError(callback, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Logs the end marker whatever the outcome, then forwards the response without ErrorHandler:
     * code 0 goes to onSuccess with the data, and any other code goes to onFail with the server
     * message and code.
     */
    private static final void onUploadUserInfoResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$callback");
        LogUtil.print("我是神明 Number1 end");
        if (httpResult.getCode() != 0) {
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        } else {
            requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        }
    }

    /**
     * Thrown failures are reported with code -100, a value no other handler in this class uses.
     */
    private static final void onUploadUserInfoError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$callback");
        requestCallback2.onFail(Intrinsics.a("上传用户信息异常：", (Object) th.getMessage()), -100, 0);
    }

    /**
     * 版本校验
     *
     * @param context       上下文
     * @param versionCheck  请求参数
     * @param requestCallback2   回调函数
     */
    public final void checkVersion(Activity context, VersionCheck versionCheck, final RequestCallback2 requestCallback2) {
        Intrinsics.d(context, "context");
        Intrinsics.d(versionCheck, "versionCheck");
        Intrinsics.d(requestCallback2, "back");
        // The context is captured so that onCheckVersionResult can pass it to ErrorHandler when
        // the server returns a non-zero code.
        Disposable disposable = getModel().checkVersion(versionCheck).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onCheckVersionResult(context, requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onCheckVersionError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Logs the returned data before branching. Non-zero codes go through ErrorHandler with the
     * caller's activity and then to onFail; code 0 goes to onSuccess with the data.
     */
    private static final void onCheckVersionResult(Activity activity, RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(activity, "$context");
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("版本校验:", httpResult.getData()));
        if (httpResult.getCode() != 0) {
            Integer code = httpResult == null ? null : httpResult.getCode();
            Intrinsics.a(code);
            String msg = httpResult != null ? httpResult.getMsg() : null;
            Intrinsics.a((Object) msg);
            ErrorHandler.INSTANCE.handleError(code, activity, msg);
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
            return;
        }
        requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
    }

    /**
     * Logs the throwable's message, then reports onFail with code 0 and 0 as the last argument.
     */
    private static final void onCheckVersionError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("版本校验失败:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("版本校验失败：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 自动打招呼
     *
     * @param info 请求参数
     * @param requestCallback2 回调函数
     */
    public final void autoSayHello(SayHelloInfo info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "request");
        Intrinsics.d(requestCallback2, "back");
        LogUtil.d(Intrinsics.a("自动打招呼:", info));
        // autoSayHello takes no Activity, so its result handler looks up the current activity
        // itself when a failure code arrives.
        Disposable disposable = getModel().updateSayHello2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onAutoSayHelloResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onAutoSayHelloError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Non-zero codes go to ErrorHandler with the activity from ZyBaseAgent.getActivity() instead
     * of one the caller supplies, and then to onFail. Code 0 goes to onSuccess with the data.
     */
    private static final void onAutoSayHelloResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("自动打招呼:", httpResult));
        if (httpResult.getCode() != 0) {
            Integer code = httpResult == null ? null : httpResult.getCode();
            Intrinsics.a(code);
            // Fetched when the response arrives, so ErrorHandler gets whichever activity is
            // current then. That may not be the activity that started the request.
            FragmentActivity activity = ZyBaseAgent.getActivity();
            Intrinsics.b(activity, "getActivity()");
            String msg = httpResult != null ? httpResult.getMsg() : null;
            Intrinsics.a((Object) msg);
            ErrorHandler.INSTANCE.handleError(code, (Activity) activity, msg);
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
            return;
        }
        requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
    }

    /**
     * Thrown failures are logged and reported as onFail with code 0.
     */
    private static final void onAutoSayHelloError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("版本校验失败:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("版本校验失败：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 获取动态列表
     *
     * @param info 请求参数
     * @param requestCallback2 回调函数
     */
    public final void getDynamicList(PersonaDynamicRequest info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "info");
        Intrinsics.d(requestCallback2, "back");
        LogUtil.d(Intrinsics.a("获取动态列表233:", info));
        // The PersonaDynamicRequest goes to requestPersonaDynamic2, and the response is handled
        // the same way as autoSayHello's.
        Disposable disposable = getModel().requestPersonaDynamic2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onGetDynamicListResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onGetDynamicListError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Same pattern as onAutoSayHelloResult: a non-zero code reaches ErrorHandler with the activity
     * current at response time and then onFail, while code 0 delivers the data.
     */
    private static final void onGetDynamicListResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("获取动态列表233:", httpResult.getData()));
        if (httpResult.getCode() != 0) {
            Integer code = httpResult == null ? null : httpResult.getCode();
            Intrinsics.a(code);
            FragmentActivity activity = ZyBaseAgent.getActivity();
            Intrinsics.b(activity, "getActivity()");
            String msg = httpResult != null ? httpResult.getMsg() : null;
            Intrinsics.a((Object) msg);
            ErrorHandler.INSTANCE.handleError(code, (Activity) activity, msg);
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
            return;
        }
        requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
    }

    /**
     * Thrown failures are logged and reported as onFail with code 0.
     */
    private static final void onGetDynamicListError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("上传位置信息失败:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("上传位置信息失败：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 获取我的动态列表
     *
     * @param info 请求参数
     * @param requestCallback2 回调
     */
    public final void getMineDynamicList(DynamicMineRequest info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "info");
        Intrinsics.d(requestCallback2, "back");
        // Fetches the user's own posts through requestDynamicMine2 with the DynamicMineRequest.
        Disposable disposable = getModel().requestDynamicMine2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onGetMineDynamicListResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onGetMineDynamicListError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Logs the data, then follows the same path as onGetDynamicListResult. ErrorHandler takes the
     * activity ZyBaseAgent reports, then onFail runs for non-zero codes, and onSuccess runs for
     * code 0.
     */
    private static final void onGetMineDynamicListResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("获取动态列表:", httpResult.getData()));
        if (httpResult.getCode() != 0) {
            Integer code = httpResult == null ? null : httpResult.getCode();
            Intrinsics.a(code);
            FragmentActivity activity = ZyBaseAgent.getActivity();
            Intrinsics.b(activity, "getActivity()");
            String msg = httpResult != null ? httpResult.getMsg() : null;
            Intrinsics.a((Object) msg);
            ErrorHandler.INSTANCE.handleError(code, (Activity) activity, msg);
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
            return;
        }
        requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
    }

    /**
     * Thrown failures are logged and reported as onFail with code 0.
     */
    private static final void onGetMineDynamicListError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("上传位置信息失败:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("上传位置信息失败：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 删除动态
     *
     * @param info    请求参数
     * @param requestCallback2 回调函数
     */
    public final void deleteDynamic(DynamicDeleteRequest info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "info");
        Intrinsics.d(requestCallback2, "back");
        // Sends the DynamicDeleteRequest through deleteDynamic2; the result and error handlers
        // below receive the captured callback.
        Disposable disposable = getModel().deleteDynamic2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onDeleteDynamicResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onDeleteDynamicError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * The deletion outcome skips ErrorHandler. A non-zero code reaches the caller only through
     * onFail with the server message and code; code 0 goes to onSuccess with the data.
     */
    private static final void onDeleteDynamicResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        Intrinsics.b(httpResult, "results");
        LogUtil.d(Intrinsics.a("删除动态信息结果:", httpResult));
        if (httpResult.getCode() != 0) {
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        } else {
            requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        }
    }

    /**
     * Thrown failures are logged and reported as onFail with code 0.
     */
    private static final void onDeleteDynamicError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("上传位置信息失败:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("上传位置信息失败：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 获取oss信息
     *
     * @param info    请求参数
     * @param requestCallback2 回调函数
     */
    public final void getOssInfo(Test info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "info");
        Intrinsics.d(requestCallback2, "back");
        // Passes the Test request to getOssCfg2; the response is only forwarded, not interpreted
        // here.
        Disposable disposable = getModel().getOssCfg2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onGetOssInfoResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onGetOssInfoError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Forwards the response without ErrorHandler: code 0 to onSuccess with the data, any other
     * code to onFail with the server message and code.
     */
    private static final void onGetOssInfoResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        Intrinsics.b(httpResult, "results");
        LogUtil.d(Intrinsics.a("获取Oss信息结果:", httpResult));
        if (httpResult.getCode() != 0) {
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        } else {
            requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        }
    }

    /**
     * Logs the throwable's message, then reports onFail with code 0 and a fixed label in the
     * message.
     */
    private static final void onGetOssInfoError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a(":", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("获取Oss信息异常：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 获取前缀链接
     *
     * @param info 请求参数
     * @param requestCallback2 回调
     */
    public final void getPrefixUrl(UrlRequest info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "info");
        Intrinsics.d(requestCallback2, "back");
        LogUtil.d(Intrinsics.a("获取前缀链接请求信息:", info));
        // The prefix link comes from the model's getCheckIos2 call, made with the UrlRequest.
        Disposable disposable = getModel().getCheckIos2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onGetPrefixUrlResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onGetPrefixUrlError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Logs through logLogic rather than d, then splits on the code without ErrorHandler: 0 goes to
     * onSuccess with the data, anything else to onFail.
     */
    private static final void onGetPrefixUrlResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        Intrinsics.b(httpResult, "results");
        LogUtil.logLogic(Intrinsics.a("获取前缀链接结果信息:", httpResult));
        if (httpResult.getCode() != 0) {
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        } else {
            requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        }
    }

    private static final void onGetPrefixUrlError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        // Thrown failures are logged and reported as onFail with code 0.
        LogUtil.d(Intrinsics.a("获取前缀链接信息异常:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("获取前缀链接信息异常：", (Object) th.getMessage()), 0, 0);
    }

    /**
     * 获取个人主页信息
     *
     * @param info 请求参数
     * @param requestCallback2 回调
     */
    public final void getPersonaHomepage(PersonaRequest info, final RequestCallback2 requestCallback2) {
        Intrinsics.d(info, "info");
        Intrinsics.d(requestCallback2, "back");
        LogUtil.d(Intrinsics.a("获取个人主页请求信息:", info));
        // Requests the profile page through getPersonaHome2; its handlers mirror those of
        // getPrefixUrl.
        Disposable disposable = getModel().getPersonaHome2(info).c((Function) new RetryWithDelay()).a((Consumer<HttpResult>) httpResult -> {
            onGetPersonaHomepageResult(requestCallback2, httpResult);
        }, (Consumer<Throwable>) th -> onGetPersonaHomepageError(requestCallback2, th));
        Intrinsics.b(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Code 0 delivers the profile data to onSuccess; any other code goes to onFail with the server
     * message and code, and ErrorHandler is never involved.
     */
    private static final void onGetPersonaHomepageResult(RequestCallback2 requestCallback2, HttpResult httpResult) {
        Intrinsics.d(requestCallback2, "$back");
        Intrinsics.b(httpResult, "results");
        LogUtil.d(Intrinsics.a("获取个人主页:", httpResult));
        if (httpResult.getCode() != 0) {
            requestCallback2.onFail(httpResult.getMsg(), httpResult.getCode(), 0);
        } else {
            requestCallback2.onSuccess(httpResult.getData(), httpResult.getMsg(), httpResult.getCode(), 0);
        }
    }

    /**
     * Last error path in the class: it logs the throwable's message and reports onFail with code
     * 0.
     */
    private static final void onGetPersonaHomepageError(RequestCallback2 requestCallback2, Throwable th) {
        Intrinsics.d(requestCallback2, "$back");
        LogUtil.d(Intrinsics.a("获取个人主页信息异常:", (Object) th.getMessage()));
        requestCallback2.onFail(Intrinsics.a("获取个人主页信息异常：", (Object) th.getMessage()), 0, 0);
    }
}
