package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class UploadUserAuthData(@Json(name = "a") val userId: Long,
                              @Json(name = "b") val authName: String,
                              @Json(name = "c") val authCode: String)
