/*
 * Runs the call screen's server requests: checking a video call, asking for a call room, loading
 * gifts, sending a gift and following a user. Each public method hands its bean to a lazily built
 * CallModel, passes a new RetryWithDelay into the chain, attaches a static result callback and a
 * static error callback, and gives the Disposable to addDisposable. The callbacks do nothing when
 * no view is attached; otherwise a reply code of 0 goes to the view's matching success method and
 * any other code goes to showError or showError2. callUser also writes the static Constants.roomId
 * and Constants.incomeUserId, and several replies may open a CancelDialog with text from the
 * server.
 */
package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.garvirio.baselibrary.bean.Follow;
import com.garvirio.baselibrary.bean.FollowResult;
import com.garvirio.baselibrary.bean.GiftList;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.RoomConfig;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.VideoCall2;
import com.garvirio.baselibrary.bean.callvideoJP;
import com.garvirio.baselibrary.bean.spjc;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.trakerpoint.SensorsDataUtil;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import zyxd.garvirio.live.base.BasePresenter2;
import zyxd.garvirio.live.dialog.CancelDialog;
import zyxd.garvirio.live.mvp.contract.CallContract;
import zyxd.garvirio.live.mvp.contract.CallPresenterContract;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.model.CallModel;

public final class CallPresenter extends BasePresenter2<CallContract.View> implements Parcelable, CallPresenterContract {

    /**
     * Android looks up this static CREATOR to rebuild the presenter from a parcel; it is built
     * with a null marker, which the creator ignores.
     */
    public static final CallPresenterCreator CREATOR = new CallPresenterCreator(null);
    /**
     * The default LazyKt.lazy mode is synchronized, so one CallModel is created on the first
     * getCallModel call and reused for every request made by this presenter.
     */
    private final Lazy callModelLazy = LazyKt.lazy((Function0) CallModelFactory.INSTANCE);

    public CallPresenter() {
    }

    /**
     * Reads nothing from the parcel because writeToParcel writes nothing, so an unparcelled
     * presenter is a fresh instance with only what the no-arg constructor sets up.
     */
    public CallPresenter(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    private CallModel getCallModel() {
        return (CallModel) callModelLazy.getValue();
    }

    public void checkVideoCall(spjc videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        Log.i("getRoomId", videoCall.toString());
        // The local reference is captured by both lambdas so that the static callbacks receive
        // this instance as this$0; the other request methods use the same pattern.
        CallPresenter presenter = this;
        Disposable disposable = getCallModel().checkVideoCall(videoCall)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onCheckVideoCallResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onCheckVideoCallError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        // Every request method hands its subscription to the base presenter through addDisposable
        // in this way.
        addDisposable(disposable);
    }

    private static void onCheckVideoCallResult(CallPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            Log.i("getRoomId", result.toString());
            // Code 0 means success and the data is cast to callvideoJP; any other code, for
            // example 1, sends code, msgCode and msg to showError, and getcheckVideoCallSuccess is
            // not called.
            if (result.getCode() != 0) {
                view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
            } else {
                view.getcheckVideoCallSuccess((callvideoJP) result.getData());
            }
        }
    }

