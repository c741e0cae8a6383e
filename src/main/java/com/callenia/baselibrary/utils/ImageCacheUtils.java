/*
 * Fetches an image file synchronously through Glide's download cache and returns the cached file,
 * or null if the download fails.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;

public class ImageCacheUtils {
    private HashMap<Integer, Integer> map;

    public ImageCacheUtils() {
        map = new HashMap<>();
    }

    /**
     * submit().get() blocks until the download finishes, and Glide rejects the call on the main
     * thread.
     */
    public static File getCacheFileTo4x(Context context, String url) {
        File file = null;
        try {
            file = Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File getCacheFileTo3x(Context context, String url) {
        File file = null;
        try {
            // Integer.MIN_VALUE is Glide's original-size marker, the same size that submit() with
            // no arguments requests.
            file = Glide.with(context).downloadOnly().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
