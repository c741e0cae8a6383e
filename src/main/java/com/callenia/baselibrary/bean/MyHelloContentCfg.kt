package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Keys a1, b1, c1 hold the voice, photo and text greetings; all three lists are required.
 * d is the rule for combining them, a4, b4, c4 the chosen ones, a6, b6 the voice and photo titles.
 */
data class MyHelloContentCfg(
    @Json(name = "a1")
    val a1: List<UserHelloContentVoV3>,
    @Json(name = "b1")
    val b1: List<UserHelloContentVoV3>,
    @Json(name = "c1")
    val c1: List<UserHelloContentVoV3>,
    @Json(name = "d")
    val d: HelloCheckInfo?,
    @Json(name = "a4")
    val a4: Any?,
    @Json(name = "b4")
    val b4: Any?,
    @Json(name = "c4")
    val c4: Any?,
    @Json(name = "a6")
    val a6: String?,
    @Json(name = "b6")
    val b6: String?
)
