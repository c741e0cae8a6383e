/*
 * Sends three chat requests through one ChatModel (IM page info, gift sends and IM messages) and
 * reports each outcome to the attached ChatContract.View2. Each public method asks the model for a
 * request, calls c(...) with a new RetryWithDelay, then a(...) with a result callback and a
 * failure callback. The handle this returns goes to addDisposable. The callbacks are static
 * methods that take the presenter and look up the view only when a response arrives, so a null
 * view means the response is ignored. A code of 0 counts as success.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import c.f_2;
import c.g_2;

import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.LiveAct;
import com.garvirio.baselibrary.bean.QuickTipsRequest;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.bean.sendImMessageRequest;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.b_2;
import io.b.d.g;

import zyxd.garvirio.live.base.BasePresenter2;
import zyxd.garvirio.live.utils.CancelDialog;
import zyxd.garvirio.live.utils.TagVersionCache;
import zyxd.garvirio.live.mvp.contract.ChatContract;
import zyxd.garvirio.live.mvp.contract.ChatPresenterContract;
import zyxd.garvirio.live.mvp.model.ChatModel;

public final class ChatPresenter extends BasePresenter2<ChatContract.View2> implements ChatPresenterContract {
    // The model is created on first use.
    private final f_2 modelLazy = g_2.a(ChatModelFactory.INSTANCE);

    /**
     * Returns the ChatModel held by modelLazy, cast to its concrete type; repeated calls reuse the
     * same model instead of building new ones.
     */
    private final ChatModel clearDisposables() {
        return (ChatModel) this.modelLazy.a();
    }

    @Override
    public void requestImPageInfo(QuickTipsRequest videoCall) {
        final ChatPresenter chatPresenter = this;
        // videoCall.toString() runs before any request is made, so a null request throws
        // NullPointerException here and nothing is sent.
        LogUtil.d("getImPageInfo", videoCall.toString());
        b_2 disposable = clearDisposables().getImPageInfo2(videoCall).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<HttpResult>) httpResult -> onImPageInfoResult(chatPresenter, httpResult),
                (io.b.d.f_2<Throwable>) th -> onImPageInfoError(chatPresenter, th));
        chatPresenter.addDisposable(disposable);
    }

    private static final void onImPageInfoResult(ChatPresenter this$0, HttpResult httpResult) {
        // The view is read at response time; when getView() returns null, nothing below runs,
        // including hideLoading.
        ChatContract.View2 view = this$0.getView();
        if (view != null) {
            LogUtil.d("getImPageInfo", httpResult.toString());
            // A non-zero code neither updates the tag version nor reports an error; the only
            // visible effect is the hideLoading call below.
            if (httpResult.getCode() == 0) {
                // The tag version is cached only when data is present, but getImPageInfoSuccess is
                // still called for code 0 even when the data is null.
                if (httpResult != null && httpResult.getData() != null) {
                    TagVersionCache.getInstance().setTagVersion(((impageinfo) httpResult.getData()).getTagVersion());
                }
                view.getImPageInfoSuccess((impageinfo) httpResult.getData());
            }
            view.hideLoading();
        }
    }

    private static final void onImPageInfoError(ChatPresenter this$0, Throwable th) {
        ChatContract.View2 view = this$0.getView();
        if (view != null) {
            view.hideLoading();
            // Appending "" turns a null exception message into the text "null", so showError
            // always gets a string, with both codes set to 0.
            view.showError(0, 0, th.getMessage() + "");
        }
    }

    @Override
    public void sendGift(SendGift sendGift) {
        final ChatPresenter chatPresenter = this;
        Log.i("sendGift", sendGift.toString());
        b_2 disposable = clearDisposables().sendGift3(sendGift).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<HttpResult>) httpResult -> onSendGiftResult(chatPresenter, httpResult),
                (io.b.d.f_2<Throwable>) th -> onSendGiftError(chatPresenter, th));
        chatPresenter.addDisposable(disposable);
    }

    private static final void onSendGiftResult(ChatPresenter this$0, HttpResult httpResult) {
        ChatContract.View2 view = this$0.getView();
        if (view != null) {
            // Any non-zero code goes to showError2 with the raw code and message and returns
            // early, so sendGiftSuccess and the dialog check are skipped.
            if (httpResult.getCode() != 0) {
                view.showError2(httpResult.getCode(), httpResult.getMsg());
                return;
            }
            view.sendGiftSuccess((Gold) httpResult.getData());
            if (httpResult != null) {
                Gold data = (Gold) httpResult.getData();
                // The dialog appears only when the Gold data exists and its K value is non-empty;
                // null data gives isEmpty(null), which is true, so no dialog.
                if (!TextUtils.isEmpty(data == null ? null : data.getK())) {
                    CancelDialog cancelDialog = new CancelDialog();
                    // The dialog is shown on the activity from ZyBaseAgent, not through the view.
                    Activity activity = (Activity) ZyBaseAgent.getActivity();
                    String k = ((Gold) httpResult.getData()).getK();
                    cancelDialog.showCancelHideDialog(activity, k);
                }
            }
        }
    }

    private static final void onSendGiftError(ChatPresenter this$0, Throwable th) {
        ChatContract.View2 view = this$0.getView();
        if (view != null) {
            // Unlike the page-info failure path, this does not call hideLoading.
            view.showError(0, 0, th.getMessage() + "");
        }
    }

    @Override
    public void sendImMessage(sendImMessageRequest userVideoInfo) {
        final ChatPresenter chatPresenter = this;
        b_2 disposable = clearDisposables().sendImMessageV22(userVideoInfo).c((g) new RetryWithDelay()).a(
                (io.b.d.f_2<HttpResult>) httpResult -> onSendImMessageResult(chatPresenter, httpResult),
                (io.b.d.f_2<Throwable>) th -> onSendImMessageError(chatPresenter, th));
        chatPresenter.addDisposable(disposable);
    }

    private static final void onSendImMessageResult(ChatPresenter this$0, HttpResult httpResult) {
        ChatContract.View2 view = this$0.getView();
        if (view != null) {
            LogUtil.d("sendImMessageV2: ", httpResult.toString());
            // Code 2 goes to showError with code, msgCode and msg; any other non-zero code goes to
            // showError2 with msgCode rather than code. For example, code 5 with msgCode 1001
            // becomes showError2(1001, msg).
            if (httpResult.getCode() != 0) {
                if (httpResult.getCode() == 2) {
                    view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
                    return;
                } else {
                    view.showError2(httpResult.getMsgCode(), httpResult.getMsg());
                    return;
                }
            }
            view.sendImMessageV2Success((LiveAct) httpResult.getData());
        }
    }

    private static final void onSendImMessageError(ChatPresenter this$0, Throwable th) {
        ChatContract.View2 view = this$0.getView();
        if (view != null) {
            LogUtil.d("sendImMessageV2: ", th.getMessage() + "     " + th.getLocalizedMessage());
            view.showError(0, 0, th.getMessage() + "");
        }
    }
}
