/*
 * Posts a system notification for an incoming chat, call or system message, but only while the app
 * is in the background and no chat screen is open. showNotification filters the message, then
 * waits 3 seconds on the main looper before initNotify builds it. initNotify picks a tap target by
 * message type (1 text, 2 call, 3 system), plays a ring for types 1 and 3, and posts the
 * notification under an id derived from the sender's user id. The static manager and
 * callingMsgInfo link a call notification to the later cancel() that a missed-call message
 * triggers. checkCallState reopens a cached call on the answer screen.
 */
package zyxd.fish.live.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.manager.MyCallManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.live.event.VideoStart;
import zyxd.fish.live.imlib.base.ChatInfo;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.PersonaHomePage2;
import zyxd.fish.live.ui.activity.RechargePageTwo;
import zyxd.fish.live.ui.activity.SplashActivity;
import zyxd.fish.live.utils.AppUtil;

public abstract class MyNotify {
    /**
     * Set lazily only inside createNotificationChannel, which runs on API 26+ only, and reset to
     * null by cancel(); while it is null, cancel() does nothing.
     */
    private static NotificationManager manager;
    private static boolean isCalling = false;
    /**
     * The last call (type 2) message shown; cancel() uses its user id to find and remove that
     * notification.
     */
    private static ImMsgInfo callingMsgInfo;

    public static void showNotification(Context context, ImMsgInfo msgInfo) {
        // System messages (type 3) may come without a sender id; every other type needs one,
        // because the notification id is built from it.
        if (msgInfo.getMsgType() != 3 && TextUtils.isEmpty(msgInfo.getUserId())) {
            LogUtil.logLogic("消息推送解析 不推送空用户id");
            return;
        }
        if (TextUtils.isEmpty(msgInfo.getMsg())) {
            LogUtil.logLogic("消息推送解析 不推送空用户消息");
            return;
        }
        //判断是否在前台界面
        boolean isOnFront = PageManager.isAppFront();
        LogUtil.logLogic("当前提示消息类型：是否在前台：" + isOnFront);
        if (isOnFront) {
            LogUtil.logLogic("当前提示消息类型：前台不展示");
            return;
        }
        //判断是否在聊天界面
        boolean isOnChat = Constants.isOnChatActivity;
        LogUtil.logLogic("当前提示消息类型：是否在聊天页面：" + isOnChat);
        if (isOnChat) {
            LogUtil.logLogic("当前提示消息类型：聊天页不展示");
            return;
        }
        LogUtil.logLogic("当前提示消息类型：isOnChat:" + Constants.isOnChatActivity);
        LogUtil.logLogic("当前提示消息类型：" + msgInfo.getMsgType() + " isCallIng:" + isCalling + "_" + Thread.currentThread().getName());
        String msg = msgInfo.getMsg();
        // A missed-call message first removes the pending incoming-call notification, stops its
        // ring and announces the end of the call, then goes on to be shown as a normal
        // notification.
        if (!TextUtils.isEmpty(msg) && (msg.contains("未接视频通话") || msg.contains("未接语音通话"))) {
            cancel();
        }
        // The 3000 ms delay is why initNotify checks the foreground state again: the user may
        // reopen the app during the wait. The isCall argument is always false here.
        new Handler(Looper.getMainLooper()).postDelayed(() -> initNotify(context, msgInfo, false), 3000);
    }

