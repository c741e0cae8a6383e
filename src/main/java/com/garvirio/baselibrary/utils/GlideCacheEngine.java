package com.garvirio.baselibrary.utils;

import android.content.Context;

import com.luck.picture.lib.g.a_2;

import java.io.File;

public class GlideCacheEngine implements a_2 {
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
