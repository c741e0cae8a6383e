/*
 * Each member maps to the JSON key named in its @Json annotation, while the selection flag isChose
 * lives only on the client. Because isChose is declared in the class body, it is left out of the
 * data class's equals, hashCode, copy and toString. So two members with the same server fields
 * compare equal even when only one is selected.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族成员
 */
data class FamilyMemberItem(
    @Json(name = "a") val a: Long,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: String,
    @Json(name = "g") val g: String,
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: Int?,
    @Json(name = "n") val n: String,
    @Json(name = "o") val o: String,
    @Json(name = "p") val p: String,
    @Json(name = "q") val q: Boolean,
    @Json(name = "r") val r: String?,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: Boolean,
    @Json(name = "u") val u: String
) {
    /** 本地选中状态 */
    var isChose: Boolean = false

    /**
     * This has the same effect as assigning isChose directly, and it gives list code one call for
     * changing the selection.
     */
    fun updateChose(chose: Boolean) {
        isChose = chose
    }
}
