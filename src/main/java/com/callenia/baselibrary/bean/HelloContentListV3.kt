package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 打招呼内容状态：a 语音、b 相册、c 文字招呼的审核状态，e 拍一拍设置；
 * a1 语音招呼列表，a2 语音招呼上传最大值，a3 超过数量的提示；
 * b1 相册招呼列表，b2 相册招呼上传最大值，b3 超过数量的提示，b5 顶部提示语；
 * c1 文字招呼列表，c2 文字招呼上传最大值，c3 超过数量的提示
 */
data class HelloContentListV3(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "e") val e: PaiInfo?,
    @Json(name = "a1") val a1: List<UserHelloContentVoV3>,
    @Json(name = "a2") val a2: Int,
    @Json(name = "a3") val a3: String,
    @Json(name = "b1") val b1: List<UserHelloContentVoV3>,
    @Json(name = "b2") val b2: Int,
    @Json(name = "b3") val b3: String,
    @Json(name = "b5") val b5: String?,
    @Json(name = "c1") val c1: List<UserHelloContentVoV3>?,
    @Json(name = "c2") val c2: Int,
    @Json(name = "c3") val c3: String?
) {
    /**
     * 拍一拍设置，b 为显示的名称
     */
    data class PaiInfo(
        @Json(name = "b") val b: String?
    )
}
