/*
 * Static helpers that turn home-page lists, banners, tab indexes, conversations, intimacy data and
 * posts into strings and back, stored through separate cache singletons (CachePreHome,
 * CachePreConversation, CachePreRelation, CachePreDynamic). Each key joins a fixed prefix with the
 * current user id, so entries saved under one id are not read back under another. Home items take
 * the id from CacheData.INSTANCE, while conversation, relation and post caches use
 * AppUtils.getUserId(). Save methods serialize with Gson. The Gson-based get methods return null
 * on empty input or a failed parse. An in-memory drawable map for conversation icons sits
 * alongside.
 */
package com.garvirio.baselibrary.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvirio.baselibrary.bean.DynamicCacheInfo;
import com.garvirio.baselibrary.bean.HomeTabObjectList;
import com.garvirio.baselibrary.bean.IntimacyLevelInfo;
import com.garvirio.baselibrary.bean.PersonaDynamicRespond;
import com.garvirio.baselibrary.bean.RelationDataBean;
import com.garvirio.baselibrary.bean.RelationDataBean2;
import com.garvirio.baselibrary.bean.RespondOnlineUserList;
import com.garvirio.baselibrary.bean.bannerList;
import com.garvirio.baselibrary.bean.impageinfo;

import java.util.HashMap;
import java.util.List;

/**
 * 缓存数据管理类
 */
public class CacheDataManager {
    /**
     * 会话图标资源预加载
     */
    private static HashMap<String, Drawable> cacheIconMap = new HashMap<>();
    private static boolean isCacheChatPageIng = false;

    /**
     * Returns the live static map itself, so entries callers put into it are exactly what
     * getDrawable later finds.
     */
    public static HashMap<String, Drawable> getCacheIconMap() {
        return cacheIconMap;
    }

    public static Drawable getDrawable(String url) {
        // A key that is present but mapped to null still takes this branch and returns null.
        if (cacheIconMap.containsKey(url)) {
            LogUtil.d("ConversationIconPreload_加载缓存图片资源 加载图片成功");
            return cacheIconMap.get(url);
        }
        LogUtil.d("ConversationIconPreload_加载缓存图片资源 加载图片成功 null ");
        return null;
    }

    /**
     * 缓存聊天页面数据
     */
    public static void cacheChatPage(impageinfo bannerList, String cacheKey) {
    }

    /**
     * 获取缓存聊天页面
     */
    public static impageinfo getChatPage(String cacheKey) {
        return null;
    }

    /**
     * 推荐
     */
    public static void saveRecommend(RespondOnlineUserList respondOnlineUserList) {
        // Gson serializes the whole object; a null argument becomes the text "null", which
        // getRecommend later parses back to null.
        String cacheStr = new Gson().toJson(respondOnlineUserList);
        // Example: user id 1001 gives key "Recommend_1001"; the save and get methods must build
        // the identical key or the cached list is never found.
        String key = "Recommend_" + CacheData.INSTANCE.getMUserId();
        CachePreHome.getInstance().save(key, cacheStr);
    }

