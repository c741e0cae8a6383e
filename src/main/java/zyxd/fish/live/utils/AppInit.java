/*
 * Runs the app's startup configuration request and serves values read back from its cached result.
 * init may first apply cached home tab settings for a logged-in user. It then either calls
 * startInitConfig directly or first calls checkIos, whose success path resets the network base URL
 * before chaining into startInitConfig. startInitConfig stores the result as JSON in CacheData3,
 * and most getters below re-parse that JSON through getInitInfo, returning defaults until a first
 * success has been cached. The static flags isInit and isChangeNet are shared by these callbacks
 * and control re-entry and the network-switch toasts.
 */
package zyxd.fish.live.utils;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.AppInitResult;
import com.callenia.baselibrary.bean.HomeTabInfo;
import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.UrlRespond;
import com.callenia.baselibrary.event.EventChangeNet;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.CacheDataManager;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.manager.NetHelper;
import zyxd.fish.live.register.RegisterPageData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 初始化在段域名错误时，接口可能会报错，所以这里可能会重复的初始化
 */
public class AppInit {

    private static final String TAG = "AppInit_";

    /**
     * Set only by resetInit; whichever callback finishes first, in checkIos or startInitConfig, on
     * success or failure, clears it before showing its toast, so one reset produces at most one
     * result toast and one EventChangeNet post.
     */
    public static boolean isChangeNet = false;//是否立即切换网络

    /**
     * Clears isInit so init passes its guard, and raises isChangeNet so the next completed request
     * reports the switch outcome to the user.
     */
    public static void resetInit() {
        isChangeNet = true;
        isInit = false;
        init();
    }

    /**
     * Guards init against repeated runs. checkIos sets it true on either outcome and
     * startInitConfig sets it true on success; startInitConfig sets it false on failure so the
     * delayed retry can run init again.
     */
    public static boolean isInit = false;
    public static void init() {
        if (isInit) {
            LogUtil.print("AppInit_app_ AppInit.init has init");
            return;
        }
        LogUtil.print("AppInit_app_ AppInit.init1");
        // Only a logged-in user gets the cached tab settings applied at once, before any network
        // result arrives; a fresh result later overwrites them in startInitConfig.
        boolean isLogin = SpUtils2.INSTANCE.getBoolean(SpKey.KEY_LOGIN_STATE, false);
        if (isLogin) {
            AppInitResult initResult = getInitInfo();
            if (initResult != null) {
                LogUtil.logLogic(TAG + "初始化按钮信息");
                initHomeTab(initResult);
            }
        }

        ConfigValue.setResultData(null);
        LogUtil.print("AppInit_app_ AppInit.init2");
        // When the pre-check is off, the config request goes to the current base URL; otherwise
        // checkIos picks the base URL first and then chains into startInitConfig.
        if (!ConfigValue.isOVChannelPreCheck()) {
            LogUtil.logLogic(TAG + "初始化1");
            LogUtil.print("AppInit_app_ AppInit.init3");
            startInitConfig();
        } else {
            LogUtil.print(TAG + "初始化4");
            checkIos();
        }
    }

    /**
     * Asks the server which environment to use and reconfigures NetHelper to match. Both outcomes
     * mark isInit true, so a concurrent init call returns early. Only the success path, or a
     * failure with no stored switched domain, goes on to startInitConfig.
     */
    private static void checkIos() {
        LogUtil.print("AppInit_app_ AppInit.init8");
        RequestManager.checkIos(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int subCode) {
                super.onFail(msg, code, subCode);
                isInit = true;
                LogUtil.print("AppInit_app_ AppInit.init10");
                // When a switched domain is already stored, the config request is skipped here;
                // with an empty value it is issued against the current base URL.
                String switchedDomain = SpUtils2.INSTANCE.getString(SpKey.KEY_CHANGE_NET_COMPLETE_DOMAIN, "");
                // 如果没有被动切换成功域名那就主动在请求
                if (TextUtils.isEmpty(switchedDomain)) {
                    startInitConfig();
                }
                // 快速切换网络入口
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换失败，换另一个试试");
                }
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int subCode) {
                super.onSuccess(o, msg, code, subCode);
                isInit = true;
                // 快速切换网络入口
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换成功");
                    EventBus.getDefault().post(new EventChangeNet(true));
                }
                LogUtil.print("AppInit_app_ AppInit.init9");
                LogUtil.logLogic(TAG, "初始化aaaaaa:" + o);
                // A null or non-UrlRespond result ends here, leaving isInit true without
                // startInitConfig being called from this path.
                if (o == null) {
                    return;
                }
                if (!(o instanceof UrlRespond)) {
                    return;
                }
                UrlRespond u = (UrlRespond) o;
                // 快速切换网络入口
                AppUtil.testChangeNet(u);
                // a selects the environment: 0 clears the check-server flag and later picks the
                // first fallback URL, any other value sets the flag and picks the second.
                int a = u.getA();
                if (a == 0) {
                    CacheData.INSTANCE.setCheckServer(false);
                } else {
                    CacheData.INSTANCE.setCheckServer(true);
                }

