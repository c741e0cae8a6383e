/*
 * Immutable carrier of one boolean set at construction; there is no setter.
 */
package com.garvirio.baselibrary.eventbus;

public class EventVideoState {

    private boolean isClose;//true -> 关闭， false -> 打开

    public EventVideoState(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
