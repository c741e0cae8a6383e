package zyxd.fish.live.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.extras.visible
import zyxd.fish.live.base.BaseActivity

/**
 * 备注名页面：读取 MFGT.gotoRemarkActivity 传入的 userid、name、remarkname、type。
 */
class remarkActivity : BaseActivity() {

    private var userId = ""
    private var name = ""
    private var remarkName = ""
    private var type = ""

    override fun attachLayoutRes(): Int = R.layout.activity_page_extras

    override fun initData() {
        userId = intent.getStringExtra("userid") ?: ""
        name = intent.getStringExtra("name") ?: ""
        remarkName = intent.getStringExtra("remarkname") ?: ""
        type = intent.getStringExtra("type") ?: ""
    }

    override fun initView() {
        findViewById<TextView>(R.id.pageTitle)?.text = name
        findViewById<TextView>(R.id.pageContent)?.text = userId
        findViewById<EditText>(R.id.pageInput)?.run {
            visible()
            setText(remarkName)
        }
    }

    override fun start() {
    }
}
