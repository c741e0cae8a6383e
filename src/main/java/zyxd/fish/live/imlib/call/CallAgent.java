/*
 * Runs the video-call signaling flow for both caller and callee. It registers an IM signaling
 * listener whose callbacks update static flags and ids, forward each event to
 * App.Companion.sCall(), and open or close the answer and call screens. A new invitation goes
 * through a page-info lookup, a server-time request and parseInvite, which either drops it with a
 * tracking event or rings through startCall and calling. Accept, reject, cancel and timeout
 * handling is tied to mInvitedId, with mInvitedIdFromMsg as a fallback. A pending call is
 * persisted in CacheData as "receiver_callType_discountType" so that init can reopen the answer
 * screen, and recycleRes removes both listeners again.
 */
package zyxd.fish.live.imlib.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.ServerTimeRes;
import com.callenia.baselibrary.bean.VideoCall;
import com.callenia.baselibrary.bean.callDisplayBean;
import com.callenia.baselibrary.bean.callDisplayReq;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.eventbus.EventCallVideoState;
import com.callenia.baselibrary.eventbus.EventCalling;
import com.callenia.baselibrary.manager.MediaVoiceManager;
import com.callenia.baselibrary.manager.MyCallManager;
import com.callenia.baselibrary.present.ImPageInfoPresenter;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RequestDataBack;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;
import com.google.gson.Gson;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.tencent.imsdk.conversation.IMConversationManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.App;
import zyxd.fish.live.api.ApiService;
import zyxd.fish.live.callback.CallbackInt;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.LiveCallEve;
import zyxd.fish.live.event.VideoStart;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.AnswerActivity;
import zyxd.fish.live.ui.activity.CallActivity;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * Holds only static fields and static methods, so all call state is shared process-wide and every
 * callback below reads and writes the same values.
 */
public abstract class CallAgent {

    /**
     * Set from the cached call info in init, from the parsed invitation in parseInvite, or from
     * messageCallback. It is copied into the persisted call info, and recycle resets it to 0.
     */
    public static int callType;
    private static boolean hasInit;
    /**
     * Set when a matching cancellation arrives or when a hang-up invitation is parsed. The delayed
     * start in parseInvite checks it so that an invitation cancelled during its one-second wait
     * never rings.
     */
    private static boolean hasCancel;
    /**
     * True once startCall(String) marks this side as the caller. It chooses the toast text in the
     * reject, cancel and timeout handlers and chooses whether restartAnswer opens CallActivity.
     * recycle clears it.
     */
    private static boolean isCall;
    /**
     * isCancel and cancel_id remember the last cancelled invite id. A parseInvite for that same id
     * that finishes its asynchronous lookups later is tracked and dropped instead of ringing.
     * invite clears both before requesting server time.
     */
    private static boolean isCancel;
    /**
     * Set by onInviteeAccepted and cleared whenever a new ring starts. While it is true, invite
     * records a second caller through IMConversationManager for users whose gender is 0.
     */
    private static boolean hasAccept;
    private static boolean calling;
    /**
     * Time of the first init after start or after recycleRes. It stays unchanged until recycleRes
     * zeroes it, and it opens a three-second window in which invitations are delayed and
     * cancellations show no toast.
     */
    private static long startInitTime;

    /**
     * Invite id of the call currently tracked, where an empty value means none. parseInvite only
     * assigns it while it is empty, so a second invitation during a tracked call does not replace
     * it.
     */
    public static String mInvitedId;
    /**
     * Fallback invite id, assigned outside this class. The reject, cancel and timeout handlers
     * copy it into mInvitedId when that is empty.
     */
    public static String mInvitedIdFromMsg;
    public static String cancel_id;
    /**
     * User id of the other party. It is set by startCall(String), by the cached call info in init
     * and by parseInvite. stopCall compares against it and recycle empties it.
     */
    private static String receiverId;
    /**
     * Parses a result shaped like "inviteId_callType". For example, "abc_2" sets mInvitedId to
     * "abc" and callType to 2. The input needs at least one underscore.
     */
    private final static CallBackObj messageCallback = new CallBackObj() {
        @Override
        public void onBack(Object res) {
            LogUtil.d(TAG, "来电信息");
            // Acts only while a receiver is known and no invite id is tracked yet, so it never
            // overwrites an active invitation.
            if (TextUtils.isEmpty(receiverId) || !TextUtils.isEmpty(mInvitedId)) {
                return;
            }
            String param = res.toString();
            String[] mPara = param.split("_");
            mInvitedId = mPara[0];
            callType = AppUtil.toInt(mPara[1]);
            LogUtil.logLogic("通话心跳:类型c:" + callType);
            LogUtil.d(TAG, "startCall,mInvitedId:" + mInvitedId);
        }
    };

    private static String TAG = "视频通话流程_IM初始化流程_";
    private static int count = 0;
    /**
     * Created on the first incoming invitation and reused after that. recycleRes destroys it and
     * sets it to null.
     */
    private static ImPageInfoPresenter imPageInfoPresenter = null;

    /**
     * Page info of the latest inviter, or null when the lookup failed or returned another type.
     * track reads it to fill the analytics event.
     */
    private static impageinfo impageinfo = null;

