/*
 * Delivers one RedPacketEventType value to the caller through a single callback.
 */
package com.garvirio.baselibrary.callback;

public interface RedPacketEventCallBack {
    void callback(RedPacketEventType eventType);
}
