/*
 * Decides whether an incoming IM message should become a notification and builds the ImMsgInfo
 * handed to MyNotifyManager.callBackMsg. parser drops null messages, own messages and stale
 * messages. While the app is in front, it only plays a ring through newMsgRing. Otherwise it
 * dispatches on element type: text is pushed as is, and images and voice become placeholder text.
 * Any other type is read through IMNMsgParser and routed by substring to system-push JSON,
 * friend-online JSON, a gift placeholder or call signalling. Message types are 1 for text, 2 for
 * call and 3 for system.
 */
package zyxd.fish.imnewlib.manager;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.manager.MyCallManager;
import com.callenia.baselibrary.manager.MyNotifyManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.imnewlib.bean.IMNCallBean;
import zyxd.fish.imnewlib.util.IMNMsgParser;

/**
 * description ：消息推送解析
 */
@Deprecated
public class IMNNotify {

    private static final String TAG = "消息推送解析：";

    /**
     * Order matters: the foreground check comes before the staleness check, so foreground messages
     * are never filtered by age here; newMsgRing applies its own check.
     */
    public static void parser(V2TIMMessage v2TIMMessage) {

        if (v2TIMMessage == null) {
            LogUtil.d(TAG, "message null");
            return;
        }

        // 自己发的消息
        if (v2TIMMessage.isSelf()) {
            LogUtil.d(TAG, "message isSelf");
            return;
        }

        // 前台展示
        if (PageManager.isAppFront()) {
            LogUtil.d(TAG, "message onFront");

            newMsgRing(v2TIMMessage);
            return;
        }

        // 消息时间差大于等于10时不推送
        long timestamp = v2TIMMessage.getTimestamp();
        long systemTime = System.currentTimeMillis();
        // A 10-digit timestamp is taken to be in seconds, so the current milliseconds are divided
        // by 1000 to match. Example: a difference of 12 is at least 10, so the message is dropped.
        // Other lengths are compared against raw milliseconds.
        if (String.valueOf(timestamp).length() == 10) {
            systemTime = (systemTime / 1000);
        }
        long time = systemTime - timestamp;
        if (time >= 10) {
            LogUtil.d(TAG, "message not live");
            return;
        }

        // 自己发的消息
        String sender = v2TIMMessage.getSender();
        // A second self check against the stored user id, for senders that isSelf did not flag;
        // empty senders skip it.
        if (!TextUtils.isEmpty(sender)) {
            String mUserId = AppUtils.getUserIdStr();
            if (sender.equals(mUserId)) {
                LogUtil.d(TAG, "message sender isSelf");
                return;
            }
        }

        int elemType = v2TIMMessage.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            LogUtil.d(TAG, "push text");
            String content = v2TIMMessage.getTextElem().getText();
            parseTextMsg(v2TIMMessage, content);
            return;
        }

        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            LogUtil.d(TAG, "push image");
            String content = "[图片]";
            startPushTextMsg(v2TIMMessage, content);
            return;
        }

        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            LogUtil.d(TAG, "push voice");
            String content = "[语音]";
            startPushTextMsg(v2TIMMessage, content);
            return;
        }

        // Covers every element type other than text, image and sound; an empty parsed content ends
        // processing without a push.
        String content = IMNMsgParser.getContent(v2TIMMessage);
        if (TextUtils.isEmpty(content)) {
            LogUtil.d(TAG, "message content is empty");
            return;
        }
        parseCustomMsg(v2TIMMessage, content);
    }

    /**
     * Only plays a ring; no notification is built here. It stays silent while ChatActivity is in
     * front, for the notify_tips user, or when message notifications are turned off.
     */
    private static void newMsgRing(V2TIMMessage v2TIMMessage) {
        if (PageManager.isPageOnFront("ChatActivity")) {
            return;
        }
        if ("notify_tips".equals(v2TIMMessage.getUserID())) {
            LogUtil.logLogic("通知栏消息 好友上线消息不提示");
            return;
        }
        if (AppUtils.isOpenMsgNotify()) {
            // Group messages are muted when the family do-not-disturb flag is set.
            if (v2TIMMessage.getGroupID() != null && !"".equals(v2TIMMessage.getGroupID())) {
                if (CacheData.INSTANCE.getFamily_wurao()) {
                    return;
                }
            }
            if (v2TIMMessage.getUserID() != null) {
                if (v2TIMMessage.getUserID().equals("system_secretary")) {
                    if (CacheData.INSTANCE.getLittleSwitch() == 0) {
                        return;
                    }
                }
                // 服务号的系统通知
                if (v2TIMMessage.getUserID().equals("nights_service") && CacheData.INSTANCE.getSystemSwitch() == 0) {
                    if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        // Decodes the custom bytes with the platform default charset before the
                        // substring test.
                        String msg = new String(v2TIMMessage.getCustomElem().getData());
                        if (msg.contains("SystemNotice")) {
                            return;
                        }
                    }
                }
            }

            LogUtil.logLogic("通知栏消息 不是后台不发送 消息提示");

            long timestamp = v2TIMMessage.getTimestamp();
            long systemTime = System.currentTimeMillis();
            if (String.valueOf(timestamp).length() == 10) {
                systemTime = (systemTime / 1000);
            }
            long time = systemTime - timestamp;
            // Uses a strict greater-than, so a difference of exactly 10 still rings here, while
            // parser drops it.
            if (time > 10) {
                LogUtil.d(TAG, "消息超时不展示");
                return;
            }

            MyCallManager.playRing(ZyBaseAgent.getActivity(), 4);
        }
    }


    /**
     * 解析文本消息
     *
     * @param v2TIMMessage
     * @param content
     */
    private static void parseTextMsg(V2TIMMessage v2TIMMessage, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        startPushTextMsg(v2TIMMessage, content);
    }


    /**
     * Messages whose content contains background_push are parsed as system pushes; all others go
     * through chat, gift and call handling.
     */
    private static void parseCustomMsg(V2TIMMessage v2TIMMessage, String content) {
        if (content.contains("background_push")) {
            LogUtil.d(TAG, "message parse system info");
            parseSystemMsg(content);
        } else {
            LogUtil.d(TAG, "message parse custom info");
            parseChatMsg(v2TIMMessage, content);
        }
    }

    /**
     * 亲密好友上线消息
     *
     * @param content
     */
    private static void parseFriendOnline(String content) {
        try {
            JSONObject jb = new JSONObject(content);
            String userId = jb.optString("userId");
            String nickName = jb.optString("username");
            startPushFriendTextMsg(userId, "你的亲密好友" + nickName + "上线了！", "亲密好友上线啦");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseChatMsg(V2TIMMessage v2TIMMessage, String content) {
        // Matched by substring on the raw content, checked before the gift test, so content
        // containing both goes to the friend-online path.
        if (content.contains("亲密好友上线了")) {
            LogUtil.d(TAG, "push friend login");
            parseFriendOnline(content);
            return;
        }
        if (content.contains("chatGift")) {
            LogUtil.d(TAG, "push gift");
            String content1 = "[礼物]";
            startPushTextMsg(v2TIMMessage, content1);
            return;
        }
        parseMsgCall(v2TIMMessage, content);
    }

    private static void parseMsgCall(V2TIMMessage v2TIMMessage, String content) {
        // A null result means the content is not call signalling, and nothing is pushed.
        IMNCallBean callInfo = IMNMsgParser.callInfo(content);
        if (callInfo == null) {
            LogUtil.d(TAG, "call info null");
            return;
        }
        int callType = callInfo.getCalledType();
        int eventType = callInfo.getEventType();
        // 推送文本
        // 1、3 为语音，其余为视频
        String callTypeStr = "语音";
        // Example: callType 2 with eventType 3 yields "[未接视频通话]"; callType 1 with eventType 0
        // yields "邀请你语音通话".
        if (callType == 1 || callType == 3) {
            callTypeStr = "语音";
        } else {
            callTypeStr = "视频";
        }
        String content1 = "";
        LogUtil.d(TAG, "call event type:" + eventType);
        if (callInfo.getEventType() == 0) {
            LogUtil.d(TAG, "对方来电");
            content1 = "邀请你" + callTypeStr + "通话";
        }

        if (callInfo.getEventType() == 2) {
            LogUtil.d(TAG, "对方来电取消");
            content1 = "[未接" + callTypeStr + "通话]";
        }

        if (callInfo.getEventType() == 3) {
            LogUtil.d(TAG, "对方来电超时");
            content1 = "[未接" + callTypeStr + "通话]";
        }
        // Event types other than 0, 2 and 3 leave the text empty, so no call notification is sent.
        if (!TextUtils.isEmpty(content1)) {
            startPushCallMsg(v2TIMMessage, content1, callType);
        }
    }

    /**
     * 系统推送
     *
     * @param content
     */
    private static void parseSystemMsg(String content) {
        try {
            JSONObject jb = new JSONObject(content);
            String chatParameter = jb.optString("content");
            String jumpUrl = jb.optString("jumpUrl");
            String userId = jb.optString("userId");
            String title = jb.optString("title");
            startPushSystemTextMsg(chatParameter, userId, jumpUrl, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文本消息
     */
    private static void startPushTextMsg(V2TIMMessage v2TIMMessage, String content) {
        ImMsgInfo msgInfo = new ImMsgInfo();
        String nickName = v2TIMMessage.getNickName();
        String sender = v2TIMMessage.getSender();
        msgInfo.setUserId(sender);
        msgInfo.setMsgType(1);
        msgInfo.setMsg(content);
        msgInfo.setSenderName(nickName);
        msgInfo.setMsgTimeStamp(v2TIMMessage.getTimestamp());
        msgInfo.setMyselfId(AppUtils.getUserId());
        if (TextUtils.isEmpty(content)) {
            LogUtil.logLogic("消息推送 startPushTextMsg content null 不推送");
            return;
        }
        LogUtil.logLogic("消息推送：" + sender + " " + nickName + " " + content + " ");
        MyNotifyManager.callBackMsg(msgInfo);
    }

    /**
     * Carries no message timestamp, unlike the text and call builders.
     */
    private static void startPushFriendTextMsg(String userId, String content, String name) {
        ImMsgInfo msgInfo = new ImMsgInfo();
        msgInfo.setUserId(userId);
        msgInfo.setMsgType(1);
        msgInfo.setMsg(content);
        msgInfo.setSenderName(name);
        msgInfo.setMyselfId(AppUtils.getUserId());
        if (TextUtils.isEmpty(content)) {
            LogUtil.logLogic("消息推送 startPushFriendTextMsg content null 不推送");
            return;
        }
        LogUtil.logLogic("消息推送 startPushFriendTextMsg：" + userId + " " + name + " " + content + " ");
        MyNotifyManager.callBackMsg(msgInfo);
    }

    private static void startPushCallMsg(V2TIMMessage v2TIMMessage, String content, int callType) {
        ImMsgInfo msgInfo = new ImMsgInfo();
        String nickName = v2TIMMessage.getNickName();
        String sender = v2TIMMessage.getSender();
        msgInfo.setUserId(sender);
        msgInfo.setMsgType(2);
        msgInfo.setCallType(callType);
        // The sender nickname is prepended directly to the call text with no separator.
        msgInfo.setMsg(nickName + content);
        msgInfo.setMsgTimeStamp(v2TIMMessage.getTimestamp());
        msgInfo.setMyselfId(AppUtils.getUserId());
        // Checks only the suffix text; callers pass non-empty text, so this path always reaches
        // callBackMsg.
        if (TextUtils.isEmpty(content)) {
            LogUtil.logLogic("消息推送 startPushCallMsg content null 不推送");
            return;
        }
        LogUtil.logLogic("消息推送 startPushCallMsg：" + sender + " " + nickName + " " + content + " ");
        MyNotifyManager.callBackMsg(msgInfo);
    }


    private static void startPushSystemTextMsg(String content, String userId, String jumpUrl, String title) {
        ImMsgInfo msgInfo = new ImMsgInfo();
        msgInfo.setUserId(userId);
        // Type 3 is the only builder that sets a jump URL; the title from the system JSON is used
        // as the sender name.
        msgInfo.setMsgType(3);
        msgInfo.setUrl(jumpUrl);
        msgInfo.setMsg(content);
        msgInfo.setSenderName(title);
        msgInfo.setMyselfId(AppUtils.getUserId());
        LogUtil.logLogic("消息推送 startPushSystemTextMsg：" + userId + "  " + content + " " + jumpUrl);
        if (TextUtils.isEmpty(content)) {
            LogUtil.logLogic("消息推送 startPushSystemTextMsg content null 不推送");
            return;
        }
        LogUtil.logLogic("消息推送 startPushSystemTextMsg：" + userId + "  " + content + " " + jumpUrl);
        MyNotifyManager.callBackMsg(msgInfo);
    }
}
