/*
 * Reports a vivo phone when either the brand or the maker matches, ignoring case.
 */
package zyxd.fish.live.utils;

import android.os.Build;

/**
 * 手机品牌判断
 */
public class IMFunc {

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
