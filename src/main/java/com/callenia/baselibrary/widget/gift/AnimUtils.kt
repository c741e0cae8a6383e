/*
 * Makes a view float 4dp up and back over 1200 ms. The animation pauses while the view is detached
 * from a window and resumes when the view is attached again.
 */
package com.callenia.baselibrary.widget.gift

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * 礼物和引导气泡的动画
 */
object AnimUtils {

    /**
     * 上下浮动
     * @param startDelay 开始前等待的毫秒数
     * @param repeatCount 往返次数，0 为一直循环
     */
    @JvmStatic
    fun animUpDownLoop(view: View?, startDelay: Long, repeatCount: Int) {
        // A null view starts nothing.
        view ?: return
        val offset = 4 * view.resources.displayMetrics.density
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -offset, 0f).apply {
            duration = 1200
            this.startDelay = startDelay
            // ObjectAnimator counts repeats after the first run, so repeatCount 2 plays three
            // cycles; 0 or less loops forever.
            this.repeatCount = if (repeatCount <= 0) ValueAnimator.INFINITE else repeatCount
            start()
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (animator.isPaused) animator.resume()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animator.pause()
            }
        })
    }
}
