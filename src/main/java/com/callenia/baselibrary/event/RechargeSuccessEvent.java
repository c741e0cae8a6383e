/*
 * Mutable carrier of one int page code, set at construction and replaceable through its setter,
 * with no range check on the value.
 */
package com.callenia.baselibrary.event;

/**
 * 充值成功
 */
public final class RechargeSuccessEvent {
    /**
     * 充值页面
     */
    private int rechargePage;

    public RechargeSuccessEvent(int rechargePage) {
        super();
        this.rechargePage = rechargePage;
    }

    public final int getRechargePage() {
        return this.rechargePage;
    }

    public final void setRechargePage(int rechargePage) {
        this.rechargePage = rechargePage;
    }
}
