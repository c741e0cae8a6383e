/*
 * Stores strings, longs, booleans and ints under string keys in one private SharedPreferences
 * file, reached through a lazily built singleton. The first getInstance call binds the static
 * preferences and a single shared editor. After that, every setter puts through that editor and
 * calls apply, and every getter reads from preferences. Setters ignore an empty or null key, and
 * getters answer it with null or the caller's default. Reads that throw also fall back to that
 * default.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * General key/value cache backed by SharedPreferences
 */

public class Cache {
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully built
     * instance.
     */
    private static volatile Cache ourInstance;

    private static SharedPreferences preferences;
    /**
     * One editor serves every setter and clear; each call applies its own change at once, so no
     * edits stay pending between calls.
     */
    private static SharedPreferences.Editor editor;

    private Cache() {
    }

    public static Cache getInstance() {
        return getInstance(ZyBaseAgent.getApplication());
    }

    public static Cache getInstance(Context context) {
        if (ourInstance == null) {
            synchronized (Cache.class) {
                if (ourInstance == null) {
                    Cache instance = new Cache();
                    //init
                    init(context);
                    // init runs before the instance is published, so no thread gets a Cache with
                    // unset fields. With a null context, init binds nothing but the instance is
                    // still published, and later calls skip init. Every save then does nothing and
                    // every get returns null or the default.
                    ourInstance = instance;
                }
            }
        }
        return ourInstance;
    }

    private static void init(Context context) {
        if (context == null) {
            return;
        }
        if (preferences == null) {
            // All Cache data lives in this one named file.
            preferences = context.getSharedPreferences("fishTwoCacheKeyFile", Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        if (editor != null) {
            // Removes every key in the file, not only keys written in the current run.
            editor.clear();
            editor.apply();
        }
    }

    public void save(final String key, final String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            if (preferences != null) {
                // A missing key returns the empty-string default here, not null. Null comes back
                // only for an empty key, unbound preferences, or a key holding another type, which
                // makes getString throw ClassCastException.
                return preferences.getString(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void saveLong(final String key, final long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        // A key stored as another type makes getLong throw ClassCastException, which is caught so
        // the default is returned.
        try {
            if (preferences != null) {
                return preferences.getLong(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }


    public void save(final String key, final boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public boolean get(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            if (preferences != null) {
                return preferences.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            if (preferences != null) {
                return preferences.getInt(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only this getter also reports a failed read through LogUtil.e, with the key and
            // message.
            LogUtil.e("Get int exception fail:" + key + " msg:" + e.getMessage());
        }
        return defValue;
    }
}
