/*
 * Process-wide holder for a SoundPool and the system vibrator, offering a one-shot vibration and a
 * two-pulse vibration, each run on a fresh thread. getInstance builds it once with double-checked
 * locking, and later calls return the same object and ignore their arguments. Both vibrate paths
 * fetch the vibrator lazily when it is missing. release frees the pool, cancels vibration and
 * drops the context.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class SoundPoolUtils {
    /**
     * volatile, so the double-checked creation publishes a fully built instance to other threads.
     */
    private static volatile SoundPoolUtils sSoundPoolUtils;
    /**
     * Kept only to fetch the vibrator lazily; release sets it to null.
     */
    private Context mContext;
    private SoundPool mSoundPool;
    private Vibrator mVibrator;
    private boolean mInitSound;
    private boolean mInitVibrator;

    private SoundPoolUtils(Context context, boolean initSound, boolean initVibrator) {
        this.mContext = context;
        this.mInitSound = initSound;
        this.mInitVibrator = initVibrator;
        if (mInitSound) {
            intSoundPool();
        }
        if (mInitVibrator) {
            initVibrator();
        }
    }

    /*** 初始化声音池*/
    private void intSoundPool() {
        // At most 2 streams play at once; starting a third makes the pool stop one of them.
        mSoundPool = new SoundPool.Builder().setMaxStreams(2).build();
    }

    private void initVibrator() {
        Context context = mContext;
        if (context != null) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Arguments count only on the first call. After release the same instance is still returned
     * with a null context, so the vibrator cannot be fetched again and vibrate calls do nothing.
     */
    public static SoundPoolUtils getInstance(Context context, boolean initSound, boolean initVibrator) {
        if (sSoundPoolUtils == null) {
            synchronized (SoundPoolUtils.class) {
                if (sSoundPoolUtils == null) {
                    sSoundPoolUtils = new SoundPoolUtils(context, initSound, initVibrator);
                }
            }
        }
        return sSoundPoolUtils;
    }


    /**拍一拍震动*/
    public void startVibrator(long smallStrength){
        try {
            // Each call starts a new thread for the vibrate call; smallStrength is the duration in
            // milliseconds.
            new Thread(() -> senVibrator(smallStrength)).start();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("拍一拍震动异常捕获，短振幅= "+e.getMessage());
        }
    }

    private void senVibrator(long smallStrength) {
        if (mVibrator == null) {
            initVibrator();
        }

        // API 26 and later use a VibrationEffect at default amplitude; older versions use the
        // plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibe = VibrationEffect.createOneShot(smallStrength, VibrationEffect.DEFAULT_AMPLITUDE);
            Vibrator vibrator = mVibrator;
            if(vibe!=null && vibrator!=null){
                vibrator.vibrate(vibe);
            }
        } else {
            Vibrator vibrator = mVibrator;
            if(vibrator != null){
                vibrator.vibrate(smallStrength);
            }
        }
    }

    /** 功能说明：连拍震动*/
    public void startVibratorWave() {
        try {
            new Thread(this::sendVibratorWave).start();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("拍一拍震动异常捕获= "+e.getMessage());
        }
    }

    private void sendVibratorWave() {
        if (mVibrator == null) {
            initVibrator();
        }
        //等待两百毫秒，震动两百毫秒，循环两次
        long[] pattern = {200, 200, 200, 200};  //注意，第一个是等待时间，第二个是震动时间，第三个等待时间，第四个震动时间，依次类推

        // 在index=-1的时候，不重复，就只拍两下，
        // 在index=0的时候，表示从下标0开始，就一直重复震动。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index -1 plays the pattern once: wait 200, vibrate 200, wait 200, vibrate
            // 200, about 800 ms in total.
            VibrationEffect vibe = VibrationEffect.createWaveform(pattern, -1);
            Vibrator vibrator = mVibrator;
            if(vibe!=null && vibrator!=null){
                vibrator.vibrate(vibe);
            }
        } else {
            Vibrator vibrator = mVibrator;
            if(vibrator!=null){
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    /*** 资源释放*/
    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();//Cancel震动器
            mVibrator = null;
        }
        mContext = null;

        mInitSound = false;
        mInitVibrator = false;
    }

}
