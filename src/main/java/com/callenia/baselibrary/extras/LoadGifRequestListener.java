/*
 * Glide listener for GifDrawable loads; the constructor takes an OnImageLoadListener but does not
 * keep it, so no load result is ever passed on to it.
 */
package com.callenia.baselibrary.extras;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 加载gif对象监听
 */
public final class LoadGifRequestListener implements RequestListener<GifDrawable> {
    /**
     * 构造函数
     *
     * @param loadListener 加载监听器
     */
    public LoadGifRequestListener(OnImageLoadListener loadListener) {

    }

    /**
     * Returning false tells Glide the event was not consumed, so Glide still hands the GIF to the
     * target as usual.
     */
    @Override
    public boolean onResourceReady(GifDrawable resource,
                                   Object model,
                                   Target<GifDrawable> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide carry on with its own failure handling, such as showing the
     * target's error drawable.
     */
    @Override
    public boolean onLoadFailed(GlideException e,
                                Object model,
                                Target<GifDrawable> target,
                                boolean isFirstResource) {
        return false;
    }
}
