/*
 * Keeps string, long, boolean and int values in a dedicated SharedPreferences file through a
 * lazily created singleton. Each getInstance call reruns init, which binds the static preferences
 * and one shared editor once KBaseAgent.Companion gives a non-null context. Setters write through
 * that editor and apply right away on the caller's thread. Getters read directly and return null
 * or the caller's default on an empty key, an unbound file or an exception.
 */
package com.garvirio.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SaveState Preferences
 **/

public class CachePreRelation {
    /**
     * Serves as the preferences file name; a different value points at a different file and leaves
     * older data unread.
     */
    private static final String KEY = "CachePreRelation"; // 唯一标识
    private static CachePreRelation cache = null;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private CachePreRelation() {
    }

    public static CachePreRelation getInstance() {
        // The second null check under the class lock keeps concurrent first calls from making two
        // instances.
        if (cache == null) {
            synchronized (CachePreRelation.class) {
                if (cache == null)
                    cache = new CachePreRelation();
            }
        }
        // Repeated on every call, so the file is still bound later if the first call had no
        // context.
        init();
        return cache;
    }

    public void clear() {
        if (preferences != null) {
            // Removes every key in the file through a newly obtained editor and applies the
            // change.
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.clear();
                editor.apply();
            }
        }
    }

    private static void init() {
        Context context = KBaseAgent.Companion.getContext();
        if (context == null) {
            return;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        }

        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    public void save(final String key, final String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The string write runs on the calling thread, like the other setters.
        if (editor != null) {
            editor.putString(key, value);
            // Each call applies at once, so nothing stays pending in the shared editor between
            // setters.
            editor.apply();
        }
    }

    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            if (preferences != null) {
                // A missing key yields null. A non-string value makes getString throw
                // ClassCastException, which is caught and also yields null.
                return preferences.getString(key, null);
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

        try {
            if (preferences != null) {
                // A type mismatch throws, is caught below, and defValue is returned instead.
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
        // try/catch around the int write means a failure is only printed and never thrown to the
        // caller.
        try {
            if (editor != null) {
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // Failed int reads are also sent to LogUtil.e with the key and message.
            LogUtil.e("Get int exception fail:" + key + " msg:" + e.getMessage());
        }
        return defValue;
    }
}
