/*
 * Fetches the app's startup configuration from the server, turns its fields into a base URL, a
 * server-type flag and several cached settings, and reports the result to a MsgCallback with 1 for
 * success or 0 for failure. init() clears the cached values and starts a first fetch. isInit() is
 * meant to be called afterwards and fetches again only while the cached check value is still -1.
 * The in-flight flag, start time, retry count and latest callback are static, so every instance
 * shares one request state. Failed fetches are retried after 3 seconds until three failures have
 * been counted since init(), and a successful reply also refreshes the cached splash advert.
 */
package zyxd.fish.live.manager;

import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.bean.UrlRespond;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.manager.HtmlManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;

import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import com.callenia.baselibrary.utils.ToastUtil;

public class FishInitManager {

    /**
     * True while a fetch started through request() is outstanding. Either response handler clears
     * it, and request() also clears it once loadOutTime() reports the 30-second limit, so a reply
     * that never arrives cannot block fetching for good.
     */
    private static boolean requestIng = false;
    private static long startLoadTime;
    /**
     * Callback from the latest request() call. Both response handlers notify it in preference to
     * the callback captured when the fetch began, so only the newest caller hears the result;
     * init() sets it to null.
     */
    private static MsgCallback mBack;

    /**
     * Example: a fetch started at t=10000 ms and checked at t=40000 ms gives 30000, so this
     * returns true and request() drops the stale in-flight flag.
     */
    private boolean loadOutTime() {
        //大于30秒未初始化成功，自动设置为失败
        return (System.currentTimeMillis() - startLoadTime) >= 30000;
    }

    /**
     * Failure counter shared by all fetches and reset only by init(); onFail schedules another
     * attempt while it is below 3.
     */
    private static int count = 0;

    public void init() {
        count = 0;
        mBack = null;
        InitConfig.mBaseUrl = null;
        AppUtils.cacheBaseUrl(null, null);
        // A cached check value of -1 marks the configuration as not loaded; isInit() reads it to
        // decide whether to fetch again.
        AppUtils.cacheCheckIos(null, -1);
        CacheData.INSTANCE.setVipAgreement("");
        // Calls startRequest directly, so requestIng and startLoadTime are not set for this first
        // fetch, and an isInit() call made before it answers starts a second fetch.
        startRequest(null);
    }

    //每次都需要调用这个方法查看是否初始化成功
    public void isInit(MsgCallback callback) {
        //初始化失败
        if (AppUtils.getCheckIos(null) == -1) {
            //初始化失败，重新请求一遍
            request(callback);
        } else {
            if (callback != null) {
                callback.onUpdate(1);
            }
        }
    }

    //请求初始化信息
    synchronized private void request(MsgCallback callback) {
        // The method lock is on the instance while this block locks the class, so separate
        // instances also take turns on the shared static state.
        synchronized (FishInitManager.class) {
            mBack = callback;
            if (loadOutTime()) {
                requestIng = false;
            }
            if (requestIng) {
                ToastUtil.showToast("正在加载中，请稍候！");
                return;
            }
            requestIng = true;
            // Marks the configuration as not loaded until onSuccess stores the server's value, so
            // isInit() keeps refetching if this attempt fails.
            AppUtils.cacheCheckIos(null, -1);
            startLoadTime = System.currentTimeMillis();
            startRequest(callback);
        }
    }

