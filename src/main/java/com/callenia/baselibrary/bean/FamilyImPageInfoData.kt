package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 家族聊天页面信息：c 家族名，d 勿扰，e 身份（10 族长 20 副族长），g 横幅，h/i 宝箱与奖励地址，
 * k 艾特全体选项，l 自己的进场特效，m 家族名（埋点），t/u 自动弹出公告与公告内容，z 底部快捷按钮
 */
data class FamilyImPageInfoData(
    @Json(name = "a1") val a1: String?,
    @Json(name = "b") val b: Boolean?,
    @Json(name = "b1") val b1: List<banner>?,
    @Json(name = "c") val c: String,
    @Json(name = "d") var d: Boolean?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Boolean?,
    @Json(name = "g") val g: List<banner>?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "k") var k: List<sendFamilyAtAllData.AtAllOption>?,
    @Json(name = "l") val l: JoinShow?,
    @Json(name = "m") val m: String?,
    @Json(name = "o") val o: String?,
    @Json(name = "p") val p: String?,
    @Json(name = "q") val q: Boolean?,
    @Json(name = "r") val r: String?,
    @Json(name = "t") val t: Boolean?,
    @Json(name = "u") var u: String?,
    @Json(name = "z") val z: List<FamilyChatBottomData>?
) {
    /**
     * 进场特效，字段依次同 FamilyJoinMsgBean
     */
    data class JoinShow(
        @Json(name = "a") val a: Long,
        @Json(name = "b") val b: String?,
        @Json(name = "c") val c: String?,
        @Json(name = "d") val d: Boolean,
        @Json(name = "e") val e: String?,
        @Json(name = "f") val f: Int,
        @Json(name = "g") val g: Int,
        @Json(name = "h") val h: Int,
        @Json(name = "i") val i: String?,
        @Json(name = "j") val j: String?
    )
}
