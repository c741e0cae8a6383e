/*
 * Moshi model holding a tab's visible and enabled flags under the JSON keys a and b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class MyTabRes(
    @Json(name = "a")
    var visible: Boolean,
    @Json(name = "b")
    var enabled: Boolean
) {
    override fun toString(): String {
        return "MyTabRes(a=$visible, b=$enabled)"
    }
}
