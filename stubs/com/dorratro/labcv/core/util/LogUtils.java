// Stand-in for the face-effect SDK's log helper (com.dorratro.labcv.core.util), which no registry
// serves.
package com.dorratro.labcv.core.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "EffectSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
