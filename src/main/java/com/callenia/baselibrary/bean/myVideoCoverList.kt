/*
 * A nullable list of myVideoCoverListdate under "a", plus optional "msg" text.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

data class myVideoCoverList(
    @Json(name = "a") val a: List<myVideoCoverListdate>?,
    @Json(name = "msg") val msg: String?
)
