/*
 * Static front for one shared PayOrder created with pay type 11, so its callback, resources and
 * order state are common to all callers. request and requestGift place the order, and
 * startWeChatOrder hands the server's order data to PayOrder. onPayResult passes WeChat's result
 * code on, and recycleRes releases what PayOrder holds.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.callback.CallbackStringInt;

/**
 * 微信支付：向服务器下单（支付类型 11），再拉起微信支付（PayOrder）。
 */
public abstract class WxOrder {
    private static final PayOrder ORDER = new PayOrder(11, "微信支付");

    public static void setPayCallBack(CallbackStringInt callBack) {
        ORDER.setPayCallBack(callBack);
    }

    public static void recycleRes() {
        ORDER.recycleRes();
    }

    public static void request(Activity context, int productId, String payFrom) {
        ORDER.request(context, productId, payFrom);
    }

    public static void requestGift(Activity context, int productId, String payFrom) {
        ORDER.requestGift(context, productId, payFrom);
    }

    public static void startWeChatOrder(Activity activity, OrderResponds data) {
        ORDER.start(activity, data);
    }

    /**
     * WeChat's pay answer, from its entry page WXPayEntryActivity.
     */
    public static void onPayResult(int errCode) {
        ORDER.onPayResult(errCode);
    }
}
