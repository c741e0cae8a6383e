/*
 * Passes a latitude and longitude pair of doubles through one callback method.
 */
package com.garvirio.baselibrary.callback;

public interface CallbackDouble2 {
    void onCallback(double lat, double lon);
}
