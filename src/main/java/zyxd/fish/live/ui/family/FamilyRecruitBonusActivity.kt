package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.TextView
import com.bbk.garvirio.R
import zyxd.fish.live.base.BasePage

/**
 * 家族招募奖励页面
 */
class FamilyRecruitBonusActivity : BasePage() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_extras)
        findViewById<TextView>(R.id.pageTitle)?.text = "家族招募奖励"
    }
}
