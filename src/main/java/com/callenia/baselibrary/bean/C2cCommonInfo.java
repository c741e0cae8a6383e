/*
 * Moshi sets both private flags from JSON keys b and c; a missing key leaves false.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

/**
 * 私聊页公共信息：b 显示快捷招呼，c 显示快捷消息
 */
public class C2cCommonInfo {
    @Json(name = "b")
    private boolean b;
    @Json(name = "c")
    private boolean c;

    public boolean getB() {
        return b;
    }

    public boolean getC() {
        return c;
    }
}
