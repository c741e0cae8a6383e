package com.daltavia.pins_common.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.daltavia.frame.utils.EventBusUtils
import com.therouter.TheRouter

abstract class BaseActivity : AppCompatActivity() {

    protected val TAG: String = this::class.java.simpleName

    /**
     * The page's content: a View, or a layout resource id.
     */
    abstract fun onCreateContentView(): Any

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are injected before the page reads them in initView and initData.
        TheRouter.inject(this)
        transitionStatusBar()
        val content = onCreateContentView()
        if (content is View) setContentView(content) else setContentView(content as Int)
        if (useEventBus()) EventBusUtils.register(this)
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        if (useEventBus()) EventBusUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * The page draws under a transparent status bar with dark icons; title bars make room for it
     * through StatusBarUtils.setTitleBarTranslucent.
     */
    @Suppress("DEPRECATION")
    private fun transitionStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }
}
