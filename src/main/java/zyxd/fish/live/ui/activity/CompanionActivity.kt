/*
 * Hosts one CompanionFragment, created with getInstance(0), in R.id.companionContainer.
 */
package zyxd.fish.live.ui.activity

import com.bbk.garvirio.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.ui.fragment.CompanionFragment

/**
 * 我的情侣列表页：放一个 CompanionFragment
 */
class CompanionActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_companion

    override fun initData() {
    }

    override fun initView() {
        // When the container already holds a fragment, for example one the system restored on
        // recreation, nothing is added, so no second copy appears.
        if (supportFragmentManager.findFragmentById(R.id.companionContainer) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.companionContainer, CompanionFragment.getInstance(0))
                .commit()
        }
    }

    override fun start() {
    }
}
