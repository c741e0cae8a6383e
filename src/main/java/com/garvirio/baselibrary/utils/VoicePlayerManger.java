/*
 * Plays voice clips from http URLs through one shared MediaPlayer held by a lazily created
 * singleton. startPlay resets and reuses the player for each new URL, starts playback once
 * asynchronous preparation finishes, and calls a static completion callback when a clip ends.
 * stopPlay only pauses. onDestroy releases the player and clears the callback, so a later
 * startPlay builds a fresh player.
 */
package com.garvirio.baselibrary.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.garvirio.baselibrary.callback.Callback;

import java.io.IOException;

public class VoicePlayerManger {

    private static VoicePlayerManger ourInstance = null;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so a callback set through any reference stays until onDestroy clears it; it is read
     * when a clip completes, not when playback starts.
     */
    private static Callback playCompleteCallback;

    public void setPlayCompleteCallback(Callback playCompleteCallback) {
        VoicePlayerManger.playCompleteCallback = playCompleteCallback;
    }

    private VoicePlayerManger() {

    }

    public static VoicePlayerManger getInstance() {
        if (ourInstance == null) {
            synchronized (VoicePlayerManger.class) {
                ourInstance = new VoicePlayerManger();
            }
        }
        return ourInstance;
    }


    /**
     * 开始播放
     */
    public synchronized void startPlay(String url) {
        // The instance lock and the class lock are both taken, and playVoice, stopVoice and
        // startDestroy all run under the class lock, so these three public paths never overlap.
        synchronized (VoicePlayerManger.class) {
            playVoice(url);
        }
    }

    /**
     * 播放语音
     *
     * @param url 语音url
     */
    private void playVoice(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A url without the substring "http", such as a local file path, is ignored, and any clip
        // already playing keeps going.
        if (!url.contains("http")) {
            return;
        }
        try {
            // reset returns the player to the idle state that MediaPlayer requires before
            // setDataSource; without it a second clip could not be loaded into the same player.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();//暂停播放器
                    mediaPlayer.stop();//停止播放器
                }
                mediaPlayer.reset();//重置初始状态
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null on first use and after onDestroy, so a destroyed manager can play again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        //监听音频播放完毕事件
        mediaPlayer.setOnCompletionListener(mp -> {
            //播放完毕
            Callback callback = VoicePlayerManger.playCompleteCallback;
            if (callback != null) {
                callback.callback();
            }
        });

        // Playback begins in the prepared listener, not here; an IOException from setDataSource is
        // only printed, and nothing plays.
        try {
            //设置数据源:本地路径或者网络路径
            mediaPlayer.setDataSource(url);
            //异步准备
            mediaPlayer.prepareAsync();
            // 音量调整
            mediaPlayer.setVolume(5f, 5f);
            mediaPlayer.setOnPreparedListener(mp -> {
                //准备完成 音频播放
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
    public synchronized void stopPlay() {
        synchronized (VoicePlayerManger.class) {
            stopVoice();
        }
    }

    /**
     * 暂停语音
     */
    private void stopVoice() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();//暂停播放器
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出的时候销毁对象
     */
    public synchronized void onDestroy() {
        synchronized (VoicePlayerManger.class) {
            startDestroy();
        }
    }

    /**
     * 真正销毁方法
     */
    private void startDestroy() {
        // A released MediaPlayer cannot be reused, so the field is cleared and playVoice then
        // creates a new one.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();//暂停播放器
                    mediaPlayer.stop();//停止播放器
                }
                mediaPlayer.reset();//重置状态
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playCompleteCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
