/*
 * Plays GIFs in ImageViews through Glide and controls the GifDrawable already set on a view. The
 * load methods return early when the Activity is null or finishing or the view is null. They still
 * build the request from KBaseAgent's context rather than from the Activity. Both resource loaders
 * call stop on the view's current GIF before loading. stop, restart and recycle act only when the
 * view's drawable is a GifDrawable.
 */
package com.callenia.baselibrary.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifUtil {
    public static void show2(Activity context, ImageView iv, String url) {
        if (context==null|| context.isFinishing()) return;
        if (iv==null) return;
        try {
            // Loads the url strictly as a GIF, so a url that does not decode as one fails and goes
            // to the fallback below.
            Glide.with(KBaseAgent.Companion.getContext())
                    .asGif()
                    .load(url)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // The fallback is posted to ZyBaseAgent.HANDLER instead of running
                            // inside the listener, and it hands the same url to GlideUtilNew.load.
                            ZyBaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    GlideUtilNew.load(iv, url);
                                }
                            });
                            // Returning false lets Glide go on with its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // False lets Glide set the GIF into the view as usual.
                            return false;
                        }
                    })
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载
     */
    public static void show(Activity context, ImageView iv, int resId) {
        if (context==null|| context.isFinishing()) return;
        if (iv==null) return;
        try {
            // Halts whatever GIF the view currently shows before the new request replaces it.
            stop(iv);
            Glide.with(KBaseAgent.Companion.getContext())
                    .asGif()
                    .load(resId)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载不卡顿版本，次数重播，-1无线循环
     */
    public static void show(Activity context, ImageView iv, int resId, int loopCount) {
        if (context==null|| context.isFinishing()) return;
        if (iv==null) return;
        stop(iv);
        // Loads as a plain Drawable into a custom target, so Glide never sets the view itself; the
        // callback below does that.
        Glide.with(KBaseAgent.Companion.getContext())
                .load(resId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        try {
                            // Only a GifDrawable is shown, so any other decoded drawable is
                            // dropped and the view keeps its old content. A loopCount of -1
                            // matches GifDrawable.LOOP_FOREVER.
                            if (drawable instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                gifDrawable.setLoopCount(loopCount);
                                iv.setImageDrawable(drawable);
                                // Started only after the loop count is applied and the drawable is
                                // on the view, so playback follows the requested count.
                                gifDrawable.start();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 停止播放
     */
    public static void stop(ImageView iv) {
        if (iv == null) return;
        Drawable drawable = iv.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                //这里做个判断，因为对着占位图清除动图bitmap时会报空
                if (gifDrawable != null && gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * stop后重启
     */
    public static void restart(ImageView iv) {
        if (iv == null) return;
        Drawable drawable = iv.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                // Only a stopped GIF is started, so calling restart on a playing one changes
                // nothing.
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void recycle(ImageView iv) {
        if (iv == null) return;
        Drawable drawable = iv.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                //这里做个判断，因为对着占位图清除动图bitmap时会报空
                if (gifDrawable != null&& gifDrawable.isRunning()) {
                    gifDrawable.stop();
                    gifDrawable.clearAnimationCallbacks();
                    // The animation is stopped and its callbacks are removed before recycle
                    // releases the frames.
                    gifDrawable.recycle();
                    iv.setBackground(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
