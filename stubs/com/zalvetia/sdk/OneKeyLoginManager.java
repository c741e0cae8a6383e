// Stand-in for the one-key login SDK (com.zalvetia.sdk), a carrier sign-in service: no carrier
// service answers here, so init, fetching the SIM's number and opening the authorization page all
// report failure (code 1023), and the app falls back to its phone-number login.
package com.zalvetia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvetia.sdk.listener.GetPhoneInfoListener;
import com.zalvetia.sdk.listener.InitListener;
import com.zalvetia.sdk.listener.OneKeyLoginListener;
import com.zalvetia.sdk.listener.OpenLoginAuthListener;
import com.zalvetia.sdk.tool.LoginUIConfig;

public class OneKeyLoginManager {
    /** The code that the stand-in answers: no carrier sign-in service. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE = "one-key login is not available";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private int preLoginTimeout;
    private LoginUIConfig portraitConfig;
    private LoginUIConfig landscapeConfig;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTimeOutForPreLogin(int seconds) {
        this.preLoginTimeout = seconds;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) mainHandler.post(() -> listener.getInitStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) mainHandler.post(() -> listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
    }

    public void setAuthThemeConfig(LoginUIConfig portrait, LoginUIConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    public void openLoginAuth(boolean finishOnReturn, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener != null) mainHandler.post(() -> openListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
    }
}
