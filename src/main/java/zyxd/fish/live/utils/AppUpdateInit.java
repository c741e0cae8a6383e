/*
 * Fetches version information, keeps the last successful result in a static field and hands it to
 * an optional callback. getCheckVersion(callBack) answers from that field when it is set;
 * otherwise init starts a background thread that issues the request. updateCheckVersion clears the
 * field first, forcing a new fetch. A failed request is reissued until its retry counter exceeds
 * 5, after which the callback receives null.
 */
package zyxd.fish.live.utils;

import com.callenia.baselibrary.bean.VersionInfo;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

public class AppUpdateInit {

    private static AppUpdateInit ourInstance;

    private static final String TAG = "AppUpdateInit_";

    /**
     * Null until a request succeeds, and again after updateCheckVersion.
     */
    private static VersionInfo versionInfo;


    public static void updateCheckVersion(){
        versionInfo = null;
        init(null);
    }

    public static VersionInfo getCheckVersion() {
        return versionInfo;
    }

    public static void getCheckVersion(CallBackObj callBack) {
        if (versionInfo != null) {
            if (callBack != null) {
                callBack.onBack(versionInfo);
            }
            return;
        }
        init(callBack);
    }

    public static void init(CallBackObj callBack) {
        long userId = AppUtils.getUserId();
        // No request is made for user id 0, and the callback is not called in that case.
        if (userId == 0) {
            return;
        }
        new Thread(() -> {
            LogUtil.logLogic(TAG + "初始化");
            // Each request chain keeps its own retry count, so concurrent init calls do not
            // reset each other's count.
            startInit(callBack);
        }).start();
    }

    private static void startInit(CallBackObj callBack) {
        startInit(callBack, 0);
    }

    private static void startInit(CallBackObj callBack, int retries) {
        RequestManager.getVersionInfo(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int subCode) {
                super.onFail(msg, code, subCode);
                LogUtil.logLogic(TAG + "code:" + code + "_" + msg);
                // retries counts failures after the first attempt: failures at 0 through 5 each
                // reissue the request and the one at 6 gives up, so up to 7 requests are made.
                if (retries > 5) {
                    if (callBack != null) {
                        callBack.onBack(null);
                    }
                    return;
                }
                startInit(callBack, retries + 1);
            }

            @Override
            public void onSuccess(Object o, String msg, int code, int subCode) {
                super.onSuccess(o, msg, code, subCode);
                if (o == null) {
                    if (callBack != null) {
                        callBack.onBack(null);
                    }
                    return;
                }

                // A non-null result of another type neither updates the cache nor calls the
                // callback.
                if (o instanceof VersionInfo) {
                    versionInfo = (VersionInfo) o;
                    if (callBack != null) {
                        callBack.onBack(o);
                    }
                }
            }
        });
    }
}
