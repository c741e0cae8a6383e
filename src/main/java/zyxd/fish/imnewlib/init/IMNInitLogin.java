/*
 * Logs in to the IM SDK through V2TIMManager with the app's user id and cached signature, and
 * reports 1 or the SDK error code to an optional callback. Logout and the status read go straight
 * to V2TIMManager, and logout only logs its outcome.
 */
package zyxd.fish.imnewlib.init;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * IM 登录与登出
 */
public class IMNInitLogin {

    private static final String TAG = "IMInitLogin_";

    /**
     * 登录结果：1 成功，其余为 SDK 的错误码（6206、70001 为签名过期）
     */
    public static void login(CallbackInt callback) {
        String userId = AppUtils.getUserIdStr();
        // The signature is read at call time, so a new signature cached after an expiry code is
        // used by the next login call.
        V2TIMManager.getInstance().login(userId, CacheData.INSTANCE.getMSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "IM登录成功：" + userId);
                if (callback != null) callback.onBack(1);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "IM登录失败：" + code + "_" + desc);
                if (callback != null) callback.onBack(code);
            }
        });
    }

    public static void loginOut() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "IM登出成功");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "IM登出失败：" + code + "_" + desc);
            }
        });
    }

    /**
     * Returns V2TIMManager's login status constant unchanged.
     */
    public static int getLoginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }
}
