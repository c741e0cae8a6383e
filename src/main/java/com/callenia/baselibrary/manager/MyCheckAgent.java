/*
 * Fetches an HTProtect token for a business id and delivers it to a callback from a worker thread.
 * Before the first successful init, it starts SDK init; a 200 result sets initOk and re-enters
 * getData, which then fetches on a new thread. A 3-second fallback fetches anyway if init has not
 * succeeded by then.
 */
package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.callback.CallbackString;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.callback.HTPCallback;

/**
 * 应用加固
 */
@SuppressWarnings("ALL")
public abstract class MyCheckAgent {
    private static boolean initOk = false;

    public static void getData(CallbackString callbackString, String businessId) {
        // Under the Huawei check-server config, the callback gets an empty string immediately and
        // the SDK is not used.
        if (ConfigValue.isCheckServerHuaWei()) {
            if (callbackString != null) {
                callbackString.onBack("");
            }
            return;
        }
        // Without a callback there is nowhere to deliver a token, so no init or fetch is started.
        if (callbackString == null) {
            return;
        }
        if (initOk) {
            new Thread(() -> {
                LogUtil.logLogic("MyCheckAgent_Get data");
                startGetData(callbackString, businessId);
            }).start();
        } else {
            resInit(callbackString, businessId);
        }
    }

    private static void resInit(CallbackString callbackString, String businessId) {
        HTPCallback callback = (code, msg) -> {
            LogUtil.print("月光明媚 p1");
            LogUtil.logLogic("MyCheckAgent_ResInit, code = " + code + " msg = " + msg);
            // On code 200, getData is re-entered, sees initOk and starts the fetch thread. On any
            // other code nothing is fetched here; the delayed fallback still runs.
            if (code == 200) {// 初始化成功
                initOk = true;
                LogUtil.print("月光明媚 p2");
                getData(callbackString, businessId);
            } else {// 初始化失败
                initOk = false;
                LogUtil.print("月光明媚 p3");
            }
        };
        // Runs 3000 ms after posting and fetches only if init has not succeeded by then.
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            if (!initOk) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.print("月光明媚 p4");
                        startGetData(callbackString, businessId);
                    }
                }).start();
            }
        }, 3000);
        initData(callback);
    }

    private static void initData(HTPCallback callback) {
        HTProtect.init(KBaseAgent.Companion.getApplication().getApplicationContext(),
                "YOUR_HTPROTECT_APP_ID",
                callback,
                null);
    }

    private static void startGetData(CallbackString callbackString, String businessId) {
        long time = System.currentTimeMillis();
        // The 3000 argument is the wait limit passed to getToken. Every path here calls this on a
        // new worker thread, not on the handler.
        String token = HTProtect.getToken(3000, businessId).token;
        LogUtil.print("易盾获取耗时：" + (System.currentTimeMillis() - time));
        LogUtil.print("易盾获取耗时：" + token);
        LogUtil.print("月光明媚 result:" + token);
        if (callbackString != null) {
            callbackString.onBack(token);
        }
    }
}
