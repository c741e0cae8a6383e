/*
 * Holds the open chat page in a static weak reference so static callers can reach it and its
 * helpers without keeping a finished activity alive. cacheChatPage and clearChatPage set and drop
 * that reference. The page getters return null, or an empty source string, once the page is gone
 * or collected. It also carries permission, dp-to-px and bitmap-scaling helpers.
 */
package zyxd.fish.imnewlib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.core.content.ContextCompat;

import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.utils.Constants;

import java.lang.ref.WeakReference;

import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.chatpage.IMNChatHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;

/**
 * 当前打开的聊天页及其帮助类的取用入口
 */
public class IMNAppUtil {

    private static WeakReference<IMNChatActivity> chatPageRef;

    public static void cacheChatPage(IMNChatActivity activity) {
        // A later page replaces the earlier one; only the newest cached page is reachable.
        chatPageRef = new WeakReference<>(activity);
    }

    public static void clearChatPage() {
        if (chatPageRef != null) {
            chatPageRef.clear();
            chatPageRef = null;
        }
    }

    /**
     * null while no chat page is open.
     */
    public static IMNChatActivity getChatPage() {
        // Also null once the activity has been garbage collected, even if clearChatPage was never
        // called.
        return chatPageRef == null ? null : chatPageRef.get();
    }

    public static IMNChatHelper getChatHelper() {
        IMNChatActivity page = getChatPage();
        return page == null ? null : page.getChatHelper();
    }

    public static IMMsgDataHelper getDataHelper() {
        IMNChatActivity page = getChatPage();
        return page == null ? null : page.getDataHelper();
    }

    public static GiftPlayHelper getGiftPlay() {
        IMNChatActivity page = getChatPage();
        return page == null ? null : page.getGiftPlayHelper();
    }

    // 聊天对象的资料
    public static impageinfo getUserInfo() {
        IMNChatActivity page = getChatPage();
        return page == null ? null : page.getUserBaseInfo();
    }

    // 进入聊天页的来源
    public static String getSource() {
        IMNChatActivity page = getChatPage();
        return page == null ? "" : page.getSource();
    }

    public static String getUserName() {
        // Read from Constants, which IMNAgent.startChatActivity fills, rather than from the page,
        // so it does not need a page to be open.
        return Constants.chatPageUserName;
    }

    // 发过消息后刷新快捷招呼
    public static void refreshQuickHelloMessage() {
        IMNChatActivity page = getChatPage();
        if (page != null) {
            page.getPresenter().checkQuickHelloState();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getPxByDp(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 把图片缩放到给定宽高
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Each axis scales by target over source, so 200x100 to 100x100 gives factors 0.5 and 1.0;
        // filtering is on.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
