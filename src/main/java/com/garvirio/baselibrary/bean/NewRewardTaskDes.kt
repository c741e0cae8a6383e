/*
 * Reward-task description that Moshi fills from keys a through i; NewRewardTaskRes holds it as its
 * optional detail under key a1.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class NewRewardTaskDes(
    @Json(name = "a")var title: String,
    @Json(name = "b")var subtitle: String,
    @Json(name = "c")var content: String,
    @Json(name = "d")var imageUrl: String,
    @Json(name = "e")var type: Int,
    @Json(name = "f")var action: String,
    @Json(name = "g")var minValue: Int,
    @Json(name = "h")var maxValue: Int,
    @Json(name = "i")var rewardCount: Int
)
