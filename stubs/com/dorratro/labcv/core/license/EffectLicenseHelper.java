// Stand-in for the face-effect SDK's licence helper (com.dorratro.labcv.core.license), which no
// registry serves. No licence can be had here: the check always refuses.
package com.dorratro.labcv.core.license;

import android.content.Context;

public class EffectLicenseHelper {

    private static volatile EffectLicenseHelper sInstance;

    private final Context mContext;

    private EffectLicenseHelper(Context context) {
        mContext = context;
    }

    public static EffectLicenseHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EffectLicenseHelper.class) {
                if (sInstance == null) {
                    sInstance = new EffectLicenseHelper(context);
                }
            }
        }
        return sInstance;
    }

    /** Whether the SDK is authorized on this device: never. */
    public boolean checkLicense() {
        return false;
    }
}
