package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;

/**
 * H5 页面购买礼包：按支付类型下单，把支付结果（1 成功）交回页面。
 */
public abstract class PayHelper {

    public static void payGiftPack(Activity activity, int typeId, int from, CallbackInt callback) {
        PayManager.requestGift(activity, typeId, from, "", (msg, status) -> {
            LogUtil.d("礼包支付结果：" + status + " " + msg);
            if (callback != null) {
                callback.onBack(status);
            }
        });
    }

    public static void onPageResume() {
        PayManager.onResume();
    }

    public static void onPageDestroy() {
        PayManager.onDestroy();
    }
}
