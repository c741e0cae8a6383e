/*
 * A non-null MutableList under "a" lets callers edit entries in place; "d" may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class invitePanelListData(
    @Json(name = "a") val a: MutableList<invitePanelListBean>,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?
)
