/*
 * Base for simple screens. onCreate sets the layout from attachLayoutRes, registers with the
 * default EventBus when useEventBus allows, then calls initViews, so subclasses find views
 * inflated and subscriptions live. onDestroy unregisters.
 */
package com.callenia.baselibrary.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * 简单的Activity基类：加载布局、初始化控件、注册事件
 */
abstract class BaseSimpleActivity : AppCompatActivity() {

    /**
     * 页面的刷新布局，没有时为null
     */
    open val refreshLayout: SmartRefreshLayout?
        get() = null

    abstract fun attachLayoutRes(): Int

    abstract fun initViews()

    open fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // EventBus throws on a second register of the same object, and on registering an object
        // without @Subscribe methods, so subclasses that keep true need one.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The page in front, on which the app's dialogs open (ZyBaseAgent.getActivity), as the other base pages keep it.
        ZyBaseAgent.cacheActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
