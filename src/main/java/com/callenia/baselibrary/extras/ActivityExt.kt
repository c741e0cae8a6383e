/*
 * Activity helpers: a toast wrapper, and a setup step for a page's pull-to-refresh layout that
 * installs its header, footer and listeners.
 */
package com.callenia.baselibrary.extras

import android.content.Context
import com.callenia.baselibrary.base.BaseSimpleActivity
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 显示提示信息
 */
fun showToast(context: Context?, message: String?) {
    ToastUtil.showToast(message)
}

/**
 * 初始化页面的刷新布局，页面没有刷新布局时不做处理
 */
fun initRefreshLayout(
    activity: BaseSimpleActivity,
    refreshListener: OnRefreshListener? = null,
    loadMoreListener: OnLoadMoreListener? = null
) {
    // run does nothing when the page has no refreshLayout. Null listeners are passed on as given.
    activity.refreshLayout?.run {
        setRefreshHeader(ScrollHeaderView(activity))
        setRefreshFooter(ClassicsFooter(activity))
        setOnRefreshListener(refreshListener)
        setOnLoadMoreListener(loadMoreListener)
    }
}