    /**
     * Caller-side entry point. It marks this side as the caller and stops any running call through
     * stopCall2 before it records the new receiver.
     */
    public static void startCall(String userId) {
        LogUtil.d(TAG, "IM初始化流程_startCall 1");
        isCall = true;
        App.Companion.sCall().stopCall2();
        CallAgent.receiverId = userId;
    }

    /**
     * True while the answer dialog from the call-display response is showing. A matching
     * cancellation then dismisses that dialog instead of finishing a page, and reCall skips
     * opening AnswerActivity.
     */
    public static Boolean isVideoDialog = false;

    /**
     * Shared so that the cancellation handler and the reject option can dismiss the same dialog2
     * that calling showed.
     */
    private static DialogHelper dialogHelper = new DialogHelper();
    private static V2TIMSignalingListener prepareListener;

    /**
     * Registers a listener that only logs each signaling event. Any listener left from an earlier
     * call is removed first, so this method keeps at most one of them registered.
     */
    public static void prepareInit() {
        if (prepareListener != null) {
            V2TIMManager.getSignalingManager().removeSignalingListener(prepareListener);
            prepareListener = null;
        }
        prepareListener = new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List inviteeList, String data) {
                super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
                LogUtil.d(TAG, "当前的abc123状态：" + "onReceiveNewInvitation");
            }

            @Override
            public void onInviteeAccepted(String inviteID, String inviter, String data) {
                super.onInviteeAccepted(inviteID, inviter, data);
                LogUtil.d(TAG, "当前的abc123状态：" + "onInviteeAccepted");
            }

            @Override
            public void onInviteeRejected(String inviteID, String inviter, String data) {
                super.onInviteeRejected(inviteID, inviter, data);
                LogUtil.d(TAG, "当前的abc123状态：" + "onInviteeRejected");
            }

            @Override
            public void onInvitationCancelled(String inviteID, String inviter, String data) {
                super.onInvitationCancelled(inviteID, inviter, data);
                LogUtil.d(TAG, "当前的abc123状态：" + "onInvitationCancelled");

            }

            @Override
            public void onInvitationTimeout(String inviteID, List inviteeList) {
                super.onInvitationTimeout(inviteID, inviteeList);
                LogUtil.d(TAG, "当前的abc123状态：" + "onInvitationTimeout");
            }

