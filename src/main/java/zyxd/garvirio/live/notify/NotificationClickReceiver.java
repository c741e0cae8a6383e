/*
 * Handles the broadcast from a notification click. It copies the chat user's id, name and icon URL
 * into an intent for SplashActivity and starts that activity in a new task. The current user's id
 * is read only for the log line.
 */
package zyxd.garvirio.live.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.ui.activity.SplashActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String chatUserId = intent.getStringExtra("userId");
        String chatUserName = intent.getStringExtra("userName");
        // Defaults to 0 when the extra is absent; it is logged but not passed on.
        long userId = intent.getLongExtra("myselfId", 0);
        String iconUrl = intent.getStringExtra("iconUrl");
        LogUtil.logLogic("推送的信息[b]：" + chatUserName + "_" + chatUserId + "_" + userId + "_" + iconUrl);
        try {
            Intent userDetailIntent = new Intent(context, SplashActivity.class);
            // The keys are renamed on the way: userId becomes chatUserId, userName becomes
            // chatUserName and iconUrl becomes chatUserIcon.
            userDetailIntent.putExtra("chatUserId", chatUserId);
            userDetailIntent.putExtra("chatUserName", chatUserName);
            userDetailIntent.putExtra("chatUserIcon", iconUrl);
            // NEW_TASK is required because a receiver's context is not an activity;
            // RESET_TASK_IF_NEEDED lets the system reset an existing task when it is brought
            // forward this way.
            userDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(userDetailIntent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("推送的信息:" + e.getLocalizedMessage());
        }
    }
}
