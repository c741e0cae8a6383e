/*
 * Read-only holder for five JSON values under keys a to e. Moshi sets the private fields directly.
 * There are only getters, so callers can read the values but cannot change them. An absent key
 * leaves false, null or 0.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

public class ImPageInfoTasksInfo {
    @Json(name = "a")
    private boolean a;
    @Json(name = "b")
    private String b;
    @Json(name = "c")
    private String c;
    @Json(name = "d")
    private String d;
    @Json(name = "e")
    private int e;

    public boolean getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public int getE() {
        return e;
    }
}
