package com.daltavia.pins_rtc.bean

/**
 * 房间参数配置
 *
 * @param roomId 房间号
 * @param userId 成员id
 * @param userRole 成员角色
 * @param userSig 用户签名
 */
data class RoomParams(
    val roomId: String,
    val userId: String,
    val userRole: Int,
    val userSig: String
)
