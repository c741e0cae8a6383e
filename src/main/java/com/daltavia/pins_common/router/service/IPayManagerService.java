/*
 * Declares payment entry points: starting an order or continuing one for an activity. It also
 * declares hooks that a recharge page calls on create, resume, back press and destroy.
 */
package com.daltavia.pins_common.router.service;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public interface IPayManagerService {
    void continueToPay(Activity activity, int payType, Object orderInfo);

    void onRechargePageBack(Activity activity);

    void onRechargePageCreate();

    void onRechargePageDestroy();

    void onRechargePageResume();

    /**
     * Returns void, so the order outcome is reported through callback.
     */
    void paymentOrder(Activity activity, int productId, int payType, String payFrom,
            String source, Function1<Object, Object> callback);
}
