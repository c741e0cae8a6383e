package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 消息页开关：a 推荐提示，b 红包入口，c 显示开关，d 家族入口，e 女神商城，f 清理消息的亲密度，g 顶部 banner
 */
data class switchImTabData(
    @Json(name = "a") val a: Boolean,
    @Json(name = "b") val b: Boolean,
    @Json(name = "c") val c: Boolean,
    @Json(name = "d") val d: FamilyEntry?,
    @Json(name = "e") val e: SwitchTabGoddessMall?,
    @Json(name = "f") val f: Long,
    @Json(name = "g") val g: List<banner>?
) {
    /**
     * 家族入口：f 家族群 id
     */
    data class FamilyEntry(
        @Json(name = "f") val f: String?
    )
}
