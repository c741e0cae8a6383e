package com.daltavia.pins_rtc.bean

/**
 * 网络质量
 *
 * @param userId 用户id
 * @param quality 网络质量
 */
data class NetworkQuality(
    val userId: String,
    val quality: Int
)
