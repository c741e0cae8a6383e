/*
 * Declares four track overloads: an event name alone, or with a string, a string plus flag, or
 * JSON properties.
 */
package com.garvirio.baselibrary.trakerpoint;

import c.l_2;

import org.json.JSONObject;

@l_2
public interface ISensorsDataAPI {
    void track(String eventName);

    void track(String eventName, String property);

    void track(String eventName, String property, boolean flag);

    void track(String event, JSONObject properties);
}
