/*
 * Plays app sounds through one shared static MediaPlayer from three entry points: callRing loops
 * the call tone, message plays a short sound chosen by type, and voice plays a given path and
 * reports when it ends. Each entry point lazily starts its own HandlerThread and posts an empty
 * message, so the matching play method runs on that thread rather than the caller's. The atomic
 * flags keep the entry points apart: a ring blocks message and voice, and a playing voice or
 * red-bag sound blocks message. stop resets the player, and repeated stops do nothing until a play
 * method clears releaseResource again.
 */
package com.callenia.baselibrary.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.callback.CallbackInt;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc: 声音播放器
 * <p/>
 */

public abstract class VoicePlayHelper {

    /**
     * Created lazily in init and shared by all three playback threads; stop resets it but does not
     * release it.
     */
    private static MediaPlayer mediaPlayer;//播放器
    /**
     * True from callRing until stopCallRing, or until posting or preparing the ring fails; while
     * set, stop returns early and message and voice are ignored.
     */
    private static final AtomicBoolean callRing = new AtomicBoolean(false);//呼叫响铃
    private static final AtomicBoolean playVoice = new AtomicBoolean(false);//播放语音
    /**
     * Set by message(5) and cleared at the top of stop, so a red-bag sound cannot be cut off by
     * another message call.
     */
    private static final AtomicBoolean redBagVoice = new AtomicBoolean(false);//正在播放红包音效
    /**
     * Posted by playCallRing on ZyBaseAgent.HANDLER to end ringing after 30 seconds; stop removes
     * it so an old timer cannot cut a later ring short.
     */
    private static final Runnable callRingTask = () -> {
        LogUtil.print("VoicePlayHelper_stop callRing 30s");
        stopCallRing();
    };
    /**
     * Makes stop run once: the first stop sets it and later stops return early, until playCallRing
     * or the voice prepared listener clears it as new playback starts.
     */
    private static final AtomicBoolean releaseResource = new AtomicBoolean(false);//释放资源了

    //响铃
    private static HandlerThread threadCallRing;//响铃handler线程
    private static Handler handlerCallRing;//响铃响铃handler

    private static HandlerThread threadMessage;//新消息handler
    private static Handler handlerMessage;
    /**
     * Hands the sound choice from message to playMessage; it is read once and set back to 1 after
     * the data source is chosen.
     */
    private static int ringType = 1;

    private static HandlerThread threadVoiceUrl;//播放语音handler
    private static Handler handlerVoiceUrl;
    /**
     * Path and callback handed from voice to playVoice; playVoice sees only the latest values, so
     * a quick second voice call replaces the first.
     */
    private static String playVoicePath;
    private static CallbackInt playVoiceCallback;

    /**
     * Opened once in init and kept for reuse; setDataSource is given descriptor, start offset and
     * length because each sound is a slice of the packaged raw resources.
     */
    private static AssetFileDescriptor callingFile;//呼叫文件
    private static AssetFileDescriptor msgMbgFile;//消息来源文件
    private static AssetFileDescriptor msgMbgFileWx;//消息来源文件
    private static AssetFileDescriptor redBagOpenFile;//红包打开文件


