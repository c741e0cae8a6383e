/*
 * Answers CacheResourcesEngine path lookups with the absolute path of the file that
 * ImageCacheUtils finds for a url in Glide 4.x's cache. When no file is found it returns an empty
 * string.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {
    private static final int GLIDE_VERSION = 4;

    @Override
    public String onCachePath(Context context, String url) {
        if (GLIDE_VERSION == 4) {
            File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
            if (cacheFile != null) {
                return cacheFile.getAbsolutePath();
            }
        }
        return "";
    }
}
