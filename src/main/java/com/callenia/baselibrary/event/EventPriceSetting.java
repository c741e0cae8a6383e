/*
 * Immutable event set once by the constructor, with getters only. type is an int code whose values
 * the class comment lists.
 */
package com.callenia.baselibrary.event;

import com.callenia.baselibrary.bean.PriceSettingResult;

/**
 * 价格设置，type 1 私聊 2 视频 3 上报 4 设置成功
 */
public final class EventPriceSetting {
    private final long userId;
    private final int type;
    /**
     * Nothing here checks this against type or against null.
     */
    private final PriceSettingResult reportInfo;

    public EventPriceSetting(long userId, int type, PriceSettingResult reportInfo) {
        this.userId = userId;
        this.type = type;
        this.reportInfo = reportInfo;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public PriceSettingResult getReportInfo() {
        return reportInfo;
    }
}
