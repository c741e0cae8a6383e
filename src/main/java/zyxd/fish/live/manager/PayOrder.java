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
 * One pay channel's order flow (WxOrder: pay type 11, AliOrder: pay type 15): the order is created
 * on the server with the channel's pay type, then handed to the channel's pay service. No pay
 * service runs in this build, so every order is reported unpaid (code 0) to the callback that the
 * caller set on the channel.
 */
final class PayOrder {
    private final int payType;
    private final String name;
    private CallbackStringInt payCallBack;
    private Activity mActivity;

    PayOrder(int payType, String name) {
        this.payType = payType;
        this.name = name;
    }

    void setPayCallBack(CallbackStringInt callBack) {
        payCallBack = callBack;
    }

    void recycleRes() {
        mActivity = null;
    }

    void request(Activity context, int productId, String payFrom) {
        mActivity = context;
        RequestManager.requestOrder(CacheData.INSTANCE.getMUserId(), productId, payType, payFrom, null, orderBack());
    }

    void requestGift(Activity context, int productId, String payFrom) {
        mActivity = context;
        RequestManager.requestGiftOrder(CacheData.INSTANCE.getMUserId(), productId, payType, payFrom, null, orderBack());
    }

    private RequestBack orderBack() {
        return new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int what) {
                super.onSuccess(o, msg, code, what);
                if (o instanceof OrderResponds && mActivity != null) {
                    start(mActivity, (OrderResponds) o);
                }
            }

            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                LogUtil.logLogic(name + "下单失败：" + msg);
                ToastUtil.showToast(msg);
                payResult(msg, 0);
            }
        };
    }

    /**
     * Hands the server's order to the pay service: none here, so it cannot be paid.
     */
    void start(Activity activity, OrderResponds data) {
        LogUtil.logLogic(name + "订单：" + data);
        ToastUtil.showToast(name + "不可用");
        payResult(name + "不可用", 0);
    }

    /**
     * The pay service's answer for an order: no order is ever handed to one here, so whatever it
     * answers, the order stays unpaid.
     */
    void onPayResult(int errCode) {
        LogUtil.logLogic(name + "结果：" + errCode);
        payResult(name + "不可用", 0);
    }

    private void payResult(String msg, int code) {
        if (payCallBack != null) {
            payCallBack.onBack(msg, code);
        }
    }
}
