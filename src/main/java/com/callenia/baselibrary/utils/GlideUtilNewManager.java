/*
 * Holds the default placeholder and error mipmap ids plus the shared request options behind one
 * lazily created instance. init picks the six ids from CacheData's stored sex: 0 selects the boy
 * icons and any other value the girl icons. The rectangle, round and circle default ids are the
 * same either way. getInstance runs init on every call, and recycle zeroes the ids so the next
 * call reads the sex again. Every loader applies a base option set, then sets placeholder, error
 * and disk strategy, and the later setting wins.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.callenia.baselibrary.R;

public class GlideUtilNewManager {
    private static GlideUtilNewManager ourInstance;

    /**
     * Supplies high priority. Each loader later sets the disk strategy to DATA, which replaces
     * ALL.
     */
    private static final RequestOptions normalRequestOp = new RequestOptions()
            .skipMemoryCache(false)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    private static final CircleCrop circleCrop = new CircleCrop();
    /**
     * bitmapTransform(CircleCrop) crops the decoded image into a circle before it is shown.
     */
    private static final BaseRequestOptions<?> circleRequestOptions = RequestOptions
            .bitmapTransform(circleCrop)
            .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * A value of 0 means the ids are not set and makes the next init assign all six again.
     */
    private static int ivBgRectNormal = 0;
    private static int ivBgRectUserIcon = 0;
    private static int ivBgRoundNormal = 0;
    private static int ivBgRoundUserIcon = 0;
    private static int ivBgCircleNormal = 0;
    private static int ivBgCircleUserIcon = 0;

    private GlideUtilNewManager() {
    }

    /**
     * init runs before the instance check on every call, so the ids are refilled after recycle
     * even though the instance already exists.
     */
    public static GlideUtilNewManager getInstance() {
        init();

        if (null == ourInstance) {
            synchronized (GlideUtilNewManager.class) {
                ourInstance = new GlideUtilNewManager();
            }
        }

        return ourInstance;
    }

    /**
     * Clears the chosen ids so the next init picks them again from the current sex, for example
     * after the user's sex changes.
     */
    public void recycle() {
        ivBgRectNormal = 0;
        ivBgRectUserIcon = 0;
        ivBgRoundNormal = 0;
        ivBgRoundUserIcon = 0;
        ivBgCircleNormal = 0;
        ivBgCircleUserIcon = 0;
    }

    private static void init() {
        // If any one id is 0, all six are reassigned together, so they always come from a single
        // sex.
        if (ivBgRectNormal == 0 || ivBgRectUserIcon == 0 || ivBgRoundNormal == 0 || ivBgRoundUserIcon == 0 || ivBgCircleNormal == 0 || ivBgCircleUserIcon == 0) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                ivBgRectNormal = R.mipmap.bs_iv_bg_rect_default;
                ivBgRectUserIcon = R.mipmap.bs_iv_bg_rect_boy;
                ivBgRoundNormal = R.mipmap.bs_iv_bg_round_default;
                ivBgRoundUserIcon = R.mipmap.bs_iv_bg_round_boy;
                ivBgCircleNormal = R.mipmap.bs_iv_bg_circle_default;
                ivBgCircleUserIcon = R.mipmap.bs_iv_bg_circle_boy;
            } else {
                ivBgRectNormal = R.mipmap.bs_iv_bg_rect_default;
                ivBgRectUserIcon = R.mipmap.bs_iv_bg_rect_girl;
                ivBgRoundNormal = R.mipmap.bs_iv_bg_round_default;
                ivBgRoundUserIcon = R.mipmap.bs_iv_bg_round_girl;
                ivBgCircleNormal = R.mipmap.bs_iv_bg_circle_default;
                ivBgCircleUserIcon = R.mipmap.bs_iv_bg_circle_girl;
            }
        }
    }

    protected void load(Context context, final ImageView v, String url) {
        load(context, v, url, ivBgRectNormal);
    }

    protected void loadNoBg(Context context, final ImageView v, String url) {
        load(context, v, url, 0);
    }

    protected void loadIcon(Context context, final ImageView v, String url) {
        load(context, v, url, ivBgRectUserIcon);
    }

    /**
     * defaultDrawable is both the placeholder and the error drawable; 0 leaves both unset.
     */
    protected void load(Context context, final ImageView v, String url, int defaultDrawable) {

        try {
            // Exceptions thrown while building or starting the request, such as Glide rejecting
            // the context, are printed and the view is left as it is.
            init();
            Glide.with(context)
                    .load(url)
                    .apply(normalRequestOp)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadCircle(Context context, final ImageView v, String url) {
        loadCircle(context, v, url, ivBgCircleNormal);
    }

    protected void loadCircleIcon(Context context, final ImageView v, String url) {
        loadCircle(context, v, url, ivBgCircleUserIcon);
    }

    protected void loadCircle(Context context, final ImageView v, String url, int defaultDrawable) {
        try {
            init();
            Glide.with(context)
                    .load(url)
                    .apply(circleRequestOptions)
                    .placeholder(defaultDrawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(defaultDrawable)
                    .into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadRound(Context context, final ImageView v, String url, GlideEnum type, int size) {
        loadRound(context, v, url, type, size, ivBgRoundNormal);
    }

    /**
     * TOP_HOME_ICON reads AppUtils.getMyGender on each call and uses the rectangle icons; other
     * types use the cached round user icon.
     */
    protected void loadRoundIcon(Context context, final ImageView v, String url, GlideEnum type, int size) {
        if (type == GlideEnum.TOP_HOME_ICON) {
            if (AppUtils.getMyGender() == 0) {
                loadRound(context, v, url, type, size, R.mipmap.bs_iv_bg_rect_boy);
            } else {
                loadRound(context, v, url, type, size, R.mipmap.bs_iv_bg_rect_girl);
            }
        } else {
            loadRound(context, v, url, type, size, ivBgRoundUserIcon);
        }
    }

    protected void loadRound(Context context, final ImageView v, String url, GlideEnum type, int size, int defaultDrawable) {
        // Built before the try, so an exception from GlideOptions.getOption reaches the caller
        // instead of being printed.
        RequestOptions requestOp = GlideOptions.getOption(type, size);
        try {
            init();
            Glide.with(context)
                    .load(url)
                    .apply(requestOp)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
