/*
 * Event carrying one int type; with no setter, only the constructor ever sets it.
 */
package com.callenia.baselibrary.event;

/**
 * @描述 : 获取位置信息成功
 */
public final class EventLocation {
    private int type;

    public EventLocation(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
