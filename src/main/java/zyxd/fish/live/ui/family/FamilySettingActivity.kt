package zyxd.fish.live.ui.family

import android.os.Bundle
import com.bbk.garvirio.R
import zyxd.fish.live.base.BasePage

/**
 * 家族设置页面：按 familyId 请求家族设置菜单。
 */
class FamilySettingActivity : BasePage(), FamilyHomeView {

    private var familyId = ""//家族id
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_extras)
        familyId = intent.getStringExtra("familyId") ?: ""
        homePresenter.familySettingsMenu(familyId)
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
