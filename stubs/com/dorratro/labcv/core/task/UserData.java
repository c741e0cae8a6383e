// Stand-in for the face-effect SDK's stored settings (com.dorratro.labcv.core.task), which no
// registry serves: the app version whose effect resources were last extracted.
package com.dorratro.labcv.core.task;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {

    private static final String NAME = "effect_user_data";
    private static final String KEY_VERSION = "version";

    private static volatile UserData sInstance;

    private final SharedPreferences mSp;

    private UserData(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static UserData getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserData.class) {
                if (sInstance == null) {
                    sInstance = new UserData(context);
                }
            }
        }
        return sInstance;
    }

    public int getVersion() {
        return mSp.getInt(KEY_VERSION, 0);
    }

    public void setVersion(int version) {
        mSp.edit().putInt(KEY_VERSION, version).apply();
    }
}
