/*
 * Plays one voice clip at a time through its own static MediaPlayer, apart from VoicePlayHelper's
 * player. startPlay, stopPlay and onDestroy each hold the class lock while they run. Each start
 * resets the player, sets the new source and prepares it asynchronously; the prepared listener
 * starts playback and the completion callback fires when it ends. onDestroy releases the player
 * and drops the callback, so the next start creates a new player.
 */
package com.callenia.baselibrary.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.Callback;

import java.io.IOException;

/**
 * desc:语音播放管理器
 */

public abstract class VoicePlayerManger {

    private static MediaPlayer mediaPlayer;
    private static Callback playCompleteCallback;

    /**
     * 设置播放完成的回调
     */
    public static void setPlayCompleteCallback(Callback playCompleteCallback) {
        VoicePlayerManger.playCompleteCallback = playCompleteCallback;
    }

    /**
     * 开始播放
     */
    public static void startPlay(String playPath) {
        synchronized (VoicePlayerManger.class) {
            playVoice(playPath);
        }
    }

    /**
     * 播放语音
     *
     * @param VOICE_PATH 播放地址
     */
    private static void playVoice(String VOICE_PATH) {
        if (TextUtils.isEmpty(VOICE_PATH)) {
            return;
        }
        // Any path lacking the substring http is passed through AppUtils.getCompletePath first;
        // one containing it anywhere is used as is.
        if (!VOICE_PATH.contains("http")) {
            VOICE_PATH = AppUtils.getCompletePath(VOICE_PATH);
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                // reset returns a reused player to idle so setDataSource below is allowed.
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // Set again on each start; it reads playCompleteCallback when playback ends, so
        // setPlayCompleteCallback can change it between clips.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playCompleteCallback != null) {
                playCompleteCallback.callback();
            }
        });
        try {
            mediaPlayer.setDataSource(VOICE_PATH);
            // Asynchronous, so the prepared listener, not this call, starts playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(5, 5);
            mediaPlayer.setOnPreparedListener(mp -> {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public static void stopPlay() {
        synchronized (VoicePlayerManger.class) {
            stopVoice();
        }
    }


    /**
     * 停止语音块播放
     */
    private static void stopVoice() {
        // Only pauses; the source stays set until the next startPlay resets it.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 销毁中
     */
    public static void onDestroy() {
        synchronized (VoicePlayerManger.class) {
            startDestroy();
        }
    }

    private static void startDestroy() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                // Nulled so the next startPlay creates a new player instead of reusing the
                // released one.
                mediaPlayer = null;
            }
            playCompleteCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
