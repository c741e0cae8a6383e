/*
 * Plays voice clips through the shared VoicePlayerManger and animates one image view at a time
 * while playing. Static fields hold the running AnimationDrawable, a weak reference to its view
 * and that view's idle image, so showPlayAnimation first restores any previous view before
 * starting a new one, and the completion callback undoes it all.
 */
package zyxd.garvirio.imnewlib.chatpage.manager;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.garvirio.baselibrary.utils.VoicePlayerManger;

import java.lang.ref.WeakReference;

 public class IMNChatPlayVoiceManager  {

    /**
     * Weak so the static field does not keep the view and its screen alive.
     */
    private static WeakReference<ImageView> lastShowAnimationIvRef;
    private static AnimationDrawable mVolumeAnim;
    /**
     * 0 means there is no idle image to restore.
     */
    private static int mBgResDefault;

    /**
     * 播放声音
     */
    public static void playVoice(String path) {
        VoicePlayerManger.getInstance().startPlay(path);
    }

    /**
     * 停止播放
     */
    public static void stopVoice() {
        VoicePlayerManger.getInstance().stopPlay();
    }

    /**
     * 显示播放动画啊
     */
    public static void showPlayAnimation(ImageView img, int imgDrawable, int defaultImg) {
        try {
            recycleAnimation();
            img.setImageResource(imgDrawable);
            mBgResDefault = defaultImg;
            lastShowAnimationIvRef = new WeakReference<>(img);
            // The image set just above must be an animation-list drawable; otherwise the cast
            // throws and the catch below swallows it.
            mVolumeAnim = (AnimationDrawable) img.getDrawable();
            mVolumeAnim.start();
            VoicePlayerManger.getInstance().setPlayCompleteCallback(() -> {
              // Unregisters itself first, then stops playback and restores both the tracked view
              // and this view.
              VoicePlayerManger.getInstance().setPlayCompleteCallback(null);
                stopVoice();
                recycleAnimation();
                img.setImageResource(defaultImg);
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 回收动画
     */
    public static void recycleAnimation() {
        resetVoiceDefault();
        stopVoiceAnimation();
    }

    /**
     * 关闭语音动画
     */
    private static void stopVoiceAnimation() {
        try {
            if (mVolumeAnim == null) {
                return;
            }
            if (mVolumeAnim.isRunning()) {
                mVolumeAnim.stop();
            }
            mVolumeAnim = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 语音播放完成后，重置语音默认
     */
    private static void resetVoiceDefault() {
        try {
            if (lastShowAnimationIvRef == null) {
                return;
            }
            ImageView iv = lastShowAnimationIvRef.get();
            // If the view is already collected, the reference and default are left in place.
            if (iv != null && mBgResDefault != 0) {
                iv.setImageResource(mBgResDefault);
                mBgResDefault = 0;
                lastShowAnimationIvRef.clear();
                lastShowAnimationIvRef = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    public static void onDestroy() {
        VoicePlayerManger.getInstance().onDestroy();
    }

}
