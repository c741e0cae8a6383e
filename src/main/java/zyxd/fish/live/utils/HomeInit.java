/*
 * Keeps a server switch configuration for the home screen and serves individual flags from it.
 * saveData stores the whole object as JSON in CacheData3 and copies selected fields into other
 * caches and static values. initData does the same, then starts image, video and SVGA preloads.
 * Most getters re-read and re-parse the cached JSON through getInitInfo and return a fixed
 * fallback when nothing is cached or parsing fails. init polls that cache until a config exists,
 * and showUnReply instead reads in-memory state set by saveData.
 */
package zyxd.fish.live.utils;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.CharmObj;
import com.callenia.baselibrary.bean.DiscountSwitch;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.helper.SvgaDownloadHelper;
import com.callenia.baselibrary.helper.VideoDownloadHelper;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.HttpDownloader;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RequestCallback;
import com.google.gson.Gson;

import java.util.List;

import zyxd.fish.live.App;
import zyxd.fish.live.ui.activity.LoveStoryEnterData;

public class HomeInit {

    /**
     * Mirrors getP from the last saveData call in this process; showUnReply exposes it only while
     * hasInit is true.
     */
    private static boolean showReply = false;
    private static final String TAG = "HomeInit_";
    /**
     * Set to true by saveData and can be reset through setHasInit; it gates showUnReply.
     */
    private static boolean hasInit = false;

    public static boolean isHasInit() {
        return hasInit;
    }

    public static void setHasInit(boolean hasInit) {
        HomeInit.hasInit = hasInit;
    }

