/*
 * Runs one call at a time over the shared TRTCCloud instance. login stores the credentials. The
 * caller's call, or the callee's onReceiveNewInvitation followed by accept, sets the room and call
 * type, and enterTRTCRoom then joins with the microphone on. Camera preview and remote views are
 * handled separately. Every ending method leads to stopCall (lineBusy only conditionally), which
 * leaves the room and clears the per-call fields but keeps the credentials and the beauty flag.
 */
package zyxd.fish.live.ui.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.manager.CallEventManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zyxd.fish.live.event.EnterRoom;

/**
 * TRTCCalling 的实现：一通电话一个 TRTC 房间。主叫 call 时进房，被叫 accept 时进入来电邀请里的房间；
 * 挂断、拒绝、取消、超时、占线都退出房间并清掉本通状态。
 */
public class TRTCCallingImpl implements TRTCCalling {
    private static final String TAG = "TRTCCallingImpl";
    /**
     * Route values passed to setAudioRoute: hands-free selects 0, otherwise 1.
     */
    private static final int AUDIO_ROUTE_SPEAKER = 0;
    private static final int AUDIO_ROUTE_EARPIECE = 1;

    private final TRTCCloud mTRTCCloud;
    /**
     * Remote views keyed by user id. An entry is removed when that user leaves the room or on
     * stopRemoteView, and all entries go in stopCall.
     */
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();

    /**
     * Set by login and kept across calls; accept fills mUserId from the IM login user when it is
     * still empty.
     */
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;

    /**
     * Per-call state, reset by stopCall. The room and type come from call on the caller side and
     * from the invitation data on the callee side.
     */
    private String mCurInviteId;
    private String mCurRoomId;
    /** The caller whose invitation this side accepted, until the call ends. */
    private String mAcceptedInviter;
    private int mCurCallType;

    /**
     * Starts as front-facing; switchCamera compares against it to skip redundant switches.
     */
    private boolean mIsFrontCamera = true;
    private TXCloudVideoView mLocalView;
    private boolean mIsSetBeauty;
    private boolean mIsCloseVideo;
    private boolean mIsCloseVoice;

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            LogUtil.d(TAG, "onEnterRoom:" + result);
            // Only a positive result counts as entering the room; otherwise the result is just
            // logged.
            if (result > 0) {
                EventBus.getDefault().post(new EnterRoom());
                // A caller never sets mAcceptedInviter, so on that side only EnterRoom is posted.
                if (mAcceptedInviter != null) {
                    // 接听方进房即接通（事件 3），交给来电事件处理
                    ImMsgInfo connected = new ImMsgInfo();
                    connected.setUserId(mAcceptedInviter);
                    connected.setEventType(3);
                    CallEventManager.callBackEvent(connected);
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
            LogUtil.d(TAG, "onExitRoom:" + reason);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtil.d(TAG, "onError:" + errCode + "_" + errMsg);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            mRemoteViews.remove(userId);
        }
    };

    public TRTCCallingImpl(Context context) {
        // The listener receives this shared instance's room events for the lifetime of this
        // object.
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        mTRTCCloud.setListener(mTRTCListener);
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        // There is no network step: the callback succeeds at once, and a null callback is allowed.
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void call(List<String> userIdList, int type, String strRoomId, String privateMapKey, Activity activity, int sex) {
        // A null or empty invitee list returns before any state changes, so no room is entered.
        if (userIdList == null || userIdList.isEmpty()) {
            return;
        }
        mCurCallType = type;
        mCurRoomId = strRoomId;
        enterTRTCRoom();
    }

    @Override
    public void accept(String userSig, String privateMapKey, String inviter, Activity activity, int sex) {
        // An empty userSig keeps the one from login; a non-empty one replaces it.
        if (!TextUtils.isEmpty(userSig)) {
            mUserSig = userSig;
        }
        // 被叫方未经 login（只有拨打页登录），以 IM 登录的用户进房
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = V2TIMManager.getInstance().getLoginUser();
        }
        // Set before entering so that onEnterRoom knows this side answered and can report the
        // connection for this inviter.
        mAcceptedInviter = inviter;
        // The room and type are the ones recorded by onReceiveNewInvitation, so that call has to
        // come first.
        enterTRTCRoom();
    }

