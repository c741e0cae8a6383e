/*
 * Declares the call-control contract for voice and video calls. login stores credentials, call or
 * accept enters a room, and reject, hangup and the other ending methods leave it. Camera, speaker,
 * remote view and beauty controls are used while the call is live, and the on…Invitation methods
 * let the signaling layer pass invitation events in.
 */
package zyxd.fish.live.ui.video;

import android.app.Activity;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * 语音/视频通话：进出通话房间、摄像头、远端画面、美颜，以及通话信令各阶段的回调。
 */
public interface TRTCCalling {

    /**
     * Completion for login; onError carries a code and a message.
     */
    interface ActionCallBack {
        void onSuccess();

        void onError(int code, String msg);
    }

    /**
     * 登录通话服务，保存后续进房用的 sdkAppId、userId、userSig
     */
    void login(int sdkAppId, String userId, String userSig, ActionCallBack callback);

    /**
     * 主叫发起通话并进入房间
     *
     * @param type          1、3 语音，其他为视频
     * @param strRoomId     房间号
     * @param privateMapKey 进房权限
     */
    void call(List<String> userIdList, int type, String strRoomId, String privateMapKey, Activity activity, int sex);

    /**
     * 被叫接听，进入来电邀请里的房间
     */
    void accept(String userSig, String privateMapKey, String inviter, Activity activity, int sex);

    void reject();

    /**
     * 主叫在接通前取消
     */
    void onCallingCancel(String userId);

    /**
     * TRTCCallingImpl only logs consumeTime and type before ending the call.
     */
    void hangup(String userId, int consumeTime, int type);

    void exitRoom2(String roomId);

    /**
     * 开始新的通话前结束上一通的状态
     */
    void stopCall2();

    /**
     * TRTCCallingImpl ends the call only when inviteId matches the current invitation or none is
     * recorded.
     */
    void lineBusy(String inviteId, String userId);

    void destroy();

    void openCamera(boolean isFrontCamera, TXCloudVideoView view);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void setHandsFree(boolean isHandsFree);

    void startRemoteView(String userId, TXCloudVideoView view);

    void stopRemoteView(String userId);

    /**
     * 磨皮、美白、红润、锐化、清晰、亮眼、美牙、大眼、瘦脸、v脸、下巴
     */
    void setLocalVideoProcessListener(int beauty1, int beauty2, int beauty3, int beauty4, int beauty5, int beauty6,
                                      int beauty7, int beauty8, int beauty9, int beauty10, int beauty11, int beauty12);

    void clearBeauty();

    /**
     * Reports the flag kept by setLocalVideoProcessListener and clearBeauty; setSetBeauty changes
     * the flag alone, without touching the beauty settings.
     */
    boolean isSetBeauty();

    void setSetBeauty(boolean isSetBeauty);

    /**
     * 对方是否关闭了摄像头
     */
    void setisclosevideo(boolean isCloseVideo);

    /**
     * 对方是否关闭了声音
     */
    void setiscloseisvoice(boolean isCloseVoice);

    /**
     * 通话中给对方发礼物或文字消息
     */
    void sendGift(String userId, String msg);

    /**
     * These are inputs: the signaling layer calls them so the call state can follow invitation
     * events, and each one must arrive before the step that depends on it, such as accept.
     */
    void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data);

    void onInviteeAccepted(String inviteID, String invitee, String data);

    void onInviteeRejected(String inviteID, String invitee, String data);

    void onInvitationCancelled(String inviteID, String inviter, String data);

    void onInvitationTimeout(String inviteID, List<String> inviteeList);
}
