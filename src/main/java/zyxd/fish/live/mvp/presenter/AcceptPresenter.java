/*
 * Drives accepting an incoming call. It fetches room info for a call, loads the gift list, follows
 * a user and tells the server a call was accepted. Each method asks the lazily built AcceptModel
 * for an Observable, retries it with RetryWithDelay and subscribes, handing the Disposable to
 * addSubscription. Results reach the view from getMView, and each callback does nothing once no
 * view is attached. A nonzero result code is routed to the view's error methods; a thrown error
 * arrives as codes 0, 0 with the throwable's message.
 */
package zyxd.fish.live.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.FollowResult;
import com.callenia.baselibrary.bean.GiftList;
import com.callenia.baselibrary.bean.IdT;
import com.callenia.baselibrary.bean.RoomSig;
import com.callenia.baselibrary.bean.VideoCall2;
import com.callenia.baselibrary.bean.VideoInfoRequest;
import com.callenia.baselibrary.bean.giftlistReq;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.trakerpoint.SensorsDataUtil;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import zyxd.fish.live.base.BasePresenter2;
import zyxd.fish.live.manager.VipCenterManager;
import zyxd.fish.live.mvp.contract.AcceptContract;
import zyxd.fish.live.mvp.model.AcceptModel;

public final class AcceptPresenter extends BasePresenter2<AcceptContract.View> {
    /**
     * The model is created on the first getModel call rather than with the presenter, and the same
     * instance is reused afterwards.
     */
    private final Lazy modelLazy = LazyKt.lazy(AcceptModelFactory.INSTANCE);

    private final AcceptModel getModel() {
        return (AcceptModel) this.modelLazy.getValue();
    }


