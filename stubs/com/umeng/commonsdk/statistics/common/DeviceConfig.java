// Stand-in for Umeng's common SDK: device ids. The Android id is the device's own; the SDK's device id,
// IMEI and MAC don't exist here (no phone radio, no Umeng service).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getDeviceIdForGeneral(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getImeiNew(Context context) {
        return null;
    }

    public static String getMac(Context context) {
        return null;
    }
}
