/*
 * Wraps the Tracking SDK and the UMConfigure analytics setup behind static helpers. init lets
 * through at most one call per 3000 ms and runs startInit on a new thread. startInit saves the key
 * and channel to CacheDataUtils, starts the SDK with a cached OAID, and after a delay on
 * ZyBaseAgent.HANDLER sets isInit and caches the SDK device ID. The id getters return an empty
 * string until that flag is set. Register, login and payment reports first re-run init from the
 * saved key and channel, then wait 5000 ms before calling the SDK.
 */
package com.callenia.baselibrary.track;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;
import java.util.List;

public class TrackAgent {

    /**
     * Time of the last accepted init call, in epoch milliseconds. 0 means init has never run, and
     * only accepted calls update it.
     */
    private static long lastInitTime;
    /**
     * Set to true only by the delayed task in startInit, so the getters return an empty string for
     * at least the delay chosen there; nothing resets it.
     */
    private static boolean isInit = false;

    public static String getId() {
        if (!isInit) {
            return "";
        }
        String deviceId = Tracking.getDeviceId();
        LogUtil.print("Tracking 热云getId:" + deviceId);
        LogUtil.print("我的马甲 Track2：" + deviceId);
        return deviceId;
    }

    public static void setdebug(Boolean debugMode) {
        Tracking.setDebugMode(debugMode);
    }

    /**
     * Example: the first call at t=0 finds 0, stores the time and starts; a call at t=2000 returns
     * early; a call at t=3500 is accepted and stores 3500. Skipped calls never extend the window.
     */
    public static void init(Application application, String appKey, String channel) {
        //防止三秒内调用两次初始化快捷方法
        if (lastInitTime != 0) {
            if (System.currentTimeMillis() - lastInitTime < 3000) {
                LogUtil.print("开始初始化，热云,已经初始化");
                return;
            } else {
                lastInitTime = System.currentTimeMillis();
            }
        }
        // True only on the very first call, because later accepted calls already stored the time
        // in the else branch above.
        if (lastInitTime == 0) {
            lastInitTime = System.currentTimeMillis();
        }
        // SDK startup runs off the caller's thread; the follow-up step is posted back to
        // ZyBaseAgent.HANDLER.
        new Thread(() -> {
            LogUtil.print("开始初始化，热云");
            startInit(application, appKey, channel);
        }).start();
    }

