/*
 * Loads images as bitmaps through Glide with memory and all disk caching on. Each successfully
 * loaded bitmap is kept in a static map keyed by path, so get can return it later without a new
 * request.
 */
package com.callenia.baselibrary.manager;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callenia.baselibrary.callback.CallbackBitmap;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("All")
public abstract class LoadImageUtil {
    private static HashMap cacheBannerDataList = new HashMap();
    private static HashMap cacheIconDataList = new HashMap();
    private static List loadIconList = new ArrayList();


    /*
     * @api 从图片缓存中获取图片*/
    public static Bitmap get(String path) {
        // Returns null for a path whose load has not completed yet, or was never started.
        if (cacheBannerDataList.containsKey(path)) {
            return (Bitmap) cacheBannerDataList.get(path);
        }
        return null;
    }

    /** 加载图片*/
    public static void load(String path, CallbackBitmap callbackBitmap) {
        // This log runs when the request starts, before anything is downloaded.
        LogUtil.logLogic("下载图片成功啦banner,path:" + path);
        Glide.with(KBaseAgent.Companion.getContext())
                .asBitmap()
                .load(path)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LogUtil.logLogic("下载图片成功啦banner,onSuccess" + Thread.currentThread().getName());
                        // On failure only the success override is absent, so nothing is cached and
                        // the callback is not called. A later load of the same path replaces the
                        // stored bitmap.
                        cacheBannerDataList.put(path, resource);
                        if (callbackBitmap != null) {
                            callbackBitmap.onBack(resource, path);
                        }
                    }
                });
    }
}
