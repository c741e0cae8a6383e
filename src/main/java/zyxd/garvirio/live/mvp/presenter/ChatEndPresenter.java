/*
 * Sends the three ways a call can end, hang-up, reject and cancel, to a lazily created
 * ChatEndModel, each with a RetryWithDelay in the chain and its Disposable passed to
 * addDisposable. No view method is called: the callbacks only log, and they do so only while a
 * view is attached. The hang-up reply alone does more, showing its tips message and, on code 0,
 * requiring a count in the reply data.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.ModifyUserInfoRes;
import com.garvirio.baselibrary.bean.VideoCall;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.ChatEndContract;
import zyxd.garvirio.live.mvp.contract.ChatEndPresenterContract;
import zyxd.garvirio.live.mvp.model.ChatEndModel;
import zyxd.garvirio.live.utils.GiveGoldHelper;

public final class ChatEndPresenter extends BasePresenter<ChatEndContract.View> implements ChatEndPresenterContract {

    /**
     * The default synchronized lazy creates one ChatEndModel on first use and reuses it for all
     * three requests.
     */
    private final Lazy chatEndModelLazy = LazyKt.lazy((Function0) ChatEndModelFactory.INSTANCE);

    private ChatEndModel getChatEndModel() {
        return (ChatEndModel) chatEndModelLazy.getValue();
    }

    public void disconnectCall(VideoCall videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        LogUtil.d(Intrinsics.stringPlus("disconnectCall:", videoCall));
        ChatEndPresenter presenter = this;
        Disposable disposable = getChatEndModel().disconnectCall2(videoCall)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onDisconnectResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onDisconnectError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    private static void onDisconnectResult(ChatEndPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getView() != null) {
            LogUtil.d(Intrinsics.stringPlus("挂断成功:", (Object) result.getMsg()));
            // Tips are shown before the code is checked, so a reply with a failure code still
            // shows its tips message.
            GiveGoldHelper.showTips(result.getTipsMsg());
            Integer code = result == null ? null : result.getCode();
            // The data is inspected only when the code is exactly 0; for any other code nothing
            // more happens.
            if (code != null && code.intValue() == 0) {
                ModifyUserInfoRes data;
                Integer count = result != null && (data = (ModifyUserInfoRes) result.getData()) != null ? data.getA() : null;
                // A code 0 reply with null data or a null getA value makes checkNotNull throw a
                // NullPointerException here.
                Intrinsics.checkNotNull(count);
                if (count.intValue() > 0) {
                    ModifyUserInfoRes data1;
                    TextUtils.isEmpty((CharSequence) (result != null && (data1 = (ModifyUserInfoRes) result.getData()) != null ? data1.getB() : null));
                }
            }
        }
    }

    private static void onDisconnectError(ChatEndPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getView() != null) {
            LogUtil.d(Intrinsics.stringPlus("挂断失败:", (Object) e.getMessage()));
        }
    }

    public void rejectCall(VideoCall videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        // Logs under the same disconnectCall prefix as the hang-up and cancel requests, so only
        // the extra reject line separates them in the log.
        LogUtil.d(Intrinsics.stringPlus("disconnectCall:", videoCall));
        LogUtil.logLogic("电话拒接：aaaaa");
        ChatEndPresenter presenter = this;
        Disposable disposable = getChatEndModel().rejectCall2(videoCall)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onRejectResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onRejectError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * The reply's code is not checked; success and failure codes are logged alike.
     */
    private static void onRejectResult(ChatEndPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getView() != null) {
            LogUtil.d(Intrinsics.stringPlus("拒绝成功:", (Object) result.getMsg()));
        }
    }

    private static void onRejectError(ChatEndPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getView() != null) {
            LogUtil.d(Intrinsics.stringPlus("拒绝失败:", (Object) e.getMessage()));
        }
    }

    public void cancelCall(VideoCall videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        LogUtil.d(Intrinsics.stringPlus("disconnectCall:", videoCall));
        ChatEndPresenter presenter = this;
        Disposable disposable = getChatEndModel().cancelCall2(videoCall)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onCancelResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onCancelError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    private static void onCancelResult(ChatEndPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getView() != null) {
            LogUtil.d(Intrinsics.stringPlus("取消成功:", (Object) result.getMsg()));
        }
    }

    /**
     * Failures reach only the log; nothing is shown to the user.
     */
    private static void onCancelError(ChatEndPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.getView() != null) {
            LogUtil.d(Intrinsics.stringPlus("取消失败:", (Object) e.getMessage()));
        }
    }
}
