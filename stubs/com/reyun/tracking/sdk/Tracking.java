// Stand-in for the Reyun attribution SDK (com.reyun.tracking.sdk), a remote tracking service: it
// keeps the settings it is given and reports nothing; it has no device id or OAID to give.
package com.reyun.tracking.sdk;

import android.content.Context;

public final class Tracking {
    private static boolean debugMode;
    private static String appKey;
    private static InitParameters parameters;

    private Tracking() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void preInit(Context context, String key) {
        appKey = key;
    }

    public static void initWithKeyAndChannelId(Context context, InitParameters initParameters) {
        parameters = initParameters;
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getOaid(Context context) {
        return "";
    }

    public static String getAppId() {
        return "";
    }

    public static String getImei2() {
        return "";
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
    }

    public static void setEvent(String eventName) {
    }
}
