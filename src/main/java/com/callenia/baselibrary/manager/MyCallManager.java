/*
 * Decides whether to play a message notification sound. playRing stores the ring type and, for
 * types below 30, plays it through MediaVoiceManager only when the call flag is clear, message
 * notifications are enabled and the live state is neither 1 nor 2. The flag, the player field and
 * the task runnable form a stop path that clears the flag and releases the player.
 */
package com.callenia.baselibrary.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.LogUtil;

/*
 * 用于处理所有声音类型的停止和播放
 */
public abstract class MyCallManager {
    private static final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private static MediaPlayer callMediaPlayer;

    /*是否正在来电电话*/
    private static boolean isCallIng;
    private static int ringType = 1;

    public static void playRing(Context context, int ringTypeM) {
        ringType = ringTypeM;
        LogUtil.logLogic("通知栏消息 消息声音提示 playRing:" + ringTypeM + "_消息提示音类型_" + ringType);
        // Type 30 returns at once, though ringType has already been updated.
        if (ringTypeM == 30) {
            return;
        }
        // Types above 30 also fall through here and play nothing.
        if (ringTypeM < 30 && !isCallIng
                && AppUtils.isOpenMsgNotify()
                && (CacheData.INSTANCE.isLive() != 1 && CacheData.INSTANCE.isLive() != 2)) {//播放消息声音提示
            playMsg();
        }
    }


    public static void stopRing() {
        isCallIng = false;
    }

    private static final Runnable task = () -> {
        LogUtil.logLogic("电话铃响：结束");
        isCallIng = false;
        stopCalling();
    };

    /**
     * The player is reset, released and nulled so a released instance is never touched again.
     * Exceptions from an invalid player state are printed and swallowed.
     */
    private static void stopCalling() {
        try {
            isCallIng = false;
            if (callMediaPlayer != null) {
                if (callMediaPlayer.isPlaying()) {
                    callMediaPlayer.pause();
                    callMediaPlayer.stop();
                }
                callMediaPlayer.reset();
                callMediaPlayer.release();
                callMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*@api 通过类型播放消息通知声音*/
    private static void playMsg() {
        try {
            MediaVoiceManager.playMsgMbg(ringType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
