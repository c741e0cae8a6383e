/*
 * Wraps Glide for the app's image loading, preloading, size measuring and caching of small tip
 * drawables, always building requests from the application context held by KBaseAgent. The
 * ImageView loaders check only that the view and context are non-null, then pass to the
 * GlideUtilNewManager singleton, which picks the placeholder and error resources. The other
 * methods build their own requests with DATA disk caching and handle results in listeners or
 * targets, not by binding to a view. The static chatTipsBgList is the one piece of shared state:
 * the success listeners of getTipsBg and downloadTipsIcon write to it, and getTipsBg reads it.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.utils.http.CallbackStringIntInt;

import java.util.HashMap;

public class GlideUtilNew {
    /**
     * Maps the exact URL string to a loaded drawable. Only non-null resources are stored, so a hit
     * on containsKey yields a usable drawable. Entries are added or replaced by URL and nothing in
     * this class removes them.
     */
    private static HashMap<String, Drawable> chatTipsBgList = new HashMap<>();
    /**
     * Clears Glide's disk and memory caches as two independent jobs with no ordering between them;
     * the method returns before either has finished.
     */
    public static void clearCache(Context context) {
        if (null == context) {
            return;
        }
        try {
            // Glide requires clearDiskCache to run off the main thread, so it gets a new thread of
            // its own.
            new Thread(() -> {
                LogUtil.logLogic("清理图片缓存1");
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }).start();
            // Glide requires clearMemory on the main thread, so it is posted through
            // ZyBaseAgent.HANDLER instead of running on the worker thread.
            ZyBaseAgent.HANDLER.post(() -> {
                LogUtil.logLogic("清理图片缓存2");
                Glide.get(context.getApplicationContext()).clearMemory();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads into the view with the manager's default rectangle placeholder. The url is not
     * checked, so a null or empty url is still passed on to Glide.
     */
    public static void load(final ImageView v, String url) {
        // Glide.with on the application context ties the request to the application's lifecycle,
        // not to an activity, so it is not paused when a screen stops.
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().load(context, v, url);
        }
    }

    /**
     * Uses the manager's rectangle user-icon placeholder, which depends on the stored sex.
     */
    public static void loadIcon(final ImageView v, String url) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadIcon(context, v, url);
        }
    }

    /**
     * Passes 0 as the resource, which leaves both the placeholder and the error drawable unset.
     */
    public static void loadNoBg(final ImageView v, String url) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadNoBg(context, v, url);
        }
    }

    /**
     * The manager uses errorResId as both the placeholder and the error drawable.
     */
    public static void load(final ImageView v, String url, int errorResId) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().load(context, v, url, errorResId);
        }
    }

    /**
     * Crops to a circle and uses the default circle placeholder.
     */
    public static void loadCircle(final ImageView v, String url) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadCircle(context, v, url);
        }
    }

    /**
     * Crops to a circle and uses the circle user-icon placeholder chosen by sex.
     */
    public static void loadCircleIcon(final ImageView v, String url) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadCircleIcon(context, v, url);
        }
    }

    public static void loadCircle(final ImageView v, String url, int errorResId) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadCircle(context, v, url, errorResId);
        }
    }

    /**
     * defaultDrawable reaches the manager as its size argument for GlideOptions.getOption(type,
     * size); the placeholder is the manager's default round resource.
     */
    public static void loadRound(final ImageView v, String url, GlideEnum type, int defaultDrawable) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadRound(context, v, url, type, defaultDrawable);
        }
    }

    /**
     * defaultDrawable is forwarded as the size. The placeholder is the gendered rectangle icon for
     * TOP_HOME_ICON and the round user icon otherwise.
     */
    public static void loadRoundIcon(final ImageView v, String url, GlideEnum type, int defaultDrawable) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadRoundIcon(context, v, url, type, defaultDrawable);
        }
    }

    /**
     * Forwards defaultDrawable as the size and errorResId as both the placeholder and the error
     * drawable.
     */
    public static void loadRound(final ImageView v, String url, GlideEnum type, int defaultDrawable, int errorResId) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (isAvailable(context, v, url)) {
            GlideUtilNewManager.getInstance().loadRound(context, v, url, type, defaultDrawable, errorResId);
        }
    }

    /**
     * 预加载
     *
     * @param path 网络图片路径
     */
    public static void preload(final String path) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        LogUtil.logLogic("图片预加载 准备:" + path);
        // DATA stores the fetched source bytes on disk, so a later load of the same path can
        // decode from disk instead of the network.
        Glide.with(context)
                .load(path)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    // Returning true marks the event as handled, so Glide does not pass the
                    // failure on to the preload target.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.logLogic("图片预加载 失败:" + path);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.logLogic("图片预加载 成功:" + path);
                        return true;
                    }

                })
                .preload();
    }

    //加载动态图片
    public static void loadPicture(String path, final CallbackStringIntInt callbackInt) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (null == context) {
            return;
        }
        // The path is normalised by AppUtils.getCompletePath here; preload passes its path through
        // unchanged.
        path = AppUtils.getCompletePath(path);
        Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(false)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        LogUtil.logLogic("预加载动态图片成功："+resource.getWidth()+"_"+resource.getHeight());
                        if (callbackInt != null) callbackInt.onCallback("", resource.getWidth(), resource.getHeight());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Fetches the image scaled to width by height and sets it as the view's background, not its
     * image content. The view is not checked against null here.
     */
    public static void load(final ImageView v, String url, int width, int height) {
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (null == context) {
            return;
        }
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(width, height)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failure is swallowed and the view's current background is left
                        // unchanged.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.logLogic("加载成功动态一张图");
                        if (resource != null) v.setBackground(resource);
                        return true;
                    }

                })
                .preload();
    }

    public static Drawable getTipsBg(String url, int widthHeight) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        LogUtil.print("聊天提示背景加载 " + chatTipsBgList.size());
        LogUtil.print("聊天提示背景加载 " + url);
        // The key is the url alone, so a later call with a different widthHeight for the same url
        // still gets the drawable at the first size.
        if (chatTipsBgList.containsKey(url)) {
            LogUtil.print("聊天提示背景加载 获取");
            return chatTipsBgList.get(url);
        }
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (null == context) {
            return null;
        }
        // Each call made before the first load completes starts another request for the same url.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(widthHeight, widthHeight)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.print("聊天提示背景加载 失败");
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.print("加载成功动态一张图");
                        if (resource != null) {
                            LogUtil.print("聊天提示背景加载 成功");
                            // The drawable is cached only here, so a failed load leaves the url
                            // uncached and the next call tries again.
                            chatTipsBgList.put(url, resource);
                        }

                        return true;
                    }

                })
                .preload();
        return null;
    }

    /**
     * Loads the tips icon into the same cache getTipsBg reads, then hands the drawable to the
     * callback. A failed load never invokes the callback.
     */
    public static void downloadTipsIcon(String url, int widthHeight, CallBackObj callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = KBaseAgent.Companion.getApplication().getApplicationContext();
        if (null == context) {
            return;
        }
        // The cache is not checked first, so a request is issued on every call.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(widthHeight, widthHeight)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.print("聊天提示背景下载 失败");
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            // The drawable is stored before the callback runs, so getTipsBg called
                            // from within the callback already finds it.
                            chatTipsBgList.put(url, resource);
                            if (callback != null) callback.onBack(resource);
                        }
                        return true;
                    }

                })
                .preload();
    }

    /**
     * Returns false when either the view or the context is null.
     */
    private static boolean isAvailable(Context context, ImageView v, String url) {

        if (null == v) {
            return false;
        }

        if (null == context) {
            return false;
        }

        return true;
    }
}
