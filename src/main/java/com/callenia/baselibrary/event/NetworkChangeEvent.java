/*
 * Carries one boolean fixed at construction and changeable through setConnected; isConnected
 * returns whatever was last stored.
 */
package com.callenia.baselibrary.event;

public final class NetworkChangeEvent {
    private boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        super();
        this.isConnected = isConnected;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public final void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
