/*
 * Keys here are spelled-out words that match the property names. Prices and amounts stay as
 * nullable Strings, while id, payType, ticketId and expireSeconds are non-null Ints.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class queryUnPaidOrderData(
    @Json(name = "id") val id: Int,
    @Json(name = "no") val no: String?,
    @Json(name = "payType") val payType: Int,
    @Json(name = "itemNum") val itemNum: String?,
    @Json(name = "giveItemDesc") val giveItemDesc: String?,
    @Json(name = "priceType") val priceType: String?,
    @Json(name = "originalPrice") val originalPrice: String?,
    @Json(name = "worth") val worth: String?,
    @Json(name = "ticketId") val ticketId: Int,
    @Json(name = "ticketName") val ticketName: String?,
    @Json(name = "expireSeconds") val expireSeconds: Int
)
