/*
 * The same Tracking SDK wrapper as TrackAgent, without the UMConfigure setup and with trackPerson,
 * which reports a 0.01 CNY payment under a random number. init lets through at most one call per
 * 3000 ms, startInit runs on a new thread and stores the key and channel, and a delayed handler
 * task sets isInit and caches the device ID. The getters return an empty string until then.
 * Register, login and payment re-run init and report after 5000 ms.
 */
package com.garvirio.baselibrary.track;

import android.app.Application;
import android.text.TextUtils;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.CacheDataUtils;
import com.garvirio.baselibrary.utils.ConfigValue;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

/**
 * 热云统计，马甲判断
 */
public class TrackAgent2 {

    /**
     * Epoch milliseconds of the last accepted init; 0 until the first call.
     */
    private static long lastInitTime;
    /**
     * Set only inside the delayed task in startInit and never cleared.
     */
    private static boolean isInit = false;

    public static String getId() {
        if (!isInit) {
            return "";
        }
        String deviceId = Tracking.getDeviceId();
        LogUtil.print("Tracking 热云getId:" + deviceId);
        LogUtil.print("我的马甲Track2：" + deviceId);
        return deviceId;
    }

    public static void setdebug(Boolean bl) {
        Tracking.setDebugMode(bl);
    }

    /**
     * Calls within 3000 ms of the last accepted one are dropped without updating the timestamp.
     * Example: t=0 runs, t=2999 is dropped, t=3000 runs.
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
        // Handles only the first call; the else branch above covers later accepted calls.
        if (lastInitTime == 0) {
            lastInitTime = System.currentTimeMillis();
        }
        new Thread(() -> {
            LogUtil.print("开始初始化，热云");
            startInit(application, appKey, channel);
        }).start();
    }

    private static void startInit(Application application, String appKey, String channel) {
        LogUtil.print("Tracking 热云init:" + appKey);
        setdebug(false);
        CacheDataUtils cacheDataUtils = CacheDataUtils.INSTANCE;
        // Stored here so initReYun can call init again with the same values.
        cacheDataUtils.setReRunKey(appKey);
        cacheDataUtils.setChannelKey(channel);

        InitParameters initParameters = new InitParameters();
        initParameters.appKey = appKey;
        initParameters.channelId = channel;
        // The device ID cached by an earlier run becomes the OAID; an empty cache is sent as null.
        String oaidByUmData = CacheData.INSTANCE.getNumberData();
        if (TextUtils.isEmpty(oaidByUmData)) {
            initParameters.oaid = null;
        } else {
            initParameters.oaid = oaidByUmData;
        }
        // 2500 ms by default. On a channel containing "huawei", the cached device time is used,
        // with 3500 ms when that time is 0.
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
        // Sets isInit, then stores the device ID in CacheData for the next startInit. Huawei or
        // Honor devices keep only values that AppUtils.isOaid accepts; other devices keep any
        // non-empty value.
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            isInit = true;
            String deviceId = Tracking.getDeviceId();
            LogUtil.print("我的马甲 Track：" + deviceId);
            LogUtil.print("热云统计 激活：" + deviceId);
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
     * initReYun is a no-op within 3000 ms of the last init; the report itself waits 5000 ms.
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
     * The first two parameters are passed as the first two arguments of Tracking.setPayment, in
     * that order.
     */
    public static void setPayment(String accountId, String payType, String currencyType, float virtualCurrencyAmount) {
        LogUtil.logLogic("Tracking 热云setPayment Prepare:" + virtualCurrencyAmount);
        initReYun();
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            LogUtil.logLogic("Tracking 热云setPayment Start:" + virtualCurrencyAmount);
            LogUtil.logLogic("Tracking_付费人数统计：" + accountId);
            LogUtil.logLogic("热云统计 付费 成功：" + accountId);
            Tracking.setPayment(accountId, payType, currencyType, virtualCurrencyAmount);
        }, 5000);
    }

    /**
     * Reads the key and channel saved by the last startInit.
     */
    private static void initReYun() {
        init(KBaseAgent.Companion.getApplication(), CacheDataUtils.INSTANCE.getReRunKey(), CacheDataUtils.INSTANCE.getChannelKey());
    }

    public static void setEvent(String accountID) {
        Tracking.setEvent(accountID);
    }


    /**
     * Falls back from device ID to app ID to Imei2, skipping null and "unknown". It returns an
     * empty string before init finishes or when none qualifies.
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
     * Device ID first, then Imei2; the app ID is not consulted.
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
     * Returns the SDK app ID, or an empty string if it is null or "unknown".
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
     * Builds a random id per call, so each call is reported as a separate payment under its own
     * number.
     */
    public static void trackPerson() {
        //生成一个随机的支付id，统计来判断这个马甲付费的人数
        String randomNumber = AppUtils.getRandomNumber();
        LogUtil.logLogic("热云统计 付费 获取信息");
        LogUtil.logLogic("Tracking_付费人数统计：" + randomNumber);
        // The random number goes in the first position, followed by fixed values: a 0.01 amount in
        // "CNY". The report goes out 5000 ms later through setPayment.
        setPayment(randomNumber, "aliipay", "CNY", 0.01f);
    }

}
