/*
 * Holds app-wide static configuration and answers channel-based feature switches. Most checks
 * compare CHANNEL, restored from CacheData3 when empty, against fixed channel lists or substrings,
 * and many then defer to the flag getO() of the app init result. That result comes from
 * setResultData or is parsed once from JSON stored in CacheData3 and kept in resultData. Several
 * switches read CHANNEL directly, so it must be set before they run.
 */
package com.callenia.baselibrary.utils;

import android.os.Build;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.AppInitResult;
import com.callenia.baselibrary.em.AppUiType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ConfigValue {

    //渠道号
    public static String CHANNEL;
    public static String APP_NAME;
    public static String versionName;
    public static String PKG_NAME;
    public static String developCode;

    public static int SERVER_TYPE;
    /**
     * 接口域名
     */
    public static String doMain = "https://api.sample-host.example/";

    private static String umAppId;
    public static boolean useTencentXLog;

    public static int cityBgSwitch;

    public static boolean openTestCode;


    public static AppUiType UI_TYPE = AppUiType.UI5;

    public static boolean isRectIconCover;

    //是否是新的authr
    public static boolean isNewAuthedRealPerson = true;


    private static int logState = 0;


    public static boolean isOpenLog = false;


    public static void setCHANNEL(String CHANNEL) {
        ConfigValue.CHANNEL = CHANNEL;
    }

    public static void setUmAppId(String umAppId) {
        ConfigValue.umAppId = umAppId;
    }

    /**
     * Lazy fallback: an empty or null field is refilled from CacheData3 and kept, so later calls
     * skip the lookup.
     */
    public static String getCHANNEL() {
        if (TextUtils.isEmpty(CHANNEL))
            CHANNEL = CacheData3.INSTANCE.getCHANNEL();
        return CHANNEL;
    }




    /**
     * Called at the start of some switches so CHANNEL is filled before it is read; the other
     * switches assume it was set earlier.
     */
    private static void init() {
        CHANNEL = getCHANNEL();
    }

    /**
     * 是否需要申请权限
     *
     * @return
     */
    public static boolean isShowRemindPermissionDialog() {
        init();
        LogUtil.logLogic("当前答道：" + CHANNEL);
        // A substring test, so any channel name containing the marker qualifies, not only an exact
        // match.
        return !TextUtils.isEmpty(CHANNEL) && CHANNEL.contains("toutiao");
    }


    /**
     * 是否需要登录两次
     *
     * @return
     */
    public static boolean isLoginSecondTime() {
        init();
        LogUtil.logLogic("当前渠道：" + CHANNEL);
        if (TextUtils.isEmpty(CHANNEL))
            return false;
        // Exact list membership is tried first, then a substring test on the channel name.
        if (ConfigConstant.secondLoginChanelList.contains(CHANNEL))
            return true;

        if (CHANNEL.contains("baidu")) {
            LogUtil.logLogic("二次确认：" + CHANNEL);
            return true;
        }
        return false;
    }

    public static boolean openLog() {
        return isOpenLog;
    }

    /**
     * Same lazy fallback as getCHANNEL, applied to umAppId.
     */
    public static String getUmAppId() {
        if (TextUtils.isEmpty(umAppId))
            umAppId = CacheData3.INSTANCE.getUmAppId();
        return umAppId;
    }

    /**
     * 是否使用新的埋点规则
     *
     * @return
     */
    public static boolean isNewTrackRule() {
        // Inlines the same fallback as init, then needs an exact match in
        // ConfigConstant.newTrackChanelList.
        if (TextUtils.isEmpty(CHANNEL)) {
            CHANNEL = CacheData3.INSTANCE.getCHANNEL();
        }
        LogUtil.logLogic("当前答道：" + CHANNEL);

        return !TextUtils.isEmpty(CHANNEL) && ConfigConstant.newTrackChanelList.contains(CHANNEL);
    }


    private static AppInitResult resultData;

    public static void setResultData(AppInitResult resultData) {
        ConfigValue.resultData = resultData;
    }

    /**
     * Once resultData is set, from setResultData or a successful parse, it is returned without
     * rereading CacheData3. A failed parse leaves it null, so the next call tries again.
     */
    public static AppInitResult getInitInfo() {
        if (resultData != null)
            return resultData;
        String appData = CacheData3.INSTANCE.getAppInitData();
        if (TextUtils.isEmpty(appData))
            return null;
        try {
            resultData = new Gson().fromJson(appData, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static boolean isCheckServerHuaWei() {
        boolean state = startCheckServer();
        LogUtil.print("isCheckServerHuaWei~" + state);
        return state;
    }


    /**
     * Channels without the marker substring return false before the cached state is read. Example:
     * with state -1 and getO() true, the state becomes 1 and true is returned, and later calls
     * return true without reading init info. With no init info the state stays -1 and the next
     * call retries.
     */
    private static boolean startCheckServer() {
        if (TextUtils.isEmpty(CHANNEL))
            return false;

        if (!CHANNEL.toLowerCase().contains("huawei"))
            return false;

        // isCheckServerTimeState: -1 means not yet decided, 1 a cached true, 0 a cached false; it
        // is public, so other code can set it back to -1 to force a fresh decision.
        if (isCheckServerTimeState == 1)
            return true;

        if (isCheckServerTimeState == 0)
            return false;

        AppInitResult data = getInitInfo();
        if (data != null) {
            if (data.getO()) {
                isCheckServerTimeState = 1;//是华为且需要审核
            } else {
                isCheckServerTimeState = 0;//是华为单不需要审核
            }
            return data.getO();
        } else {
            return false;
        }
    }


    public static boolean isHuaweiOrHonor() {
        // Unlike the channel checks, this reads the device brand. A matching brand returns true
        // unless the init result reports getR() equal to 1; with no init info it also returns
        // true.
        String mBrand = Build.BRAND;
        if (TextUtils.isEmpty(mBrand)) {
            return false;
        } else {
            mBrand = mBrand.toLowerCase();
            if (mBrand.contains("huawei") || mBrand.contains("honor")) {
                AppInitResult data = getInitInfo();
                if (data != null) {

                    int state = data.getR();
                    LogUtil.print("我的马甲  tack state:" + state);
                    if (state == 1) {
                        return false;
                    }
                }

                return true;
            }
        }
        return false;
    }

    public static boolean isHuaWeiChannel() {
        // Two exact channel names count here, in addition to any channel containing the marker
        // substring.
        if (CHANNEL.equals("f_tcbl_vivo"))
            return true;
        if (CHANNEL.equals("ui5_tljy_oppo"))
            return true;
        if (CHANNEL.toLowerCase().contains("huawei"))
            return true;
        return false;
    }

    public static boolean isOVChannel() {

        // One exact channel always passes. Channels with the listed substrings pass only when
        // getO() is true, and any other channel or missing init info gives false.
        if (CHANNEL.equals("daltavia_share_family")) {
            return true;
        }

        if (CHANNEL.toLowerCase().contains("oppo") || CHANNEL.toLowerCase().contains("vivo") ||
                CHANNEL.toLowerCase().contains("xiaomi")) {
            AppInitResult data = getInitInfo();
            if (data != null) {
                return data.getO();
            }
        } else {
            return false;
        }
        return false;
    }

    //渠道是否属于华为、荣耀、oppo、vivo、小米
    public static boolean isOVChannelPreCheck() {
        // A substring test on the lowercased channel alone, with no input from the server.
        if (CHANNEL.toLowerCase().contains("huawei") || CHANNEL.toLowerCase().contains("honor") || CHANNEL.toLowerCase().contains("oppo") ||
                CHANNEL.toLowerCase().contains("vivo") || CHANNEL.toLowerCase().contains("xiaomi")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Exact channel names exempt from isLimitPhone even though they contain a substring it checks.
     */
    private static List notLimitChanelList = new ArrayList<>();

    static {

        notLimitChanelList.add("jml_huawei");
        notLimitChanelList.add("ui5_tljy_huawei");
        notLimitChanelList.add("c_jml_huawei_xxl");
        notLimitChanelList.add("e_tljy_huawei_xxl");
        notLimitChanelList.add("e_tljy_honor");
        notLimitChanelList.add("c_benditcl_huawei");
        notLimitChanelList.add("i_bdmy_huawei");
        notLimitChanelList.add("ui6_ly_huawei");
        notLimitChanelList.add("c_benditcl_honor");
        notLimitChanelList.add("d_tcajy_honor");
        notLimitChanelList.add("f_tcbl_honor");
        notLimitChanelList.add("daltavia_huawei");
    }

    /**
     * 是否需要申请权限
     *
     * @return
     */
    public static boolean isLimitPhone() {
        // Order matters: the single exact exemption comes first, then the substring test, then the
        // exempt list, and only then the server flag getO(); missing init info gives false.
        if (TextUtils.equals("j_lianzhi_huawei", CHANNEL)) {
            return false;
        }
        if (CHANNEL.toLowerCase().contains("huawei") || CHANNEL.toLowerCase().contains("honor")) {
            if (notLimitChanelList.contains(CHANNEL)) {
                return false;
            }
            AppInitResult data = getInitInfo();
            if (data != null) {
                return data.getO();
            }
        } else {
            return false;
        }

        return false;
    }

    public static boolean isUi5TljyVivo() {
        if (CHANNEL.equals("ui5_tljy_vivo")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact channel names for which autoCheckLocation returns false when getO() is true.
     */
    private static List noAutoRequestLocationChanelList = new ArrayList<>();

    static {
        noAutoRequestLocationChanelList.add("c_benditcl_huawei");
    }

    /**
     * 是否进入app自动请求位置权限
     *
     * @return
     */
    public static boolean autoCheckLocation() {
        // Only users whose gender value is 0 can get true. For them, a true getO() on a channel
        // containing the marker gives false. Otherwise missing init info, a channel outside the
        // list, or a false getO() gives true.
        if (AppUtils.getMyGender() == 0) {
            AppInitResult data = getInitInfo();
            if (data != null && data.getO()) {
                if (!TextUtils.isEmpty(CHANNEL) && CHANNEL.contains("huawei")) {
                    return false;
                }
            }
            if (data == null || !noAutoRequestLocationChanelList.contains(CHANNEL) || !data.getO()) {
                return true;
            }
        }
        return false;
    }

    public static boolean showTeenagerFirst() {
        return CacheData3.INSTANCE.getYoungHome();
    }

    public static boolean isForbidCamera() {
        // Exact match against forbidCamerraList; static initializers run in textual order when the
        // class loads, so the list is filled before any static method can read it.
        if (forbidCamerraList.contains(CHANNEL)) {
            return true;
        }
        return false;
    }

    public static boolean isNativeRechargeFist() {
        return false;
    }


    private static List rollBackRechargeList = new ArrayList();

    static {
        rollBackRechargeList.add("benditcl_vivo_new");
        rollBackRechargeList.add("benditcl_vivo_lm");
        rollBackRechargeList.add("xindong_oppo");
        rollBackRechargeList.add("c_benditcl_xiaomi");
        rollBackRechargeList.add("ui4_qul_oppo");
        rollBackRechargeList.add("ui4_qul_xiaomi");
        rollBackRechargeList.add("ui4_hil_vivo");
        rollBackRechargeList.add("jml_huawei");
        rollBackRechargeList.add("d_tcajy_honor");
        rollBackRechargeList.add("d_tcbl_huawei");
        rollBackRechargeList.add("ui1_daltavia_xiaomi");
        rollBackRechargeList.add("daltavia_oppo");
        rollBackRechargeList.add("e_daltavia_xhs");
        rollBackRechargeList.add("daltavia_vivo_new");
        rollBackRechargeList.add("ui5_tljy_oppo");
        rollBackRechargeList.add("ui5_tljy_vivo");
        rollBackRechargeList.add("e_tljy_xiaomi");
        rollBackRechargeList.add("e_tljy_honor");
        rollBackRechargeList.add("ui1_zyq_baidu");
        rollBackRechargeList.add("ui6_ly_huawei");
        rollBackRechargeList.add("f_tcbl_xiaomi");
        rollBackRechargeList.add("f_tcbl_vivo");
        rollBackRechargeList.add("i_bdmy_vivo");
        rollBackRechargeList.add("i_bdmy_huawei");
        rollBackRechargeList.add("c_benditcl_honor");
        rollBackRechargeList.add("ui5_tljy_huawei");
        rollBackRechargeList.add("a_mjy_baidu");
        rollBackRechargeList.add("a_mjy_uc");
        rollBackRechargeList.add("i_bdmy_baidu");
        rollBackRechargeList.add("i_bdmy_baidu_02");
        rollBackRechargeList.add("a_daltavia_baidu_04");
        rollBackRechargeList.add("daltavia_baidu_03");
        rollBackRechargeList.add("e_mengyuan_baidu");
        rollBackRechargeList.add("e_bdsxl_baidu");
        rollBackRechargeList.add("huayuan_baidu");
        rollBackRechargeList.add("huayuan_baidu_xxl");
        rollBackRechargeList.add("i_bdmy_oppo");
    }

    public static boolean isRollBackRecharge() {
        return true;
    }


    /**
     * 当前渠道是否不需要勾选登录协议
     */
    public static boolean noChoseLoginAgree() {
        // Exact match only, so channel names with extra suffixes are not covered.
        if (noChoseLoginAgreeList.contains(CHANNEL)) {
            return true;
        }

        return false;
    }

    private static List forbidCamerraList = new ArrayList();

    static {
        forbidCamerraList.add("ui4_hil_vivo");
        forbidCamerraList.add("f_tcbl_vivo");
    }

    private static List noChoseLoginAgreeList = new ArrayList();

    static {
        noChoseLoginAgreeList.add("meiyu_toutiao_union");
        noChoseLoginAgreeList.add("e_tianyu");
        noChoseLoginAgreeList.add("e_tianyu_02");
        noChoseLoginAgreeList.add("i_liangyuan_ks");
        noChoseLoginAgreeList.add("e_tianyu_03");
        noChoseLoginAgreeList.add("e_tianyu_04");
    }


    /**
     * 女神头像无选择对话框
     */
    public static boolean girlAvatarNoChose() {
        // Only channels containing either listed substring consult getO(); all other channels, or
        // missing init info, give false.
        AppInitResult data = getInitInfo();
        if (data != null && (CHANNEL.toLowerCase().contains("huawei") || CHANNEL.toLowerCase().contains("honor"))) {
            return data.getO();
        }
        return false;
    }


    /**
     * 华为检测用
     */
    public static int isCheckServerTimeState = -1;


    private static HashMap testAccountMap;


    static {
        testAccountMap = new HashMap();
        testAccountMap.put("10000000001", "benditcl_vivo_new");
        testAccountMap.put("10000000002", "daltavia_002");
        testAccountMap.put("10000000003", "daltavia_002");
        testAccountMap.put("10000000003", "k_myuan_xiaomi");
    }

    public static boolean isCheckServer() {
        // Unlike startCheckServer, this has no channel gate and caches nothing: it reads getO()
        // from the init info on each call and returns false when there is none.
        AppInitResult data = getInitInfo();
        if (data != null) {
            LogUtil.d("isCheckServer：：" + data.getO());
            return data.getO();
        } else {
            LogUtil.print("isCheckServer~ false");
            return false;
        }

    }
}
