package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class ReportRequest(
        @Json(name = "a") val reportId: Long,
        @Json(name = "b") val reportType: Int,
        @Json(name = "c") val reportStatus: Int
)
