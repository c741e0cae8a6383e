/*
 * Persists and restores per-user home screen data and dynamic lists as JSON strings. Banner and
 * home-tab objects go through CachePreHome under keys suffixed with the user id from CacheData.
 * Dynamic lists are wrapped in DynamicCacheInfo and stored through CachePreDynamic under keys that
 * combine the source tag with the id from AppUtils. Readers rebuild objects with Gson and return
 * null when nothing is stored or parsing fails, so callers must handle null.
 */
package com.callenia.baselibrary.utils;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.DynamicCacheInfo;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.bannerList;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public abstract class CacheDataManager {

    private static HashMap cacheIconMap = new HashMap();

    public static void saveBanner(bannerList banner) {
        String jsonData = new Gson().toJson(banner);
        long userId = CacheData.INSTANCE.getMUserId();
        // The user id in the key keeps one account's cached banner apart from another account's on
        // the same device, and getBanner must build the identical key.
        String htmlKey = "Banner_" + userId;
        CachePreHome.getInstance().save(htmlKey, jsonData);
    }

    public static bannerList getBanner() {
        long userId = CacheData.INSTANCE.getMUserId();
        String htmlKey = "Banner_" + userId;
        String jsonData = CachePreHome.getInstance().get(htmlKey);
        // Empty or missing data skips parsing, and malformed JSON is logged and also falls through
        // to null.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                return new Gson().fromJson(jsonData, bannerList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveHomeTopIndex(HomeTabObjectList banner) {
        String jsonData = new Gson().toJson(banner);
        long userId = CacheData.INSTANCE.getMUserId();
        String htmlKey = "HomeTopIndex_" + userId;
        CachePreHome.getInstance().save(htmlKey, jsonData);
    }

    public static HomeTabObjectList getHomeTopIndex() {
        long userId = CacheData.INSTANCE.getMUserId();
        String htmlKey = "HomeTopIndex_" + userId;
        String jsonData = CachePreHome.getInstance().get(htmlKey);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                return new Gson().fromJson(jsonData, HomeTabObjectList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 缓存动态
     */
    public static void cacheDynamic(List data, String from) {
        try {
            if (data == null || data.size() == 0) {
                // An empty or null list stores null, which clears the SharedPreferences entry, so
                // a later getDynamic returns null rather than a stale list. Example key: from
                // "square" and user 42 give "cacheDynamicsquare_42".
                String htmlKey = "cacheDynamic" + from + "_" + AppUtils.getUserId();
                CachePreDynamic.getInstance().save(htmlKey, null);
            } else {
                DynamicCacheInfo dynamicCacheInfo = new DynamicCacheInfo(data);
                //转json
                String jsonData = new Gson().toJson(dynamicCacheInfo);
                if (!TextUtils.isEmpty(jsonData)) {
                    String htmlKey = "cacheDynamic" + from + "_" + AppUtils.getUserId();
                    CachePreDynamic.getInstance().save(htmlKey, jsonData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取动态的缓存数据
     */
    public static List getDynamic(String from) {
        // Must match the key built in cacheDynamic; when nothing is stored jsonData is null, Gson
        // returns null for it, and the method returns null.
        String htmlKey = "cacheDynamic" + from + "_" + AppUtils.getUserId();
        String jsonData = CachePreDynamic.getInstance().get(htmlKey);

        try {
            DynamicCacheInfo dynamicCacheInfo = new Gson().fromJson(jsonData, DynamicCacheInfo.class);
            LogUtil.d("getDynamic_id:");
            if(dynamicCacheInfo != null){
                return dynamicCacheInfo.getA();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
