package com.daltavia.pins_common.router.service;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public interface IPayManagerService {
    void continueToPay(Activity activity, int i, Object obj);

    /**
     * The onRechargePage hooks follow a recharge page's lifecycle.
     */
    void onRechargePageBack(Activity activity);

    void onRechargePageCreate();

    void onRechargePageDestroy();

    void onRechargePageResume();

    /**
     * Returns void, so the order outcome is reported through function1.
     */
    void paymentOrder(Activity activity, int i, int i2, String str,
            String str2, Function1<Object, Object> function1);
}
