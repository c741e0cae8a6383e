/*
 * Lists the five event kinds passed through RedPacketEventCallBack's single callback method.
 */
package com.garvirio.baselibrary.callback;

public enum RedPacketEventType {
    BIND_PHONE, VERIFICATION_REAL_NAME, UPDATE_PASSWORD, CHANGE_ACCOUNT, INIT_PLAYER_INFO
}
