/*
 * Sends three requests through one FindModel: a face-comparison photo upload for identity
 * verification, a task reward claim and a contact details update. Each results in a
 * ContactDetailsContract.View2 callback. Each public method shows the MyLoadViewManager overlay on
 * the activity returned by ZyBaseAgent.getActivity() and then starts the request. The request gets
 * the same c(RetryWithDelay)/a(result, failure) chain as the chat presenter, and its handle goes
 * to addDisposable. The callbacks close the overlay, treat code 0 as success and pass any other
 * code to showError along with msgCode and msg.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import c.f_2;
import c.g_2;

import com.garvirio.baselibrary.bean.ChangeContactData;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.TaskInfoRequest;
import com.garvirio.baselibrary.bean.TaskInfoResponds;
import com.garvirio.baselibrary.bean.UploadUserAuthData;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.b_2;
import io.b.d.g;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.cache.UserConfig;
import zyxd.garvirio.live.mvp.contract.ContactDetailsContract;
import zyxd.garvirio.live.mvp.contract.DailyRewardPresenterContract;
import zyxd.garvirio.live.mvp.model.FindModel;

public final class DailyRewardPresenter extends BasePresenter<ContactDetailsContract.View2> implements DailyRewardPresenterContract {
    // The model is created on first use.
    private final f_2 modelLazy = g_2.a(FindModelFactory.INSTANCE);

    /**
     * Returns the FindModel held by modelLazy; every request in this class reuses that single
     * instance.
     */
    private final FindModel clearDisposables() {
        return (FindModel) this.modelLazy.a();
    }

    @Override
    public void uploadUserAuth(Activity context, UploadUserAuthData uploadUserAuthData, final View clickView, final String iconPath) {
        final DailyRewardPresenter dailyRewardPresenter = this;
        LogUtil.print("真人认证-提交人脸比对照片请求：" + uploadUserAuthData);
        // The overlay is shown on ZyBaseAgent's current activity, not on the context argument;
        // some callback has to close it, or it stays up.
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        b_2 disposable = clearDisposables().uploadUserAuthData2(uploadUserAuthData).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<HttpResult>) httpResult -> onUploadUserAuthResult(dailyRewardPresenter, iconPath, clickView, httpResult),
                (io.b.d.f_2<Throwable>) th -> onUploadUserAuthError(dailyRewardPresenter, clickView, th));
        dailyRewardPresenter.addDisposable(disposable);
    }

    /**
     * A non-empty iconPath is stored as the auth avatar only when the server accepts the upload
     * (code 0). clickView becomes clickable again only on failure;
     * on success it stays as the caller left it.
     */
    private static final void onUploadUserAuthResult(DailyRewardPresenter this$0, String iconPath, View clickView, HttpResult httpResult) {
        LogUtil.print("真人认证-提交人脸比对照片请求结果:" + httpResult.getCode() + " msg:" + httpResult.getMsg() + "\n数据：" + httpResult.getData());
        ContactDetailsContract.View2 view = this$0.getView();
        if (view != null) {
            // The overlay is closed only when a view is attached; with a null view, it is left
            // open.
            MyLoadViewManager.getInstance().close();
            if (httpResult.getCode() == 0 && !TextUtils.isEmpty(iconPath)) {
                UserConfig.holder.setAuthAvatar(iconPath);
                LogUtil.logWendy("头像--认证头像= " + iconPath + "赋值= " + UserConfig.holder.getAuthAvatar());
            }
            if (httpResult.getCode() != 0) {
                clickView.setClickable(true);
                view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
                return;
            }
            // On success the code passed along is always 0, and the data is cast to refreshHello2.
            view.uploadUserAuthDataSuccess(httpResult.getCode(), httpResult.getMsg(), (refreshHello2) httpResult.getData());
        }
    }

    private static final void onUploadUserAuthError(DailyRewardPresenter this$0, View clickView, Throwable th) {
        ContactDetailsContract.View2 view = this$0.getView();
        if (view != null) {
            MyLoadViewManager.getInstance().close();
            // A failed network call re-enables clickView, just as a non-zero code does, before
            // reporting the error with codes 0 and 0.
            clickView.setClickable(true);
            view.showError(0, 0, th.getMessage() + "");
        }
    }

    @Override
    public void receiveTaskReward(Activity context, TaskInfoRequest request) {
        final DailyRewardPresenter dailyRewardPresenter = this;
        LogUtil.d("开始领取任务结果：" + request);
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        b_2 disposable = clearDisposables().sendTaskResult2(request).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<HttpResult>) httpResult -> onTaskRewardResult(dailyRewardPresenter, httpResult),
                (io.b.d.f_2<Throwable>) th -> onTaskRewardError(dailyRewardPresenter, th));
        dailyRewardPresenter.addDisposable(disposable);
    }

    private static final void onTaskRewardResult(DailyRewardPresenter this$0, HttpResult httpResult) {
        LogUtil.d("领取任务结果:" + Integer.valueOf(httpResult.getCode()));
        // Here the overlay closes before the view check, so it closes even when no view is
        // attached, unlike the upload and contact callbacks.
        MyLoadViewManager.getInstance().close();
        ContactDetailsContract.View2 view = this$0.getView();
        if (view != null) {
            if (httpResult.getCode() != 0) {
                view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
            } else {
                // A code-0 response passes its data, cast to TaskInfoResponds, to the view.
                view.sendTaskRewardSuccess((TaskInfoResponds) httpResult.getData());
            }
        }
    }

    private static final void onTaskRewardError(DailyRewardPresenter this$0, Throwable th) {
        // As with the task result, the overlay is closed whether or not a view exists.
        MyLoadViewManager.getInstance().close();
        ContactDetailsContract.View2 view = this$0.getView();
        if (view != null) {
            view.showError(0, 0, th.getMessage() + "");
        }
    }

    @Override
    public void setContactDetails(Activity context, ChangeContactData changeContactData) {
        final DailyRewardPresenter dailyRewardPresenter = this;
        LogUtil.d("设置联系方式-请求：" + changeContactData);
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        b_2 disposable = clearDisposables().setContactDetails2(changeContactData).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<HttpResult>) httpResult -> onContactDetailsResult(dailyRewardPresenter, httpResult),
                (io.b.d.f_2<Throwable>) th -> onContactDetailsError(dailyRewardPresenter, th));
        dailyRewardPresenter.addDisposable(disposable);
    }

    private static final void onContactDetailsResult(DailyRewardPresenter this$0, HttpResult httpResult) {
        LogUtil.d("设置联系方式-请求结果:" + httpResult.getCode() + " msg:" + httpResult.getMsg() + "\n数据：" + httpResult.getData());
        ContactDetailsContract.View2 view = this$0.getView();
        if (view != null) {
            // Like the upload result, this closes the overlay only when a view is attached.
            MyLoadViewManager.getInstance().close();
            if (httpResult.getCode() != 0) {
                view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
            } else {
                // Success passes only the code (0) and message; any response data is not
                // forwarded.
                view.setContactDetailsSuccess(httpResult.getCode(), httpResult.getMsg());
            }
        }
    }

    private static final void onContactDetailsError(DailyRewardPresenter this$0, Throwable th) {
        ContactDetailsContract.View2 view = this$0.getView();
        if (view != null) {
            MyLoadViewManager.getInstance().close();
            view.showError(0, 0, th.getMessage() + "");
        }
    }
}
