/*
 * Wraps a private SharedPreferences file for cached dynamic data behind a lazily created
 * singleton. getInstance also runs init, which opens the preferences and one shared editor once an
 * application context exists. save writes through that editor on a single background thread, while
 * get reads the preferences directly on the caller's thread.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachePreDynamic {
    private static CachePreDynamic cache;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;
    private static final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    private CachePreDynamic() {
    }

    public static CachePreDynamic getInstance() {
        if (cache == null)
            synchronized (CachePreDynamic.class) {
                if (cache == null)
                    cache = new CachePreDynamic();
            }
        init();
        return cache;
    }


    /**
     * Runs on every getInstance call but only fills fields that are still null; without a context
     * both stay null, so save and get quietly do nothing.
     */
    private static void init() {
        Context mContext = KBaseAgent.Companion.getContext().getApplicationContext();
        if (mContext == null) {
            return;
        }
        if (preferences == null)
            preferences = mContext.getSharedPreferences("CachePreDynamic_", Context.MODE_PRIVATE);
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    public void save(final String key, final String value) {
        if (TextUtils.isEmpty(key)) return;
        // Saves run in order on a background thread, so a get right after save may still read
        // the old value.
        saveExecutor.execute(() -> {
            // editor is checked when the task runs, not when it is queued; a null value removes
            // the key instead of storing a string.
            if (editor != null) {
                editor.putString(key, value);
                editor.apply();
                LogUtil.print("缓存动态信息");
            }
        });
    }

    public String get(String key) {
        String data = null;
        // Returns null for an empty key, before init has opened the preferences, or when nothing
        // is stored under the key.
        if (TextUtils.isEmpty(key)) return data;
        try {
            if (preferences != null)
                data = preferences.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
