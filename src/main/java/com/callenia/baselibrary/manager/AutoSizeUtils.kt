/*
 * Converts the application's display width from pixels to dp.
 */
package com.callenia.baselibrary.manager

import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * 屏幕尺寸（按当前适配后的 density 换算）
 */
object AutoSizeUtils {

    /**
     * 屏幕宽度 dp
     */
    fun getScreenWithDp(): Int {
        val metrics = ZyBaseAgent.getApplication().resources.displayMetrics
        // For example, 1080 px at density 3.0 gives 360. toInt drops any fraction.
        return (metrics.widthPixels / metrics.density).toInt()
    }
}
