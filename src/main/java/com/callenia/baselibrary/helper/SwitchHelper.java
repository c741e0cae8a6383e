/*
 * Reads configuration switches from the home-init JSON cached in CacheData3. Each getter calls
 * getHomeInit, which parses that JSON again with a new Gson on every call, and falls back to a
 * default (0, false, an empty string or a fixed svga address) when nothing is cached or parsing
 * fails. The class is a singleton reached through INSTANCE, and the two gift guide getters return
 * an empty string without reading the config.
 */
package com.callenia.baselibrary.helper;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;

/**
 * 配置项
 */
public final class SwitchHelper {
    private SwitchHelper() {
    }

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static final SwitchHelper INSTANCE = new SwitchHelper();

    /**
     * 解析缓存的首页配置项，无缓存或解析失败时返回null
     */
    public final switchConfigRes getHomeInit() {
        String json = CacheData3.INSTANCE.getHomeInitConfig();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        switchConfigRes homeInit = null;
        try {
            // Gson errors, such as malformed JSON, are caught so callers get null instead of an
            // exception.
            homeInit = new Gson().fromJson(json, switchConfigRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeInit;
    }

    /**
     * Returns 0 when no config is available, otherwise whatever getJ1 holds.
     */
    public final int getRealPersonVerify() {
        switchConfigRes homeInit = getHomeInit();
        if (homeInit == null) {
            return 0;
        }
        return homeInit.getJ1();
    }

    /**
     * 是否显示礼物费用值
     */
    public final boolean showReceiveGiftValue() {
        // Logs the switch on each call; with no config the value is false.
        switchConfigRes homeInit = getHomeInit();
        if (homeInit != null) {
            LogUtil.d("当前的礼物显示开关：" + homeInit.getK1());
            return homeInit.getK1();
        }
        return false;
    }

    /**
     * 魅力等级，女神等级图标
     */
    public final String highGirlLevelIcon() {
        switchConfigRes homeInit = getHomeInit();
        if (homeInit != null) {
            LogUtil.d("礼物要求女神等级图标：" + homeInit.getL1());
            return homeInit.getL1();
        }
        return "";
    }

    /**
     * 我的页面点击进入，是否需要真人认证
     */
    public final boolean mineVerify() {
        switchConfigRes homeInit = getHomeInit();
        if (homeInit != null) {
            LogUtil.d("我的页面点击进入页面是否需要真人认证：" + homeInit.getM1());
            return homeInit.getM1();
        }
        return false;
    }

    /**
     * 是否需要获取窗口信息
     * @return true获取，false不获取
     */
    public final boolean getIsGetWindowInfo() {
        switchConfigRes homeInit = getHomeInit();
        if (homeInit == null) {
            return false;
        }
        return homeInit.getO1();
    }

    /**
     * 是否显示官方小助手
     * @return true显示，false不显示
     */
    public final boolean showOfficialHelper() {
        switchConfigRes homeInit = getHomeInit();
        if (homeInit == null) {
            return false;
        }
        return homeInit.getR1();
    }


    /**
     * 首页实名、真人、手机号认证弹窗的弹出逻辑
     */
    public final int getHomeAuthDialog() {
        // 0 stands for no config; any other value comes straight from getT1.
        switchConfigRes homeInit = getHomeInit();
        if (homeInit == null) {
            return 0;
        }
        LogUtil.print("SwitchHelper", "首页实名、真人、手机号认证登弹窗弹出逻辑：" + homeInit.getT1());
        return homeInit.getT1();
    }

    /**
     * Returns whatever getV1 holds once a config parses, even if that is empty; only a missing or
     * unparsable config gives the fixed address.
     */
    public final String getRedBagAnimationUrl() {
        switchConfigRes homeInit = getHomeInit();
        if (homeInit != null) {
            LogUtil.d("SwitchHelper", "获取全局红包特效背景：" + homeInit.getV1());
            return homeInit.getV1();
        }
        return "https://oss.cdn.example/res/open_red_package.svga";
    }

    /**
     * 获取顶部横幅礼物
     */
    public final String getGiftGuideBanner() {
        // Always empty; no config field is read.
        return "";
    }

    /**
     * 获取屏幕中央礼物
     */
    public final String getGiftGuideChat() {
        // Always empty, matching getGiftGuideBanner.
        return "";
    }
}