    private void startRequest(final MsgCallback callback) {
        RequestManager.checkIos(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int what) {
                requestIng = false;
                if (mBack != null) {
                    mBack.onUpdate(0);
                } else {
                    if (callback != null) {
                        callback.onUpdate(0);
                    }
                }
                // Example: count is 0 after init(). The first two failures raise it to 1 and 2,
                // and each schedules request() 3 seconds later. The third failure makes it 3, and
                // no retry follows. Retries pass through request(), so one can be refused with a
                // toast while another fetch is in flight.
                count++;
                ToastUtil.showToast(msg);
                if (count < 3) {
                    ZyBaseAgent.HANDLER.postDelayed(() -> request(callback), 3000);
                }
            }

            @Override
            public void onSuccess(Object res, String msg, int code, int what) {
                super.onSuccess(res, msg, code, what);
                requestIng = false;
                // A null result clears the in-flight flag but notifies no callback, and the check
                // value stays -1.
                if (res == null) {
                    return;
                }
                UrlRespond mData = (UrlRespond) res;
                AppUtil.testChangeNet(mData);
                // 存储到本地
                try {
                    // Saving the reply as JSON is best effort: a failure is only logged, and the
                    // settings below are still applied.
                    LogUtil.logLogic("获取前缀链接结果信息：存储");
                    String strData = new Gson().toJson(mData);
                    LogUtil.print("获取前缀链接结果信息：" + strData);
                    CacheData3.INSTANCE.setFishConfigInfo(strData);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.print("获取前缀链接结果信息：失败：" + e.getMessage());
                }
                int a = mData.getA();
                // A value of 0 turns the check-server flag off and any other value turns it on;
                // the same value also picks the fallback host below and is stored as the check
                // value.
                if (a == 0) {
                    CacheData.INSTANCE.setCheckServer(false);
                } else {
                    CacheData.INSTANCE.setCheckServer(true);
                }
                String url = mData.getB();
                if (TextUtils.isEmpty(url)) {
                    if (a == 0) {
                        url = "https://main.host.example/";
                    } else {
                        url = "http://alt.host.example/";
                    }
                } else {
                    // Example: a URL ending in "/api" gets "/" appended so that relative paths can
                    // be joined to it; an empty value falls back to one of two fixed hosts chosen
                    // by a.
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                }
                NetHelper.INSTANCE.reset(url, 2);
                Log.d("ZyDomestic_", "ZyDomestic_服务器类型:" + a + " 男女包：" + mData.getG() + " url:" + url);
                AppUtils.cacheBaseUrl(null, url);
                // Storing a here lets isInit() report success without refetching, as long as the
                // server did not send -1.
                AppUtils.cacheCheckIos(null, a);
                AppUtils.cachePkgGender(null, mData.getG());
                AppUtils.cacheProtect(null, mData.getD());
                AppUtils.cacheUserService(null, mData.getE());
                AppUtils.cacheChargeProtect(null, mData.getF());
                CacheData.INSTANCE.setVipAgreement(mData.getH());
                // Callbacks run only after every cache and the network helper have been updated.
                downLoadAdvertiseNew(mData);
                if (mBack != null) {
                    mBack.onUpdate(1);
                } else {
                    if (callback != null) {
                        callback.onUpdate(1);
                    }
                }
            }
        });
    }

    private void downLoadAdvertiseNew(UrlRespond mData) {
        LogUtil.print("闪屏图" + mData.getI() + "\n--跳转链接--" + mData.getK() + "--活动时间--" + mData.getJ());
        LogUtil.print("闪屏图--链接" + mData.getI());
        // An empty image clears all three advert values, so no splash from an earlier reply is
        // left behind.
        if (TextUtils.isEmpty(mData.getI())) {
            LogUtil.print("闪屏图---活动图片为空--清除当前活动缓存");
            CacheData3.INSTANCE.setSplashUrl("");
            CacheData.INSTANCE.setAdvertiseExpirationTime("");
            CacheData.INSTANCE.setAdvertiseJumpUrl("");
            return;
        }
        CacheData3.INSTANCE.setSplashUrl(mData.getI());
        CacheData.INSTANCE.setAdvertiseExpirationTime(mData.getJ());
        CacheData.INSTANCE.setAdvertiseJumpUrl(mData.getK());
    }

    //首页banner闪屏
    public void downLoadAdvertiseHome(bannerList mData) {
        //广告图
        if (mData == null || mData.getD() == null || mData.getD().isEmpty()) {
            LogUtil.print("闪屏图--HomePage---下载广告图---活动闪屏图片为空--清除当前闪屏缓存");
            CacheData3.INSTANCE.setSplashUrl("");
            CacheData.INSTANCE.setAdvertiseExpirationTime("");
            CacheData.INSTANCE.setAdvertiseJumpUrl("");
        } else {
            // Only the first banner of the list is used.
            banner bannerData = mData.getD().get(0);
            LogUtil.print("闪屏图--HomePage---闪屏图片不为空---" + bannerData);
            // A null first banner or an empty image returns without touching the cache, so a
            // previously stored advert stays, unlike the empty-list branch above.
            if (bannerData == null) {
                return;
            }
            String img = bannerData.getImg();
            if (TextUtils.isEmpty(img)) {
                return;
            }
            CacheData3.INSTANCE.setSplashUrl(bannerData.getImg());
            CacheData.INSTANCE.setAdvertiseExpirationTime(bannerData.getExpireTime());
            CacheData.INSTANCE.setAdvertiseJumpUrl(bannerData.getUrl());
        }
    }

    /**
     * 注册，登录界面是否显示定位框判断
     * 0-显示
     * 1-不显示
     */
    public int showLoginBgCheck() {
        // Returns 0 whenever showOpenLocationRemind() is false; otherwise it returns the cached
        // reply's a value, or 1 when no reply has been cached.
        if (InitConfig.showOpenLocationRemind()) {
            UrlRespond initResult = HtmlManager.getFishInitInfo();
            if (initResult != null) {
                int setting_g = initResult.getA();
                //0是展示，1是不展示
                return (setting_g);
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns true without reading the check-server flag that onSuccess stores.
     */
    public boolean isCheckServer2() {
        return true;
    }
}
