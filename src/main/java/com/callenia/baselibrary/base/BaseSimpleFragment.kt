/*
 * Base for simple fragments. onCreateView inflates attachLayoutRes, and onViewCreated registers
 * with the default EventBus when useEventBus allows, before calling initViews with the view.
 * Registration lasts until onDestroy, not onDestroyView, so events can arrive while the view is
 * gone.
 */
package com.callenia.baselibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callenia.baselibrary.em.FragTag
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * 简单的Fragment基类：加载布局、初始化控件、注册事件
 */
abstract class BaseSimpleFragment : Fragment() {

    /**
     * 页面在首页中的标签，由放入它的页面设置
     */
    var farTag: FragTag? = null

    /**
     * 神策埋点：页面显示时记下进入时间的标记；reset 为暂停时收起、恢复时再放回的标记
     */
    var isMarkTrackEnterTime = false
    var isResetTrackEnterTime = false

    /**
     * 页面的刷新布局，没有时为null
     */
    open val refreshLayout: SmartRefreshLayout?
        get() = null

    abstract fun attachLayoutRes(): Int

    abstract fun initViews(view: View)

    open fun useEventBus(): Boolean {
        return true
    }

    /**
     * 检查页面数据，由首页切换页面时调用
     */
    open fun checkDataResult() {
    }

    /**
     * 请求网络失败时调用，列表页在此结束刷新动画
     */
    open fun showNetError() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(attachLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again when the view is recreated, and the isRegistered check stops a
        // second register, which EventBus would reject.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
