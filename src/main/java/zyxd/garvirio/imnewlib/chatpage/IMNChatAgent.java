/*
 * Opens the chat screen for one user. It records the start time in IMNChatPageData first, then
 * hands the user id, name and icon both to static fields in Constants and to the Intent extras for
 * IMNChatActivity.
 */
package zyxd.garvirio.imnewlib.chatpage;

import android.app.Activity;
import android.content.Intent;

import com.garvirio.baselibrary.utils.Constants;

import zyxd.garvirio.imnewlib.page.IMNChatPageData;

public class IMNChatAgent {

    //进入聊天界面
    public static void startActivity(Activity activity, String chatPageUserId, String chatPageUserName, String chatPageUserIcon) {
        try {
            Constants.chatPageUserId = chatPageUserId;
            Constants.chatPageUserName = chatPageUserName;
            Constants.chatPageUserIcon = chatPageUserIcon;

            IMNChatPageData.getInstance().setStartPageTime(System.currentTimeMillis());
            Intent intent = new Intent(activity, IMNChatActivity.class);
            intent.putExtra("chatUserId", chatPageUserId);
            intent.putExtra("chatUserName", chatPageUserName);
            intent.putExtra("chatUserIcon", chatPageUserIcon);
            activity.startActivity(intent);

        } catch (Exception e) {
            // Any failure is only printed, so the caller gets no signal that the screen did not
            // open.
            e.printStackTrace();
        }
    }

    public static void recycle() {

    }

    public static void initEmoJi(Activity activity) {

    }
}
