/*
 * Starts and stops voice playback through VoicePlayerManger and runs a frame animation on the
 * image view of the voice message being played. The static fields hold at most one animated view,
 * so starting a new animation first restores the previous view's default image. A completion
 * callback registered with the player stops playback and restores the default image when the voice
 * ends. Playback and animation are started by separate calls.
 */
package zyxd.fish.imnewlib.chatpage.manager;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.callenia.baselibrary.utils.VoicePlayerManger;

import java.lang.ref.WeakReference;

/**
 * 语音消息，播放管理类
 */
public class IMNChatPlayVoiceManager {

    /**
     * Set back to null once stopped, so a second stop call does nothing.
     */
    private static AnimationDrawable mVolumeAnim;
    /**
     * Weak reference, so get() may return null once the view is collected.
     */
    private static WeakReference<ImageView> lastShowAnimationIvRef;
    /**
     * Image to restore on the animated view; 0 means there is nothing to restore.
     */
    private static int mBgResDefault = 0;

    public static void playVoice(String filePath) {
        VoicePlayerManger.startPlay(filePath);
    }

    public static void stopVoice() {
        VoicePlayerManger.stopPlay();
    }

    public static void showPlayAnimation(ImageView iv, int resId, int resIdDefault) {
        try {
            recycleAnimation();
            iv.setImageResource(resId);
            mBgResDefault = resIdDefault;
            lastShowAnimationIvRef = new WeakReference<>(iv);
            // If resId does not yield an AnimationDrawable, the cast throws and the catch below
            // logs it, leaving the new image shown without animation.
            mVolumeAnim = (AnimationDrawable) iv.getDrawable();
            mVolumeAnim.start();
            VoicePlayerManger.setPlayCompleteCallback(() -> {
                // Cleared first so the callback runs only once per started animation.
                VoicePlayerManger.setPlayCompleteCallback(null);
                stopVoice();
                recycleAnimation();
                // This covers the case where recycleAnimation left the reference in place, for
                // example when the default was 0.
                if (lastShowAnimationIvRef != null) {
                    ImageView iv1 = lastShowAnimationIvRef.get();
                    if (iv1 != null) {
                        iv1.setImageResource(resIdDefault);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recycleAnimation() {
        resetVoiceDefault();
        stopVoiceAnimation();
    }

    private static void stopVoiceAnimation() {
        try {
            if (mVolumeAnim == null) {
                return;
            }
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置当前播放语音的背景
     */
    private static void resetVoiceDefault() {
        try {
            if (lastShowAnimationIvRef != null) {
                ImageView ivPrev = lastShowAnimationIvRef.get();
                // The reference and default are cleared only here, so a collected view or a 0
                // default leaves both unchanged.
                if (ivPrev != null && mBgResDefault != 0) {
                    ivPrev.setImageResource(mBgResDefault);
                    mBgResDefault = 0;
                    lastShowAnimationIvRef.clear();
                    lastShowAnimationIvRef = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(){
        VoicePlayerManger.onDestroy();
    }
}
