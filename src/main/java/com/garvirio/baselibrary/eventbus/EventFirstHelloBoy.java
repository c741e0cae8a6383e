/*
 * Mutable bean with one boolean, false until setFirstHello changes it.
 */
package com.garvirio.baselibrary.eventbus;

public class EventFirstHelloBoy {

    private boolean firstHello;

    public boolean isFirstHello() {
        return firstHello;
    }

    public void setFirstHello(boolean firstHello) {
        this.firstHello = firstHello;
    }
}
