/*
 * Keeps one MediaPlayer behind a shared instance. Each start releases the current player first,
 * and both completion and failure release it again.
 */
package zyxd.fish.imnewlib.chatpage;

import android.media.MediaPlayer;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * 聊天页语音消息的播放：同一时间只播放一条，播放新的语音时停掉上一条
 */
public class IMNVoicePlayManager {

    private static final String TAG = "IMNVoicePlayManager_";

    private static final IMNVoicePlayManager instance = new IMNVoicePlayManager();

    private MediaPlayer player;

    public static IMNVoicePlayManager getInstance() {
        return instance;
    }

    public void startPlay(String url) {
        // Without this step, the older player would keep playing and its handle would be lost.
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnCompletionListener(mp -> stopPlay());
            // prepare() blocks until the source is ready, so a remote url stalls the calling
            // thread.
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.d(TAG, "语音播放失败：" + e.getMessage());
            stopPlay();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
