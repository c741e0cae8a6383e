/*
 * Static pass-throughs to AppUtils, AppUtil, ToastUtil and ZyBaseAgent, so pages share one set of
 * helpers.
 */
package zyxd.fish.live.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.List;

import zyxd.fish.live.callback.CallbackFile;

/**
 * 页面共用的小工具：标题栏、提示、埋点、图片、网页地址
 */
public class CommonUtils {

    /**
     * 标题栏：标题和分隔线；点返回交给 listener，listener 为空时关闭页面
     */
    public static void initTitleBar(Activity activity, String title, boolean line, View.OnClickListener listener) {
        // The adapter calls onClick with a null View, so listeners must not use their argument.
        AppUtils.initTitleBar(activity, title, line, listener == null ? null : data -> listener.onClick(null));
    }

    public static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void reportEvent(Context context, String eventId) {
        AppUtil.trackEvent(context, eventId);
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtil.getStatusBarHeight(context);
    }

    public static String getWebUrl(String url) {
        return AppUtil.getWebUrl(url);
    }

    /**
     * 大图查看，从第 position 张开始
     */
    public static void showBigImage(List<String> photoList, int position) {
        // Opens from the activity ZyBaseAgent reports as current, not from one the caller passes
        // in.
        AppUtil.openAlbum(ZyBaseAgent.getActivity(), photoList, position);
    }

    public static void openAlbum(Activity activity) {
        AppUtil.openAlbum(activity);
    }

    public static void compressImage(Context context, String path, CallbackFile callback) {
        AppUtil.compressImage(path, callback);
    }

    public static void jumpToCustomerService(Activity activity) {
        AppUtil.startCustomerWeb();
    }

    /**
     * 美颜等级（0-100）换算成美颜接口的取值（0-9）
     */
    public static Float getBeautyFloat(int level) {
        // Linear and not clamped: 50 gives 4.5 and 100 gives 9.0, while 120 would give 10.8.
        return level * 9f / 100f;
    }
}
