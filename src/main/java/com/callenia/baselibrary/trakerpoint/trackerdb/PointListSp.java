/*
 * Wraps one SharedPreferences file in a lazily created singleton that stores string, long, boolean
 * and int values under non-empty keys. getInstance creates the instance with double-checked
 * locking and then calls init on every call; init opens the preferences and a shared editor once a
 * non-null context arrives. Until then, the save methods drop writes and the getters return null
 * or the supplied default. Writes go through apply(), so later reads see them at once while the
 * disk write happens in the background.
 */
package com.callenia.baselibrary.trakerpoint.trackerdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

public class PointListSp {
    private static PointListSp cache;
    /**
     * One editor is kept for every save method; clear() builds a fresh one instead.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;


    private PointListSp() {
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // If no context has ever opened the store, there is nothing to clear and the call does
        // nothing.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.clear();
                editor.apply();
            }
        }
    }

    public static PointListSp getInstance(Context context) {
        if (cache == null) {
            synchronized (PointListSp.class) {
                if (cache == null) {
                    cache = new PointListSp();
                }
            }
        }
        // Init runs on every call, but its null checks make it a no-op once both fields are set; a
        // null context leaves the store unopened.
        init(context);
        return cache;
    }

    /**
     * Binds to the application context, as callers without a context of their own need.
     */
    public static PointListSp getInstance() {
        // Whatever context KBaseAgent supplies goes through the same init, so a null one leaves
        // the store unopened.
        return getInstance(KBaseAgent.Companion.getContext());
    }

    private static void init(Context context) {
        if (context == null) {
            return;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences("ZyFishPointListCache", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    public void save(String key, String value) {
        // A null or empty key is dropped silently, as in every other save and get method.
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
            // Null comes back for an empty key, a missing key, an unopened store, or an exception
            // while reading.
            return null;
        }
        String result = null;
        try {
            if (preferences != null) {
                // getString throws ClassCastException when the key holds a non-string value; the
                // catch turns that into null.
                result = preferences.getString(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }

    }

    public long getLong(String key, long def) {
        if (TextUtils.isEmpty(key)) {
            return def;
        }
        try {
            if (preferences != null) {
                // A key stored with another type throws here, and the catch falls back to def.
                return preferences.getLong(key, def);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }


    public void save(String key, boolean value) {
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
            // Unlike the other getters, this one also logs the failing key through LogUtil.
            LogUtil.e("Get int exception fail:" + key + " msg:" + e.getMessage());
        }
        return defValue;
    }

}
