package com.garvirio.baselibrary.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.f.a.i;
import com.bumptech.glide.f.a.k;
import com.bumptech.glide.f.g;
import com.bumptech.glide.load.a.q;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.c.e.c_2;

public class GifUtil {
    public static void show2(Activity context, ImageView iv, String url) {
        if (context==null|| context.isFinishing()) return;
        if (iv==null) return;
        try {
            b_2.b(KBaseAgent.Companion.getContext())
                    .f()
                    .a(url)
                    .a(new g<c_2>() {
                        @Override
                        public boolean onLoadFailed(q e, Object model, k<c_2> target, boolean isFirstResource) {
                            ZyBaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    GlideUtilNew.load(iv, url);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(c_2 resource, Object model, k<c_2> target, a_2 dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .a(iv);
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
            stop(iv);
            b_2.b(KBaseAgent.Companion.getContext())
                    .f()
                    .a(Integer.valueOf(resId))
                    .a(iv);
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
        b_2.b(KBaseAgent.Companion.getContext())
                .a(Integer.valueOf(resId))
                .a(new i<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, com.bumptech.glide.f.b.b_2<? super Drawable> transition) {
                        try {
                            if (drawable instanceof c_2) {
                                c_2 gifDrawable = (c_2) drawable;
                                gifDrawable.a(loopCount);
                                iv.setImageDrawable(drawable);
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
        if (drawable instanceof c_2) {
            c_2 gifDrawable = (c_2) drawable;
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
        if (drawable instanceof c_2) {
            c_2 gifDrawable = (c_2) drawable;
            try {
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
        if (drawable instanceof c_2) {
            c_2 gifDrawable = (c_2) drawable;
            try {
                //这里做个判断，因为对着占位图清除动图bitmap时会报空
                if (gifDrawable != null&& gifDrawable.isRunning()) {
                    gifDrawable.stop();
                    gifDrawable.h();
                    gifDrawable.g();
                    iv.setBackground(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
