/*
 * Mutable event wrapping one IdT value. The constructor sets it, and the setter can replace it
 * later.
 */
package com.callenia.baselibrary.event;

import com.callenia.baselibrary.bean.IdT;

/**
 * 拨打方心跳数据
 */
public class CallHeartbeatEvent {
    private IdT idT;

    public CallHeartbeatEvent(IdT idT) {
        this.idT = idT;
    }

    public IdT getIdT() {
        return idT;
    }

    public void setIdT(IdT idT) {
        this.idT = idT;
    }
}
