/*
 * Holds the settings used to show a dialog, namely gravity, entry animation style, background dim
 * and cancel behaviour, plus preset instances per placement.
 */
package com.daltavia.pins_common.base

import android.view.Gravity
import com.daltavia.pins_common.R

class ConfigStyle {

    var dialogGravity: Int = Gravity.CENTER
        private set
    var dialogAnimation: Int = R.style.ThemeCommonScaleInAnim
        private set
    var dimAmount: Float = 0.5f
    var canceledOnTouchOutside: Boolean = true
    var cancelable: Boolean = true

    /**
     * Each preset is one shared instance whose dim and cancel flags remain writable, so changing
     * them on CENTER affects every later user of CENTER.
     */
    companion object {
        /**
         * 顶部
         */
        private val TOP = ConfigStyle().apply {
            dialogGravity = Gravity.TOP
            dialogAnimation = R.style.ThemeCommonTopInAnim
        }

        /**
         * 中部
         */
        val CENTER = ConfigStyle().apply {
            dialogGravity = Gravity.CENTER
            dialogAnimation = R.style.ThemeCommonScaleInAnim
        }

        /**
         * 底部
         */
        val BOTTOM = ConfigStyle().apply {
            dialogGravity = Gravity.BOTTOM
            dialogAnimation = R.style.ThemeCommonBottomInAnim
        }
    }
}
