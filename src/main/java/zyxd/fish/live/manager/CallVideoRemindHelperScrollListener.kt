/*
 * A touch listener that records where a press starts and hides the view when the finger lifts far
 * enough above that point.
 */
package zyxd.fish.live.manager

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * 来电提醒横幅的滑动：向上滑动收起横幅
 */
class CallVideoRemindHelperScrollListener : View.OnTouchListener {
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            // With a height of 200 the threshold is 100. A press that goes down at 500 and up at
            // 380 moves 120 and hides the view; one that goes up at 420 does not.
            MotionEvent.ACTION_UP -> {
                // 上滑超过控件高度的一半
                if (downY - event.rawY > v.height / 2f) {
                    v.visibility = View.GONE
                }
            }
        }
        // Returning true consumes every touch, so the view's own touch and click handling never
        // run.
        return true
    }
}
