package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 私聊任务红包消息
 */
data class c2cmsgData2(
    @Json(name = "taskId") val taskId: Long,
    @Json(name = "countdown") val countdown: Int?,
    @Json(name = "redPacketBottomDesc") val redPacketBottomDesc: String?,
    @Json(name = "windowTitle") val windowTitle: String?,
    @Json(name = "windowText") val windowText: String?,
    @Json(name = "countdownType") val countdownType: Int,
    @Json(name = "countdownTotal") val countdownTotal: Int,
    @Json(name = "status") val status: Int,
    @Json(name = "doneToast") val doneToast: String?,
    @Json(name = "maleId") val maleId: String?
)
