/*
 * Stores string, long, boolean and int values in its own SharedPreferences file through a lazily
 * created singleton. Each getInstance call reruns init, which binds the static preferences and
 * shared editor once a context from KBaseAgent.Companion is available. Every setter writes through
 * that editor and applies at once on the caller's thread. The string getter first logs the name of
 * every stored key, then reads. The other getters read directly and fall back to the caller's
 * default on an empty key, unbound preferences or a failed read.
 */
package com.garvirio.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * SaveState Preferences
 */

public class CachePreConversation {
    private static final String KEY = "CachePreConversation"; // 唯一标识
    /**
     * Not volatile; the null check repeated inside the lock keeps creation to a single instance.
     */
    private static CachePreConversation cache = null;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private CachePreConversation() {
    }

    public static CachePreConversation getInstance() {
        if (cache == null){
            synchronized (CachePreConversation.class){
                if (cache == null)
                    cache = new CachePreConversation();
            }
        }
        // Repeated on each request, so binding still happens later if the context was null on the
        // first call.
        init();
        return cache;
    }

    public void clear() {
        if (preferences != null) {
            // A fresh editor is used here, not the shared static one, and all keys in the file are
            // removed.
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
            editor.apply();
        }
    }

    public String get(String key) {
        if (preferences == null) {
            return null;
        }
        // getAll reads every entry on each call, and each key is logged through LogUtil.logLogic,
        // so the work grows with the number of stored keys. Example: with three keys stored,
        // get("a") logs three lines, then returns the string under "a" or null.
        Map<String, ?> dataPreference = preferences.getAll();
        if (dataPreference.size() > 0) {
            for (String str : dataPreference.keySet()) {
                LogUtil.logLogic("当前缓存的数据信息：" + str);
            }
        }

        // The empty-key check comes after the logging pass, so even get("") logs every stored key
        // before returning null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            if (preferences != null) {
                // A missing key gives null. A non-string value makes getString throw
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
                // A mismatched stored type throws and is caught, so defValue is returned.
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
        // try/catch keeps a failing int put or apply from reaching the caller; it is only printed.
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
            // Besides the stack trace, the failure and key go to LogUtil.e.
            LogUtil.e("Get int exception fail:" + key + " msg:" + e.getMessage());
        }
        return defValue;
    }
}
