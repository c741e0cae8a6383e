package com.daltavia.pins_rtc.bean

/**
 * 房间音量信息
 *
 * @param userId 成员id
 * @param volume 音量
 */
data class VolumeInfo(
    val userId: String,
    val volume: Int
)
