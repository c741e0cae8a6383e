/*
 * Turns RecyclerView scroll-state changes into three listener calls: dragging starts a scroll,
 * settling reports a scroll in progress, and idle reports that it stopped. The helper registers
 * nothing itself, so the owner must forward its own onScrollStateChanged calls here.
 */
package zyxd.fish.live.ui.fragment.dating

import androidx.recyclerview.widget.RecyclerView

/**
 * 把列表滚动状态分成开始拖动、惯性滚动、停止三种回调
 */
class ScrollStateChangedHelper(private val listener: ScrollStateChangedListener) {

    interface ScrollStateChangedListener {
        fun onScrollStateChangedScrolling(recyclerView: RecyclerView, newState: Int)
        fun onScrollStateChangedStartScroll(recyclerView: RecyclerView, newState: Int)
        fun onScrollStateChangedStopScroll(recyclerView: RecyclerView, newState: Int)
    }

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any newState other than these three constants calls no listener method.
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> listener.onScrollStateChangedStartScroll(recyclerView, newState)
            RecyclerView.SCROLL_STATE_SETTLING -> listener.onScrollStateChangedScrolling(recyclerView, newState)
            RecyclerView.SCROLL_STATE_IDLE -> listener.onScrollStateChangedStopScroll(recyclerView, newState)
        }
    }
}
