package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.utils.AppInit;

/**
 * This build's settings (channel ui5_tljy_vivo, UI5 pages) and the start-up config request.
 */
public abstract class InitConfig {

    private static final String CHANNEL = "ui5_tljy_vivo";

    public static AppUiType UI_TYPE = ConfigValue.UI_TYPE;

    /**
     * The search button on the home page.
     */
    public static boolean OPEN_SEARCH = true;

    /**
     * Video pages forbid screenshots and screen recording.
     */
    public static boolean VIDEO_PAGE_FORBID = true;

    /**
     * Server address of the start-up config, read again after FishInitManager.init clears it.
     */
    public static String mBaseUrl;

    /**
     * Writes the channel, package and version that the request headers and the channel checks read.
     * Runs in Application.onCreate after the application is cached in ZyBaseAgent.
     */
    public static void initBaseInfo() {
        ConfigValue.setCHANNEL(CHANNEL);
        CacheData3.INSTANCE.setCHANNEL(CHANNEL);
        ConfigValue.UI_TYPE = UI_TYPE;
        ConfigValue.PKG_NAME = SystemUtil.getAppPkg();
        ConfigValue.versionName = SystemUtil.getAppVer();
        Context context = ZyBaseAgent.getApplication();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                ConfigValue.developCode = String.valueOf(info.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.logLogic("InitConfig 渠道：" + CHANNEL + " 版本：" + ConfigValue.versionName);
    }

    /**
     * Starts the start-up config request afresh (base URL, server type, agreement links).
     */
    public static void init(Activity activity, boolean isLogin) {
        LogUtil.logLogic("InitConfig init 登录状态：" + isLogin);
        new FishInitManager().init();
    }

    /**
     * Reports 1 once the start-up config is loaded, else requests it and reports its outcome.
     */
    public static void isInit(MsgCallback callback) {
        new FishInitManager().isInit(callback);
    }

    public static String getServer() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            mBaseUrl = AppUtils.getBaseUrl();
        }
        return TextUtils.isEmpty(mBaseUrl) ? AppUtils.getBaseServer() : mBaseUrl;
    }

    /**
     * The privacy agreement has not been accepted yet, so the SDKs wait for it.
     */
    public static boolean showAgreeDialog() {
        return !CacheData3.INSTANCE.isShowStartAgreement();
    }

    public static String getUmAppId() {
        return ConfigValue.getUmAppId();
    }

    public static String getTxAppId() {
        return "YOUR_TX_APP_ID";
    }

    public static String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    public static String getReYunAppId() {
        return "YOUR_REYUN_APP_KEY";
    }

    public static boolean closeCamera() {
        return ConfigValue.isForbidCamera();
    }

    public static boolean showInviteInput() {
        return AppInit.isNeedInviteCode();
    }

    /**
     * App-store channels (huawei, honor, oppo, vivo, xiaomi) ask for no permissions at login.
     */
    public static boolean isAppStorePermission() {
        return ConfigValue.isOVChannelPreCheck();
    }

    public static boolean isBackUi3Login() {
        return false;
    }

    public static boolean isActiveRegisterTogether() {
        return false;
    }

    public static boolean isLoginOut() {
        return true;
    }

    public static boolean isNewShare() {
        return false;
    }

    public static boolean isPromote() {
        return false;
    }

    public static boolean isRemoveExchangeContactOnVip() {
        return false;
    }

    public static boolean isUnAvailableShowWellComeDialog() {
        return false;
    }

    public static boolean remindRechargeDialog() {
        return false;
    }

    public static boolean removeRepeatPermission() {
        return false;
    }

    public static boolean showLocationRemind() {
        return true;
    }

    public static boolean showOpenLocationRemind() {
        return false;
    }

    public static boolean showWellComeDialog() {
        return true;
    }
}
