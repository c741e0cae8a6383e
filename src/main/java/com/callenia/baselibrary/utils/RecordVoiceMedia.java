/*
 * Records microphone audio to an AAC-in-MPEG-4 file in a "sounds" folder under the app's external
 * Movies directory, counts seconds on a timer while recording, and can play the last file back.
 * start asks PermissionAgent for permissions and, only when it reports 1, initMedia builds a fresh
 * recorder and startRecord creates the timestamped file, arms the timer and starts recording. Each
 * timer tick can cancel the recording when the page is finished or, in chat-page mode, when the
 * foreground activity is not a chat page, and it ends the recording at 60 ticks. endRecord reports
 * filePath to the callback and cancel reports an empty string, and both release everything through
 * stop.
 */
package com.callenia.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackString;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RecordVoiceMedia {

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private String filePath;
    /**
     * Seconds counted by the timer task; cancel and recycle reset it to 0, and initMedia calls
     * recycle, so every new recording starts at 0.
     */
    private int recordTime = 0;
    /**
     * A single Runnable that re-posts itself each second; stop removes it from the handler and
     * nulls it.
     */
    private Runnable recordTask;
    private CallbackString callback;
    /**
     * When true, each tick cancels the recording unless the current activity's simple name
     * contains "IMNChatActivity".
     */
    private boolean isChatPageRecord;

    public RecordVoiceMedia() {
    }

    public boolean isChatPageRecord() {
        return isChatPageRecord;
    }

    public void setChatPageRecord(boolean chatPageRecord) {
        isChatPageRecord = chatPageRecord;
    }

    public void setCallback(CallbackString callback) {
        this.callback = callback;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Nothing happens unless PermissionAgent reports flag 1; the activity is cast to
     * FragmentActivity, so callers must pass one.
     */
    public void start(final Activity activity) {
        CallbackInt ci = flag -> {
            if (flag == 1) {
                initMedia();
                startRecord(activity);
            }
        };

        PermissionAgent.check((FragmentActivity) activity, ci, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
    }

    private void initMedia() {
        //初始化MediaRecorder，并设置相应的参数
        recycle();
        try {
            mediaRecorder = new MediaRecorder();
            //音频的来源
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //输出文件格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //音频文件的编码格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecord(final Activity activity) {
        try {
            //设置将要输出录音文件的路径
            filePath = null;
            File voiceFile;
            File file = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // getExternalFilesDir returns null when external storage is unavailable; nothing is
            // recorded then.
            if (file == null) {
                return;
            }
            File dir = new File(file.getAbsolutePath(), "sounds");
            LogUtil.logLogic("当前的录音文件地址 目录：" + dir.getAbsolutePath());

            //----------- 列出目录中已有的文件
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        if (child.isFile()) {
                            LogUtil.logLogic("当前的录音文件地址 删除：" + child.getAbsolutePath());
                        }
                    }
                }
            }
            //----------- 创建目录和新建文件
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // With the pattern yyyyMMdd_HH_mm_ss plus ".mp3", two starts within the same second
            // produce the same name, so the older file is deleted and recreated below.
            String time = AppUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE));
            //创建输出录音文件
            voiceFile = new File(dir, time + ".mp3");
            if (voiceFile.exists()) {
                voiceFile.delete();
            }
            voiceFile.createNewFile();
            filePath = voiceFile.getAbsolutePath();

            // The timer is armed before the recorder starts; if prepare or start throws, cancel
            // removes it again and reports "" to the callback.
            initRecordHandler();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            //开始录音
            mediaRecorder.start();
            LogUtil.logLogic("录制语音：开始:" + filePath);
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    /**
     * 删除之前的废文件！没有保存的文件全部删掉
     */
    public void delete(Context context) {
        if (context == null) {
            return;
        }
        File file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (file == null) {
            return;
        }
        File dir = new File(file.getAbsolutePath(), "sounds");
        LogUtil.logLogic("当前的录音文件地址 目录：" + dir.getAbsolutePath());

        //----------- 先删除之前的废文件！没有保存的文件全部删掉
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child.isFile()) {
                        LogUtil.logLogic("当前的录音文件地址 删除：" + child.getAbsolutePath());
                        try {
                            child.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void initRecordHandler() {
        // The first run comes one second after arming and sets recordTime to 1, so the 60th run,
        // about 60 seconds in, reaches the limit.
        recordTask = () -> {
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(activity)) {
                cancel();
                return;
            }
            if (isChatPageRecord) {//判断是否是在聊天界面
                String activityName = activity.getClass().getSimpleName();
                if (TextUtils.isEmpty(activityName)) {
                    cancel();
                    return;
                }
                if (!activityName.contains("IMNChatActivity")) {
                    cancel();
                    return;
                }
            }
            recordTime++;
            if (recordTime >= 60) {
                endRecord();
                // Dropped after endRecord has reported, so a later cancel or endRecord from the
                // page does not report a second time.
                callback = null;
                ToastUtil.showToast("已达到最大语音长度");
                return;
            }
            // Re-posts only while stop has not cleared the task, which keeps the chain at one
            // pending run.
            if (recordTask != null) {
                ZyBaseAgent.HANDLER.postDelayed(recordTask, 1000);
            }
        };
        ZyBaseAgent.HANDLER.postDelayed(recordTask, 1000);
    }

    /**
     * The empty string tells the callback that no usable recording exists, and the callback is
     * dropped so it hears nothing more.
     */
    public void cancel() {
        if (callback != null) {
            callback.onBack("");
        }
        callback = null;
        recordTime = 0;
        stop();
    }

    /**
     * Reports filePath (null if file creation failed) but keeps the callback and recordTime; the
     * next start resets the count.
     */
    public void endRecord() {
        if (callback != null) {
            callback.onBack(filePath);
        }
        stop();
    }

    private void stop() {
        // Removing the timer first stops further ticks from touching a recorder that is about to
        // be released.
        if (recordTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(recordTask);
            recordTask = null;
        }
        // Each step sits in its own try so that a failing pause or stop, for example when
        // recording never started, still lets reset and release run.
        try {
            if (mediaRecorder != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mediaRecorder.pause();//暂停录音
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaRecorder.reset();//不可少，否则下次无法重新录制
                mediaRecorder.release();
                mediaRecorder = null;
                LogUtil.logLogic("录制语音：播放结束1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                LogUtil.logLogic("录制语音：播放结束2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------  播放 start

    public void play(Activity activity) {
        try {
            // Releases any running recorder without calling the callback, so playing during a
            // recording ends it silently.
            stop();
            mediaPlayer = new MediaPlayer();
            LogUtil.logLogic("录制语音：播放:" + filePath);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                LogUtil.logLogic("录制语音：播放1");
                // A null or missing filePath makes this throw, and the failure is only logged by
                // the catch below.
                mediaPlayer.setDataSource(filePath);
                LogUtil.logLogic("录制语音：播放2");
                LogUtil.logLogic("录制语音：播放3" + filePath);
                mediaPlayer.setOnCompletionListener(mp -> {
                    mp.stop();
                    mp.release();
                    LogUtil.logLogic("录制语音：播放结束");
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("录制语音：播放异常：" + e.getMessage() + "_" + e.getLocalizedMessage());
        }
    }

    //-------------- 播放 end

    public void recycle() {
        // Releases recorder, player and timer without notifying the callback, unlike cancel.
        stop();
        recordTime = 0;
    }
}
