/*
 * Shows the end-of-live notice from the Intent extras: type chooses the default title, title and
 * content fill the two text views, and the close view finishes the page.
 */
package zyxd.fish.live.ui.activity

import android.widget.TextView
import com.bbk.garvirio.R
import zyxd.fish.live.base.BaseActivity

/**
 * 直播结束页：type 1 主播结束直播，2 观众看到的直播已结束；title、content 为结束提示。
 */
class EndLiveActivity : BaseActivity() {

    private var type = 0

    override fun attachLayoutRes(): Int = R.layout.activity_end_live

    override fun initData() {
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.endLiveTitle).text =
            if (title.isNullOrEmpty()) (if (type == 1) "直播已结束" else "主播已下播") else title
        findViewById<TextView>(R.id.endLiveContent).text = intent.getStringExtra("content") ?: ""
        findViewById<TextView>(R.id.endLiveClose).setOnClickListener { finish() }
    }

    override fun start() {
    }
}
