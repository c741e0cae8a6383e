package com.garvirio.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Keys are a1, b1, c1, not single letters; all three lists are required.
 */
data class MyHelloContentCfg(
    @Json(name = "a1")
    val primaryContents: List<UserHelloContentVoV3>,
    @Json(name = "b1")
    val secondaryContents: List<UserHelloContentVoV3>,
    @Json(name = "c1")
    val tertiaryContents: List<UserHelloContentVoV3>
)
