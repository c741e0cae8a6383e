/*
 * Data class whose equals, hashCode and toString use only type. result is set after construction
 * and starts at 0.
 */
package com.callenia.baselibrary.eventbus

/**
 * 权限申请结果
 */
data class EventPermission(
    val type: Int
) {
    var result: Int = 0
}
