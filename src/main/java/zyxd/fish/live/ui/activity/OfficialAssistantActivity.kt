/*
 * Reuses the shared extras layout and only sets its title; the ?. call skips that step if the
 * layout has no title view.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView
import com.bbk.garvirio.R
import zyxd.fish.live.base.BaseActivity

/**
 * 官方小助手页面
 */
class OfficialAssistantActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_page_extras

    override fun initData() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.pageTitle)?.text = "官方小助手"
    }

    override fun start() {
    }
}
