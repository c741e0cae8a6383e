package com.daltavia.pins_rtc.interfaces;

import android.content.Context;

import com.daltavia.pins_rtc.bean.RoomParams;

/**
 * A real-time audio engine: set up, enter a room, leave it.
 */
public interface IEngine {

    /**
     * Must run before enterRoom. Returns the engine, so calls can be chained.
     */
    IEngine init(Context context);

    /**
     * Returns 0 when the request to enter was made; the outcome arrives through the listener.
     */
    int enterRoom(RoomParams params);

    void exitRoom();
}
