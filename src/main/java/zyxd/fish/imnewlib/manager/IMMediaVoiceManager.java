/*
 * Plays a voice file through one MediaPlayer held by the singleton. Each playVoice call releases
 * the previous player first, so a new message stops the old one without calling its callback.
 */
package zyxd.fish.imnewlib.manager;

import android.media.MediaPlayer;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * 播放聊天里的语音消息（本地文件），同一时间只放一条
 */
public class IMMediaVoiceManager {

    private static final IMMediaVoiceManager instance = new IMMediaVoiceManager();

    private MediaPlayer player;

    private IMMediaVoiceManager() {
    }

    public static IMMediaVoiceManager getInstance() {
        return instance;
    }

    /**
     * 播放结束或失败都回调，0 为播放完，-1 为失败
     */
    public void playVoice(String path, CallbackInt callback) {
        release();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            // The player is released before the callback runs, so a playVoice started from the
            // callback is not released by this listener.
            mediaPlayer.setOnCompletionListener(mp -> {
                release();
                if (callback != null) callback.onBack(0);
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogUtil.e("IMMediaVoiceManager", "语音播放失败：" + e.getMessage());
            release();
            if (callback != null) callback.onBack(-1);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
