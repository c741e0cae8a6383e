/*
 * Response envelope that Moshi parses from single-letter keys: code, message, count, total and
 * status, plus two lists of MyDressRespondItem entries.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class MyDressRespond(
    @Json(name = "a")var code: String,
    @Json(name = "b")var message: String,
    @Json(name = "c")var count: Int,
    @Json(name = "d")var total: Int,
    @Json(name = "e")var status: Int,
    @Json(name = "f")var items: List<MyDressRespondItem>,
    @Json(name = "g")var extras: List<MyDressRespondItem>

)
