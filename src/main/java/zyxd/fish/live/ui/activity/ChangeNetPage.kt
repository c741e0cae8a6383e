/*
 * Builds one tappable row for each line that ChangeNetHelper checked. Each row shows its 1-based
 * position, whether the line is usable, and a current mark when its formalDomain equals
 * CacheData3.requestDomain. Tapping a usable row stores that domain in CacheData3.requestDomain
 * and closes the page. Tapping an unusable row only shows a toast.
 */
package zyxd.fish.live.ui.activity

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.manager.ChangeNetHelper

/**
 * 网络切换：列出 ChangeNetHelper 检测过的线路（可用/不可用），点一条可用的线路换成它的请求域名。
 */
class ChangeNetPage : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_change_net

    override fun initData() {
    }

    override fun initView() {
        val list = findViewById<LinearLayout>(R.id.changeNetList)
        // Rows are built in code, so any child views the list already holds are dropped first.
        list.removeAllViews()
        val current = CacheData3.requestDomain
        for ((index, item) in ChangeNetHelper.getDataList().withIndex()) {
            val row = TextView(this)
            val state = if (item.isUseful) "可用" else "不可用"
            val mark = if (current == item.formalDomain) "（当前）" else ""
            row.text = "线路${index + 1}  $state$mark"
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(48, 36, 48, 36)
            row.setOnClickListener {
                if (!item.isUseful) {
                    ToastUtil.showToast("该线路不可用")
                    return@setOnClickListener
                }
                // The new domain is written before finish, so the next page to read
                // CacheData3.requestDomain sees the chosen line.
                CacheData3.requestDomain = item.formalDomain
                ToastUtil.showToast("已切换线路")
                finish()
            }
            list.addView(row)
        }
    }

    override fun start() {
    }
}