    private static void onCheckVideoCallError(CallPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            // Transport failures here report the fixed code 99 for both numbers, unlike the 0, 0
            // used by the other error callbacks; stringPlus turns a null message into the text
            // "null" before it is shown and sent to SensorsDataUtil.
            view.showError(99, 99, Intrinsics.stringPlus(e.getMessage(), (Object) ""));
            SensorsDataUtil.INSTANCE.setCustomExceptionNoResult(
                    (Context) ZyBaseAgent.getApplication(),
                    "core/checkVideoCall",
                    "视频通话检测失败", String.valueOf(e.getMessage()), 99);
        }
    }

    public void callUser(VideoCall2 videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        // The loading view opened here is closed by onCallUserResult or onCallUserError, and each
        // of them closes it only while a view is attached.
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        // The shared room and caller ids are cleared before the request, so a failed call or a
        // non-zero reply leaves both at 0 instead of values from an earlier call.
        Constants.roomId = 0L;
        Constants.incomeUserId = 0L;
        LogUtil.logLogic(Intrinsics.stringPlus("CallActivity_拨打进房参数：", videoCall));
        CallPresenter presenter = this;
        Disposable disposable = getCallModel().getVideoRoomId2(videoCall)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onCallUserResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onCallUserError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    private static void onCallUserResult(CallPresenter this$0, HttpResult results) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            Intrinsics.checkNotNullExpressionValue(results, "results");
            LogUtil.logLogic(Intrinsics.stringPlus("CallActivity_拨打进房结果", results));
            Log.e("yuebuzu", results.toString());
            if (results.getCode() != 0) {
                // Unlike the other result callbacks, a non-zero code goes to showError2 with only
                // code and msg, and msgCode is dropped.
                view.showError2(results.getCode(), results.getMsg());
            } else {
                // getRoomIdSuccess runs before the Constants are filled in, so while it runs
                // Constants.roomId and Constants.incomeUserId still hold the 0 that callUser
                // wrote, unless other code changed them.
                view.getRoomIdSuccess((RoomConfig) results.getData(), results.getMsgCode());
                RoomConfig data = (RoomConfig) results.getData();
                // With null data the view has already received null, and the shared ids stay at 0.
                if (data != null) {
                    Constants.incomeUserId = data.getL();
                    Constants.roomId = data.getN();
                    // A non-empty getO value opens a CancelDialog on the current activity;
                    // checkNotNull cannot fail here because isEmpty has already rejected null.
                    if (!TextUtils.isEmpty((CharSequence) data.getO())) {
                        CancelDialog cancelDialog = new CancelDialog();
                        Activity activity = (Activity) ZyBaseAgent.getActivity();
                        String text = data.getO();
                        Intrinsics.checkNotNull(text);
                        cancelDialog.showCancelHideDialog(activity, text);
                    }
                }
            }
            // Runs for zero and non-zero codes alike, after any dialog has been opened.
            MyLoadViewManager.getInstance().close();
        }
    }

    private static void onCallUserError(CallPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            // Loading is closed before the error is shown; the failure is reported under
            // core/callToUser with code 0.
            MyLoadViewManager.getInstance().close();
            view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), (Object) ""));
            SensorsDataUtil.INSTANCE.setCustomExceptionNoResult(
                    (Context) ZyBaseAgent.getApplication(),
                    "core/callToUser",
                    "请求视频通话配置信息失败", String.valueOf(e.getMessage()), 0);
        }
    }

    public void loadGiftList(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        CallPresenter presenter = this;
        Disposable disposable = getCallModel().getGiftList3(user)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onGiftListResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onGiftListError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    private static void onGiftListResult(CallPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            Log.i("获取礼物接口", result.toString());
            if (result.getCode() != 0) {
                view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
            } else {
                view.getGiftListSuccess((GiftList) result.getData());
            }
        }
    }

    /**
     * Gift list failures are only shown to the view, with code 0, 0, and nothing is sent to
     * SensorsDataUtil.
     */
    private static void onGiftListError(CallPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), (Object) ""));
        }
    }

    public void sendGift(SendGift sendGift) {
        Intrinsics.checkNotNullParameter(sendGift, "sendGift");
        Log.i("sendGift", sendGift.toString());
        CallPresenter presenter = this;
        Disposable disposable = getCallModel().sendGift2(sendGift)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onSendGiftResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onSendGiftError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    private static void onSendGiftResult(CallPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            if (result.getCode() != 0) {
                view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
            } else {
                // The view receives the Gold data, which may be null, before the tips check below.
                view.sendGiftSuccess((Gold) result.getData());
                if (result != null) {
                    Gold data = (Gold) result.getData();
                    String tipsMsg = null;
                    // The dialog opens only when the data is non-null and getK is non-empty;
                    // getData is read again from the same reply, so the later checkNotNull holds.
                    if (!TextUtils.isEmpty(data == null ? null : data.getK())) {
                        CancelDialog cancelDialog = new CancelDialog();
                        Activity activity = (Activity) ZyBaseAgent.getActivity();
                        Gold data1 = (Gold) result.getData();
                        if (data1 != null) {
                            tipsMsg = data1.getK();
                        }
                        Intrinsics.checkNotNull(tipsMsg);
                        cancelDialog.showCancelHideDialog(activity, tipsMsg);
                    }
                }
            }
        }
    }

    /**
     * Send-gift failures are shown with code 0, 0 and are not reported to SensorsDataUtil.
     */
    private static void onSendGiftError(CallPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), (Object) ""));
        }
    }

    public void followUser(Follow follow) {
        Intrinsics.checkNotNullParameter(follow, "follow");
        CallPresenter presenter = this;
        Disposable disposable = getCallModel().follow3(follow)
                .c((Function) new RetryWithDelay())
                .a((Consumer<HttpResult>) (result -> onFollowResult(presenter, result)),
                        (Consumer<Throwable>) (e -> onFollowError(presenter, e)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    private static void onFollowResult(CallPresenter this$0, HttpResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            if (result.getCode() != 0) {
                view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
            } else {
                // followSuccess fires before the reply data is inspected, so it is called even
                // when the data is null.
                view.followSuccess();
                FollowResult data;
                // A code 0 reply with no data, or with a null count, skips the count check and
                // still reaches the tips dialog below.
                Integer count = result != null && (data = (FollowResult) result.getData()) != null ? data.getA() : null;
                if (count != null && count.intValue() > 0) {
                    FollowResult data1;
                    String textB = result != null && (data1 = (FollowResult) result.getData()) != null
                            ? data1.getB() : null;
                    TextUtils.isEmpty((CharSequence) textB);
                }
                FollowResult data1;
                // The tips dialog depends only on getC being non-empty and not on the count check
                // above; a count of 0 with a non-empty getC value still opens it.
                String textC = result != null && (data1 = (FollowResult) result.getData()) != null
                        ? data1.getC() : null;
                if (!TextUtils.isEmpty((CharSequence) textC)) {
                    CancelDialog cancelDialog = new CancelDialog();
                    Activity activity = (Activity) ZyBaseAgent.getActivity();
                    String tips = null;
                    if (result != null) {
                        FollowResult data2 = (FollowResult) result.getData();
                        if (data2 != null) {
                            tips = data2.getC();
                        }
                    }
                    // Cannot fail, because the isEmpty check above rejected a null getC value from
                    // the same reply.
                    Intrinsics.checkNotNull(tips);
                    cancelDialog.showCancelHideDialog(activity, tips);
                }
            }
        }
    }

    private static void onFollowError(CallPresenter this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CallContract.View view = (CallContract.View) this$0.getView();
        if (view != null) {
            view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), (Object) ""));
        }
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    // The presenter carries no state to write into the parcel.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    /**
     * Typed factory methods do the work, and the Parcelable.Creator overrides delegate to them.
     */
    public static final class CallPresenterCreator implements Parcelable.Creator {
        private CallPresenterCreator() {
        }

        public CallPresenter createPresenter(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new CallPresenter(parcel);
        }

        public CallPresenter[] createPresenterArray(int size) {
            // Returns an array of the given size holding only nulls, which is what
            // Parcelable.Creator.newArray expects.
            return new CallPresenter[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createPresenter(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createPresenterArray(size);
        }

        /**
         * The marker argument is unused; CREATOR passes null.
         */
        public CallPresenterCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
