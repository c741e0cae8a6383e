/*
 * Turns each incoming IM message into one of three outcomes: an EventBus event for an app-level
 * command, a ring when the app is in the foreground, or a notification record handed to
 * MyNotifyManager when it is in the background. parser is the only public entry point. It drops
 * null, self-sent and stale messages, then gets text or custom-element content through getContent.
 * It then checks content markers in a fixed order; most command markers post their event and stop
 * there. Messages left over are routed by element type and sender into the startPush helpers,
 * which fill an ImMsgInfo with a message type code: 1 for text, 2 for a call, 3 for a system
 * notice.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.GlobalPopupWindowMessage;
import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.bean.IntimacyWarmUpMessage;
import com.callenia.baselibrary.bean.ItemCardPopupWindow;
import com.callenia.baselibrary.event.Baseevent;
import com.callenia.baselibrary.manager.MyCallManager;
import com.callenia.baselibrary.manager.MyNotifyManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.imnewlib.bean.IMNCallBean;
import zyxd.fish.imnewlib.bean.SystemCMDUploadClientLog;
import zyxd.fish.imnewlib.bean.SystemCMDUploadClientLogBody;
import zyxd.fish.imnewlib.util.IMNMsgParser;
import zyxd.fish.live.event.LogReportEvent;
import zyxd.fish.live.utils.JsonUtils;

public class NotifyManager {

    private static final String TAG = "消息推送解析：";

    /**
     * Handles one received message; unReadCount is used only on the foreground path, where
     * newMsgRing rings only when it is above zero.
     */
    public static void parser(V2TIMMessage message, int unReadCount) {
        LogUtil.logLogic(TAG + "开始");
        if (message == null) {
            LogUtil.d(TAG, "message null");
            return;
        }

        // Messages sent by this account never notify; the background branch later repeats a
        // similar guard by comparing the sender with the stored user id.
        if (message.isSelf()) {
            LogUtil.d(TAG, "message isSelf");
            return;
        }

        long timestamp = message.getTimestamp();
        long currentTime = System.currentTimeMillis();
        // A 10-digit timestamp is taken as seconds, so the millisecond clock is scaled down to
        // match before subtracting; for any other length the raw millisecond clock is used.
        int timestampLength = String.valueOf(timestamp).length();
        if (timestampLength == 10) {
            currentTime = currentTime / 1000;//系统当前时间戳，长度13--针对10长度需要转换一下
        }

        long duration = currentTime - timestamp;

        // Only messages less than 10 units old go on. Example: a 10-digit timestamp T with
        // now/1000 = T + 12 gives duration 12, so the message is dropped with no event, ring or
        // notification.
        if (duration >= 10) {
            LogUtil.d(TAG, "message not live");
            return;
        }

        // Only text and custom elements yield content. Any other element type gives "", and all
        // but image and sound stop at the empty check below.
        int elemType = message.getElemType();
        String content = getContent(message, elemType);
        LogUtil.logLogic("后台推送消息内容：" + content);
        if (TextUtils.isEmpty(content)
                && elemType != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                && elemType != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            LogUtil.d(TAG, "message content is empty");
            return;
        }

        // Quick-match payloads are posted as a Baseevent only within 60 seconds of the message
        // time, counted in seconds; this branch does not return, so the message still continues to
        // the checks below.
        if (content.contains("QUICK_MATCH_PUSH")) {
            long msgTime = message.getTimestamp();
            long currentTimeSec = System.currentTimeMillis() / 1000;
            if (currentTimeSec - msgTime < 60) {//一分钟的有效时间
                EventBus.getDefault().post(new Baseevent(content));
            }
        }


        //收到需要拉取日志的自定义消息
        if (content.contains("SystemCMDUploadClientLog")) {
            // A log-upload command turns the body's day value into a LogReportEvent; a missing
            // body posts nothing, and a parse failure is only logged. Either way the message stops
            // here and never rings or notifies.
            LogUtil.logLogic("收到拉取日志的自定义消息");
            try {
                SystemCMDUploadClientLog clientLog = JsonUtils.INSTANCE.fromJson(content, SystemCMDUploadClientLog.class);
                SystemCMDUploadClientLogBody clientLogBody = clientLog.getBody();
                if (null != clientLogBody) {
                    LogReportEvent event = new LogReportEvent(clientLogBody.getDay());
                    EventBus.getDefault().post(event);
                }
            } catch (Exception e) {
                LogUtil.logLogic("收到拉取日志的消息解析失败");
                e.printStackTrace();
            }
            return;
        }

        //接收到全局红包的自定义消息--不做处理
        if (content.contains("TaskRedPacket")) {
            // Task red-packet messages are consumed here with no event, ring or notification.
            LogUtil.logLogic("收到全局红包的自定义消息");
            return;
        }

        //  处理全局红包消息弹窗
        if (content.contains("GlobalPopupWindow")) {
            // The popup, warm-up and item-card commands share one shape: deserialize the whole
            // content into the matching bean, post it on EventBus, log and print any failure, and
            // return. Because the contains checks run in order, a payload holding several markers
            // is handled by the first matching one only.
            LogUtil.logLogic(TAG, "收到全局红包奖励的自定义消息：" + content);
            try {
                GlobalPopupWindowMessage globalPopupWindowMessage = JsonUtils.INSTANCE.fromJson(content, GlobalPopupWindowMessage.class);
                //  传递消息
                EventBus.getDefault().post(globalPopupWindowMessage);
            } catch (Exception e) {
                LogUtil.logLogic(TAG, "收到全局红包奖励的消息解析失败");
                e.printStackTrace();
            }
            return;
        }

        // 亲密度升温
        if (content.contains("IntimacyWarmUp")) {
            LogUtil.logLogic("收到亲密度升温的自定义消息");
            try {
                IntimacyWarmUpMessage intimacyWarmUpMessage = JsonUtils.INSTANCE.fromJson(content, IntimacyWarmUpMessage.class);
                //  传递消息
                EventBus.getDefault().post(intimacyWarmUpMessage);
            } catch (Exception e) {
                LogUtil.logLogic("收到亲密度升温的消息解析失败");
                e.printStackTrace();
            }
            return;
        }

        //处理全局道具卡弹窗数据--后台发送
        if (content.contains("ItemCardPopupWindow")) {
            LogUtil.print("收到全局道具卡弹窗自定义消息_ItemCardPopupWindow");
            try {
                ItemCardPopupWindow itemCardPopupWindow = JsonUtils.INSTANCE.fromJson(content, ItemCardPopupWindow.class);
                //  传递消息
                EventBus.getDefault().post(itemCardPopupWindow);
            } catch (Exception e) {
                LogUtil.print("收到全局道具卡弹窗自定义消息解析失败_ItemCardPopupWindow");
                e.printStackTrace();
            }
            return;
        }

        // Only messages that passed every command check get here. In the foreground the app only
        // rings; notification records are built only in the background branch.
        if (PageManager.isAppFront()) {
            LogUtil.d(TAG, "message onFront");
            newMsgRing(message, unReadCount);
        } else {
            String sender = message.getSender();
            String myselfId = AppUtils.getUserIdStr();
            // A sender equal to the stored user id is skipped as self; an empty sender passes.
            if (!TextUtils.isEmpty(sender) && sender.equals(myselfId)) {
                LogUtil.d(TAG, "message sender isSelf");
                return;
            }

            LogUtil.logLogic("后台推送消息内容,推送者：" + message.getSender());

            // Image and voice carry no text content, so fixed placeholder labels are pushed; every
            // other non-text type goes through parseCustomMsg with the extracted content.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                LogUtil.d(TAG, "push text");
                parseTextMsg(message, message.getTextElem().getText());
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                LogUtil.d(TAG, "push image");
                startPushTextMsg(message, "[图片]");
            } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                LogUtil.d(TAG, "push voice");
                startPushTextMsg(message, "[语音]");
            } else {
                parseCustomMsg(message, content);
            }
        }
    }

    /**
     * Plays an alert sound for a foreground message unless the chat screen is showing or one of
     * the filters below matches; no notification record is built here.
     */
    private static void newMsgRing(V2TIMMessage message, long unReadCount) {
        if (PageManager.isPageOnFront("ChatActivity")) {
            //聊天页面在前台，不提示
            return;
        } else {
            //页面在后台
            if ("notify_tips".equals(message.getSender())) {
                LogUtil.logLogic("通知栏消息 好友上线消息不提示");
                //好友上线的消息过滤（只尝试过滤弹窗与响铃）
                return;
            } else if ("notify_service".equals(message.getSender())) {
                // A notify_service message stays silent only when its content carries
                // BARRAGE_NOTICE; any other one falls through to the sound checks.
                String msgInfo = IMConversationManager.getContent(message);
                if (!TextUtils.isEmpty(msgInfo) && msgInfo.contains("BARRAGE_NOTICE")) {
                    return;
                }
            } else if ("intimacy_service".equals(message.getSender())) {
                //亲密度服务--不提示
                LogUtil.logLogic("通知栏消息 好友上线消息不提示");
                return;
            }
        }

        // Everything below depends on the user's message-notify setting; when it is off, nothing
        // plays.
        if (AppUtils.isOpenMsgNotify()) {//新消息提醒(通知栏消息)

            // A non-empty group id with the family_wurao flag set mutes group messages. Otherwise
            // the user id is checked against the secretary and system switches, where a value of 0
            // means muted.
            if (message.getGroupID() != null
                    && !"".equals(message.getGroupID())
                    && CacheData.INSTANCE.getFamily_wurao()) {// 收到消息为群消息，并且未开启接收群消息功能

                return;

            } else if (message.getUserID() != null) {
                if (message.getUserID().equals("system_secretary")
                        && CacheData.INSTANCE.getLittleSwitch() == 0) {     //小秘书
                    //关闭小秘书开关
                    return;

                } else if ((message.getUserID().equals("nights_service"))
                        && CacheData.INSTANCE.getSystemSwitch() == 0
                        && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    // Only custom elements from nights_service are decoded here, using the
                    // platform default charset, and only those containing SystemNotice are muted
                    // by the system switch.
                    byte[] data = message.getCustomElem().getData();
                    String customStr = new String(data);

                    if (customStr.contains("SystemNotice")) {
                        //系统通知开关已关闭
                        return;
                    }

                }
            }

            // Same seconds-or-milliseconds alignment as in parser, but this check drops a message
            // only when the gap exceeds 10, so a gap of exactly 10 passes here.
            long time = message.getTimestamp();
            long currentTime = System.currentTimeMillis();

            int timestampLength = String.valueOf(time).length();
            if (timestampLength == 10) {
                currentTime = currentTime / 1000;//系统当前时间戳，长度13--针对10长度需要转换一下
            }

            long changeTime = currentTime - time;
            if (changeTime > 10) {
                LogUtil.d(TAG, "消息超时不展示");
                return;
            }
            LogUtil.logLogic("通知栏消息 消息声音提示,未读数:" + unReadCount);
            // No sound plays when the unread count is zero. For system_secretary messages whose
            // offline-push title contains the keyword, ring type 5 plays and the method returns,
            // so the default type 1 ring does not also play.
            if (unReadCount > 0) {
                if (message.getUserID() != null) {
                    if (message.getUserID().equals("system_secretary")) {
                        //标题带有微信关键字的离线推送消息
                        if (message.getOfflinePushInfo() != null && !TextUtils.isEmpty(message.getOfflinePushInfo().getTitle()) && message.getOfflinePushInfo().getTitle().contains("微信")) {
                            //声音提醒播放特定类型的提示音【微信消息推送提示音】
                            LogUtil.print("通知栏 消息声音提示，离线消息=" + message.getOfflinePushInfo().getTitle() + "_消息提示音类型_" + "5");
                            MyCallManager.playRing(ZyBaseAgent.getActivity(), 5);
                            return;
                        }
                    }
                }
                //播放铃声
                MyCallManager.playRing(ZyBaseAgent.getActivity(), 1);
            }
        }

    }

    /**
     * A text element with empty text produces no notification.
     */
    private static void parseTextMsg(V2TIMMessage message, String content) {
        if (!TextUtils.isEmpty(content)) {
            startPushTextMsg(message, content);
        }
    }

    /**
     * Custom content counts as a system notice when it carries the background_push marker or comes
     * from nights_service; everything else is handled as chat content.
     */
    private static void parseCustomMsg(V2TIMMessage message, String content) {
        if (content.contains("background_push") || TextUtils.equals("nights_service", message.getSender())) {
            LogUtil.d(TAG, "message parse system info");
            parseSystemMsg(message, content);

        } else {
            LogUtil.d(TAG, "message parse custom info");
            parseChatMsg(message, content);
        }
    }

    /**
     * Reads userId and username from the JSON payload; optString gives empty strings for missing
     * keys, and malformed JSON is only printed and yields no notification. The fixed headline is
     * passed in as the sender name.
     */
    private static void parseFriendOnline(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String onlineId = object.optString("userId");
            String username = object.optString("username");
            startPushFriendTextMsg(onlineId, "你的亲密好友" + username + "上线了！", "亲密好友上线啦");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The friend-online text is checked before the gift marker, and anything else is tried as a
     * call signal.
     */
    private static void parseChatMsg(V2TIMMessage message, String content) {
        if (content.contains("亲密好友上线了")) {
            LogUtil.d(TAG, "push friend login");
            parseFriendOnline(content);
        } else if (content.contains("chatGift")) {
            LogUtil.d(TAG, "push gift");
            startPushTextMsg(message, "[礼物]");
        } else {
            parseMsgCall(message, content);
        }
    }

    /**
     * Content that IMNMsgParser cannot read as a call falls back to the offline-push description,
     * and produces nothing if the message has no offline-push info.
     */
    private static void parseMsgCall(V2TIMMessage message, String content) {
        IMNCallBean callBean = IMNMsgParser.callInfo(content);
        if (callBean == null) {
            LogUtil.d(TAG, "call info null");
            //未知类型消息
            if (message.getOfflinePushInfo() != null) {
                startPushTextMsg(message, message.getOfflinePushInfo().getDesc());
            }
            return;
        }
        int type = callBean.getCalledType();
        String callType = "视频";
        // calledType 1 or 3 is labeled voice; any other value is labeled video.
        if (type == 1 || type == 3) {
            callType = "语音";
        }
        LogUtil.d(TAG, "call event type:" + callBean.getEventType());
        int eventType = callBean.getEventType();
        String msg = "";
        // Event type 0 is an incoming invite, 2 and 3 both become a missed-call label, and any
        // other event type leaves msg empty, so nothing is pushed. Example: calledType 3 with
        // eventType 2 gives [未接语音通话], which startPushCallMsg prefixes with the sender nickname.
        if (eventType == 0) {
            LogUtil.d(TAG, "对方来电");
            msg = "邀请你" + callType + "通话";
        }
        if (callBean.getEventType() == 2) {
            LogUtil.d(TAG, "对方来电取消");
            msg = "[未接" + callType + "通话]";
        }
        if (callBean.getEventType() == 3) {
            LogUtil.d(TAG, "对方来电超时");
            msg = "[未接" + callType + "通话]";
        }
        if (!TextUtils.isEmpty(msg)) {
            startPushCallMsg(message, msg, type);
        }
    }

    private static void parseSystemMsg(V2TIMMessage message, String content) {
        try {
            // The content must be a JSON object. Its userId field becomes the record's user id and
            // jumpUrl becomes its url, while the title and body come from the offline-push info,
            // not from the JSON.
            JSONObject object = new JSONObject(content);
            String pushContent = "";
            String jumpUrl = object.optString("jumpUrl");
            String type = object.optString("userId");
            String pushTitle = "";
            if (null != message.getOfflinePushInfo()) {
                pushTitle = message.getOfflinePushInfo().getTitle();
                pushContent = message.getOfflinePushInfo().getDesc();
            }

            // Without an offline-push description there is nothing to show, so no notification is
            // created.
            if (TextUtils.isEmpty(pushContent)) {
                LogUtil.d(TAG, "parseSystemMsg pushContent=null");
                return;
            }

            LogUtil.d(TAG, "系统消息推送内容parseSystemMsg pushTitle：" + pushTitle);
            LogUtil.d(TAG, "系统消息推送内容parseSystemMsg pushContent：" + pushContent);
            startPushSystemTextMsg(pushContent, type, jumpUrl, pushTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a type 1 text record from the message sender, nickname and timestamp and hands it to
     * MyNotifyManager.
     */
    private static void startPushTextMsg(V2TIMMessage message, String content) {
        ImMsgInfo pushInfo = new ImMsgInfo();
        String senderName = message.getNickName();
        String userId = message.getSender();
        pushInfo.setUserId(userId);
        pushInfo.setMsgType(1);
        pushInfo.setMsg(content);
        pushInfo.setSenderName(senderName);
        pushInfo.setMsgTimeStamp(message.getTimestamp());
        pushInfo.setMyselfId(AppUtils.getUserId());
        LogUtil.logLogic(TAG + "消息推送：" + userId + " " + senderName + " " + content + " ");
        MyNotifyManager.callBackMsg(pushInfo);
    }

    private static void startPushFriendTextMsg(String friendId,
                                               String content,
                                               String friendName) {
        // No source message exists here, so unlike startPushTextMsg no timestamp is set.
        ImMsgInfo pushInfo = new ImMsgInfo();
        pushInfo.setUserId(friendId);
        pushInfo.setMsgType(1);
        pushInfo.setMsg(content);
        pushInfo.setSenderName(friendName);
        pushInfo.setMyselfId(AppUtils.getUserId());
        LogUtil.logLogic("消息推送：" + friendId + " " + friendName + " " + content + " ");
        MyNotifyManager.callBackMsg(pushInfo);
    }

    private static void startPushCallMsg(V2TIMMessage message,
                                         String content,
                                         int type) {
        ImMsgInfo pushInfo = new ImMsgInfo();
        String senderName = message.getNickName();
        String userId = message.getSender();
        pushInfo.setUserId(userId);
        // Type 2 marks a call record; callType carries calledType, and the text is the nickname
        // followed by the call label.
        pushInfo.setMsgType(2);
        pushInfo.setCallType(type);
        pushInfo.setMsg(senderName + content);
        pushInfo.setMsgTimeStamp(message.getTimestamp());

        pushInfo.setMyselfId(AppUtils.getUserId());
        LogUtil.logLogic("消息推送：" + userId + " " + senderName + " " + content + " ");
        MyNotifyManager.callBackMsg(pushInfo);
    }

    private static void startPushSystemTextMsg(String content,
                                               String type,
                                               String url,
                                               String senderName) {
        ImMsgInfo pushInfo = new ImMsgInfo();
        pushInfo.setUserId(type);
        // Type 3 marks a system record; the user id is whatever userId the system JSON carried,
        // and the sender name is the offline-push title.
        pushInfo.setMsgType(3);
        pushInfo.setUrl(url);
        pushInfo.setMsg(content);
        pushInfo.setSenderName(senderName);
        pushInfo.setMyselfId(AppUtils.getUserId());
        LogUtil.logLogic("消息推送 开始推送系统信息：" + "startPushSystemTextMsg" + type + "  " + content + " " + url);
        MyNotifyManager.callBackMsg(pushInfo);
    }

    /**
     * 构建消息摘要
     */
    public static String getContent(V2TIMMessage message, int elemType) {
        // Text messages return their raw text; every other type goes through customContent, which
        // yields text only for custom elements.
        String content = "";
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            content = message.getTextElem().getText();
        } else {
            content = customContent(message, elemType);
        }
        return content;
    }

    private static String customContent(V2TIMMessage message, int elemType) {
        // A null message, or a custom element with null or empty data, gives an empty string,
        // which parser treats as no content.
        if (message == null) {
            return "";
        }
        String content = "";
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = message.getCustomElem().getData();
            if (data != null && data.length > 0) {
                // Bytes are decoded with the platform default charset.
                content = new String(data);
                LogUtil.d(TAG, "自定义消息内容：" + content);
            }
        }
        return content;
    }

}
