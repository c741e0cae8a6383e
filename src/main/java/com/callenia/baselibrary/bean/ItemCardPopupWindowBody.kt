/*
 * Content of ItemCardPopupWindow.body, in which any of the three strings may be null.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ItemCardPopupWindowBody(
    @Json(name = "itemName") val itemName: String?,
    @Json(name = "expireStr") val expireStr: String?,
    @Json(name = "icon") val icon: String?
)
