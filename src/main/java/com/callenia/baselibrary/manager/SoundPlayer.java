/*
 * Plays one voice message at a time through a single static `MediaPlayer` built from `message` as
 * its data source. While it plays, a GIF from `GifUtil` shows in the given `ImageView`. Starting a
 * new message releases any earlier player and drops the weak reference to the earlier view. On
 * completion, the view is reset to `playImg` and the callback gets true. `stopVoice`, `recycle`
 * and `stopAnimation` stop a running Glide `GifDrawable` shown in a view.
 */
package com.callenia.baselibrary.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.utils.GifUtil;

import java.lang.ref.WeakReference;

public abstract class SoundPlayer {
    private static WeakReference<ImageView> voiceIvRef;
    private static MediaPlayer mediaPlayer;


    /**
     * 播放语音消息
     *
     * @param button
     * @param message
     * @param callback
     */

    public static void playVoice(Activity activity, ImageView button, int gifImg, int playImg, String message, CallbackBoolean callback) {
        try {
            // The previous player is released before a new one is created, so at most one is held.
            recycleIv();
            stopVoice();

            voiceIvRef = new WeakReference<>(button);
            // The old icon is removed before playback begins.
            button.setImageDrawable(null);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(message);
            // `prepare` is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Without an activity no GIF is shown, so the button stays empty while playing.
            if (activity != null) GifUtil.show(activity, button, gifImg);
            mediaPlayer.setOnCompletionListener(mp -> {
                // The lambda holds `button` directly, not through the weak reference, so the reset
                // reaches the view that started playback.
                stopVoice(button, playImg);
                if (callback != null)
                    callback.onBack(true);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopVoice(ImageView button, int playImg) {
        try {
            recycleIv();
            // The shared player is stopped and released even when `button` is null.
            stopVoice();
            if (button == null) return;
            Drawable drawable = button.getDrawable();
            // Only a Glide `GifDrawable` is stopped. Any other drawable is simply replaced below.
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                try {
                    if (gifDrawable.isRunning()) {
                        gifDrawable.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The background is cleared as well, so only `playImg` remains visible.
            button.setBackground(null);
            button.setImageResource(playImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback and any running GIF on the last tracked view without changing its image, then
     * drops the reference.
     */
    public static void recycle() {
        stopVoice();
        if (voiceIvRef == null) return;
        ImageView imageView = voiceIvRef.get();
        // If the view has been collected, there is nothing left to stop.
        if (imageView == null) return;
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycleIv();
    }

    //停止播放录音
    private static void stopVoice() {
        // A null player means nothing is playing, so repeated calls are harmless.
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes later calls return at the null check above.
            mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void recycleIv() {
        // Only the weak reference is cleared. The view itself is not touched.
        if (voiceIvRef != null) {
            voiceIvRef.clear();
            voiceIvRef = null;
        }
    }
    /**
     * 停止动画并显示指定图片
     *
     * @param imageView
     * @param id
     */

    public static void stopAnimation(ImageView imageView, int id) {
        if (imageView == null) return;
        try {
            Drawable drawable = imageView.getDrawable();
            // An empty view is left as it is, and `id` is not applied.
            if (drawable == null) return;
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                try {
                    if (gifDrawable.isRunning()) {
                        gifDrawable.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imageView.setBackground(null);
            // Unlike `stopVoice(ImageView, int)`, this does not touch the shared `MediaPlayer`.
            imageView.setImageResource(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
