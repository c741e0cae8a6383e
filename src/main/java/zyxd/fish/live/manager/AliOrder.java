package zyxd.fish.live.manager;

import android.app.Activity;

import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.callback.CallbackStringInt;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 支付宝支付：向服务器下单（支付类型 15），再拉起支付宝。
 * 本构建没有支付宝服务，订单一律回调未支付（code 0）。
 */
public abstract class AliOrder {
    private static final int PAY_TYPE = 15;
    private static CallbackStringInt payCallBack;
    private static Activity mActivity;

    public static void setPayCallBack(CallbackStringInt callBack) {
        payCallBack = callBack;
    }

    public static void recycleRes() {
        mActivity = null;
    }

    public static void request(Activity context, int productId, String payFrom) {
        mActivity = context;
        RequestManager.requestOrder(CacheData.INSTANCE.getMUserId(), productId, PAY_TYPE, payFrom, null, orderBack());
    }

    public static void requestGift(Activity context, int productId, String payFrom) {
        mActivity = context;
        RequestManager.requestGiftOrder(CacheData.INSTANCE.getMUserId(), productId, PAY_TYPE, payFrom, null, orderBack());
    }

    private static RequestBack orderBack() {
        return new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int what) {
                super.onSuccess(o, msg, code, what);
                if (o instanceof OrderResponds && mActivity != null) {
                    starAliOrder(mActivity, (OrderResponds) o);
                }
            }

            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                LogUtil.logLogic("支付宝下单失败：" + msg);
                ToastUtil.showToast(msg);
                payResult(msg, 0);
            }
        };
    }

    public static void starAliOrder(Activity activity, OrderResponds data) {
        LogUtil.logLogic("支付宝支付订单：" + data);
        // 没有支付宝服务：不能付款，回调未支付
        ToastUtil.showToast("支付宝支付不可用");
        payResult("支付宝支付不可用", 0);
    }

    private static void payResult(String msg, int code) {
        if (payCallBack != null) {
            payCallBack.onBack(msg, code);
        }
    }
}
