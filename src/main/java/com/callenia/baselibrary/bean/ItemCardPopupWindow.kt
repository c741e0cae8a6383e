/*
 * Wrapper whose non-null body is parsed into ItemCardPopupWindowBody.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class ItemCardPopupWindow(
    @Json(name = "body") val body: ItemCardPopupWindowBody
)
