/*
 * Request body for user id and package name, sent under single-letter JSON keys.
 */
package com.daltavia.pins_appconfig.repository.request

import com.google.gson.annotations.SerializedName

data class AppConfigReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val pkgName: String
)
