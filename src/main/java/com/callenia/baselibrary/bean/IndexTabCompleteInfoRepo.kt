/*
 * Holds the data read into field a of IndexTabTipsRepo; it is Serializable, so it can travel
 * through Java serialization with its parent.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json
import java.io.Serializable

data class IndexTabCompleteInfoRepo(
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "iconUrl") val iconUrl: String?,
    @Json(name = "descHtml") val descHtml: String?,
    @Json(name = "btnText") val btnText: String?,
    @Json(name = "jumpUrl") val jumpUrl: Int,
    @Json(name = "jumpId") val jumpId: String?
) : Serializable