                String baseUrl = u.getB();
                LogUtil.print("网络请求 check:" + baseUrl);
                // A missing URL falls back according to a. A given URL is normalised to end with a
                // slash, so a base ending in /v1 becomes /v1/ and relative request paths append
                // correctly.
                if (TextUtils.isEmpty(baseUrl) || baseUrl == null) {
                    if (a == 0) {
                        baseUrl = "https://api.example/";
                    } else {
                        baseUrl = "http://api-test.example/";
                    }
                } else {
                    if (!baseUrl.endsWith("/")) {
                        baseUrl = baseUrl + "/";
                    }
                }

                // The new base URL is applied to NetHelper and cached together with a before
                // startInitConfig runs, so the config request reaches the chosen server.
                NetHelper.INSTANCE.reset(baseUrl, 5);
                LogUtil.print("网络请求 check2:" + baseUrl);
                LogUtil.print(TAG + "check:" + u);
                LogUtil.print(TAG + "check:" + baseUrl);
                AppUtils.cacheBaseUrl(null, baseUrl);
                AppUtils.cacheCheckIos(null, a);

                startInitConfig();
            }
        });
    }

    /**
     * Fetches the main config object. On failure it clears isInit and schedules init after 5000 ms
     * on the shared handler, so attempts repeat every 5 seconds until one succeeds. On success it
     * applies the home tabs, caches the whole result as JSON for getInitInfo, and copies a few
     * values into other stores.
     */
    private static void startInitConfig() {
        RequestManager.appInit(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int subCode) {
                LogUtil.logLogic(TAG + "初始化失败");
                // isInit must be false before the delayed init runs, or init would stop at its
                // guard and no retry would happen.
                isInit = false;
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换失败，换另一个试试");
                }
                // 失败后 5 秒重试初始化
                ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logLogic("初始化失败 重试");
                        init();
                    }
                }, 5 * 1000);
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int subCode) {
                super.onSuccess(o, msg, code, subCode);
                // 快速切换网络入口
                if (isChangeNet) {
                    isChangeNet = false;
                    ToastUtil.showToast("网络切换成功");
                    EventBus.getDefault().post(new EventChangeNet(true));
                }

                isInit = true;
                // The cast assumes the request delivers an AppInitResult; the serialized copy is
                // what getInitInfo later parses for the getters.
                AppInitResult result = (AppInitResult) o;
                initHomeTab(result);
                Gson gson = new Gson();
                String string = gson.toJson(result);
                CacheData3.INSTANCE.setAppInitData(string);
                LogUtil.logLogic(TAG, TAG + "初始化aaaaaab:" + o);
                LogUtil.print(TAG + "今天天气真的好好啊~1:" + result.getO());
                // 缓存钻石折扣链接
                String diamondUrl = result.getW();
                CacheData3.INSTANCE.setDiamondUrl(diamondUrl);
                // 缓存定位key
                String key = result.getA1();
                // An empty key leaves any previously stored key in place.
                if (!TextUtils.isEmpty(key)) {
                    SpUtils2.INSTANCE.putString(SpKey.KEY_GAO_DE, key);
                }
                // getO drives the server time state: true stores 1, false stores 0.
                if (result.getO()) {
                    ConfigValue.isCheckServerTimeState = 1;
                } else {
                    ConfigValue.isCheckServerTimeState = 0;
                }
            }
        });
    }

    /**
     * Copies bottom tab names, colors, icons and background from the server list into
     * HomePageData. A list with exactly 4 entries gets a blank tab inserted at index 2. Against a
     * local name list of 5, the server tabs then fill slots 0, 1, 3 and 4 and the middle slot gets
     * empty strings. If the padded size differs from the local list size, HomePageData is left
     * untouched.
     */
    private static void initHomeTab(AppInitResult result) {
        if (result.getE1() == null || result.getE1().size() == 0) {
            return;
        }
        result.getV();
        List<HomeTabInfo> list = result.getE1();
        List<String> colorList = HomePageData.getBottomMenuNameList();
        // 只下发 4 个标签时在中间补一个空标签
        if (list.size() == 4) {
            list.add(2, new HomeTabInfo("", "", "", "", "", ""));
        }
        LogUtil.d("当前下发的首页标签信息，哈哈" + list);
        if (list.size() == colorList.size()) {
            HomePageData.getBottomIconListCheck().clear();
            HomePageData.getBottomIconListUncheck().clear();
            // Colors and background URL are single values, so each pass overwrites them and the
            // last tab's values win; names and icons are set per slot.
            for (int i = 0; i < colorList.size(); i++) {
                HomeTabInfo info = list.get(i);
                colorList.set(i, info.getC());
                HomePageData.setBottomMenuNameColorCheck(info.getD());
                HomePageData.setBottomMenuNameColorUnCheck(info.getE());
                HomePageData.getBottomIconListCheck().add(info.getA());
                HomePageData.getBottomIconListUncheck().add(info.getB());
                HomePageData.setBottomTabBgUrl(info.getF());
            }
        }
    }

    /**
     * Re-parses the cached JSON on every call. It returns null when nothing is cached or parsing
     * throws, and the getters below turn that into their defaults.
     */
    public static AppInitResult getInitInfo() {
        String json = CacheData3.INSTANCE.getAppInitData();
        if (TextUtils.isEmpty(json)) return null;
        AppInitResult result = null;
        try {
            result = new Gson().fromJson(json, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //是否显示邀请码
    public static boolean isNeedInviteCode() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getA();
        }
        return false;
    }

    // 获取默认的生日信息最早的
    public static String birthdayEarly() {
        // Gender 0 reads getG, any other value reads getB; an empty or missing value falls back to
        // a fixed earliest date string.
        String defaultDate = "";
        AppInitResult initInfo = getInitInfo();

        if (initInfo != null) {
            if (RegisterPageData.gender == 0) {
                defaultDate = initInfo.getG();
            } else {
                defaultDate = initInfo.getB();
            }
            LogUtil.print("获取默认的生日信息 early,girl:" + initInfo.getG() + "_boy:" + initInfo.getB());
        }
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = "1948/03/05";
        }
        return defaultDate;
    }

    //最晚
    public static String birthdayLate() {
        // Makes the same choice as birthdayEarly using getH and getC, with its own fixed latest
        // date as the fallback.
        String defaultDate = "";
        AppInitResult initInfo = getInitInfo();

        if (initInfo != null) {
            if (RegisterPageData.gender == 0) {
                defaultDate = initInfo.getH();
            } else {
                defaultDate = initInfo.getC();
            }
            LogUtil.print("获取默认的生日信息 late,girl:" + initInfo.getH() + "_boy:" + initInfo.getC());
        }
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = "2005/03/05";
        }
        return defaultDate;
    }

    //精确的注册
    public static String birthdayDefault() {
        // Unlike the two range methods, the gender comes from CacheData.getMSex. The fallback date
        // also depends on it: 0 gets the later of the two fixed dates.
        String defaultDate = "";
        AppInitResult initInfo = getInitInfo();

        if (initInfo != null) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                defaultDate = initInfo.getL();
            } else {
                defaultDate = initInfo.getF();
            }
            LogUtil.print("获取默认的生日信息1：" + defaultDate);
        }
        if (TextUtils.isEmpty(defaultDate)) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                defaultDate = "1995/01/01";
            } else {
                defaultDate = "1990/01/01";
            }
        }
        LogUtil.logLogic("获取默认的生日信息：" + defaultDate);
        return defaultDate;
    }

    //服务协议
    public static String userAgreement() {
        // The server supplies only a page name, which is joined to a fixed host; an empty or
        // missing name uses a built-in page name.
        String pageName = "";
        AppInitResult initInfo = getInitInfo();

        if (initInfo != null) {
            pageName = initInfo.getJ();
        }
        pageName = TextUtils.isEmpty(pageName) ? "zhangyu-user-service.html" : pageName;
        return "https://h5.example/" + pageName;
    }

    //隐私协议
    public static String privateAgreement() {
        // Built the same way as userAgreement, using getI and its own fallback page.
        String pageName = "";
        AppInitResult initInfo = getInitInfo();

        if (initInfo != null) {
            pageName = initInfo.getI();
        }
        pageName = TextUtils.isEmpty(pageName) ? "zhangyu-proctol.html" : pageName;
        return "https://h5.example/" + pageName;
    }

    //默认头像

    public static String defaultIconBoy() {
        // Returns an empty string rather than null when no config is cached.
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getE();
        }
        return "";
    }

    public static String defaultIconGirl() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getK();
        }
        return "";
    }

    /**
     * Gender 1 selects the girl icon; every other value gets the boy icon.
     */
    public static String getDefaultIcon() {
        if (AppUtils.getMyGender() == 1) {
            return defaultIconGirl();
        } else {
            return defaultIconBoy();
        }
    }

    //验证码长度
    public static int checkCodeLength() {
        // Returns 0 when no config is cached.
        AppInitResult initInfo = getInitInfo();

        if (initInfo != null) {
            return initInfo.getM();
        }
        return 0;
    }


    //渠道提审
    public static boolean isCheckServer() {
        // The channel string is fixed in code. When it contains neither substring, false is
        // returned without reading the cache.
        boolean isHuawei = "ui5_tljy_vivo".toLowerCase().contains("huawei");
        boolean isOPPO = "ui5_tljy_vivo".toLowerCase().contains("oppo");
        if (!isHuawei && !isOPPO) {
            LogUtil.print("hw--oppo渠道");
            return false;
        }
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("hw--渠道--是否提审= " + initInfo.getO());
            return initInfo.getO();
        }
        return false;
    }

    //华为隐藏任务 延迟开启分享任务
    public static int getDelayTime() {
        // Only the first substring check from isCheckServer applies here; without a match the
        // delay is 0.
        boolean isHuawei = "ui5_tljy_vivo".toLowerCase().contains("huawei");
        if (!isHuawei) {
            LogUtil.print("hw--渠道");
            return 0;
        }
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("hw--渠道--是否提审= " + initInfo.getP());
            return initInfo.getP();
        }
        return 0;
    }


    //直播开关
    public static boolean isOpenLive() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("live--渠道--是否打开= " + initInfo.getQ());
            return initInfo.getQ();
        }
        return false;
    }


    //华为双押和热云
    public static boolean huaWeiByReYunTrack() {
        AppInitResult initInfo = getInitInfo();
        // Only an r value of exactly 1 counts as enabled; any other value, or no cache, gives
        // false.
        return initInfo != null && initInfo.getR() == 1;
    }

    //福利中心开关
    public static boolean isOpenEnergy() {
        // Unlike the other switches, this one defaults to true when no config is cached.
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("energy--是否打开= " + initInfo.getS());
            return initInfo.getS();
        }
        return true;
    }


    public static boolean isOpenDating() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("dating--渠道--是否打开= " + initInfo.getT());
            return initInfo.getT();
        }
        return false;
    }


    /**
     * 约会页的 tab（首页顶部 tab 缓存的 d），没有时为空表。
     */
    public static List<HomeTabObject> getHomeTabList() {
        // Reads CacheDataManager's top-index cache, not the init JSON.
        HomeTabObjectList homeTabObjectList = CacheDataManager.getHomeTopIndex();
        if (homeTabObjectList != null && homeTabObjectList.getD() != null) {
            return homeTabObjectList.getD();
        }
        return new ArrayList<>();
    }

    public static boolean isOpenFamilyPlaza() {
        // Also reads the top-index cache, and returns false when it is absent.
        HomeTabObjectList homeTabObjectList = CacheDataManager.getHomeTopIndex();
        if (homeTabObjectList != null) {
            LogUtil.print("首页家族广场--渠道--是否打开= " + homeTabObjectList.getF());
            return homeTabObjectList.getF();
        }
        return false;
    }

    public static boolean isOpenTab() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("dating--渠道--是否打开= " + initInfo.getV());
            return initInfo.getV();
        }
        return false;
    }


    public static boolean isRegisterData() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("ConFilterUnAvailable_clean message state: " + initInfo.getX());
            return initInfo.getX();
        }
        return false;
    }


    public static long getExecuteCleanMsgInterval() {
        // Both interval getters return 0 when no config is cached.
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("xxx " + initInfo.getY());
            return initInfo.getY();
        }
        return 0;
    }

    public static long getCleanMsgInterval() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("xxxx " + initInfo.getZ());
            return initInfo.getZ();
        }
        return 0;
    }

    public static boolean isOpenTxLogin() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print("tttL " + initInfo.getD1());
            return initInfo.getD1();
        }
        return false;
    }

    public static String getLocationKey() {
        // An empty or missing a1 value becomes an empty string rather than null.
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null && !TextUtils.isEmpty(initInfo.getA1())) {
            return initInfo.getA1();
        }
        return "";
    }


    public static boolean isShowAvatarDialogMan() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print(TAG, "avatarDialog_man_" + initInfo.getG1());
            return initInfo.getG1();
        }
        return false;
    }

    //女：注册登录成功跳编辑资料页-AB
    public static boolean isShowAvatarDialogWoman() {
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print(TAG, "avatarDialog_woman_" + initInfo.getH1());
            return initInfo.getH1();
        }
        return false;
    }

    // 网络协议（http or https ）
    public static String getNetProtocol() {
        // Returns an empty string, not a protocol, when no config is cached.
        AppInitResult initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.print(TAG, "net_protocol_" + initInfo.getJ1());
            return initInfo.getJ1();
        }
        return "";
    }
}
