/*
 * Reward-task response whose detail, read from key a1, is nullable, unlike the other fields.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class NewRewardTaskRes(
    @Json(name = "a")var code: Int,
    @Json(name = "b")var message: String,
    @Json(name = "c")var title: String,
    @Json(name = "d")var state: Int,
    @Json(name = "a1")var detail: NewRewardTaskDes?
)
