/*
 * Static helpers that read app and device facts: a formatted timestamp, the app's version name,
 * label, version code and package name, the phone's brand and model, and the screen size in
 * pixels. getAppVer and getAppPkg take their Context from ZyBaseAgent.getApplication() and return
 * an empty string when it is null. The other context-based helpers need a non-null Context from
 * the caller.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统与设备信息
 */
public class SystemUtil {

    /**
     * 按格式把时间戳转成文字，如 "yyyy-MM-dd"
     */
    public static String getDate(long time, String pattern) {
        // A new formatter is built on each call, so threads never share a SimpleDateFormat
        // instance. The default locale and the default time zone decide the text.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 应用的版本名
     */
    public static String getAppVer() {
        Context context = ZyBaseAgent.getApplication();
        if (context == null) {
            return "";
        }
        try {
            // Flags 0 asks for no extra package data. A missing package, or any other exception,
            // is logged and ends in the empty string below.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 应用的版本号
     */
    public static long getAppCode(Context context) {
        try {
            // Any exception thrown here, such as for a package that is not found, is logged, and
            // the method then returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 应用的包名
     */
    public static String getAppPkg() {
        Context context = ZyBaseAgent.getApplication();
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 手机品牌和型号
     */
    public static String getModelAndModel() {
        // Joined with a single space, so brand B and model M give "B M".
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeightPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