    public static void init(String method) {
    }
    /**
     * Checks only the cache. If a config is already saved, the callback gets INIT_SUCCESS at once;
     * otherwise the method reschedules itself on the shared handler every 2000 ms until saveData
     * has stored one, so the callback fires once and only after a config exists.
     */
    public static void init(String method, CallbackInt callbackInt) {
        LogUtil.print("上线通知的消息啊 init 啦啦1：" + method);
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            if (callbackInt != null) {
                callbackInt.onBack(INIT_SUCCESS);
            }
        } else {
            // 配置尚未缓存时，延迟后重试
            ZyBaseAgent.HANDLER.postDelayed(() -> {
                LogUtil.print("上线通知的消息啊 init 啦啦1,delay：" + method);
                init(method, callbackInt);
            }, 2 * 1000L);
        }
    }

    /**
     * Stores the full config as JSON first so getInitInfo can rebuild it later, then copies single
     * fields into separate caches that other code reads directly.
     */
    public static void saveData(switchConfigRes initConfig) {
        Gson gson = new Gson();
        String toJson = gson.toJson(initConfig);
        CacheData3.INSTANCE.setHomeInitConfig(toJson);
        LogUtil.print("开关--开关接口缓存的内容= " + toJson);
        // Inverted mapping: Y7 true stores 0 and false stores 1, whereas Y8 further down stores 1
        // for true.
        if (initConfig.getY7()) {
            CacheData.INSTANCE.setFateAngelSwitch(0);
        } else {
            CacheData.INSTANCE.setFateAngelSwitch(1);
        }
        // B3 is written only when non-null, so a missing value leaves the previously cached one in
        // place.
        if (initConfig.getB3() != null) {
            CacheData.INSTANCE.setRedvoice(initConfig.getB3());
        }
        // 缓存专属秘书开关
        CacheData.INSTANCE.setSystemSecretarySwitch(initConfig.getA3());
        // 缓存城市背景开关
        ConfigValue.cityBgSwitch = initConfig.getV();
        // 缓存直播开关
        zyxd.fish.live.data.CacheData.INSTANCE.setLiveSwitch(initConfig.getQ());
        // 设置是否应该显示未回复列表
        CacheData3.INSTANCE.setReply(initConfig.getP());
        hasInit = true;
        showReply = initConfig.getP();
        if (initConfig.getY8()) {
            zyxd.fish.live.data.CacheData.INSTANCE.setSvipDisturbSwitch(1);
        } else {
            zyxd.fish.live.data.CacheData.INSTANCE.setSvipDisturbSwitch(0);
        }
        // 缓存聊天页是否显示下一条未读
        CacheData3.INSTANCE.setShowNextUnreadOnChat(initConfig.getM());
        // 初始化恋爱故事入口
        initLoveStoryEnter(initConfig);
        LogUtil.print(TAG, "认证类型区分： " + initConfig.getS1());
        CacheData.INSTANCE.setVerifyType(initConfig.getS1());
    }

    /**
     * saveData runs before the callback, so a caller receiving INIT_SUCCESS can already read the
     * cache. The downloads below are only started after that; the callback does not wait for them.
     */
    public static void initData(switchConfigRes initConfig, CallbackInt callbackInt) {
        saveData(initConfig);
        if (callbackInt != null) {
            LogUtil.print("上线通知的消息啊 init 啦啦6");
            callbackInt.onBack(INIT_SUCCESS);
        }
        // 预加载广告背景
        preloadAdvertisementBg(initConfig);
        // The downloader is initialised with the application context before it is asked to save
        // the T videos.
        HttpDownloader util = new HttpDownloader();
        util.init(App.Companion.getContext());
        // 下载视频资源
        if (initConfig.getT() != null && initConfig.getT().size() > 0) {
            LogUtil.print("上线通知的消息啊 下载视频");
            util.saveVideoToFile(initConfig.getT());
        }
        // 预加载全局飘屏背景资源
        LogUtil.print("预加载全局飘屏背景资源" + initConfig.getG1());
        if (initConfig.getG1() != null && initConfig.getG1().size() > 0) {
            // The version saved under KEY_FULL_FLOAT_SCREEN_VER is compared with H1. For example,
            // saved "a" and H1 "b" deletes the folder's videos and saves "b". An empty H1 deletes
            // nothing and leaves the saved version unchanged.
            String oldHash = SpUtils2.INSTANCE.getString(SpKey.KEY_FULL_FLOAT_SCREEN_VER, "");
            VideoDownloadHelper videoDownloadHelper = new VideoDownloadHelper("floatScreenFullVideo");
            if (!TextUtils.isEmpty(initConfig.getH1()) && !TextUtils.equals(oldHash, initConfig.getH1())) {
                videoDownloadHelper.delete();
                SpUtils2.INSTANCE.putString(SpKey.KEY_FULL_FLOAT_SCREEN_VER, initConfig.getH1());
            }
            // Every G1 URL is queued whether or not the version changed.
            for (String url : initConfig.getG1()) {
                videoDownloadHelper.addTask(url);
            }
        }

        // 互惠特效资源
        LogUtil.print("开关--开关接口缓存的内容= " + "互惠特效资源" + initConfig.getI1());
        if (initConfig.getI1() != null && initConfig.getI1().size() > 0) {
            VideoDownloadHelper videoDownloadHelper = new VideoDownloadHelper("reciprocalVideo");
            for (String url : initConfig.getI1()) {
                // Only URLs containing ".mp4" anywhere in the string are queued; the rest of I1 is
                // skipped.
                if (url.contains(".mp4")) {
                    videoDownloadHelper.addTask(url);
                }
            }
        }
        // 预加载列表视频并做代理
        String listVideo = initConfig.getE1();
        if (!TextUtils.isEmpty(listVideo)) {
            // The proxy URL returned here is not used.
            new VideoPlayManager().getProxy().getProxyUrl(listVideo);
        }
        // 预加载SVGA资源
        String rewardBagBaseUrl = initConfig.getV1();
        if (!TextUtils.isEmpty(rewardBagBaseUrl)) {
            new SvgaDownloadHelper().addTask(rewardBagBaseUrl);
        }
    }

    /**
     * Initialises LoveStoryEnterData only when J is true, the same flag showLoveStory reports;
     * otherwise it does nothing.
     */
    public static void initLoveStoryEnter(switchConfigRes initConfig) {

        if (initConfig.getJ()) {
            LoveStoryEnterData.getInstance().init();
        }

    }

    /**
     * Parses the cached JSON on every call, so each getter pays for a full parse. It returns null
     * both for an empty cache and for any exception thrown while parsing.
     */
    public static switchConfigRes getInitInfo() {
        String object = CacheData3.INSTANCE.getHomeInitConfig();
        LogUtil.d("开关接口缓存的内容= " + object);
        if (TextUtils.isEmpty(object)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(object, switchConfigRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Besides returning E, it writes E into the show-verify-dialog cache as a side effect. It
     * returns true when no config is cached.
     */
    public static boolean isVerifyRealPerson() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            LogUtil.logLogic("真人认证弹框--老版本--接口数据返回= " + initInfo.getE());
            zyxd.fish.live.data.CacheData.INSTANCE.setShowVerifyGirlDialog(initInfo.getE());
            return initInfo.getE();
        }
        return true;
    }

    // 是否需要去实名认证
    public static boolean isVerifyRealName() {
        // Defaults to true without a config, unlike the show getters below, which default to
        // false.
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getG();
        }
        return true;
    }

    // 是否需要绑定手机号
    public static boolean isVerifyPhone() {
        // Also defaults to true when no config is cached.
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getF();
        }
        return true;
    }

    public static String getNewComerRewardsGiftPath() {
        getInitInfo();
        return "";
    }

    public static boolean showNewComerGift() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getB();
        }
        return false;
    }

    public static boolean isShowWindowFloat() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getD();
        }
        return false;
    }

    /**
     * 根据认证可见后字段返回状态，无数据时返回-1
     */
    public static int getShowNewRewardState() {
        // Returns C's A value. It gives -1 both when no config is cached and when C is null.
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            if (initInfo.getC() != null) {
                LogUtil.logLogic("当前认证可见后：" + initInfo.getC());
                return initInfo.getC().getA();
            }
        }
        return -1;
    }

    /**
     * True only when C's A equals 2: a value of 2 gives true, and a value of 1 or a missing C
     * gives false.
     */
    public static boolean isShowRewardStepDialog() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            if (initInfo.getC() != null) {
                LogUtil.logLogic("当前认证可见后：" + initInfo.getC());
                return initInfo.getC().getA() == 2;
            }
        }
        return false;
    }

    /**
     * Returns only the first banner of H. It gives null when there is no config or H is null or
     * empty.
     */
    public static banner getAdvertisement() {

        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            List<banner> array = initInfo.getH();
            if (array != null && array.size() > 0) {
                return array.get(0);
            }
        }
        return null;
    }


    public static boolean showLoveStory() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getJ();
        }
        return false;
    }

    /**
     * Result codes for CallbackInt; this class only ever sends INIT_SUCCESS.
     */
    public static final int INIT_FAIL = 0;
    public static final int INIT_SUCCESS = 1;

    public static boolean showTopicEnter() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getO();
        }
        return false;
    }

    public static boolean showQuickHello() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getK();
        }
        return false;
    }

    public static boolean showOnlineNotify() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getL();
        }
        return false;
    }

    public static boolean showNextUnreadOnChat() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getM();
        }
        return false;
    }

    /**
     * Preloads the image of the same first banner that getAdvertisement returns, on a new thread.
     * It skips a null config, an empty list or an empty image path.
     */
    public static void preloadAdvertisementBg(switchConfigRes initInfo) {
        if (initInfo != null) {
            List<banner> array = initInfo.getH();
            if (array != null && array.size() > 0) {
                String path = array.get(0).getImg();
                if (!TextUtils.isEmpty(path)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtilNew.preload(path);
                        }
                    }).start();
                }
            }
        }
    }

    public static boolean showQuickCallVideo() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getN();
        }
        return false;
    }

    public static void updateHomeConfig(RequestCallback callback) {
        MyUserInfoInit.updateHomeConfig(callback);
    }

    /**
     * Reads static state, not the cache, so after a process restart it returns false until
     * saveData runs, even if a config is cached.
     */
    public static boolean showUnReply() {
        if (hasInit) {
            return showReply;
        }
        return false;
    }

    /**
     * Returns 0 when no config is cached.
     */
    public static int liveStatus() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getR();
        }
        return 0;
    }

    /**
     * Returns an empty string when no config is cached.
     */
    public static String liveTips() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getS();
        }
        return "";
    }

    public static boolean cleanMsgState() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getW();
        }
        return false;
    }

    /**
     * Returns null when no config is cached, otherwise whatever X the config holds, which may
     * itself be null.
     */
    public static DiscountSwitch getDiscountSwitch() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getX();
        }
        return null;
    }

    /**
     * Returns null without a cached config, otherwise the config's U.
     */
    public static CharmObj getGoddessSubsidy() {
        switchConfigRes initInfo = getInitInfo();
        if (initInfo != null) {
            return initInfo.getU();
        }
        return null;
    }

}
