package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 送礼结果
 */
data class Gold(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "e") val e: Long,
    @Json(name = "f") val f: Long,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: GiftBean?,
    @Json(name = "i") val i: Int?,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: ActivityGift?
) {
    /** 本地下载好的动画路径，随礼物一起交给证书播放 */
    var localAnimaPath: String? = null
}
