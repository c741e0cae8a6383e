/*
 * One entry of MyDressRespond's items or extras list, read from keys a to d.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class MyDressRespondItem(
    @Json(name = "a")var name: String,
    @Json(name = "b")var url: String,
    @Json(name = "c")var label: String,
    @Json(name = "d")var amount: Int
)
