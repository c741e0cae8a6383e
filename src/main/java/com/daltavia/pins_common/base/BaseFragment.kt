/*
 * Provides a fragment base that inflates content from a View or layout id returned by the
 * subclass. It calls executeAutoRefresh when the page becomes visible again after staying hidden
 * longer than pageExpireTime.
 */
package com.daltavia.pins_common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.therouter.TheRouter
import com.daltavia.frame.ability.page.IFragment

abstract class BaseFragment : Fragment(), IFragment {

    protected val TAG: String = this::class.java.simpleName

    //上一次可见的时间，等于0表示页面还未显示过
    protected var lastVisibleTime = 0L

    //页面过期时间  页面重新可见时如果已过期就会刷新数据
    protected var pageExpireTime = 3 * 60 * 1000L

    abstract fun onCreateContentView(): Any

    abstract override fun initView(view: View, savedInstanceState: Bundle?)

    abstract override fun initData()

    abstract override fun lazyLoad()

    override fun useEventBus(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val any = onCreateContentView()
        if (any is View) return any
        // As in the dialog base, a result that is not a View must be an Int layout id.
        val rootView = inflater.inflate(any as Int, container, false)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // The first resume only records the time. Resuming 200000 ms after the last one exceeds
        // 180000 and triggers a refresh, while exactly 180000 does not. The time is reset either
        // way.
        if (lastVisibleTime == 0L) {
            lastVisibleTime = currentTime
        } else {
            val intervalTime = currentTime - lastVisibleTime
            if (intervalTime > pageExpireTime) {
                executeAutoRefresh()
            }
            lastVisibleTime = currentTime
        }

    }

    override fun initRouter() {
        TheRouter.inject(this)
    }

    open fun executeAutoRefresh() {}
}
