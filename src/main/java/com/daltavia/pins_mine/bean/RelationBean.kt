/*
 * Holds one user of the follow list as Gson decodes it, with SerializedName mapping the short JSON
 * keys onto named properties.
 */
package com.daltavia.pins_mine.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can build
 * the object through it, and keys missing from the JSON keep these defaults. The var fields, such
 * as remarkName and msgCount, can be changed in place after parsing. Gson fills the private fields
 * by reflection, but they offer no accessor here.
 */
data class RelationBean(
    @SerializedName("a")
    val userId: Long = 0L,
    @SerializedName("b")
    val userName: String = "",
    @SerializedName("remarkName")
    var remarkName: String = "",
    @SerializedName("c")
    val userAvatar: String = "",
    @SerializedName("d")
    val userSex: Int = 0,
    @SerializedName("e")
    private val userAge: Int = 0,
    @SerializedName("f")
    private val userFans: Int = 0,
    @SerializedName("g")
    val userSign: String = "",
    @SerializedName("h")
    val intimacy: Long = 0L,
    @SerializedName("i")
    val isVip: Boolean = false,
    @SerializedName("k")
    val isOnline: Boolean = false,
    @SerializedName("j")
    val isSVip: Boolean = false,
    @SerializedName("count")
    var msgCount: Int = 0,
    @SerializedName("msg")
    var msgContent: String? = null,
    // 是否能够打扇
    @SerializedName("l")
    var canDaShan: Boolean = false,
    // 是否能够拍
    @SerializedName("m")
    var canPai: Boolean = false,
    // 头像饰品和拍一拍自定义内容
    @SerializedName("n")
    private val avatarFrame: String = "",
    // 用户的隐身状态
    @SerializedName("o")
    val hideStatus: Int = 0,
    @SerializedName("p")
    val userAvatarFrame: String? = null,
    @SerializedName("q")
    private val userChatBubble: String? = null,
    @SerializedName("r")
    private val selfAvatarFrame: String? = null,
    @SerializedName("s")
    private val selfChatBubble: String? = null,
)
