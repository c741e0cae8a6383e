/*
 * Moshi data class with a single nullable value of any JSON type under key b.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class usePackageItemResult(
    @Json(name = "b") val b: Any?
)
