/*
 * Holds app-wide lookup tables of chat decoration resources (bubble bitmaps and text colours,
 * avatar frames, medals, family and intimacy data, daily reward icons), filled from one network
 * request. init() issues the request, and its callback hands the ChatResourceInfo to the parse
 * methods, each of which fills one or more of the static maps. Bubble images are handled
 * differently: parseChatBg only queues their URLs in chatBgUrlMap, and startInitChatBg/loadChatBg
 * then download them one at a time on background threads into bitmapHashMap. The getters only read
 * the maps, so they return null or "" until the request has completed.
 */
package com.callenia.baselibrary.manager;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.ChatResourceInfo;
import com.callenia.baselibrary.bean.ChatResourceItem;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.RequestBack;
import com.callenia.baselibrary.utils.http.RequestManagerNew;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ChatResourceLoader {
    /**
     * Queue of bubble image URLs still to download, keyed imgName + "left" or imgName + "right";
     * loadChatBg removes each key after one attempt, whether it succeeded or not.
     */
    public static ConcurrentHashMap<String, String> chatBgUrlMap = new ConcurrentHashMap<>();
    /*key ====   key="imgName"+left/right*/
    public static ConcurrentHashMap<String, Bitmap> bitmapHashMap = new ConcurrentHashMap<>();
    /*key ====   key="imgName"*/
    public static ConcurrentHashMap<String, String> chatBubbleTextColorMap = new ConcurrentHashMap<>();
    /*头像框--url*/
    public static ConcurrentHashMap<String, String> iconCoverUrlRectMap = new ConcurrentHashMap<>();
    /*头像圆框--url*/
    public static ConcurrentHashMap<String, String> iconCoverUrlCircleMap = new ConcurrentHashMap<>();
    /*勋章key,url*/
    public static ConcurrentHashMap<String, String> medalMap = new ConcurrentHashMap<>();
    /**
     * Family role data from getI(), swapped in as a whole by init's callback only when the server
     * sends a non-empty map.
     */
    public static ConcurrentHashMap<String, String> familyroleMap = new ConcurrentHashMap<>();
    /*亲密降升级提示语*/
    public static ConcurrentHashMap<Integer, String> intimacyContentMap = new ConcurrentHashMap<>();
    /*亲密升级动画背景url*/
    public static ConcurrentHashMap<String, String> intimacyRaiseAnimaMap = new ConcurrentHashMap<>();
    /*家族勋章key,url*/
    public static ConcurrentHashMap<String, String> familyMedalMap = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole by parseFamilyPlazaLevel and read by getFamilyPlazaLevel.
     */
    public static ConcurrentHashMap<String, String> familyPlazaLevelMap = new ConcurrentHashMap<>();
    /*每日奖励图标*/
    public static ConcurrentHashMap<String, String> dailyRewardIconMap = new ConcurrentHashMap<>();

    /**
     * Returns only a bitmap already cached by loadChatBg, so the first calls for a bubble return
     * null while its download is pending or after it failed.
     */
    public static Bitmap getChatBgBitmap(String key, boolean isRight) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String tempKey;
        if (isRight) {
            tempKey = key + "right";
        } else {
            tempKey = key + "left";
        }
        Bitmap bitmap = bitmapHashMap.get(tempKey);
        // On a miss, starts another download pass if any URLs are still queued; the current call
        // still returns null.
        if (bitmap == null) {
            startInitChatBg();
        }
        return bitmap;
    }

    /**
     * Returns "" for an empty key but null for a key that parseChatBg never stored.
     */
    public static String getChatBubbleTextColor(String key) {
        LogUtil.d("ChatResourceLoader", "getChatBubbleTextColor: 获取聊天气泡的key " + key);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return chatBubbleTextColorMap.get(key);
    }

    /**
     * Looks up the square frame for the given sex and falls back to the other sex's URL when the
     * first lookup gives nothing usable.
     */
    public static String getIconCoverRect(String key, int sex) {
        LogUtil.d("ChatResourceLoader", "获取头像框的信息：" + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String tempKey = key;

        // Sex 0 selects the "girl" entry and any other value selects "boy"; parseIconCover stores
        // the keys with the same suffixes.
        if (sex == 0) {
            tempKey = tempKey + "girl";
        } else {
            tempKey = tempKey + "boy";
        }
        String url = iconCoverUrlRectMap.get(tempKey);
        // A URL counts as usable only if it is non-empty and contains "http"; e.g. key "a1" with
        // sex 0 and no "a1girl" entry returns the value under "a1boy", which may itself be null.
        if (TextUtils.isEmpty(url) || url == null || !url.contains("http")) {
            if (sex == 0) {
                tempKey = key + "boy";
            } else {
                tempKey = key + "girl";
            }
        }
        return iconCoverUrlRectMap.get(tempKey);
    }

    /**
     * Unlike getIconCoverRect, the round frame lookup has no fallback to the other sex.
     */
    public static String getIconCoverCircle(String key, int sex) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String tempKey = key;
        if (sex == 0) {
            tempKey = tempKey + "girl";
        } else {
            tempKey = tempKey + "boy";
        }
        return iconCoverUrlCircleMap.get(tempKey);
    }

    public static String getMedal(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return medalMap.get(key);
    }

    /**
     * 获取每日奖励图标
     */
    public static String getDailyRewardIcon(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Unknown keys give "" rather than null, so callers can always test with isEmpty.
        if (dailyRewardIconMap.containsKey(key)) {
            return dailyRewardIconMap.get(key);
        } else {
            return "";
        }
    }

    /**
     * The result has one entry per input key in the same order, with null for keys not in
     * medalMap; a null or empty input gives an empty list.
     */
    public static List getMedalList(List<String> medals) {
        List<String> medalList = new ArrayList<>();
        if (medals != null && medals.size() > 0) {
            for (int i = 0; i < medals.size(); i++) {
                medalList.add(getMedal(medals.get(i)));
            }
        }
        return medalList;
    }

    /**
     * Has no empty-key check, and ConcurrentHashMap.get throws NullPointerException for a null
     * key.
     */
    public static String getIntimacyAnimationBg(String key) {
        return intimacyRaiseAnimaMap.get(key);
    }

    public static String getFamilyMedal(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return familyMedalMap.get(key);
    }

    public static String getFamilyPlazaLevel(String key) {
        LogUtil.d("ChatResourceLoader", "获取家族广场等级图标的信息：" + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return familyPlazaLevelMap.get(key);
    }

    /**
     * Skips the request once any bubble bitmap is cached, so a later call after a successful
     * download does not refresh any of the maps.
     */
    public static void init() {
        if (bitmapHashMap.size() > 0) {
            return;
        }
        LogUtil.d("ChatResourceLoader", "当前加载的数据背景：init");
        RequestManagerNew.requestChatResource(new RequestBack() {
            @Override
            public void onSuccess(Object result, String info, int code, int requestTag) {
                super.onSuccess(result, info, code, requestTag);
                // Any other result type, or null, leaves all maps untouched.
                if (result != null && result instanceof ChatResourceInfo) {
                    LogUtil.d("ChatResourceLoader", "当前加载的数据背景：init,result[" + result);
                    ChatResourceInfo chatResourceInfo = (ChatResourceInfo) result;
                    LogUtil.d("ChatResourceLoader", "当前加载的数据背景：init,result 亲密等级[" + chatResourceInfo.getE());
                    parseChatBg(chatResourceInfo);
                    parseIconCover(chatResourceInfo);
                    parseMedal(chatResourceInfo);
                    /*家族角色标签*/
                    String newRole = chatResourceInfo.getJ();
                    if (newRole != null) CacheData.INSTANCE.setFamily_newRole(newRole);
                    /*亲密提示语*/
                    Map<Integer, String> intimacyContentMap = chatResourceInfo.getE();
                    // The intimacy, role and animation maps are cleared and refilled only when new
                    // data is non-empty, so an empty or missing field keeps the previous contents.
                    if (intimacyContentMap != null && intimacyContentMap.size() > 0) {
                        ChatResourceLoader.intimacyContentMap.clear();
                        ChatResourceLoader.intimacyContentMap.putAll(intimacyContentMap);
                    }
                    Map<String, String> familyroleMap = chatResourceInfo.getI();
                    if (familyroleMap != null && familyroleMap.size() > 0) {
                        ChatResourceLoader.familyroleMap.clear();
                        ChatResourceLoader.familyroleMap.putAll(familyroleMap);
                    }
                    Map<String, String> raiseAnimaMap = chatResourceInfo.getF();
                    if (raiseAnimaMap != null && raiseAnimaMap.size() > 0) {
                        ChatResourceLoader.intimacyRaiseAnimaMap.clear();
                        ChatResourceLoader.intimacyRaiseAnimaMap.putAll(raiseAnimaMap);
                    }
                    parseFamilyMedal(chatResourceInfo);
                    parseFamilyPlazaLevel(chatResourceInfo);
                    parseDailyRewardIcon(chatResourceInfo);
                }
            }
        });
    }


    /**
     * 解析背景资源，聊天气泡等
     */
    public static void parseChatBg(ChatResourceInfo chatResourceInfo) {
        // Adds bubble URLs and text colours without clearing older entries, so names missing from
        // a newer response keep their old values.
        List<ChatResourceItem> chatBgList = chatResourceInfo.getB();
        if (chatBgList == null) {
            return;
        }
        for (ChatResourceItem chatResourceItem :
                chatBgList) {
            LogUtil.d("ChatResourceLoader", "当前的气泡资源信息,left：" + chatResourceItem.getA() + "_" + chatResourceItem.getB());
            LogUtil.d("ChatResourceLoader", "当前的气泡资源信息,right:" + chatResourceItem.getA() + "_" + chatResourceItem.getC());
            LogUtil.d("ChatResourceLoader", "当前的气泡资源信息,资源颜色:" + chatResourceItem.getA() + "_" + chatResourceItem.getD());
        }
        // Null items are skipped, and any field that is empty stops only its own map entry from
        // being stored.
        if (chatBgList.size() > 0) {
            for (ChatResourceItem chatBgInfo : chatBgList) {
                if (chatBgInfo == null) {
                    continue;
                }
                String imgName = chatBgInfo.getA();/*图片名称*/
                String leftUrl = chatBgInfo.getB();/*左边的气泡url*/
                String rightUrl = chatBgInfo.getC();/*右边的气泡url*/
                String textColor = chatBgInfo.getD();/*文字颜色*/

                // The "left"/"right" suffixes here must match the keys built in getChatBgBitmap.
                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(leftUrl)) {
                    chatBgUrlMap.put(imgName + "left", leftUrl);
                }

                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(rightUrl)) {
                    chatBgUrlMap.put(imgName + "right", rightUrl);
                }

                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(textColor)) {
                    chatBubbleTextColorMap.put(imgName, textColor);
                }
            }
        }
        ///开启线程加载背景
        startInitChatBg();
    }


    /**
     * 循环加载聊天背景
     */
    private static void startInitChatBg() {
        // An empty queue ends the download chain; this is the stop condition for the loadChatBg
        // recursion.
        if (chatBgUrlMap.size() == 0) {
            LogUtil.d("ChatResourceLoader", "当前加载的数据背景：finish");
            return;
        }
        // Each pass downloads a single image on a new thread, so network I/O stays off the calling
        // thread.
        new Thread(() -> {
            LogUtil.d("ChatResourceLoader", "当前加载的数据背景：start");
            String key = "";
            String url = "";
            try {
                Set<String> set = chatBgUrlMap.keySet();
                // Takes the first non-empty key in the set's iteration order together with its
                // URL; iterating a ConcurrentHashMap key set does not throw if other threads
                // change the map.
                for (String tempKey : set) {
                    if (TextUtils.isEmpty(tempKey)) {
                        continue;
                    }
                    url = chatBgUrlMap.get(tempKey);
                    if (!TextUtils.isEmpty(tempKey)) {
                        key = tempKey;
                        break;
                    }
                    key = tempKey;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A key whose URL was empty is not loaded, which also means the chain stops here
            // rather than continuing.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
                loadChatBg(url, key);
            }
        }).start();
    }

    /**
     * 加载聊天背景
     */
    private static void loadChatBg(String url, String key) {
        // Downloads one bubble image, caches it under key if it is a nine-patch, then removes key
        // from the queue and starts the next pass.
        LogUtil.d("ChatResourceLoader", "当前加载的数据背景：" + key);
        LogUtil.d("ChatResourceLoader", "当前加载的数据背景：" + url);
        // With no application context the method returns before removing key, so that key stays
        // queued.
        if (KBaseAgent.Companion.getApplication().getApplicationContext() == null) {
            return;
        }
        InputStream in = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url1 = new URL(url);
            URLConnection urlConnection = url1.openConnection();
            httpURLConnection = (HttpURLConnection) urlConnection;
            urlConnection.connect();
            // Only HTTP 200 is decoded; any other status is logged and counted as an attempt.
            if (httpURLConnection.getResponseCode() == 200) {
                in = urlConnection.getInputStream();
                Bitmap bitmap = ImageBitmapUtil.getBitmap(in);
                if (bitmap == null) {
                    LogUtil.d("ChatResourceLoader", "当前加载的数据背景气泡：error:" + key);
                } else {
                    /**判断是否是9图*/
                    if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                        bitmapHashMap.put(key, bitmap);
                        LogUtil.d("ChatResourceLoader", "当前加载的数据背景气泡：缓存.9:" + key);
                    } else {
                        LogUtil.d("ChatResourceLoader", "当前加载的数据背景气泡：不是.9:" + key);
                    }
                }

            } else {
                LogUtil.d("ChatResourceLoader", "当前加载的数据背景：error:" + httpURLConnection.getResponseCode());
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("ChatResourceLoader", "当前加载的数据背景：error:" + e.getMessage());
        }
        // The stream and connection are released after both success and IOException, before the
        // next pass starts.
        if (in != null) {
            try {
                LogUtil.d("ChatResourceLoader", "当前加载的数据背景：close");
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        // Removal happens on every path after the context check, so each queued URL is tried at
        // most once per parse.
        chatBgUrlMap.remove(key);
        LogUtil.d("ChatResourceLoader", "当前加载的数据背景：next:" + chatBgUrlMap.size());
        // Chains onto a fresh thread for the next queued URL until chatBgUrlMap is empty.
        startInitChatBg();
    }

    /**
     * 解析头像框配置
     */
    public static void parseIconCover(ChatResourceInfo chatResourceInfo) {
        // Square frames come from getA() and round frames from getD(); in each item getA() is the
        // name, getB() the boy URL and getC() the girl URL.
        List<ChatResourceItem> iconCoverList = chatResourceInfo.getA();
        if (iconCoverList != null && iconCoverList.size() > 0) {
            for (ChatResourceItem iconCoverInfo : iconCoverList) {
                if (iconCoverInfo == null) {
                    continue;
                }
                String imgName = iconCoverInfo.getA();
                String boyUrl = iconCoverInfo.getB();
                String girlUrl = iconCoverInfo.getC();
                LogUtil.d("ChatResourceLoader", "当前加载的头像框啊");
                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(boyUrl)) {
                    iconCoverUrlRectMap.put(imgName + "boy", boyUrl);
                    LogUtil.d("ChatResourceLoader", "当前加载的头像框啊,解析 " + imgName + " " + boyUrl);
                }

                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(girlUrl)) {
                    iconCoverUrlRectMap.put(imgName + "girl", girlUrl);
                    LogUtil.d("ChatResourceLoader", "当前加载的头像框啊,解析,女： " + imgName + " " + boyUrl);
                }
            }
        }

        // Round frames go to iconCoverUrlCircleMap under the same name + "boy"/"girl" key scheme.
        List<ChatResourceItem> circleIconCoverList = chatResourceInfo.getD();
        if (circleIconCoverList != null && circleIconCoverList.size() > 0) {
            for (ChatResourceItem iconCoverInfo : circleIconCoverList) {
                if (iconCoverInfo == null) {
                    continue;
                }
                String imgName = iconCoverInfo.getA();
                String boyUrl = iconCoverInfo.getB();
                String girlUrl = iconCoverInfo.getC();

                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(boyUrl)) {
                    iconCoverUrlCircleMap.put(imgName + "boy", boyUrl);
                    LogUtil.d("ChatResourceLoader", "当前加载的头像框啊,解析,圆,男： " + imgName + " " + boyUrl);
                }
                if (!TextUtils.isEmpty(imgName) && !TextUtils.isEmpty(girlUrl)) {
                    iconCoverUrlCircleMap.put(imgName + "girl", girlUrl);
                    LogUtil.d("ChatResourceLoader", "当前加载的头像框啊,解析,圆,女： " + imgName + " " + boyUrl);
                }
            }
        }
    }

    /**
     * 解析勋章
     */
    private static void parseMedal(ChatResourceInfo chatResourceInfo) {
        // Medals come from getC() as name/URL pairs, added to medalMap without clearing earlier
        // entries.
        List<ChatResourceItem> medalList = chatResourceInfo.getC();
        if (medalList != null && medalList.size() > 0) {
            for (ChatResourceItem medalInfo : medalList) {
                if (medalInfo == null) {
                    continue;
                }
                String key = medalInfo.getA();
                String url = medalInfo.getB();
                LogUtil.d("ChatResourceLoader", "当前加载勋章啊,");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
                    medalMap.put(key, url);
                    LogUtil.d("ChatResourceLoader", "当前加载勋章啊,解析 " + key + " " + url);
                }
            }
        }
    }

    /**
     * 解析家族勋章
     */
    private static void parseFamilyMedal(ChatResourceInfo chatResourceInfo) {
        // Family medals come from getG() and are added to familyMedalMap the same way as
        // parseMedal.
        List<ChatResourceItem> medalList = chatResourceInfo.getG();
        if (medalList != null && medalList.size() > 0) {
            for (ChatResourceItem medalInfo : medalList) {
                if (medalInfo == null) {
                    continue;
                }
                String key = medalInfo.getA();
                String url = medalInfo.getB();
                LogUtil.d("ChatResourceLoader", "当前加载家族活动勋章啊,");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
                    familyMedalMap.put(key, url);
                    LogUtil.d("ChatResourceLoader", "当前加载家族活动勋章啊,解析 " + key + " " + url);
                }
            }
        }
    }

    /**
     * 解析家族广场等级图标
     */
    private static void parseFamilyPlazaLevel(ChatResourceInfo chatResourceInfo) {
        // The null check lets this method be called apart from init, where the argument is never
        // null.
        if (chatResourceInfo == null) {
            return;
        }
        Map<String, String> levelMap = chatResourceInfo.getH();
        LogUtil.d("ChatResourceLoader", "家族广场等级图标背景= " + levelMap);
        // An empty or missing map keeps the previous level icons rather than clearing them.
        if (levelMap != null && levelMap.size() > 0) {
            familyPlazaLevelMap.clear();
            familyPlazaLevelMap.putAll(levelMap);
        }
    }

    /**
     * 解析每日奖励图标
     */
    private static void parseDailyRewardIcon(ChatResourceInfo chatResourceInfo) {
        if (chatResourceInfo == null) {
            return;
        }
        // Daily reward icons come from getK() as a ready-made key-to-URL map.
        Map<String, String> iconMap = chatResourceInfo.getK();
        LogUtil.d("ChatResourceLoader", "解析每日奖励图标= " + iconMap);
        // Same replace-only-when-non-empty rule as the other whole-map fields, so
        // getDailyRewardIcon keeps returning old icons if the server sends none.
        if (iconMap != null && iconMap.size() > 0) {
            dailyRewardIconMap.clear();
            dailyRewardIconMap.putAll(iconMap);
        }
    }

}
