/*
 * Immutable event carrying one int type, fixed at construction and read through getType.
 */
package com.callenia.baselibrary.event;

/**
 * @描述 : 通知首页更换标题
 */
public final class EventHomeTopTitle {
    private final int type;

    public EventHomeTopTitle(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
