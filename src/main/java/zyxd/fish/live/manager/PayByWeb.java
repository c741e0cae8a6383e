/*
 * Pays an order through a web page. request asks the server for an order (pay type 16) and retries
 * failed attempts. On success it stores the price and order id and opens the returned URL in an
 * external browser. When the user comes back, PayManager.onResume calls checkResult, which asks
 * the server for the order state once and, if paid, reports the payment to tracking. All state is
 * static, so only the latest order is checked.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.bean.OrderStateRespond;
import com.callenia.baselibrary.track.TrackAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;

public abstract class PayByWeb {
    /**
     * mPrice and mOrderId come from the last order response and feed checkResult(); isStartBrow is
     * true only between a browser launch and the next checkResult().
     */
    private static float mPrice;
    private static String mOrderId;
    private static boolean isStartBrow;
    private static int failCount;
    private static int tryCount;

    protected static void resetFailCount() {
        failCount = 0;
    }

    protected static void setFailCount() {
        failCount++;
    }

    protected static int getFailCount() {
        return failCount;
    }

    protected static void request(Activity context, int productId, String payFrom) {
        // Resets the retry budget and any pending result check before each new order.
        tryCount = 0;
        isStartBrow = false;
        startRequest(context, CacheData.INSTANCE.getMUserId(), productId, payFrom);
    }

    private static void startRequest(final Activity context, long userId, final int productId, final String payFrom) {
        tryCount++;
        RequestManager.requestOrder(userId, productId, 16, payFrom, null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                LogUtil.logLogic("请求h5支付：失败：" + msg);
                // tryCount is raised before each attempt, so attempts 1 to 5 retry after 1000 ms
                // and the sixth failure shows the server message: six requests at most.
                if (tryCount > 5) {
                    ToastUtil.showToast(msg);
                } else {
                    ZyBaseAgent.HANDLER.postDelayed(() -> startRequest(context, userId, productId, payFrom), 1000);
                }
            }

            @Override
            public void onSuccess(Object s, String msg, int code, int what) {
                super.onSuccess(s, msg, code, what);
                LogUtil.logLogic("请求h5支付：成功：" + s.toString());
                OrderResponds responds = (OrderResponds) s;
                starWebOrder(context, responds, productId);
            }
        });
    }

    private static void starWebOrder(Activity context, OrderResponds ress, int productId) {
        // With no URL in field C the response is dropped, and the upload flag in E is not stored.
        if (ress.getC() == null) {
            return;
        }
        boolean recharge = ress.getE();
        // The recharge-upload flag is stored even if the URL below turns out not to be a string.
        CacheData.INSTANCE.setUploadRecharge(recharge);
        LogUtil.logLogic("是否进行付费上报：" + recharge);
        try {
            Object url = ress.getC();
            if (url instanceof String) {
                String useUrl = url.toString();
                // Price and order id are saved before the browser opens, because checkResult()
                // needs them when the user returns.
                mPrice = ress.getD();
                mOrderId = AppUtil.toString(ress.getB());
                starBrow(context, useUrl);
                LogUtil.logLogic("请求h5支付：");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("请求h5支付,异常：");
        }
    }

    private static void starBrow(Activity context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
            // Set only after startActivity returns. If no app can open the URL, the flag stays
            // false and checkResult() skips the order query.
            isStartBrow = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("请求h5支付,starBrow");
        }
    }

    public static void checkResult() {
        LogUtil.logLogic("请求h5支付 checkResult:" + isStartBrow);
        if (!isStartBrow) {
            return;
        }
        // The flag is cleared before the query so that later resumes do not query the same order
        // again. A price of 0 or less, or an empty order id, skips the query.
        isStartBrow = false;
        LogUtil.logLogic("请求h5支付 checkResult:" + mPrice + " " + mOrderId);
        if (mPrice > 0 && !TextUtils.isEmpty(mOrderId)) {
            PayByWeb.checkResult(mPrice, mOrderId);
        }
    }

    public static void checkResult(final float price, final String orderId) {
        LogUtil.logLogic("请求h5支付:" + price + " orderId:" + orderId);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        RequestManager.payWebResult(orderId, null, new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int what) {
                super.onSuccess(o, msg, code, what);
                OrderStateRespond stateRespond = (OrderStateRespond) o;
                LogUtil.logLogic("请求h5支付 订单支付成功：" + stateRespond.toString());
                // Field B of the order state is treated as "paid"; only then is the payment
                // tracked.
                if (stateRespond.getB()) {
                    PayByWeb.startTrack(price, orderId);
                }
            }

            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                LogUtil.logLogic("请求h5支付 订单支付异常：" + msg + " code:" + code);
            }
        });
    }

    private static void startTrack(final float price, final String orderId) {
        // Every web payment is reported with the fixed channel "weixinpay" and currency "CNY".
        TrackAgent.setPayment(orderId, "weixinpay", "CNY", price);
    }

}
