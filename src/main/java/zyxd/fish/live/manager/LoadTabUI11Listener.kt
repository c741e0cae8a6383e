package zyxd.fish.live.manager

import android.view.ViewTreeObserver
import android.widget.LinearLayout

/**
 * 我的页面标签（UI11）：容器布局好以后只执行一次，按容器宽度一行 4 个标签重建标签行。
 */
class LoadTabUI11Listener(
    private val myTabContainer: LinearLayout,
    private val manager: MineFragmentManager
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        myTabContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = myTabContainer.width - myTabContainer.paddingLeft - myTabContainer.paddingRight
        if (width <= 0) return
        manager.loadTabItem(myTabContainer, width / TAB_COUNT_OF_LINE)
    }

    private companion object {
        const val TAB_COUNT_OF_LINE = 4
    }
}
