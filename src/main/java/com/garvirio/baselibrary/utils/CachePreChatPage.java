/*
 * Lazily created singleton around one private SharedPreferences file named "CachePreChatPage",
 * storing string, long, boolean and int values. getInstance runs init on every call, which fills
 * the static preferences and editor once KBaseAgent supplies a context. Until then both stay null:
 * saves do nothing and reads return the caller's default, or null for strings. All saves share one
 * editor and commit with apply. Every method ignores an empty or null key.
 */
package com.garvirio.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 聊天页数据缓存类
 */
@SuppressWarnings("All")
public class CachePreChatPage {
    private static CachePreChatPage cache;
    private static final String KEY = "CachePreChatPage";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private CachePreChatPage() {

    }

    public static CachePreChatPage getInstance() {
        if (cache == null) {
            synchronized (CachePreChatPage.class) {
                if (cache == null) {
                    cache = new CachePreChatPage();
                }
            }
        }
        // init runs on every call, outside the lock, so a context missing on an earlier call is
        // picked up on a later one.
        init();
        return cache;
    }

    /**
     * Uses a fresh editor rather than the shared one; clear plus apply empties this file in memory
     * at once, with the disk write done in the background.
     */
    public void clear() {
        if (preferences != null) {
            SharedPreferences.Editor localEditor = preferences.edit();
            if (localEditor != null) {
                localEditor.clear();
                localEditor.apply();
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
        // The editor is created only after preferences exists; the apply here commits an empty
        // edit.
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    /**
     * 保存String通过Key
     */
    public void save(String key, String text) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Without a context the editor is null and the value is dropped with no signal to the
        // caller.
        if (editor != null) {
            editor.putString(key, text);
            editor.apply();
        }
    }

    /**
     * 获取String通过Key
     */
    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // An absent key yields null; a key holding another type makes getString throw
            // ClassCastException, caught here and returned as null.
            return preferences != null ? preferences.getString(key, null) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存Long通过Key
     */
    public void saveLong(String key, long highdValue) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putLong(key, highdValue);
            editor.apply();
        }
    }

    /**
     * 获取Long通过Key
     */
    public long getLong(String key, long defSocre) {
        if (TextUtils.isEmpty(key)) {
            return defSocre;
        }
        try {
            // defSocre comes back for an empty key, no preferences, an absent key or a value of
            // another type.
            return preferences != null ? preferences.getLong(key, defSocre) : defSocre;
        } catch (Exception e) {
            e.printStackTrace();
            return defSocre;
        }
    }

    /**
     * 保存boolean 通过key
     */
    public void save(String key, boolean b) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putBoolean(key, b);
            // The shared editor is applied after each put, so each call writes on its own.
            editor.apply();
        }
    }

    /**
     * 获取boolean 通过key
     */
    public boolean get(String key, boolean b) {
        if (TextUtils.isEmpty(key)) {
            return b;
        }
        try {
            return preferences != null ? preferences.getBoolean(key, b) : b;
        } catch (Exception e) {
            e.printStackTrace();
            return b;
        }
    }

    public void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            if (editor != null) {
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            return preferences != null ? preferences.getInt(key, value) : value;
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other getters, this one also logs the key and message before falling back
            // to the default.
            LogUtil.e("Get int exception fail:" + key + " msg:" + e.getMessage());
            return value;
        }
    }
}
