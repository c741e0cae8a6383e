package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.TextView
import com.bbk.garvirio.R
import zyxd.fish.live.base.BasePage

/**
 * 家族红包详情：读取 MFGT.gotoFamilyRedPackInfoActivity 传入的 redlogid、type。
 */
class FamilyRedPackInfoActivity : BasePage() {

    private var redLogId = ""
    private var type = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_extras)
        redLogId = intent.getStringExtra("redlogid") ?: ""
        type = intent.getStringExtra("type") ?: "0"
        findViewById<TextView>(R.id.pageContent)?.text = redLogId
    }
}
