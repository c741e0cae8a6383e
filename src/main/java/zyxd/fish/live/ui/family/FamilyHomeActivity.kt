package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.TextView
import com.bbk.garvirio.R
import com.daltavia.module_mine.bean.FamilyHomeBean
import zyxd.fish.live.base.BasePage

/**
 * 家族主页：按 familyId 请求家族主页信息并显示标题。
 */
class FamilyHomeActivity : BasePage(), FamilyHomeView {

    private var familyId = ""//家族id
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_extras)
        familyId = intent.getStringExtra("familyId") ?: ""
        homePresenter.familyHomePage(familyId)
    }

    override fun familyHomeSuccess(bean: FamilyHomeBean) {
        findViewById<TextView>(R.id.pageTitle)?.text = bean.title
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