    private void enterTRTCRoom() {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mUserId;
        params.userSig = mUserSig;
        params.strRoomId = mCurRoomId;
        // Types 1 and 3 use the audio-call scene. Any other value, including 2 or the 0 left when
        // an invitation has no call_type, uses the video-call scene.
        boolean isVoice = mCurCallType == 1 || mCurCallType == 3;
        mTRTCCloud.enterRoom(params, isVoice ? TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL : TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // The microphone starts right after enterRoom in both scenes; the camera starts only
        // through openCamera.
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
    }

    @Override
    public void reject() {
        stopCall();
    }

    @Override
    public void onCallingCancel(String userId) {
        stopCall();
    }

    @Override
    public void hangup(String userId, int consumeTime, int type) {
        LogUtil.d(TAG, "hangup:" + userId + "_" + consumeTime + "_" + type);
        stopCall();
    }

    @Override
    public void exitRoom2(String roomId) {
        stopCall();
    }

    @Override
    public void stopCall2() {
        stopCall();
    }

    @Override
    public void lineBusy(String inviteId, String userId) {
        // With the current invite "A", a busy signal for "B" is ignored, while one for "A", or any
        // signal when no invite is recorded, ends the call.
        if (TextUtils.isEmpty(mCurInviteId) || TextUtils.equals(mCurInviteId, inviteId)) {
            stopCall();
        }
    }

    @Override
    public void destroy() {
        stopCall();
    }

    private void stopCall() {
        // Capture stops before exitRoom, and the per-call fields are cleared afterwards, so the
        // next call starts from a clean room id, type and inviter.
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
        mLocalView = null;
        mRemoteViews.clear();
        mCurInviteId = null;
        mCurRoomId = null;
        mAcceptedInviter = null;
        mCurCallType = 0;
        mIsCloseVideo = false;
        mIsCloseVoice = false;
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView view) {
        mIsFrontCamera = isFrontCamera;
        // Keeping the view lets switchCamera restart the preview on it.
        mLocalView = view;
        mTRTCCloud.startLocalPreview(isFrontCamera, view);
    }

    @Override
    public void closeCamera() {
        mLocalView = null;
        mTRTCCloud.stopLocalPreview();
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        // Asking for the facing already in use does nothing.
        if (mIsFrontCamera == isFrontCamera) {
            return;
        }
        mIsFrontCamera = isFrontCamera;
        // With no preview open, only the flag changes; the next openCamera passes its own facing.
        if (mLocalView != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.startLocalPreview(isFrontCamera, mLocalView);
        }
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        mTRTCCloud.setAudioRoute(isHandsFree ? AUDIO_ROUTE_SPEAKER : AUDIO_ROUTE_EARPIECE);
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        // A null user id or view is ignored instead of being stored.
        if (userId != null && view != null) {
            mRemoteViews.put(userId, view);
        }
    }

    @Override
    public void stopRemoteView(String userId) {
        mRemoteViews.remove(userId);
    }

    /**
     * TRTC 自带美颜取磨皮、美白、红润三项（0–100 折成 0–9），其余项没有对应的设置
     */
    @Override
    public void setLocalVideoProcessListener(int beauty1, int beauty2, int beauty3, int beauty4, int beauty5, int beauty6,
                                             int beauty7, int beauty8, int beauty9, int beauty10, int beauty11, int beauty12) {
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        // The int is multiplied by 9 before the float division, so 100 gives 9.0, 50 gives 4.5 and
        // 0 gives 0.
        beautyManager.setBeautyLevel(beauty1 * 9 / 100f);
        beautyManager.setWhitenessLevel(beauty2 * 9 / 100f);
        beautyManager.setRuddyLevel(beauty3 * 9 / 100f);
        // Set after the levels are applied, so isSetBeauty reports true from then on.
        mIsSetBeauty = true;
    }

    @Override
    public void clearBeauty() {
        // All three levels go to 0 and the flag is cleared, the reverse of
        // setLocalVideoProcessListener.
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyLevel(0);
        beautyManager.setWhitenessLevel(0);
        beautyManager.setRuddyLevel(0);
        mIsSetBeauty = false;
    }

    @Override
    public boolean isSetBeauty() {
        return mIsSetBeauty;
    }

    @Override
    public void setSetBeauty(boolean isSetBeauty) {
        // Changes the flag only; the levels on the beauty manager stay as they are.
        mIsSetBeauty = isSetBeauty;
    }

    @Override
    public void setisclosevideo(boolean isCloseVideo) {
        mIsCloseVideo = isCloseVideo;
    }

    @Override
    public void setiscloseisvoice(boolean isCloseVoice) {
        mIsCloseVoice = isCloseVoice;
    }

    @Override
    public void sendGift(String userId, String msg) {
        // An empty receiver or a null message sends nothing.
        if (TextUtils.isEmpty(userId) || msg == null) {
            return;
        }
        // The text is sent as UTF-8 bytes in a custom message.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(msg.getBytes(StandardCharsets.UTF_8));
        // The empty group id makes this a one-to-one message to userId. Success and failure are
        // only logged, so the caller is not told the result.
        V2TIMManager.getMessageManager().sendMessage(message, userId, "", V2TIMMessage.V2TIM_PRIORITY_HIGH, true, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LogUtil.d(TAG, "sendGift onSuccess");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.d(TAG, "sendGift onError:" + code + "_" + desc);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /**
     * 记下来电邀请，接听时进入邀请里带的房间（data 的 room_id，或其 data 对象里的 room_id）
     */
    @Override
    public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        // The room and type are cleared before parsing, so a bad payload cannot leave the previous
        // call's room in place.
        mCurInviteId = inviteID;
        mCurRoomId = null;
        mCurCallType = 0;
        try {
            JSONObject json = new JSONObject(data);
            JSONObject inner = json.optJSONObject("data");
            if (inner != null) {
                // For {"data":{"room_id":"88","call_type":1}} the inner object is read, giving
                // room "88" and type 1. For {"room_id":"88"} the top level is used and the type
                // stays 0.
                json = inner;
            }
            mCurRoomId = json.optString("room_id", null);
            mCurCallType = json.optInt("call_type", 0);
        } catch (Exception e) {
            // If parsing fails, only the raw data is logged; the room stays null and the type
            // stays 0.
            LogUtil.d(TAG, "onReceiveNewInvitation data:" + data);
        }
    }

    @Override
    public void onInviteeAccepted(String inviteID, String invitee, String data) {
        // Recording the invite id here makes later lineBusy signals compare against this call.
        mCurInviteId = inviteID;
    }

    @Override
    public void onInviteeRejected(String inviteID, String invitee, String data) {
        stopCall();
    }

    @Override
    public void onInvitationCancelled(String inviteID, String inviter, String data) {
        stopCall();
    }

    @Override
    public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
        stopCall();
    }
}
