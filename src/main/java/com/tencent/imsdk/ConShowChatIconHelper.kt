/*
 * Keeps one process-wide flag: init sets it and release clears it.
 */
package com.tencent.imsdk

/**
 * 会话列表中聊天图标的显示：会话过滤完成后打开，退出登录时复位
 */
object ConShowChatIconHelper {

    private var inited = false

    fun init() {
        inited = true
    }

    fun release() {
        inited = false
    }
}
