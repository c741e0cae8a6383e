/*
 * Supplies the home screen's top tab list through a CallbackHomeTab, trying the in-memory copy
 * first, then the copy saved by CacheDataManager, then a network request. getHomeTab() is the
 * entry point; init() checks login state and connectivity before startInit() calls
 * RequestManager.requestTabIndex. A successful response replaces the in-memory list, is passed to
 * the callback, is saved to the cache and starts banner initialisation; a failure falls back to
 * the cache and retries. Every method shares the field homeTabObjectList, and recycle() clears it.
 */
package zyxd.fish.live.data;

import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.SiftInfo;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.CacheDataManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.List;

import zyxd.fish.live.callback.CallbackHomeTab;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.NetUtil;

/**
 * 顶部tab数据
 */
public class HomeTopIndexData {
    private int retryCount = 0;
    private HomeTabObjectList homeTabObjectList;

    public void reset(HomeTabObjectList list) {
        homeTabObjectList = list;
    }

    public HomeTabObjectList getHomeTabObjectList() {
        return this.homeTabObjectList;
    }

    /**
     * callback is invoked directly when a list is found, so it must not be null on that path.
     */
    public void getHomeTab(CallbackHomeTab callback) {
        if (homeTabObjectList == null) {
            homeTabObjectList = CacheDataManager.getHomeTopIndex();
        }
        if (homeTabObjectList != null) {
            callback.onCallback(homeTabObjectList);
        } else {
            init(callback);
        }
    }

    /**
     * Does nothing and never calls back unless the user id is non-zero, CacheData reports logged
     * in, and CacheData3 reports the home screen logged in. When offline, only the cached list is
     * delivered and no request is sent.
     */
    public void init(CallbackHomeTab callback) {
        if (CacheData.INSTANCE.getMUserId() == 0) {
            LogUtil.logLogic("HomeTopIndexData_不是登录态1");
            return;
        }
        if (!CacheData.INSTANCE.isLogin()) {
            LogUtil.logLogic("HomeTopIndexData_不是登录态2");
            return;
        }
        if (!CacheData3.INSTANCE.isLogonHome()) {
            LogUtil.logLogic("HomeTopIndexData_不是登录态3");
            return;
        }
        boolean isConnect = NetUtil.isConnect();
        if (!isConnect) {
            homeTabObjectList = CacheDataManager.getHomeTopIndex();
            if (homeTabObjectList != null && callback != null) {
                LogUtil.logLogic("HomeTopIndexData_初始化 使用缓存");
                callback.onCallback(homeTabObjectList);

            }
            return;
        }
        LogUtil.logLogic("HomeTopIndexData_初始化");
        startInit(callback);
    }

    /**
     * Requires a positive user id; a zero or negative id ends the request chain without calling
     * back.
     */
    private void startInit(CallbackHomeTab callback) {
        long userId = CacheData.INSTANCE.getMUserId();
        if (userId <= 0) {
            return;
        }
        RequestManager.requestTabIndex(userId, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int paramsCode) {
                super.onFail(msg, code, paramsCode);
                LogUtil.logLogic("HomeTopIndexData_onFail：" + code + "_msg:" + msg);
                // Each failure re-reads the cache and, if a list is found, posts it to the
                // callback on the handler, so the callback can fire once per failed attempt.
                homeTabObjectList = CacheDataManager.getHomeTopIndex();
                if (homeTabObjectList != null) {
                    ZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onCallback(homeTabObjectList);
                            }
                        }
                    });
                }
                // 重试
                if (retryCount > 3) {
                    // Trace from 0: failures at counts 0 to 3 each increment the count and retry
                    // at once; a failure at count 4 schedules a retry after 3000 ms with the count
                    // reset to 0. A success does not reset retryCount.
                    Runnable runnable = () -> {
                        retryCount = 0;
                        startInit(callback);
                    };
                    ZyBaseAgent.HANDLER.postDelayed(runnable, 3000);
                } else {
                    retryCount++;
                    startInit(callback);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int paramsCode) {
                super.onSuccess(obj, msg, code, paramsCode);
                LogUtil.print("HomeTopIndexData_", "首页tag onSuccess：" + obj);
                if (obj == null) {
                    return;
                }
                // Any other result type is ignored. The callback runs before the cache save, the
                // banner init and the preload.
                if (obj instanceof HomeTabObjectList) {
                    homeTabObjectList = (HomeTabObjectList) obj;
                    if (callback != null) {
                        callback.onCallback(homeTabObjectList);
                    }
                    CacheDataManager.saveHomeTopIndex(homeTabObjectList);
                    BannerInitData.init(BannerLocation.INIT, null);
                    preloadHomeData();
                }
            }
        });
    }

    private void preloadHomeData() {
        if (homeTabObjectList == null) {
            homeTabObjectList = CacheDataManager.getHomeTopIndex();
        }
        if (homeTabObjectList == null) {
            return;
        }
        List<HomeTabObject> homeTabObjectList1 = homeTabObjectList.getA();
        if (homeTabObjectList1 == null || homeTabObjectList1.size() == 0) {
            return;
        }
        for (HomeTabObject homeTabObject : homeTabObjectList1) {
            if (homeTabObject.getC() == 1) {
                homeTabObject.getA();
                break;

            }
        }
    }

    /**
     * Returns true when no tab list exists in memory or cache, and false only when a list exists
     * but getB() is null or empty. Example: a cached list with an empty getB() gives false; no
     * list anywhere gives true.
     */
    public boolean showScreenAge() {
        if (homeTabObjectList == null) {
            homeTabObjectList = CacheDataManager.getHomeTopIndex();
        }
        boolean can = true;
        if (homeTabObjectList != null) {
            List<SiftInfo> b = homeTabObjectList.getB();
            if (b == null || b.size() == 0) {
                can = false;
            }
        }
        return can;
    }

    public void recycle() {
        homeTabObjectList = null;
    }

}
