/*
 * Builds a dialog from a fixed layout whose button only dismisses it. initData fills the text and
 * returns the dialog so it can be chained into show().
 */
package zyxd.fish.live.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.bbk.garvirio.R

/**
 * 亲密度升温弹窗：显示升温消息的 content，点“知道了”关闭。
 */
class IntimacyUpDialog(activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_intimacy_view1)
        findViewById<TextView>(R.id.know_btn).setOnClickListener { dismiss() }
    }

    fun initData(body: Map<String, Any>?): IntimacyUpDialog {
        val content = body?.get("content")?.toString()
        // A null body, a missing "content" key or an empty value all fall back to the default
        // text.
        findViewById<TextView>(R.id.intimacy_txt).text = if (content.isNullOrEmpty()) "你们的亲密度升温了" else content
        return this
    }
}
