/*
 * Resolves agreement page URLs. Most getters parse a cached JSON config string with Gson, take one
 * field, fall back to a fixed path when it is empty, and normalise the result through checkUrl.
 * The two parse helpers return null when the cache is empty or parsing throws, and callers treat
 * that null like a missing field. The convention and contact getters return fixed URLs; the
 * convention URL is chosen by channel.
 */
package com.callenia.baselibrary.manager;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.AppInitResult;
import com.callenia.baselibrary.bean.UrlRespond;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;

@SuppressWarnings("ALL")
public abstract class HtmlManager {
    /*获取协议地址*/
    private static String checkUrl(String url) {
        if (!url.contains("http")) {
            url = "https://h5.app-host.example/" + url;
        }
        if (url.contains("h5/")) {
            url = url.replace("h5/", "");
        }
        return url;
    }

    /**
     * Parse exceptions are printed and swallowed, so malformed cached data returns null just like
     * an empty cache.
     */
    public static AppInitResult getInitInfo() {
        String initInfo = CacheData3.INSTANCE.getAppInitData();
        if (TextUtils.isEmpty(initInfo)) {
            return null;
        }
        AppInitResult result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(initInfo, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same contract as getInitInfo, but for the second cached config string, parsed
     * into UrlRespond.
     */
    public static UrlRespond getFishInitInfo() {
        String fishInfo = CacheData3.INSTANCE.getFishConfigInfo();
        if (TextUtils.isEmpty(fishInfo)) {
            return null;
        }
        UrlRespond result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(fishInfo, UrlRespond.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * @api 获取用户协议地址*/
    public static String getUserAgreement() {
        AppInitResult initInfo = getInitInfo();
        String url = "";
        // With no config, url stays empty. A null field from getJ is also treated as empty by
        // TextUtils.isEmpty, so the default below applies either way.
        if (initInfo != null) {
            url = initInfo.getJ();
        }
        String defUrl = "zhangyu-user-service.html";
        if (TextUtils.isEmpty(url)) {
            url = defUrl;
        }
        url = checkUrl(url);
        LogUtil.logLogic("HtmlManager_UserAgreement：" + url);
        return url;
    }

    /*
     * @api 获取隐私协议地址*/
    public static String getPrivateAgreement() {
        AppInitResult initInfo = getInitInfo();
        String url = "";
        if (initInfo != null) {
            url = initInfo.getI();
        }
        String defUrl = "zhangyu-proctol.html";
        if (TextUtils.isEmpty(url)) {
            url = defUrl;
        }
        url = checkUrl(url);
        LogUtil.logLogic("HtmlManager_PrivateAgreement：" + url);
        return url;
    }

    /*
     * @api 获取充值协议地址*/
    public static String getRechargeAgreement() {
        UrlRespond fishInfo = getFishInitInfo();
        String url = "";
        if (fishInfo != null) {
            url = fishInfo.getF();
        }
        String defUrl = "charge-proctol.html";
        if (TextUtils.isEmpty(url) || url == null) {
            url = defUrl;
        }
        url = checkUrl(url);
        LogUtil.logLogic("HtmlManager_RechargeAgreement：" + url);
        return url;
    }

    /*
     * @api 获取VIP会员协议地址*/
    public static String getVipAgreement() {
        UrlRespond urlRespond = getFishInitInfo();
        String url = "";
        if (urlRespond != null) {
            url = urlRespond.getH();
        }
        String defUrl = "/proctol/vip-proctol-zysj-daltavia.html";
        if (TextUtils.isEmpty(url) || url == null) {
            url = defUrl;
        }
        url = checkUrl(url);
        LogUtil.logLogic("HtmlManager_VipAgreement：" + url);
        return url;
    }

    /*
     * @api 获取用户违规管理协议地址*/
    public static String getUserBreakRuleManager() {
        String housekeeper = ConfigValue.getCHANNEL();
        String url = "https://h5.app-host.example/proctol/community-convention.html";
        // Any channel name containing "huawei" gets its own convention page. These fixed URLs are
        // returned without going through checkUrl.
        if (housekeeper.contains("huawei")) {
            url = "https://h5.app-host.example/proctol/huawei-convention.html";
        }
        return url;
    }

    /*
     * @api 获取用户服务地址*/
    public static String getUserServiceAgreement() {
        UrlRespond urlRespond = getFishInitInfo();
        String url = "";
        if (urlRespond != null) {
            url = urlRespond.getE();
        }
        String defUrl = "/proctol/user-service.html";
        if (TextUtils.isEmpty(url) || url == null) {
            url = defUrl;
        }
        url = checkUrl(url);
        LogUtil.logLogic("HtmlManager_UserServiceAgreement：" + url);
        return url;
    }

    /*
     * @api 获取用户交友协议地址*/
    public static String getContactAgreement() {
        return "https://h5.app-host.example/proctol/exchange-proctol.html";
    }
}