    public static RespondOnlineUserList getRecommend() {
        String key = "Recommend_" + CacheData.INSTANCE.getMUserId();
        String cacheStr = CachePreHome.getInstance().get(key);
        // Missing or empty entries return here without calling Gson.
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }
        try {
            RespondOnlineUserList respondOnlineUserList = new Gson().fromJson(cacheStr, RespondOnlineUserList.class);
            return respondOnlineUserList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 同城
     */
    public static void saveNearby(RespondOnlineUserList respondOnlineUserList) {
        String cacheStr = new Gson().toJson(respondOnlineUserList);
        // Same scheme as Recommend; the distinct prefixes keep the three user-list kinds apart
        // inside the one CachePreHome store.
        String key = "Nearby_" + CacheData.INSTANCE.getMUserId();
        CachePreHome.getInstance().save(key, cacheStr);
    }

    public static RespondOnlineUserList getNearby() {
        String key = "Nearby_" + CacheData.INSTANCE.getMUserId();
        String cacheStr = CachePreHome.getInstance().get(key);
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }
        try {
            RespondOnlineUserList respondOnlineUserList = new Gson().fromJson(cacheStr, RespondOnlineUserList.class);
            return respondOnlineUserList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 新人
     */
    public static void saveNewcomer(RespondOnlineUserList respondOnlineUserList) {
        String cacheStr = new Gson().toJson(respondOnlineUserList);
        // The prefix "Newcomer_" must match the one built in getNewcomer.
        String key = "Newcomer_" + CacheData.INSTANCE.getMUserId();
        CachePreHome.getInstance().save(key, cacheStr);
    }

    public static RespondOnlineUserList getNewcomer() {
        String key = "Newcomer_" + CacheData.INSTANCE.getMUserId();
        String cacheStr = CachePreHome.getInstance().get(key);
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }
        try {
            RespondOnlineUserList respondOnlineUserList = new Gson().fromJson(cacheStr, RespondOnlineUserList.class);
            return respondOnlineUserList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 轮播图
     */
    public static void saveBanner(bannerList homeTabObjectList) {
        String cacheStr = new Gson().toJson(homeTabObjectList);
        String key = "Banner_" + CacheData.INSTANCE.getMUserId();
        CachePreHome.getInstance().save(key, cacheStr);
    }

    public static bannerList getBanner() {
        String key = "Banner_" + CacheData.INSTANCE.getMUserId();
        String cacheStr = CachePreHome.getInstance().get(key);
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }
        try {
            // The fully qualified class is needed because the local variable named bannerList
            // hides the type name inside its own initializer.
            bannerList bannerList = new Gson().fromJson(cacheStr, com.garvirio.baselibrary.bean.bannerList.class);
            return bannerList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 首页顶部索引
     */
    public static void saveHomeTopIndex(HomeTabObjectList topIndexBean) {
        String cacheStr = new Gson().toJson(topIndexBean);
        // Stores the tab index under "HomeTopIndex_" plus the user id, next to the list and banner
        // caches in CachePreHome.
        String key = "HomeTopIndex_" + CacheData.INSTANCE.getMUserId();
        CachePreHome.getInstance().save(key, cacheStr);
    }

    public static HomeTabObjectList getHomeTopIndex() {
        String key = "HomeTopIndex_" + CacheData.INSTANCE.getMUserId();
        String cacheStr = CachePreHome.getInstance().get(key);
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }
        try {
            HomeTabObjectList topIndexBean = new Gson().fromJson(cacheStr, HomeTabObjectList.class);
            return topIndexBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缓存会话内容
     *
     * @param conversationListStr 会话列表字符串
     */
    public static void cacheConversation(String conversationListStr) {
        String cacheKey;
        // A null or empty string is not saved, so a previously cached conversation list is kept
        // rather than cleared.
        if (!TextUtils.isEmpty(conversationListStr)) {
            cacheKey = "Conversation_" + AppUtils.getUserId();
            LogUtil.d("会话信息本地_存储：" + cacheKey);
            CachePreConversation.getInstance().save(cacheKey, conversationListStr);
        }

    }

    /**
     * 获取缓存的会话信息
     */
    public static String getConversation() {
        // No parsing is done; callers receive the raw string exactly as cacheConversation stored
        // it, or whatever the store yields when none was saved.
        String cacheKey = "Conversation_" + AppUtils.getUserId();
        String conversationListStr = CachePreConversation.getInstance().get(cacheKey);
        LogUtil.d("会话信息本地_获取：" + cacheKey);
        return conversationListStr;
    }

    /**
     * 缓存亲密度信息
     */
    public static void cacheRelation(List<IntimacyLevelInfo> list) {
        try {
            // A null or empty list leaves the earlier cached relation data in place.
            if (list != null && list.size() != 0) {
                String cacheKey;
                // The list is wrapped in RelationDataBean so getRelationList can deserialize the
                // same wrapper and unwrap it with getA().
                RelationDataBean relationDataBean = new RelationDataBean(list);
                String data = new Gson().toJson(relationDataBean);
                if (!TextUtils.isEmpty(data)) {
                    cacheKey = "cacheRelation_" + AppUtils.getUserId();
                    CachePreRelation.getInstance().save(cacheKey, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取缓存的亲密度信息
     */
    public static List<IntimacyLevelInfo> getRelationList() {
        String cacheKey = "cacheRelation_" + AppUtils.getUserId();
        String relationListStr = CachePreRelation.getInstance().get(cacheKey);
        try {
            // When nothing is stored, Gson returns null for the null string and list.getA()
            // throws; the catch turns that into a null result.
            RelationDataBean list = new Gson().fromJson(relationListStr, RelationDataBean.class);
            LogUtil.d("getRelationList_id:");
            return list.getA();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 缓存动态
     */
    public static void cacheDynamic(List<PersonaDynamicRespond> list, String name) {
        try {
            if (list != null && list.size() != 0) {
                String cacheKey;
                DynamicCacheInfo info = new DynamicCacheInfo(list);
                String data = new Gson().toJson(info);
                if (!TextUtils.isEmpty(data)) {
                    // Example: name "mine" and user 1001 give "cacheDynamicmine_1001"; there is no
                    // separator between the prefix and name, so getDynamic must receive the same
                    // name.
                    cacheKey = "cacheDynamic" + name + "_" + AppUtils.getUserId();
                    CachePreDynamic.getInstance().save(cacheKey, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存动态
     */
    public static List<PersonaDynamicRespond> getDynamic(String name) {
        String cacheKey = "cacheDynamic" + name + "_" + AppUtils.getUserId();
        String str = CachePreDynamic.getInstance().get(cacheKey);
        try {
            DynamicCacheInfo list = new Gson().fromJson(str, DynamicCacheInfo.class);
            LogUtil.d("getDynamic_id:");
            // Here a null bean is checked explicitly instead of being left to the catch as in the
            // relation getters.
            if(list!=null){
                return list.getA();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缓存亲密度信息Map
     */
    public static void cacheRelationMap(HashMap<String, IntimacyLevelInfo> map) {
        try {
            if (map != null && map.size() != 0) {
                String cacheKey;
                RelationDataBean2 relationDataBean = new RelationDataBean2(map);
                String data = new Gson().toJson(relationDataBean);
                if (!TextUtils.isEmpty(data)) {
                    // The map uses its own key in the same CachePreRelation store, so the list and
                    // map forms of the intimacy data coexist.
                    cacheKey = "cacheRelationMap_" + AppUtils.getUserId();
                    CachePreRelation.getInstance().save(cacheKey, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取缓存的亲密度信息Map
     */
    public static HashMap<String, IntimacyLevelInfo> getRelationListMap() {
        String cacheKey = "cacheRelationMap_" + AppUtils.getUserId();
        String relationListStr = CachePreRelation.getInstance().get(cacheKey);
        try {
            RelationDataBean2 list = new Gson().fromJson(relationListStr, RelationDataBean2.class);
            LogUtil.d("getRelationList_id:");
            // Like getRelationList, an absent entry yields a null bean whose getA() call throws
            // and is caught, giving null.
            return list.getA();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
