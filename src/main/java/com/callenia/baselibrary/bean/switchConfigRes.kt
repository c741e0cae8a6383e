package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 开关配置
 */
data class switchConfigRes(
    @Json(name = "b") val b: Boolean,
    @Json(name = "c") val c: AfterVerify?,
    @Json(name = "d") val d: Boolean,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: Boolean,
    @Json(name = "g") val g: Boolean,
    @Json(name = "h") val h: List<banner>?,
    @Json(name = "j") val j: Boolean,
    @Json(name = "k") val k: Boolean,
    @Json(name = "l") val l: Boolean,
    @Json(name = "m") val m: Boolean,
    @Json(name = "n") val n: Boolean,
    @Json(name = "o") val o: Boolean,
    @Json(name = "p") val p: Boolean,
    @Json(name = "q") val q: Boolean,
    @Json(name = "r") val r: Int,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: List<String>?,
    @Json(name = "u") val u: CharmObj?,
    @Json(name = "v") val v: Int,
    @Json(name = "w") val w: Boolean,
    @Json(name = "x") val x: DiscountSwitch?,
    @Json(name = "y") val y: Boolean,
    @Json(name = "z") val z: FirstRechargeTaskInfo?,
    @Json(name = "a1") val a1: String?,
    @Json(name = "a3") val a3: Int,
    @Json(name = "b1") val b1: String?,
    @Json(name = "b3") val b3: Boolean?,
    @Json(name = "c1") val c1: Boolean,
    @Json(name = "d1") val d1: Boolean,
    @Json(name = "e1") val e1: String?,
    @Json(name = "g1") val g1: List<String>?,
    @Json(name = "h1") val h1: String?,
    @Json(name = "i1") val i1: List<String>?,
    @Json(name = "j1") val j1: Int,
    @Json(name = "k1") val k1: Boolean,
    @Json(name = "l1") val l1: String?,
    @Json(name = "m1") val m1: Boolean,
    @Json(name = "n1") val n1: Boolean,
    @Json(name = "o1") val o1: Boolean,
    @Json(name = "r1") var r1: Boolean,
    @Json(name = "s1") val s1: Int,
    @Json(name = "t1") val t1: Int,
    @Json(name = "u1") val u1: Int,
    @Json(name = "v1") val v1: String?,
    @Json(name = "y6") val y6: Int,
    @Json(name = "y7") val y7: Boolean,
    @Json(name = "y8") val y8: Boolean,
    @Json(name = "x2") val x2: Boolean
) {
    /**
     * 认证可见后：a 状态
     */
    data class AfterVerify(
        @Json(name = "a") val a: Int
    )
}
