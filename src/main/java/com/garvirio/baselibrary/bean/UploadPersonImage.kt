package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Wire keys are the single letters; renaming a property keeps the JSON unchanged.
 */
data class UploadPersonImage(@Json(name = "a") val personId: Long,
                             @Json(name = "b") val imageType: Int,
                             @Json(name = "c") val imagePath: String)
