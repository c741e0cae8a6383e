/*
 * Size conversions and small jumps for title bars and layouts built in code.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 标题栏/代码布局的尺寸换算
 */
public class TitleBarUtil {

    /**
     * 设计稿（宽 375）上的字号换算为按屏宽缩放后的 sp 值
     */
    public static float scaleTextSize(Context context, int designSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels scaled to screen width, then converted to sp: design 15 on a 1080 px screen with
        // scaledDensity 3 gives 15 × 1080 / 375 / 3 = 14.4.
        return designSize * metrics.widthPixels / 375f / metrics.scaledDensity;
    }

    /**
     * 埋点上报
     */
    public static void reportEvent(Context context, String eventId) {
        AppUtil.trackEvent(context, eventId);
    }

    // 阿里实名认证：打开缓存的认证url
    public static void jumpAliRealName(android.app.Activity activity, String from) {
        // Opens the cached auth link in the app's web page.
        zyxd.fish.live.utils.AppUtil.jumpToMyWebPage(activity, zyxd.fish.live.data.CacheData.INSTANCE.getAuthUrl(), "实名认证", false);
    }
}
