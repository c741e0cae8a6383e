/*
 * Maps the report details, the total and the page count to the Moshi keys a, b and c.
 */
package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

data class ReportResult(
        @Json(name = "a")
        var details: List<ReportDetail>,
        @Json(name = "b")
        val total: Int,
        @Json(name = "c")
        val pageCount: Int
)
