package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class TopicListdata(
    @Json(name = "selected") val selected: Boolean,
    @Json(name = "topicName") val topicName: String?,
    @Json(name = "postCount") val postCount: Int
)
