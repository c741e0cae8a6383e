package com.garvirio.baselibrary.callback;

import com.garvirio.baselibrary.eventbus.EventCallData;

/**
 * CallEventType回调
 */
public interface CallEventTypeCallback {
    /**
     * 回调
     */
    void back(EventCallData eventCallData);
}
