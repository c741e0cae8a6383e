/*
 * Opens the single chat page by forwarding the activity and the peer's id, name and icon to
 * IMNAgent.
 */
package zyxd.fish.imnewlib.chat;

import android.app.Activity;

import zyxd.fish.imnewlib.init.IMNAgent;

/**
 * 进入单聊页
 */
public class ChatLauncher {

    public static void startChat(Activity activity, String userId, String userName, String userIcon) {
        IMNAgent.startChatActivity(activity, userId, userName, userIcon, "");
    }
}
