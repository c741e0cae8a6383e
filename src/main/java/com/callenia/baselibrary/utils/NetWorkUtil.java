/*
 * Reads the active network from ConnectivityManager; a missing context, manager or active network
 * all give false. isNetworkConnected requires an established connection, isNetworkAvailable only
 * that one is possible, and the no-argument form uses ZyBaseAgent.getApplication() as the context.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    public static boolean isNetworkConnected() {
        return isNetworkConnected(ZyBaseAgent.getApplication());
    }

    /**
     * 是否连着网络
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected is stricter than the isAvailable check below: a network can be available
        // while it is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
