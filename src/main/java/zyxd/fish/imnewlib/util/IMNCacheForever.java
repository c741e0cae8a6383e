/*
 * Singleton wrapper over a private SharedPreferences file for boolean flags. The preferences are
 * fetched on each call, and save writes asynchronously with apply.
 */
package zyxd.fish.imnewlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.callenia.baselibrary.utils.KBaseAgent;

/**
 * 一直保留的本地标记（退出登录也不清除），用于只提示一次的消息
 */
public class IMNCacheForever {

    private static final IMNCacheForever instance = new IMNCacheForever();

    private IMNCacheForever() {
    }

    public static IMNCacheForever getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // The context comes from KBaseAgent at call time, so it must be set before the first get
        // or save.
        return KBaseAgent.Companion.getContext().getSharedPreferences("IMNCacheForever", Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void save(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
