/*
 * Request body carrying the user id, serialized under the key "a".
 */
package com.daltavia.pins_upload.repository.request

import com.google.gson.annotations.SerializedName

data class OssConfigReq(
    @SerializedName("a")
    val userId: Long
)
