/*
 * A static wrapper that sends every call to one shared PayOrder built with pay type 15. Because
 * that instance is static, a callback set through setPayCallBack is shared by every caller of this
 * class.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.callback.CallbackStringInt;

/**
 * 支付宝支付：向服务器下单（支付类型 15），再拉起支付宝（PayOrder）。
 */
public abstract class AliOrder {
    private static final PayOrder ORDER = new PayOrder(15, "支付宝支付");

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

    /**
     * The server's order result is handed to PayOrder.start to open the payment.
     */
    public static void starAliOrder(Activity activity, OrderResponds data) {
        ORDER.start(activity, data);
    }
}