    private static void startInit(Application application, String appKey, String channel) {
        LogUtil.print("Tracking 热云init:" + appKey);
        setdebug(false);
        // Saves the key and channel so initReYun can later repeat init without the caller passing
        // them again.
        CacheDataUtils cacheDataUtils = CacheDataUtils.INSTANCE;
        cacheDataUtils.setReRunKey(appKey);
        cacheDataUtils.setChannelKey(channel);

        InitParameters initParameters = new InitParameters();
        initParameters.appKey = appKey;
        initParameters.channelId = channel;
        // Passes the device ID cached by an earlier delayed task as the OAID; an empty cache gives
        // null rather than an empty string.
        String oaidByUmData = CacheData.INSTANCE.getNumberData();
        if (TextUtils.isEmpty(oaidByUmData)) {
            initParameters.oaid = null;
        } else {
            initParameters.oaid = oaidByUmData;
        }
        // Wait before reading the device ID: 2500 ms by default. If the channel contains "huawei",
        // the cached device time is used, or 3500 ms when that time is 0. Example: a channel
        // containing "huawei" with a cached time of 0 waits 3500 ms.
        long delayTime = 2500;
        String channel1 = ConfigValue.getCHANNEL();
        if (!TextUtils.isEmpty(channel1) && channel1.contains("huawei")) {
            int deviceTime = CacheData.INSTANCE.getDeviceTime();
            if (deviceTime == 0) {
                deviceTime = 3500;
            }
            delayTime = deviceTime;
        }
        LogUtil.print("我的马甲 Track,delayTime：" + delayTime);
        //设置完成后，进行sdk初始化
        //第一个参数为applicationContext，请用Application的Context进行传入
        Tracking.initWithKeyAndChannelId(KBaseAgent.Companion.getApplication(), initParameters);
        // After the delay, marks the SDK ready and caches the device ID for the next startInit to
        // use as the OAID. On Huawei or Honor devices only a value that AppUtils.isOaid accepts is
        // stored; elsewhere any non-empty value is stored.
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            isInit = true;
            String deviceId = Tracking.getDeviceId();
            LogUtil.print("我的马甲 Track：" + deviceId);
            if (ConfigValue.isHuaweiOrHonor()) {
                if (!TextUtils.isEmpty(deviceId) && AppUtils.isOaid(deviceId)) {
                    CacheData.INSTANCE.setNumberData(deviceId);
                }
            } else {
                if (!TextUtils.isEmpty(deviceId)) {
                    CacheData.INSTANCE.setNumberData(deviceId);
                }
            }
        }, delayTime);
    }

    /**
     * Calls initReYun first, which returns early within 3000 ms of the last init. It reports after
     * 5000 ms, which is longer than the default 2500 or 3500 ms wait before isInit is set.
     */
    public static void setRegisterWithAccountID(long id) {
        LogUtil.logLogic("Tracking 热云 Register Prepare:" + id);
        initReYun();
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            LogUtil.logLogic("Tracking 热云 Register Start:" + id);
            Tracking.setRegisterWithAccountID(String.valueOf(id));
        }, 5000);
    }

    public static void setLoginSuccessBusiness(long id) {
        LogUtil.logLogic("Tracking 热云 Login Prepare:" + id);
        initReYun();
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            LogUtil.logLogic("Tracking 热云 Login Start:" + id);
            Tracking.setLoginSuccessBusiness(String.valueOf(id));
        }, 5000);
    }

    /**
     * Same init-then-wait-5000-ms pattern as registration; the arguments reach the SDK unchanged.
     */
    public static void setPayment(String orderId, String accountId, String currencyType, float virtualCurrencyAmount) {
        LogUtil.logLogic("Tracking 热云setPayment Prepare:" + virtualCurrencyAmount);
        initReYun();
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            LogUtil.logLogic("Tracking 热云setPayment Start:" + virtualCurrencyAmount);
            Tracking.setPayment(orderId, accountId, currencyType, virtualCurrencyAmount);
        }, 5000);
    }

    /**
     * Reuses the key and channel stored by the last startInit.
     */
    private static void initReYun() {
        init(KBaseAgent.Companion.getApplication(), CacheDataUtils.INSTANCE.getReRunKey(), CacheDataUtils.INSTANCE.getChannelKey());
    }

    public static void setEvent(String accountID) {
        Tracking.setEvent(accountID);
    }

    /**
     * Returns the first of device ID, app ID and Imei2 that is neither null nor "unknown". It
     * returns an empty string if none qualifies or init has not finished; each getter is called up
     * to twice per check.
     */
    public static String getDeviceId() {
        String id = "";
        if (!isInit)
            return "";

        if (Tracking.getDeviceId() != null && !Tracking.getDeviceId().equals("unknown")) {
            id = Tracking.getDeviceId();
            LogUtil.d("统计的用户设备 DeviceId:" + id);
        } else if (Tracking.getAppId() != null && !Tracking.getAppId().equals("unknown")) {
            id = Tracking.getAppId();
            LogUtil.d("统计的用户设备 AppId:" + id);
        } else if (Tracking.getImei2() != null && !Tracking.getImei2().equals("unknown")) {
            id = Tracking.getImei2();
            LogUtil.d("统计的用户设备 Imei2:" + id);
        }
        LogUtil.d("统计的用户设备 ID:" + id);
        return id;
    }

    /**
     * Same as getDeviceId, but without the app ID fallback.
     */
    public static String getImei() {
        String id = "";
        if (!isInit)
            return "";

        if (Tracking.getDeviceId() != null && !Tracking.getDeviceId().equals("unknown")) {
            id = Tracking.getDeviceId();
            LogUtil.d("统计的用户设备 DeviceId:" + id);
        } else if (Tracking.getImei2() != null && !Tracking.getImei2().equals("unknown")) {
            id = Tracking.getImei2();
            LogUtil.d("统计的用户设备 Imei2:" + id);
        }
        return id;
    }

    /**
     * Consults only the SDK app ID.
     */
    public static String getAndroidId() {
        String id = "";
        if (!isInit)
            return "";

        if (Tracking.getAppId() != null && !Tracking.getAppId().equals("unknown")) {
            id = Tracking.getAppId();
            LogUtil.d("统计的用户设备 AppId:" + id);
        }
        return id;
    }

    /**
     * Exact, case-sensitive sentinel strings; "Unknown" is not listed, so isEmpty("Unknown")
     * returns false.
     */
    private final static List<String> emptyList = Arrays.asList("null", "NULL", "unknown", "UNKNOWN", "unKnow");

    /**
     * 校验是否有效
     *
     * @param src 校验的数
     * @return 返回false为有效
     */
    public static boolean isEmpty(String src) {
        // Null or an empty string counts as empty before the list lookup.
        if (TextUtils.isEmpty(src)) {
            return true;
        }

        if (emptyList.contains(src)) {
            return true;
        }

        return false;
    }

    /**
     * Sets up UMConfigure with the app ID and channel from ConfigValue, with automatic page
     * collection. Any exception is printed and swallowed, so the caller continues.
     */
    public static void initUm() {
        try {
            UMConfigure.setLogEnabled(ConfigValue.openLog());
            UMConfigure.init(KBaseAgent.Companion.getApplication(), ConfigValue.getUmAppId(), ConfigValue.getCHANNEL(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_PUSH_SECRET");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
