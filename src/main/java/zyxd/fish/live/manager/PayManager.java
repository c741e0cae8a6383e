/*
 * Routes payments from the UI to the Alipay-style (type 15) or WeChat-style (type 11) order
 * handler, storing the caller's callback before the request starts; other pay types do nothing.
 * The lifecycle hooks reset the web payment's fail counter, check a pending web payment on resume,
 * and drop both handlers' resources and callbacks on destroy.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.callback.CallbackStringInt;
import com.callenia.baselibrary.utils.LogUtil;

public abstract class PayManager {
    public static void onCreate() {
        PayByWeb.resetFailCount();
    }

    public static void onResume() {
        LogUtil.logLogic("请求h5支付 onResume");
        // Returning from the external browser resumes the activity, and that is when a pending web
        // order is checked.
        PayByWeb.checkResult();
    }

    public static void onDestroy() {
        WxOrder.recycleRes();
        AliOrder.recycleRes();
        // Clears the callbacks that request and requestGift set, so no callback outlives this
        // lifecycle.
        AliOrder.setPayCallBack(null);
        WxOrder.setPayCallBack(null);
    }

    public static void request(Activity context, int productId, int payType, String payFrom, CallbackStringInt statusInt) {
        switch (payType) {
            case 15://支付宝
                LogUtil.print("首充入口 start recharge receiver 6");
                // The callback is set before the request so that it is in place before any result
                // from the request comes back.
                AliOrder.setPayCallBack(statusInt);
                AliOrder.request(context, productId, payFrom);
                break;
            case 11://微信
                LogUtil.print("首充入口 start recharge receiver 5");
                WxOrder.setPayCallBack(statusInt);
                WxOrder.request(context, productId, payFrom);
                break;
        }
    }

    public static void requestGift(Activity context, int productId, int payType, String payFrom, CallbackStringInt statusInt) {
        switch (payType) {
            case 15://支付宝
                AliOrder.setPayCallBack(statusInt);
                AliOrder.requestGift(context, productId, payFrom);
                break;
            case 11://微信
                WxOrder.setPayCallBack(statusInt);
                WxOrder.requestGift(context, productId, payFrom);
                break;
        }
    }
}