            @Override
            public void onInvitationModified(String inviteID, String data) {
                super.onInvitationModified(inviteID, data);
                LogUtil.d(TAG, "当前的abc123状态：" + "onInvitationModified");

            }

        };
        V2TIMManager.getSignalingManager().addSignalingListener(prepareListener);
    }


    private static V2TIMSignalingListener callListener;

    /**
     * Callee-side setup. It first reopens a pending answer screen from the cached call info and
     * then makes sure callListener is registered. The first call builds the listener, and later
     * calls only re-register the existing one.
     */
    public static void init() {
        // Only the first init sets this value, so repeated init calls do not move the start of the
        // three-second window.
        if (startInitTime == 0) {
            startInitTime = System.currentTimeMillis();
        }

        // The cached value has the form "receiver_callType_discountType". For example, "1001_2_1"
        // gives receiverId "1001", callType 2 and discountType 1, and reCall then reopens the
        // answer screen. A value that does not split into exactly three parts is ignored.
        String mReceiverId3 = CacheData.INSTANCE.getCallInfo();
        LogUtil.d(TAG, "入口，receiverId：" + mReceiverId3);
        if (!TextUtils.isEmpty(mReceiverId3)) {
            String[] mPara3 = mReceiverId3.split("_");
            if (mPara3.length == 3) {
                receiverId = mPara3[0];
                if (receiverId != null && !receiverId.equals("")) {
                    callType = AppUtils.toInt(mPara3[1]);
                    int discountType = AppUtils.toInt(mPara3[2]);
                    reCall(receiverId, callType, discountType);
                }
            }
        }

        // Removing before adding re-registers the same listener without registering it twice, and
        // the early return keeps the existing callbacks.
        if (callListener != null) {
            LogUtil.d(TAG, "已经初始化");
            V2TIMManager.getSignalingManager().removeSignalingListener(callListener);
            V2TIMManager.getSignalingManager().addSignalingListener(callListener);
            return;
        } else {
            LogUtil.d(TAG, "初始化");
        }

        V2TIMManager.getSignalingManager().removeSignalingListener(callListener);
        callListener = new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List inviteeList, String data) {
                super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
                LogUtil.print(TAG, "当前收到的消息信息提示 onReceiveNewInvitation:" + inviter + "_" + data);
                LogUtil.print(TAG, "视频通话流程_connection_当前收到的消息信息提示 onReceiveNewInvitation:" + inviter + "_" + data);
                if (imPageInfoPresenter == null) {
                    imPageInfoPresenter = new ImPageInfoPresenter();
                }
                LogUtil.d(TAG, "onReceiveNewInvitation，inviteID：" + data);
                imPageInfoPresenter.getImPageIfo(inviter, new RequestDataBack() {

                    @Override
                    public void onFail(String message, int code, Object extra, int from) {
                        impageinfo = null;
                        invite(inviteID, inviter, groupID, inviteeList, data);

                    }

                    @Override
                    public void onSuccess(Object result, String message, String extraMessage, int code, Integer total, Object extra, int from) {
                        // A result of any other type counts as a failure and clears the cached
                        // page info, so track falls back to default values.
                        if (result != null && result instanceof impageinfo) {
                            impageinfo pageInfo = (impageinfo) result;
                            impageinfo = pageInfo;
                        } else {
                            impageinfo = null;
                        }
                        invite(inviteID, inviter, groupID, inviteeList, data);

                    }
                });


            }

            @Override
            public void onInviteeAccepted(String inviteID, String inviter, String data) {
                super.onInviteeAccepted(inviteID, inviter, data);
                LogUtil.d(TAG, "onInviteeAccepted，inviteID：" + inviteID + "_inviter:" + inviter + "_" + data);
                hasAccept = true;
                Constants.isVideoIng = true;
                CacheData.INSTANCE.setCallInfo("");
                LogUtil.d(TAG, "onInviteeAccepted，inviteID hasInvite：" + inviteID + "_inviter:" + inviter);
                MyCallManager.stopRing();
                App.Companion.sCall().onInviteeAccepted(inviteID, inviter, data);
                EventBus.getDefault().post(new VideoStart(inviter, 0));
                MediaVoiceManager.stopCalling();
                if (TextUtils.equals(inviter, AppUtils.getUserIdStr())) {
                    EventCallVideoState callVideoState = new EventCallVideoState(1);
                    EventBus.getDefault().post(callVideoState);
                }
            }

            @Override
            public void onInviteeRejected(String inviteID, String inviter, String data) {
                super.onInviteeRejected(inviteID, inviter, data);
                // The invite id is filled from the message fallback first, because the comparison
                // below needs it.
                if (TextUtils.isEmpty(mInvitedId)) {
                    mInvitedId = mInvitedIdFromMsg;
                }
                LogUtil.d(TAG, "onInviteeRejected，inviteID：" + inviteID + "_inviter:" + inviter + "_" + data);
                LogUtil.d(TAG, "onInviteeRejected，inviteID：" + inviteID + "_inviter:" + mInvitedId);
                // Acts when no id is tracked or when the ids match. Any other id belongs to a
                // different invitation while a call is running, and that case is only logged.
                if (TextUtils.isEmpty(mInvitedId) || TextUtils.equals(mInvitedId, inviteID)) {
                    LogUtil.d(TAG, "onInviteeRejected，2_" + Constants.hasOpenCallActivity);
                    // Toasts and sound are handled only when a call screen is open. As the caller,
                    // it also tells a still-running CallActivity to send its tracking event and
                    // release its resources.
                    if (Constants.hasOpenCallActivity) {
                        if (isCall) {
                            ToastUtil.showToast("对方已拒绝");

                            Activity activity = ZyBaseAgent.getVideoPage();
                            if (!com.callenia.baselibrary.utils.AppUtils.isPageFinish(activity) && activity instanceof CallActivity) {
                                CallActivity callActivity = (CallActivity) activity;
                                callActivity.getCallPresenter().sendTrackEvent("对方已拒绝", false);
                                callActivity.recycleRes(1);
                            }
                            MediaVoiceManager.stopCalling();
                        } else {
                            ToastUtil.showToast("已拒绝");
                            MediaVoiceManager.stopCalling();
                        }
                    }
                    // Cleanup order: clear the cached info and both ids, reset per-call state
                    // through stopCall1, forward the event to sCall, then finish the video page.
                    CacheData.INSTANCE.setCallInfo("");
                    mInvitedId = "";
                    mInvitedIdFromMsg = "";
                    stopCall1();
                    App.Companion.sCall().onInviteeRejected(inviteID, inviter, data);
                    AppUtil.finishVideoPage();
                } else {
                    LogUtil.d(TAG, "onInviteeRejected，通话中");
                }

            }

            @Override
            public void onInvitationCancelled(String inviteID, String inviter, String data) {
                super.onInvitationCancelled(inviteID, inviter, data);
                LogUtil.d(TAG, "onInvitationCancelled，inviteID：" + inviteID + "_inviter:" + "_" + data);
                // The cancellation is recorded before the id check. A parseInvite for this invite
                // that is still waiting on its lookups will then see the cancelled id and drop it.
                isCancel = true;
                cancel_id = inviteID;
                if (TextUtils.isEmpty(mInvitedId)) {
                    mInvitedId = mInvitedIdFromMsg;
                }
                // Only the tracked invitation is handled. hasCancel also stops a pending
                // one-second delayed start from ringing.
                if (TextUtils.equals(mInvitedId, inviteID)) {
                    hasCancel = true;
                    LogUtil.d(TAG, "onInvitationCancelled，2");
                    // When the answer dialog is showing, cleanup runs only if dialog2 exists. This
                    // branch does not finish the video page.
                    if (isVideoDialog) {
                        isVideoDialog = false;
                        if (dialogHelper.getDialog2() != null) {
                            MediaVoiceManager.stopCalling();
                            dialogHelper.getDialog2().dismiss();
                            CacheData.INSTANCE.setCallInfo("");
                            mInvitedId = "";
                            mInvitedIdFromMsg = "";
                            stopCall1();
                            App.Companion.sCall().onInvitationCancelled(inviteID, inviter, data);

                            if (com.callenia.baselibrary.utils.CacheData.INSTANCE.isLive() == 1) {//直播页面的
                                EventBus.getDefault().post(new LiveCallEve(inviter, 4, 0));
                            }
                        }

                    } else {
                        if (Constants.hasOpenCallActivity) {
                            if (isCall) {
                                ToastUtil.showToast("已取消");
                                MediaVoiceManager.stopCalling();
                            } else {
                                //   拨打3秒内过来走无提示
                                if (System.currentTimeMillis() - startInitTime > 3 * 1000) {
                                    ToastUtil.showToast("对方已取消");
                                    MediaVoiceManager.stopCalling();
                                }
                            }
                        }
                        // The same cleanup as for a rejection, plus a live-page event when the
                        // live flag is 1.
                        CacheData.INSTANCE.setCallInfo("");
                        mInvitedId = "";
                        mInvitedIdFromMsg = "";
                        stopCall1();
                        App.Companion.sCall().onInvitationCancelled(inviteID, inviter, data);
                        if (com.callenia.baselibrary.utils.CacheData.INSTANCE.isLive() == 1) {//直播页面的
                            EventBus.getDefault().post(new LiveCallEve(inviter, 4, 0));
                        }
                        AppUtil.finishVideoPage();
                    }
                } else {
                    LogUtil.d(TAG, "onInvitationCancelled，通话中:" + inviter + "_" + count++);
                }

            }

            @Override
            public void onInvitationTimeout(String inviteID, List inviteeList) {
                super.onInvitationTimeout(inviteID, inviteeList);//该回调此处无法获取发起端和被叫端，所以mInvitedId 的获取方式
                // As in the other handlers, a missing tracked id is filled from the message
                // fallback before the comparison.
                if (TextUtils.isEmpty(mInvitedId)) {
                    mInvitedId = mInvitedIdFromMsg;
                }
                LogUtil.d(TAG, "onInvitationTimeout，inviteID：" + inviteID + "_" + mInvitedId + "_" + mInvitedIdFromMsg);
                if (TextUtils.equals(mInvitedId, inviteID)) {
                    // The toast and the EventCalling action type depend on isCall and are only
                    // used while a call screen is open. The cleanup below runs either way.
                    if (Constants.hasOpenCallActivity) {
                        if (!isCall) {
                            ToastUtil.showToast("通话超时");
                            EventCalling eventCalling = new EventCalling();
                            eventCalling.setActionType(15);
                            EventBus.getDefault().post(eventCalling);
                        } else {
                            EventCalling eventCalling = new EventCalling();
                            eventCalling.setActionType(13);
                            EventBus.getDefault().post(eventCalling);
                            ToastUtil.showToast("对方未接听");
                        }
                    }
                    LogUtil.d(TAG, "onInvitationTimeout，2");
                    CacheData.INSTANCE.setCallInfo("");
                    mInvitedId = "";
                    mInvitedIdFromMsg = "";
                    stopCall1();
                    App.Companion.sCall().onInvitationTimeout(inviteID, inviteeList);
                    AppUtil.finishVideoPage();
                } else {
                    LogUtil.d(TAG, "onInvitationTimeout，通话中");
                }
            }

            @Override
            public void onInvitationModified(String inviteID, String data) {
                super.onInvitationModified(inviteID, data);

                LogUtil.d(TAG, "onInvitationModified，inviteID：" + inviteID + "_" + data);
                LogUtil.d(TAG, "onInvitationModified，通话中");
            }
        };
        LogUtil.d(TAG, "addCallListener");
        V2TIMManager.getSignalingManager().addSignalingListener(callListener);
    }

    /**
     * Drops a new invitation when AnswerActivity or CallActivity is still alive, because the user
     * is busy. Otherwise it clears the cancel markers and fetches server time before parsing. Page
     * names are compared by simple class name.
     */
    private static void invite(String inviteID, String inviter, String groupID, List inviteeList, String data) {
        Activity activity = ZyBaseAgent.getVideoPage();
        if (!com.callenia.baselibrary.utils.AppUtils.isPageFinish(activity)) {
            String activityClassName = activity.getClass().getSimpleName();
            if (TextUtils.equals(activityClassName, "AnswerActivity") || TextUtils.equals(activityClassName, "CallActivity")) {
                LogUtil.print(TAG + "onReceiveNewInvitation 当前正在来电话中:" + inviteID + "_" + inviter + "_" + data);
                // Busy during an accepted call: for gender 0, the inviter is passed to
                // IMConversationManager.setVideoRemindCallUserId.
                if (hasAccept) {
                    if (AppUtils.getMyGender() == 0) {
                        IMConversationManager.setVideoRemindCallUserId(inviter);
                    }
                }
                track("正在通话中", inviter);
                return;
            }
        }
        // Cleared before the asynchronous request. A cancellation that arrives while the request
        // is running sets these values again, and parseInvite can then see it.
        isCancel = false;
        cancel_id = "";
        // The timestamp from getA() is passed on, and a null result passes 0, which turns off the
        // staleness check. A failed request drops the invitation with a tracking event and does
        // not ring.
        RequestManager.requestServerTime(null, 0, new RequestBack() {
            @Override
            public void onSuccess(Object result, String message, int from, int code) {
                super.onSuccess(result, message, from, code);
                LogUtil.logLogic(TAG, "通话信令电话邀请3");
                if (result != null) {
                    ServerTimeRes serverTimeRes = (ServerTimeRes) result;
                    parseInvite(inviteID, inviter, groupID, inviteeList, data, serverTimeRes.getA());
                } else {
                    parseInvite(inviteID, inviter, groupID, inviteeList, data, 0);
                }
            }

            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                track("校验时间接口失败", inviter);
            }
        });
    }

    /**
     * Reports a dropped incoming video call with its reason. With page info present it sends the
     * inviter's name, a sex label chosen by getH() being 0, and getE() as a string. Without page
     * info it sends an empty name and AppUtils.getFriendSex().
     */
    public static void track(String loss_reason, String inviter) {
        if (impageinfo != null) {
            String sex = "";
            sex = (impageinfo.getH() == 0) ? "女" : "男";
            ShenCeTrackHelper.INSTANCE.receiveVideo(inviter, impageinfo.getTName(), sex, 0L, AppUtils.longToStr(impageinfo.getE()), false, loss_reason, "视频");
        } else {
            ShenCeTrackHelper.INSTANCE.receiveVideo(inviter, "", AppUtils.getFriendSex(), 0, "", false, loss_reason, "视频");
        }
    }

    /**
     * Decides what an invitation that passed the busy check does. A hang-up command or a positive
     * talk time ends the call. Otherwise an open call page, an earlier cancellation of this invite
     * or a command other than videoCall drops it. Anything left starts ringing when no invite is
     * tracked.
     */
    private static void parseInvite(String inviteID, String inviter, String groupID, List inviteeList, String data, long mTimestamp) {
        LogUtil.logLogic(TAG, data);
        CallInfoBean callInfoBean = CallAgentManager.parseCallState(data, inviter);
        LogUtil.print(TAG, "当前解析的特惠信息：" + new Gson().toJson(callInfoBean));
        LogUtil.print(TAG, "当前解析的特惠信息：" + callInfoBean.getDiscountType());
        LogUtil.logLogic(TAG, "onReceiveNewInvitation，inviteID,serverTime：" + mTimestamp + "_" + callInfoBean.getStartCallTime());
        // Reset for every invitation. It becomes true when server time and the caller's start
        // time, both treated as milliseconds, are 30 or more seconds apart. For example, 100000
        // and 65000 give 35000 / 1000 = 35, so it is true, while a gap of 29999 ms truncates to 29
        // and stays false.
        isOutTime = false;
        if (mTimestamp != 0 && callInfoBean.getStartCallTime() != 0) {
            long callTimeDif = Math.abs((mTimestamp - callInfoBean.getStartCallTime()) / 1000);
            LogUtil.logLogic(TAG, "onReceiveNewInvitation，inviteID,通话时间差：" + callTimeDif);
            if (callTimeDif >= 30) {
                isOutTime = true;
            }
        }
        // Setting hasCancel here also drops any delayed start still waiting for this invitation.
        if (callInfoBean.getCmd().equals("hangup") || callInfoBean.getTalkTime() > 0) {
            mInvitedId = "";
            hasCancel = true;
            Constants.isVideoIng = false;

            LogUtil.d(TAG, "视频通话流程_connection_onReceiveNewInvitation，手动挂断电话");
            stopCall1();
        } else {
            String localClassName = null;
            // The current activity is looked up only when a receiver is already known. With no
            // receiver, the call-page check is skipped.
            if (!TextUtils.isEmpty(receiverId)) {
                Activity currentActivity = ZyBaseAgent.getActivity();
                if (currentActivity != null) {
                    localClassName = currentActivity.getLocalClassName();
                }
            }
            if (!TextUtils.isEmpty(localClassName)
                    && (localClassName.contains("AnswerActivity") || localClassName.contains("CallActivity"))) {
                //正在通话
                LogUtil.d(TAG, "onReceiveNewInvitation，正在通话中");
                track("通话页面已经被吊起", inviter);
            } else if (isCancel && inviteID.equals(cancel_id)) {
                track("通话已经被取消", inviter);
            } else if (TextUtils.equals("videoCall", callInfoBean.getCmd())) {
                LogUtil.d(TAG, "onReceiveNewInvitation，videoCall:" + callInfoBean.getReceiverId());
                LogUtil.d(TAG, "onReceiveNewInvitation，Receiver:" + mInvitedId);
                LogUtil.d(TAG, "onReceiveNewInvitation，Receiver2:" + inviteID);
                // A second videoCall that arrives while an invite is tracked is ignored without a
                // tracking event.
                if (TextUtils.isEmpty(mInvitedId)) {
                    LogUtil.d(TAG, "onReceiveNewInvitation，mInvitedId");
                    receiverId = inviter;
                    mInvitedId = inviteID;
                    callType = callInfoBean.getCallType();
                    LogUtil.d(TAG, "通话心跳:类型b：" + callType);
                    // Within three seconds of the first init, ringing waits one second on
                    // ZyBaseAgent.HANDLER. A matching cancellation in that second sets hasCancel,
                    // which suppresses the ring and is then reset. For example, init at 0 ms and
                    // an invitation at 2000 ms wait, while an invitation at 3500 ms rings at once.
                    if (System.currentTimeMillis() - startInitTime <= 3 * 1000) {
                        hasInit = true;
                        hasCancel = false;
                        ZyBaseAgent.HANDLER.postDelayed(() -> {
                            if (hasCancel) {
                                hasCancel = false;
                            } else {
                                startCall(callInfoBean, inviteID, inviter, groupID, inviteeList, data);
                            }
                        }, 1000);
                    } else {
                        startCall(callInfoBean, inviteID, inviter, groupID, inviteeList, data);
                    }
                }
            } else {
                track("来电不是视频通话", inviter);
            }
        }
    }

    /**
     * Callee-side start of ringing. It marks a call in progress, clears any earlier accept, and
     * stops a running call through stopCall2. It then persists the info as, for example,
     * "1001_2_0" for init to reuse, shows the answer UI and forwards the invitation to sCall.
     */
    private static void startCall(CallInfoBean callInfoBean, String inviteID, String inviter, String groupID, List inviteeList, String data) {
        calling = true;
        hasAccept = false;
        LogUtil.logLogic(TAG, "视频通话流程_IM初始化流程_startCall 112");
        App.Companion.sCall().stopCall2();
        String mInfo2 = receiverId + "_" + callType + "_" + callInfoBean.getDiscountType();
        LogUtil.e(TAG, "那个家伙又来电话啦" + mInfo2);
        CacheData.INSTANCE.setCallInfo(mInfo2);
        calling(callInfoBean, inviter);
        App.Companion.sCall().onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
    }

    /**
     * Resets per-call state through recycle and stops the ring. mInvitedId is left unchanged, so
     * callers that need it cleared do that themselves.
     */
    public static void stopCall1() {
        calling = false;
        recycle();
        MyCallManager.stopRing();
    }

    /**
     * Ends the call only when the user who left is the current receiver. An empty or different id
     * does nothing.
     */
    public static void stopCall(String otherUid) {
        if (TextUtils.equals(otherUid, receiverId)) {
            LogUtil.e(TAG, "IM初始化流程_onRemoteUserLeaveRoom");
            stopCall1();
        }
    }

    /**
     * Reopens the call screen for a known receiver. A caller gets CallActivity, and a callee gets
     * AnswerActivity only when the cached isanswer flag is true. Launch errors are printed and not
     * rethrown.
     */
    public static void restartAnswer() {
        LogUtil.e(TAG, "重启电话接听页面 开始：" + receiverId + callType);
        if (TextUtils.isEmpty(receiverId)) {
            return;
        }
        ZyBaseAgent.getActivity(activity -> {
            try {
                LogUtil.e(TAG, "重启电话接听页面 调起");
                if (isCall) {
                    activity.startActivity(new Intent(ZyBaseAgent.getActivity(), CallActivity.class));
                } else {
                    boolean isanswer = CacheData.INSTANCE.getIsanswer();
                    if (isanswer) {
                        LogUtil.d(TAG, "启动AnswerActivity callAgent1");
                        Intent intent = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                        intent.putExtra("fromEnter", "B");
                        activity.startActivity(intent);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * Reopens the answer screen from cached call info. On the live page it posts LiveCallEve
     * instead. While the answer dialog is showing, nothing is launched.
     */
    private static void reCall(final String userId, final int videoType, int discountType) {
        LogUtil.d(TAG, "onResume33333");
        MyCallManager.stopRing();
        ZyBaseAgent.getActivity(activity -> {
            LogUtil.d(TAG, "启动AnswerActivity callAgent2");

            if (com.callenia.baselibrary.utils.CacheData.INSTANCE.isLive() == 1) {//直播页面的
                EventBus.getDefault().post(new LiveCallEve(userId, 4, System.currentTimeMillis()));
            } else {
                if (!isVideoDialog) {
                    MediaVoiceManager.playCalling();
                    Intent intent = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("video_type", videoType);
                    intent.putExtra("enter_time", System.currentTimeMillis());
                    intent.putExtra("gender", getChatUserGender());//    对方性别
                    intent.putExtra("fromEnter", "C");
                    intent.putExtra("discountType", discountType);
                    try {
                        // calling and hasAccept are updated just before the launch, inside the
                        // same try block, so a launch exception leaves them set.
                        calling = true;
                        hasAccept = false;
                        LogUtil.e(TAG, "重启电话接听");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Chooses how the ringing is shown. The live page gets an event and the chat page opens
     * AnswerActivity directly. Any other page asks the call-display API, retried with
     * RetryWithDelay, whether to show the answer page or a dialog.
     */
    private static void calling(CallInfoBean callInfoBean, String inviter) {

        MyCallManager.stopRing();
        ZyBaseAgent.getActivity(activity -> {
            LogUtil.d(TAG, "启动AnswerActivity callAgent3:" + inviter);
            LogUtil.d(TAG, "RECEIVER_MSG_启动AnswerActivity callAgent3:" + inviter);
            if (com.callenia.baselibrary.utils.CacheData.INSTANCE.isLive() == 1) {//直播页面的
                EventBus.getDefault().post(new LiveCallEve(inviter, 4, System.currentTimeMillis()));
            } else {
                // An inviter id that is not numeric leaves uid at 0, and the request is still
                // sent.
                long uid = 0;
                try {
                    uid = Long.parseLong(inviter);
                } catch (NumberFormatException e) {
                }
                if (activity.getLocalClassName().contains("IMNChatActivity")) {
                    MediaVoiceManager.playCalling();
                    Intent intent = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                    intent.putExtra("user_id", inviter);
                    intent.putExtra("video_type", callInfoBean.getCallType());
                    intent.putExtra("enter_time", System.currentTimeMillis());
                    intent.putExtra("gender", getChatUserGender());//    对方性别
                    intent.putExtra("fromEnter", "D");
                    intent.putExtra("discountType", callInfoBean.getDiscountType());
                    intent.putExtra("small_window_type", 0);//    小窗口
                    try {
                        LogUtil.e(TAG, "调起电话接听");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        track("私聊页面启动来电页面失败", inviter);
                    }
                } else {
                    callDisplayReq callDisplayReq = new callDisplayReq(CacheData.INSTANCE.getMUserId(), uid, 2, callInfoBean.getRoomIdStr());
                    RetrofitHelper.INSTANCE.getApiService(ApiService.class)
                            .callDisplay(callDisplayReq)
                            .compose(SchedulerUtils.INSTANCE.ioToMain())
                            .retryWhen(new RetryWithDelay())
                            .subscribe(httpResult -> {
                                // A null response shows nothing and plays no sound. A non-zero
                                // code opens the plain answer page.
                                if (httpResult != null) {
                                    if (httpResult.getCode() != 0) {
                                        MediaVoiceManager.playCalling();
                                        Intent intent = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                                        intent.putExtra("user_id", inviter);
                                        intent.putExtra("video_type", callInfoBean.getCallType());
                                        intent.putExtra("enter_time", System.currentTimeMillis());
                                        intent.putExtra("gender", getChatUserGender());//    对方性别
                                        intent.putExtra("fromEnter", "D");
                                        intent.putExtra("discountType", callInfoBean.getDiscountType());
                                        intent.putExtra("small_window_type", 0);//    小窗口

                                        try {
                                            LogUtil.e(TAG, "调起电话接听");
                                            activity.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Code 0 with getA() == 1 shows the answer dialog. Any
                                        // other value of getA() opens the plain answer page.
                                        if (httpResult.getData().getA() == 1) {
                                            MediaVoiceManager.playCalling();
                                            isVideoDialog = true;
                                            // Every option first stops the sound and clears
                                            // isVideoDialog. Options 1 and 3 check camera and
                                            // microphone permission before opening AnswerActivity,
                                            // each with its own small_window_type. Option 2
                                            // rejects the call.
                                            dialogHelper.showAnswerVideoDialg(ZyBaseAgent.getActivity(), httpResult.getData(), option -> {
                                                MediaVoiceManager.stopCalling();
                                                isVideoDialog = false;
                                                switch (option) {
                                                    case 1:
                                                        // 鉴权
                                                        FragmentActivity topActivity = ZyBaseAgent.getActivity();
                                                        // With no foreground activity, option 1 does nothing
                                                        // and records no tracking event, unlike option 3.
                                                        if (topActivity == null) return;
                                                        PermissionXUtil.check(topActivity, () -> {
                                                            Intent intent2 = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                                                            intent2.putExtra("user_id", inviter);
                                                            intent2.putExtra("video_type", callInfoBean.getCallType());
                                                            intent2.putExtra("enter_time", System.currentTimeMillis());
                                                            intent2.putExtra("gender", getChatUserGender());//    对方性别
                                                            intent2.putExtra("fromEnter", "D");
                                                            intent2.putExtra("discountType", callInfoBean.getDiscountType());
                                                            intent2.putExtra("small_window_type", 1);

                                                            try {
                                                                LogUtil.e(TAG, "调起电话接听");
                                                                activity.startActivity(intent2);
                                                            } catch (Exception e) {
                                                                track("显示来电接口异常，调起通话页面失败 4", inviter);
                                                                e.printStackTrace();
                                                            }
                                                        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                                                        break;
                                                    case 2:
                                                        // A non-numeric inviter id gives uid2 = 0 in the
                                                        // reject request.
                                                        long uid2 = 0;
                                                        try {
                                                            uid2 = Long.parseLong(inviter);
                                                        } catch (NumberFormatException e) {
                                                        }
                                                        track("显示来电接口异常，拒绝", inviter);

                                                        VideoCall videoCall = new VideoCall(CacheData.INSTANCE.getMUserId(), uid2, 2, "");
                                                        RetrofitHelper.INSTANCE.getApiService(ApiService.class)
                                                                .rejectCall(videoCall)
                                                                .compose(SchedulerUtils.INSTANCE.ioToMain())
                                                                .retryWhen(new RetryWithDelay())
                                                                .subscribe(httpResult1 -> {
                                                                    if (httpResult1 != null) {
                                                                        MediaVoiceManager.stopCalling();
                                                                        dialogHelper.getDialog2().dismiss();
                                                                        App.Companion.sCall().reject();
                                                                    }
                                                                }, throwable -> {
                                                                    MediaVoiceManager.stopCalling();
                                                                    dialogHelper.getDialog2().dismiss();
                                                                    App.Companion.sCall().reject();
                                                                });
                                                        break;
                                                    case 3:
                                                        // 鉴权
                                                        FragmentActivity currentActivity = ZyBaseAgent.getActivity();
                                                        if (currentActivity != null) {
                                                            PermissionXUtil.check(currentActivity, () -> {
                                                                Intent intent3 = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                                                                intent3.putExtra("user_id", inviter);
                                                                intent3.putExtra("video_type", callInfoBean.getCallType());
                                                                intent3.putExtra("enter_time", System.currentTimeMillis());
                                                                intent3.putExtra("gender", getChatUserGender());//    对方性别
                                                                intent3.putExtra("fromEnter", "D");
                                                                intent3.putExtra("discountType", callInfoBean.getDiscountType());
                                                                intent3.putExtra("small_window_type", 2);//    不露脸

                                                                try {
                                                                    LogUtil.e(TAG, "调起电话接听");
                                                                    activity.startActivity(intent3);
                                                                } catch (Exception e) {
                                                                    track("显示来电接口异常，调起通话页面失败 3", inviter);
                                                                    e.printStackTrace();
                                                                }
                                                            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                                                        } else {
                                                            track("显示来电接口异常，不露脸接听拿不到activity", inviter);
                                                        }
                                                        break;
                                                }
                                            });
                                        } else {
                                            MediaVoiceManager.playCalling();
                                            Intent intent = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                                            intent.putExtra("user_id", inviter);
                                            intent.putExtra("video_type", callInfoBean.getCallType());
                                            intent.putExtra("enter_time", System.currentTimeMillis());
                                            intent.putExtra("gender", getChatUserGender());//    对方性别
                                            intent.putExtra("fromEnter", "D");
                                            intent.putExtra("discountType", callInfoBean.getDiscountType());
                                            intent.putExtra("small_window_type", 0);//    小窗口
                                            try {
                                                LogUtil.e(TAG, "调起电话接听");
                                                activity.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                track("显示来电接口异常，调起通话页面失败 2", inviter);
                                            }
                                        }
                                    }
                                }
                            }, throwable -> {
                                // A failed display request still shows the answer page, so a
                                // network error does not hide an incoming call.
                                MediaVoiceManager.playCalling();
                                Intent intent = new Intent(ZyBaseAgent.getActivity(), AnswerActivity.class);
                                intent.putExtra("user_id", inviter);
                                intent.putExtra("video_type", callInfoBean.getCallType());
                                intent.putExtra("enter_time", System.currentTimeMillis());
                                intent.putExtra("gender", getChatUserGender());//    对方性别
                                intent.putExtra("fromEnter", "D");
                                intent.putExtra("discountType", callInfoBean.getDiscountType());
                                intent.putExtra("small_window_type", 0);//    小窗口
                                try {
                                    LogUtil.e(TAG, "调起电话接听");
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    track("显示来电接口异常，调起通话页面失败 1", inviter);
                                }
                            });
                }
            }

        });

    }

    /**
     * Returns the opposite of the user's own sex. An own value of 0 gives 1, and any other value
     * gives 0.
     */
    private static int getChatUserGender() {
        int sex = 0;
        int mySex = CacheData.INSTANCE.getMSex();
        if (mySex == 0) {
            sex = 1;
        }
        return sex;
    }

    /**
     * Clears the caller flag, the call type, the receiver and the persisted call info. mInvitedId
     * and the ringing flags are left unchanged.
     */
    public static void recycle() {
        isCall = false;
        callType = 0;
        receiverId = "";
        LogUtil.e(TAG, "回收资源");
        CacheData.INSTANCE.setCallInfo("");
    }


    /**
     * Full teardown used on logout. It destroys the presenter, drops cached page info, resets
     * per-call state and zeroes startInitTime so the next init starts a new three-second window.
     * It then removes both signaling listeners.
     */
    public static void recycleRes() {
        LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊3");
        if (imPageInfoPresenter != null) {
            imPageInfoPresenter.onDestroy();
            imPageInfoPresenter = null;
        }
        impageinfo = null;
        recycle();
        hasInit = false;
        hasCancel = false;
        startInitTime = 0;
        LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊4");

        LogUtil.e(TAG, "移除来电就监听回收");
        if (prepareListener != null) {
            V2TIMManager.getSignalingManager().removeSignalingListener(prepareListener);
            prepareListener = null;
        }

        // Setting callListener to null makes the next init build and register a new listener
        // instead of re-adding this one.
        if (callListener != null) {
            LogUtil.e(TAG, "移除来电就监听");
            LogUtil.logLogic("视频通话流程_IM初始化流程_退出登录啊5");
            App.Companion.sCall().destroy();
            V2TIMManager.getSignalingManager().removeSignalingListener(callListener);
            App.Companion.sCall().destroy();
            callListener = null;
        }
    }

    /**
     * Like stopCall1 but also clears mInvitedId, so the next videoCall invitation can be tracked.
     * The ring is not stopped here.
     */
    public static void stopCalling() {
        LogUtil.d(TAG, "EXIST");
        calling = false;
        mInvitedId = "";
        recycle();

    }

    /**
     * Written only by parseInvite for each invitation and left public for other code to read. It
     * is false until an invitation is found to be 30 or more seconds old.
     */
    public static boolean isOutTime = false;
}
