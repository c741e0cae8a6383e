/*
 * Java bean that Moshi fills by reflection on its private fields; it has only getters, so app code
 * can read the values but not change them.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

import java.util.List;

public class PriceSettingInfo {
    @Json(name = "c")
    private int c;
    @Json(name = "d")
    private int d;
    @Json(name = "e")
    private List<Integer> e;
    @Json(name = "f")
    private List<Integer> f;

    public int getC() {
        return c;
    }

    public int getD() {
        return d;
    }

    /**
     * Null, not an empty list, when the key e is absent.
     */
    public List<Integer> getE() {
        return e;
    }

    public List<Integer> getF() {
        return f;
    }
}
