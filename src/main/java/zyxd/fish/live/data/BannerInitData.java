/*
 * Keeps one bannerList in a static field, which is filled lazily from CacheDataManager or by a
 * fresh request, and maps each BannerLocation to one list in it. getBannerInfo answers from that
 * copy when it has one and otherwise calls init, which requests new data. Either way the callback
 * receives the list for its location. loginOut clears only the static field, so the next read goes
 * back to CacheDataManager.
 */
package zyxd.fish.live.data;

import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.callback.CallbackListBanner;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.CacheDataManager;
import com.callenia.baselibrary.utils.EntranceModel;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RequestDataBack;

import java.util.List;

/**
 * banner 数据：请求 banner 列表，按用户缓存（CacheDataManager），按位置取出对应的 banner。
 * 位置与字段的对应同 EntranceIconHelper，动态页为 a。
 */
public class BannerInitData {
    private static final String TAG = "BannerInitData_";
    private static bannerList cacheData;

    public static void init(BannerLocation location, CallbackListBanner callback) {
        new EntranceModel().requestBanner(new RequestDataBack() {
            @Override
            public void onSuccess(Object data, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                // A non-zero code or an unexpected type keeps the old cache, but the callback
                // below still runs with whatever getBanner finds.
                if (code == 0 && data instanceof bannerList) {
                    cacheData = (bannerList) data;
                    CacheDataManager.saveBanner(cacheData);
                }
                if (callback != null) {
                    callback.onBack(getBanner(location));
                }
            }

            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                LogUtil.d(TAG + "init fail:" + msg);
                // On failure the callback still gets the cached list for the location, or null
                // when memory and CacheDataManager hold nothing.
                if (callback != null) {
                    callback.onBack(getBanner(location));
                }
            }
        });
    }

    public static void getBannerInfo(BannerLocation location, CallbackListBanner callback) {
        // A request is made only when neither memory nor CacheDataManager has data, so a cached
        // list is served without being refreshed.
        if (getCacheData() == null) {
            init(location, callback);
            return;
        }
        if (callback != null) {
            callback.onBack(getBanner(location));
        }
    }

    public static bannerList getCacheData() {
        if (cacheData == null) {
            cacheData = CacheDataManager.getBanner();
        }
        return cacheData;
    }

    /**
     * Returns null for a null location, for missing data, or for a location that has no case
     * below.
     */
    public static List<banner> getBanner(BannerLocation location) {
        bannerList data = getCacheData();
        if (data == null || location == null) {
            return null;
        }
        // Each location reads one single-letter field of bannerList: for example HOME_TOP reads f,
        // CHAT_PAGE_AD reads c and RECHARGE_PAGE reads r.
        switch (location) {
            case HOME_TOP:
                return data.getF();
            case GIFT_BAG_ENTRANCE_HOME:
                return data.getP();
            case DYNAMIC:
                return data.getA();
            case ENERGY:
                return data.getG();
            case CONVERSATION_TOP:
                return data.getB();
            case CONVERSATION_BOTTOM_RIGHT:
                return data.getQ();
            case MINE:
                return data.getI();
            case CHAT_PAGE_AD:
                return data.getC();
            case DAILY_REWARDS_TASK:
                return data.getL();
            case RECHARGE_PAGE:
                return data.getR();
            case CHAT_PAGE_LEFT_BOTTOM_1:
                return data.getN();
            case CHAT_PAGE_LEFT_BOTTOM_2:
                return data.getO();
            default:
                return null;
        }
    }

    public static void loginOut() {
        cacheData = null;
    }
}