    /**
     * 初始化
     */
    private static void init() {
        // Each field is created only while null, so every play method can call init at its start.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (callingFile == null) {
            callingFile = KBaseAgent.Companion.getContext().getApplicationContext().getResources().openRawResourceFd(R.raw.call);
        }
        if (msgMbgFile == null) {
            msgMbgFile = KBaseAgent.Companion.getContext().getApplicationContext().getResources().openRawResourceFd(R.raw.message_voice);
        }
        if (msgMbgFileWx == null) {
            msgMbgFileWx = KBaseAgent.Companion.getContext().getApplicationContext().getResources().openRawResourceFd(R.raw.message_voice_wx);
        }
        if (redBagOpenFile == null) {
            redBagOpenFile = KBaseAgent.Companion.getContext().getApplicationContext().getResources().openRawResourceFd(R.raw.red_bag_pen);
        }
    }

    /**
     * 停止响铃
     */
    public static void stopCallRing() {
        // The flag must be cleared before stop, because stop leaves the player untouched while
        // callRing is set.
        callRing.set(false);
        stop();
    }

    /**
     * 结束声音播放
     */
    public static void stop() {
        // Cleared before the guards, so even an early return lets message calls through again.
        redBagVoice.set(false);
        if (callRing.get()) {
            LogUtil.print("VoicePlayHelper_stop callRing");
            return;
        }
        if (releaseResource.get()) {
            LogUtil.print("VoicePlayHelper_stop releaseResource");
            return;
        }
        releaseResource.set(true);

        playVoice.set(false);
        callRing.set(false);
        ZyBaseAgent.HANDLER.removeCallbacks(callRingTask);
        if (mediaPlayer == null) {
            LogUtil.print("VoicePlayHelper_stop mediaPlayer null");
            return;
        }
        try {
            // pause and stop only while playing; reset then returns the player to idle so the next
            // play method may set a new source.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            LogUtil.print("VoicePlayHelper_stop reset");
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            LogUtil.print("VoicePlayHelper_stop finish");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("VoicePlayHelper_stop：异常");
        } finally {
            callRing.set(false);
            playVoice.set(false);
        }

        // Drops a pending voice callback; the completion handler in playVoice keeps its own copy,
        // so that one still fires.
        if (playVoiceCallback != null) {
            playVoiceCallback = null;
        }

    }

    /**
     * 呼叫响铃
     */
    public static void callRing() {
        LogUtil.print("VoicePlayHelper_callRing");
        // Stops a playing message or voice first; if a ring is already playing, stop returns early
        // and the check below rejects the call.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stop();
            }
        }

        if (callRing.get()) {
            LogUtil.print("VoicePlayHelper_callRing 正在响铃");
            return;
        }
        // Set before posting, so a second callRing made before the ring thread runs is rejected.
        callRing.set(true);

        if (threadCallRing == null) {
            threadCallRing = new HandlerThread("callRingThread");
            threadCallRing.start();
        }

        if (handlerCallRing == null) {
            handlerCallRing = new Handler(threadCallRing.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LogUtil.print("VoicePlayHelper_callRing 接收");
                    playCallRing();
                }
            };
        }

        try {
            LogUtil.print("VoicePlayHelper_callRing 发送");
            handlerCallRing.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag on failure lets a later callRing try again.
            callRing.set(false);
            LogUtil.print("VoicePlayHelper_callRing：异常");
        }
    }


    private static void playCallRing() {
        try {
            init();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            // Prepared synchronously on the ring thread, then looped until stopCallRing or the 30
            // second timeout.
            mediaPlayer.setDataSource(callingFile.getFileDescriptor(), callingFile.getStartOffset(), callingFile.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(mp -> LogUtil.print("VoicePlayHelper_playCallRing：Prepare"));
            LogUtil.print("VoicePlayHelper_playCallRing：start");
            releaseResource.set(false);
            mediaPlayer.start();
            // Replaces any earlier timer, so the 30 seconds count from this start.
            ZyBaseAgent.HANDLER.removeCallbacks(callRingTask);
            ZyBaseAgent.HANDLER.postDelayed(callRingTask, 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the flag so a failed ring is not left marked as active with no sound.
            callRing.set(false);
            LogUtil.print("VoicePlayHelper_playCallRing：异常:" + e.getMessage());
        }
    }


    /**
     * @param type 语音类型  1-默认 5-红包音效
     */
    public static void message(int type) {
        if (callRing.get()) {
            return;
        }

        if (playVoice.get()) {
            return;
        }

        if (redBagVoice.get()) {
            return;
        }

        // Type 6 plays only while the cached red-voice setting is on.
        if (type == 6) {//点击红包按钮打开红包时
            if (!CacheData.INSTANCE.getRedvoice()) {
                return;
            }
        }

        // Type 5 blocks further message calls until stop clears the flag on completion or failure.
        if (type == 5) {
            redBagVoice.set(true);
        }


        if (threadMessage == null) {
            threadMessage = new HandlerThread("messageThread");
            threadMessage.start();
        }

        if (handlerMessage == null) {
            handlerMessage = new Handler(threadMessage.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LogUtil.print("VoicePlayHelper_message 接收");
                    playMessage();
                }
            };
        }

        try {
            LogUtil.print("VoicePlayHelper_message 发送");
            // Written before posting so playMessage on the message thread reads this type.
            ringType = type;
            handlerMessage.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("VoicePlayHelper_message：异常");
        }
    }


    private static void playMessage() {
        try {
            init();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.reset();
            // Example: message(5) selects message_voice_wx, message(6) selects red_bag_pen, and
            // any other type such as 1 falls to message_voice.
            switch (ringType) {
                case 5:
                    mediaPlayer.setDataSource(msgMbgFileWx.getFileDescriptor(), msgMbgFileWx.getStartOffset(), msgMbgFileWx.getLength());
                    break;
                case 6:
                    mediaPlayer.setDataSource(redBagOpenFile.getFileDescriptor(), redBagOpenFile.getStartOffset(), redBagOpenFile.getLength());
                    break;
                default:
                    mediaPlayer.setDataSource(msgMbgFile.getFileDescriptor(), msgMbgFile.getStartOffset(), msgMbgFile.getLength());
                    break;
            }
            ringType = 1;
            mediaPlayer.setLooping(false);
            // Preparation is asynchronous: this listener starts playback, and the completion
            // listener calls stop, which also clears redBagVoice.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                LogUtil.logLogic("VoicePlayHelper_playMessage，播放");
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                LogUtil.logLogic("VoicePlayHelper_playMessage，finish");
                stop();
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            LogUtil.logLogic("VoicePlayHelper_playMessage:" + e.getMessage());
            // stop here also clears redBagVoice, so a failed type 5 sound does not block later
            // messages.
            stop();
        }
    }

    /**
     * 播放声音
     */
    public static void voice(String path, CallbackInt callbackInt) {
        if (callRing.get()) {
            return;
        }
        // A voice replaces any message sound already playing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stop();
            }
        }

        if (threadVoiceUrl == null) {
            threadVoiceUrl = new HandlerThread("voiceUrlThread");
            threadVoiceUrl.start();
        }

        if (handlerVoiceUrl == null) {
            handlerVoiceUrl = new Handler(threadVoiceUrl.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    playVoice();
                }
            };
        }

        playVoicePath = path;
        playVoiceCallback = callbackInt;
        handlerVoiceUrl.sendEmptyMessage(0);

    }

    private static void playVoice() {
        // With no path nothing plays and playVoice stays false.
        if (TextUtils.isEmpty(playVoicePath)) {
            return;
        }
        init();
        try {
            LogUtil.logLogic("VoicePlayHelper_playVoice 开始");
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build());
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(playVoicePath);
            // Set before prepareAsync so message calls are ignored while the voice loads.
            playVoice.set(true);

            mediaPlayer.setOnPreparedListener(mp -> {
                releaseResource.set(false);
                mp.start();
                LogUtil.logLogic("VoicePlayHelper_playVoice 播放中");

            });

            mediaPlayer.setOnCompletionListener(mp -> {
                LogUtil.logLogic("VoicePlayHelper_playVoice 结束");
                playVoice.set(false);
                if (playVoiceCallback != null) {
                    // Copied so the posted runnable still has the callback even after stop below
                    // clears playVoiceCallback.
                    final CallbackInt callback = playVoiceCallback;
                    ZyBaseAgent.HANDLER.post(() -> {
                        LogUtil.logLogic("VoicePlayHelper_playVoice 回调");
                        try {
                            if (callback != null) {
                                // Reports completion with 1 on ZyBaseAgent.HANDLER.
                                callback.onBack(1);
                                // Clears the field only if no newer voice call has stored another
                                // callback.
                                if (playVoiceCallback == callback) {
                                    playVoiceCallback = null;
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    });
                }
                stop();
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | NullPointerException | IllegalStateException e) {
            e.printStackTrace();
            playVoice.set(false);
            stop();
        }
    }


}