    private static void initNotify(Context context, ImMsgInfo msgInfo, boolean isCall) {
        LogUtil.logLogic("当前提示消息类型：" + msgInfo.getMsgType() + "--用户id= " + msgInfo.getUserId());
        Intent intent = null;
        String text = "";
        String senderName = msgInfo.getSenderName();
        String title = "";
        String channelId = null;
        //情况不同，进行不同处理，拼接数据
        int msgType = msgInfo.getMsgType();
        // Call notifications get no title, so they take the title-less builder branch below; no
        // ring is started here, unlike types 1 and 3.
        if (msgType == 2) {//语音视频
            text = msgInfo.getMsg();
            callingMsgInfo = msgInfo;
            intent = initVoiceVideoIntent(context, callingMsgInfo);
            LogUtil.logLogic("来电消息处理 通知栏响铃");
            Constants.answerUserId = msgInfo.getUserId();
        } else if (msgType == 1) {//文本消息
            text = msgInfo.getMsg();
            intent = initTextIntent(context, msgInfo);
            MyCallManager.playRing(context, 2);
            title = senderName;
        } else if (msgType == 3) {//系统消息
            text = msgInfo.getMsg();
            intent = initSystemTextIntent(context, msgInfo);
            MyCallManager.playRing(context, 3);
            title = senderName;
        }
        //在前台时，不展示
        if (PageManager.isAppFront()) {
            return;
        }
        // Notifications are keyed per sender, so a new message from the same user replaces that
        // user's earlier notification instead of stacking. cancel() uses the same id.
        int id = AppUtil.toInt(msgInfo.getUserId());
        LogUtil.logLogic("通知栏消息 推送：" + text);

        // The tracking helper is called before and after getActivity with the same arguments, so
        // it can link the PendingIntent to its Intent. Request code 0 is shared by all
        // notifications, so each Intent is kept distinct only by its unique action.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
        // The channel is registered again for every notification; on API 26+ re-registering an
        // existing id keeps its settings. Below API 26 the id is null, and the compat builder
        // ignores channels there.
        channelId = createNotificationChannel(context, "backGroundPush", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
        // Title is empty for calls and for text or system messages without a sender name, so those
        // show only the message text.
        if (TextUtils.isEmpty(title)) {
            Notification notify = new NotificationCompat.Builder(context, channelId)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(id, notify);
        } else {
            //展示系统通知提醒
            Notification notify = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(id, notify);
        }

    }

    private static Intent initTextIntent(Context context, ImMsgInfo msgInfo) {
        LogUtil.logLogic("语音电话消息：对方来电 push文案");
        // Tapping always goes through SplashActivity, which receives the chat target as extras
        // plus a ChatInfo of type 1 and fromPage "notify".
        Intent intent = new Intent(context, SplashActivity.class);
        ChatInfo chatInfoBean = new ChatInfo();
        chatInfoBean.setId("" + msgInfo.getUserId());
        chatInfoBean.setChatName(msgInfo.getSenderName());
        chatInfoBean.setType(1);
        intent.putExtra("userId", msgInfo.getUserId());
        intent.putExtra("userName", msgInfo.getSenderName());
        intent.putExtra("myselfId", msgInfo.getMyselfId());
        intent.putExtra("chat_info", chatInfoBean);
        intent.putExtra("fromPage", "notify");
        // A timestamp action makes each Intent unequal under Intent.filterEquals, so
        // PendingIntent.getActivity with request code 0 does not reuse an earlier notification's
        // extras.
        intent.setAction("" + System.currentTimeMillis());
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK clears
        // the existing task so the app restarts from the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;

    }

    private static Intent initVoiceVideoIntent(Context context, ImMsgInfo msgInfo) {
        LogUtil.logLogic("语音电话消息：对方来电 push通话");
        LogUtil.logLogic("启动AnswerActivity 3");
        // Call intents set no launch flags and carry the caller's avatar, name, gender, call type
        // and the tap time in enter_time.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("user_avatar", msgInfo.getIcoUrl());
        intent.putExtra("user_nick", msgInfo.getSenderName());
        intent.putExtra("user_id", msgInfo.getUserId());
        intent.putExtra("video_type", msgInfo.getCallType());
        intent.putExtra("fromPage", "notify");
        intent.putExtra("enter_time", System.currentTimeMillis());
        intent.setAction("" + System.currentTimeMillis());
        intent.putExtra("gender", msgInfo.getGender());
        intent.putExtra("myselfId", msgInfo.getMyselfId());
        //缓存来电消息
        AppUtils.cacheCallInfo(msgInfo);
        return intent;
    }

    private static Intent initSystemTextIntent(Context context, ImMsgInfo msgInfo) {
        LogUtil.logLogic("语音电话消息：对方来电 push系统");
        Intent cacheIntent = null;
        String url = msgInfo.getUrl();
        // The url is matched by substring in this order, and the first match wins: a url
        // containing both "chatPage" and "rechargePage" opens the chat screen. An empty or
        // unmatched url falls back to HomePage.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("homePage")) {
                cacheIntent = new Intent(context, HomePage.class);
            } else if (url.contains("chatPage")) {
                cacheIntent = new Intent(context, IMNChatActivity.class);
                cacheIntent.putExtra("source", "系统通知");
            } else if (url.contains("rechargePage")) {
                cacheIntent = new Intent(context, RechargePageTwo.class);
            } else if (url.contains("userInfoPage")) {
                cacheIntent = new Intent(context, PersonaHomePage2.class);
                // The profile screen expects the user id as a long, unlike the string ids put in
                // the other intents.
                long userId = AppUtils.toLong(msgInfo.getUserId());
                cacheIntent.putExtra("userId", userId);
                cacheIntent.putExtra("source", "系统通知");
            }
        }
        if (cacheIntent == null) {
            cacheIntent = new Intent(context, HomePage.class);
        }

        ChatInfo chatInfoBean = new ChatInfo();
        chatInfoBean.setId("" + msgInfo.getUserId());
        chatInfoBean.setChatName(msgInfo.getSenderName());
        chatInfoBean.setType(1);
        cacheIntent.putExtra("chat_info", chatInfoBean);
        cacheIntent.putExtra("fromPage", "notify");
        cacheIntent.putExtra("myselfId", msgInfo.getMyselfId());
        LogUtil.logLogic("当前用户的id:" + msgInfo.getUserId());
        cacheIntent.setAction("" + System.currentTimeMillis());
        cacheIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return cacheIntent;

    }

    /**
     * Returns the channel id on API 26+ and null below. Callers pass the result straight to
     * NotificationCompat.Builder.
     */
    private static String createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);
            return channelId;
        }
        return null;
    }

    private static void cancel() {
        //取消通知栏
        if (manager == null || callingMsgInfo == null) {
            return;
        }
        // Stops the ring, clears the cached call info and posts a VideoStart event with code 5 for
        // the caller, then removes that caller's notification.
        LogUtil.logLogic("语音电话消息：对方来电 取消通知：" + callingMsgInfo.getUserId() + " " + callingMsgInfo.getSenderName());
        MyCallManager.stopRing();
        CacheDataUtils.INSTANCE.setNotifyCallingInfo("");
        EventBus.getDefault().post(new VideoStart(callingMsgInfo.getUserId(), 5));
        int id = AppUtil.toInt(callingMsgInfo.getUserId());
        manager.cancel(id);
        // Clearing manager makes the next cancel() a no-op until a new notification fetches it
        // again; callingMsgInfo itself is kept.
        manager = null;
    }

    public static void checkCallState() {
        LogUtil.logLogic("音视频消息_校验");
        ImMsgInfo info = AppUtils.getCallInfo();
        if (info != null) {
            LogUtil.logLogic("语音电话消息：对方来电 校验启动通话");
            // The cached value is cleared before the answer screen starts, so a second call here
            // finds nothing to start again.
            CacheDataUtils.INSTANCE.setNotifyCallingInfo("");
            AppUtil.startAnswerActivity(info);
        }
    }

}
