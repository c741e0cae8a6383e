/*
 * Glide listener for Bitmap loads; the OnImageLoadListener passed in is not stored, and both
 * callbacks leave the request to Glide.
 */
package com.callenia.baselibrary.extras;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 加载位图对象监听
 */
public final class LoadRequestListener implements RequestListener<Bitmap> {
    /**
     * 构造函数
     *
     * @param loadListener 加载监听器
     */
    public LoadRequestListener(OnImageLoadListener loadListener) {
    }

    /**
     * Both callbacks return false, meaning not consumed, so Glide still sets the bitmap on the
     * target or runs its failure handling.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
