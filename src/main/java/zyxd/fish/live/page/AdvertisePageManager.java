/*
 * Loads the cached splash image URL into the splash background view with GlideUtilNew, logging the
 * URL first; nothing happens when no URL is cached.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;

public class AdvertisePageManager {

    public void loadBgIv(Activity activity) {
        String url = CacheData3.INSTANCE.getSplashUrl();
        // An empty or null URL returns early, so the view is left untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageView img_bg = activity.findViewById(R.id.splash_img_bg);
        LogUtil.logLogic("加载的开屏链接：" + url);
        GlideUtilNew.loadNoBg(img_bg, url);
    }

}
