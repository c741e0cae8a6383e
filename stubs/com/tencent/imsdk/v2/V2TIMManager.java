// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// The entry point: initialization, login, profile, groups, listeners, and the managers.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMSignalingManager SIGNALING_MANAGER = new V2TIMSignalingManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private final V2TIMLocalService service = V2TIMLocalService.get();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /**
     * The config argument is ignored here, so its log level has no effect, and only
     * onConnectSuccess is posted, without the onConnecting the real SDK reports first; no server
     * is contacted.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null || sdkAppID < 0) return false;
        service.setInitialized(true);
        service.post(() -> {
            for (V2TIMSDKListener l : service.sdkListeners) l.onConnectSuccess();
        });
        return true;
    }

    public void unInitSDK() {
        service.logout();
        service.setInitialized(false);
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !service.sdkListeners.contains(listener)) service.sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        service.sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = userID != null && !userID.isEmpty() && !apiserver.UserSig.verify(userID, userSig)
                ? V2TIMLocalService.ERR_USERSIG_INVALID : service.login(userID);
        Callbacks.done(callback, code, "login");
    }

    public void logout(V2TIMCallback callback) {
        service.logout();
        Callbacks.done(callback, 0, "logout");
    }

    public String getLoginUser() {
        return service.getLoginUser();
    }

    /**
     * This stub never returns V2TIM_STATUS_LOGINING, since its login completes at once; the real
     * SDK reports that status while a login is under way.
     */
    public int getLoginStatus() {
        return service.getLoginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (service.getLoginUser() == null) {
            Callbacks.done(callback, V2TIMLocalService.ERR_SDK_NOT_LOGGED_IN, "setSelfInfo");
            return;
        }
        if (info != null) service.setSelfInfo(info);
        Callbacks.done(callback, info == null ? V2TIMLocalService.ERR_INVALID_PARAMETERS : 0, "setSelfInfo");
    }

    /**
     * The message argument is ignored here; in the real SDK it goes with the join request.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (service.getLoginUser() == null) {
            Callbacks.done(callback, V2TIMLocalService.ERR_SDK_NOT_LOGGED_IN, "joinGroup");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            Callbacks.done(callback, V2TIMLocalService.ERR_INVALID_PARAMETERS, "joinGroup");
            return;
        }
        service.join(groupID);
        Callbacks.done(callback, 0, "joinGroup");
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        service.quit(groupID);
        Callbacks.done(callback, 0, "quitGroup");
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !service.simpleMsgListeners.contains(listener)) service.simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        service.simpleMsgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !service.groupListeners.contains(listener)) service.groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        service.groupListeners.remove(listener);
    }
}
