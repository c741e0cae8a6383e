/*
 * Caches the screen width and height in pixels, taken from the context passed to init. Both stay 0
 * until init runs, and only init can change them.
 */
package com.callenia.baselibrary.utils

import android.content.Context

/**
 * 屏幕尺寸，应用启动时初始化
 */
object DisplayManager {
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
}
