package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * 发送私聊消息返回：e 亲密度，g 剩余聊天次数，h 赠送金币可发条数，i 免费视频金币，m 收益方id，n 收益，
 * q 有趣问答，r 升温锦囊，t 是否替换发送内容，u 替换后的内容，v 会员取消隐藏订单，a1/a10 提示消息，
 * a2 回复消息，a4 接收方缩略前缀，a5 接收方红包倒计时，a6 图标类型，a8 回复文案，b1 亲密度升级，
 * b2 红包动效，b3 红包文字，b4/d4/e4 关系展示，c1/d1/e1 发送方内容，f4 是否展示红包
 */
data class LiveAct(
    @Json(name = "e") val e: Long,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: Long,
    @Json(name = "m") val m: Long,
    @Json(name = "n") val n: Int,
    @Json(name = "q") val q: J1?,
    @Json(name = "r") val r: K1?,
    @Json(name = "t") val t: Boolean,
    @Json(name = "u") val u: String?,
    @Json(name = "v") val v: String?,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "a1") val a1: TipsInfo?,
    @Json(name = "a2") val a2: List<chatReplyMsgData>?,
    @Json(name = "a3") val a3: Boolean,
    @Json(name = "a4") val a4: String?,
    @Json(name = "a5") val a5: Int,
    @Json(name = "a6") val a6: Int,
    @Json(name = "a8") val a8: List<chatReplyMsgData>?,
    @Json(name = "a10") val a10: TipsInfo?,
    @Json(name = "b1") val b1: Int?,
    @Json(name = "b2") val b2: String?,
    @Json(name = "b3") val b3: String?,
    @Json(name = "b4") val b4: Boolean,
    @Json(name = "c1") val c1: Int,
    @Json(name = "d1") val d1: String?,
    @Json(name = "d4") val d4: String?,
    @Json(name = "e1") val e1: String?,
    @Json(name = "e4") val e4: String?,
    @Json(name = "f4") val f4: Boolean
) {
    /**
     * 提示消息：a 至 j 依次填入 TipsInfoDataV3 的前十个参数，d、i 是按钮，换成跳转表
     */
    data class TipsInfo(
        @Json(name = "a") val a: String?,
        @Json(name = "b") val b: String?,
        @Json(name = "c") val c: String?,
        @Json(name = "d") val d: List<Button>?,
        @Json(name = "e") val e: String?,
        @Json(name = "f") val f: String?,
        @Json(name = "g") val g: String?,
        @Json(name = "h") val h: String?,
        @Json(name = "i") val i: List<Button>?,
        @Json(name = "j") val j: String?
    )

    /**
     * 按钮跳转：a 页面枚举，b 页面，c 链接，d 颜色，e 按钮文字
     */
    data class Button(
        @Json(name = "a") val a: String?,
        @Json(name = "b") val b: Int,
        @Json(name = "c") val c: String?,
        @Json(name = "d") val d: String?,
        @Json(name = "e") val e: String
    )
}