    public void getCallInfo(VideoCall2 videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        // The loading view is shown before the request and closed in either callback, but only
        // while a view is still attached.
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("getRoomSig", videoCall.toString());
        // Room and caller ids are zeroed first, so if the call fails or returns no data they stay
        // 0 rather than keeping the previous call's values.
        Constants.roomId = 0L;
        Constants.incomeUserId = 0L;
        // retryWhen resubscribes on errors as RetryWithDelay decides; the error callback runs only
        // after it gives up.
        Disposable disposable = getModel().getCallInfo2(videoCall).retryWhen(new RetryWithDelay()).subscribe(httpResult -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                Log.i("getRoomSig", httpResult.toString());
                // Code 0 means success. Any other code, e.g. 1, forwards code, msgCode and message
                // to showError and skips storing room data.
                if (httpResult.getCode() != 0) {
                    view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
                } else {
                    if (httpResult != null) {
                        RoomSig data = (RoomSig) httpResult.getData();
                        if (data != null) {
                            // Field n is stored as the incoming user id and p as the room id, both
                            // in static Constants fields shared with the rest of the app.
                            Constants.incomeUserId = data.getN();
                            Constants.roomId = data.getP();
                        }
                    }
                    view.getCallInfoSuccess((RoomSig) httpResult.getData());
                }
                MyLoadViewManager.getInstance().close();
            }
        }, th -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                MyLoadViewManager.getInstance().close();
                // stringPlus turns a null message into the text "null", so showError always gets a
                // non-null string.
                view.showError(0, 0, Intrinsics.stringPlus(th.getMessage(), ""));
                // The failure is also reported to SensorsDataUtil with the endpoint path and the
                // error text.
                SensorsDataUtil.INSTANCE.setCustomExceptionNoResult(ZyBaseAgent.getApplication(), "core/getCallInfo", "获取进入视频通话配置信息失败", String.valueOf(th.getMessage()), 0);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }

    public void getGiftList(giftlistReq user) {
        Intrinsics.checkNotNullParameter(user, "user");
        // No loading view is shown here and failures are not reported to SensorsDataUtil. On code
        // 0 the GiftList data goes straight to getGiftListSuccess.
        Disposable disposable = getModel().getGiftList2(user).retryWhen(new RetryWithDelay()).subscribe(httpResult -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                Log.i("获取礼物接口", httpResult.toString());
                if (httpResult.getCode() != 0) {
                    view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
                } else {
                    view.getGiftListSuccess((GiftList) httpResult.getData());
                }
            }
        }, th -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                view.showError(0, 0, Intrinsics.stringPlus(th.getMessage(), ""));
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }

    public void followUser(Follow follow) {
        Intrinsics.checkNotNullParameter(follow, "follow");
        Disposable disposable = getModel().follow2(follow).retryWhen(new RetryWithDelay()).subscribe(httpResult -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                if (httpResult.getCode() != 0) {
                    view.showError(httpResult.getCode(), httpResult.getMsgCode(), httpResult.getMsg());
                } else {
                    // The view is told of the follow before the result data is inspected.
                    view.followSuccess();
                    String dialogText = null;
                    Integer aValue;
                    FollowResult data;
                    if (httpResult != null && (data = (FollowResult) httpResult.getData()) != null) {
                        aValue = data.getA();
                    } else {
                        aValue = null;
                    }
                    // checkNotNull throws if the data or its a field is missing. RxJava's
                    // subscribe then passes that exception to the error callback below.
                    Intrinsics.checkNotNull(aValue);
                    if (aValue.intValue() > 0) {
                        String bValue;
                        FollowResult bData;
                        if (httpResult != null && (bData = (FollowResult) httpResult.getData()) != null) {
                            bValue = bData.getB();
                        } else {
                            bValue = null;
                        }
                        TextUtils.isEmpty(bValue);
                    }
                    String cValue;
                    FollowResult cData;
                    if (httpResult != null && (cData = (FollowResult) httpResult.getData()) != null) {
                        cValue = cData.getC();
                    } else {
                        cValue = null;
                    }
                    // A non-empty c field opens the VipCenterManager dialog on the current
                    // activity with that text; an empty or missing c shows nothing.
                    if (!TextUtils.isEmpty(cValue)) {
                        VipCenterManager cancelDialog = new VipCenterManager();
                        Activity activity = (Activity) ZyBaseAgent.getActivity();
                        if (httpResult != null) {
                            FollowResult dialogData = (FollowResult) httpResult.getData();
                            if (dialogData != null) {
                                dialogText = dialogData.getC();
                            }
                        }
                        Intrinsics.checkNotNull(dialogText);
                        cancelDialog.showCancelHideDialog(activity, dialogText);
                    }
                }
            }
        }, th -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                view.showError(0, 0, Intrinsics.stringPlus(th.getMessage(), ""));
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }

    public void notifyAccept(VideoInfoRequest videoCall) {
        Intrinsics.checkNotNullParameter(videoCall, "videoCall");
        Disposable disposable = getModel().connectCall2(videoCall).retryWhen(new RetryWithDelay()).subscribe(httpResult -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                Log.i("notifyAccept", httpResult.toString());
                if (httpResult.getCode() != 0) {
                    // For a nonzero code, msgCode 5 is passed to showError2 in place of the code.
                    // Any other msgCode passes the code itself, e.g. code 2 with msgCode 3 sends
                    // 2.
                    if (httpResult.getMsgCode() == 5) {
                        view.showError2(httpResult.getMsgCode(), httpResult.getMsg());
                    } else {
                        view.showError2(httpResult.getCode(), httpResult.getMsg());
                    }
                } else {
                    // On success the a field of the returned IdT is handed to connectSuccess.
                    view.connectSuccess(((IdT) httpResult.getData()).getA());
                }
            }
        }, th -> {
            AcceptContract.View view = getMView();
            if (view != null) {
                Log.i("notifyAccept", "失败了");
                view.showError(0, 0, Intrinsics.stringPlus(th.getMessage(), ""));
                // Failures are also reported to SensorsDataUtil under the endpoint path, as in
                // getCallInfo.
                SensorsDataUtil.INSTANCE.setCustomExceptionNoResult(ZyBaseAgent.getApplication(), "core/connectCall", "获取同意通话邀请失败", String.valueOf(th.getMessage()), 0);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }
}
