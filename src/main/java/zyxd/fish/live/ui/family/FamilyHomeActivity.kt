/*
 * Reloads the family home data on every resume through FamilyHomePresenter, which answers through
 * familyHomeSuccess. That callback fills the texts, then asks MFGT whether the user is already in
 * the family chat, and the answer decides what the join button does. The setting button gets its
 * click in onCreate, but it is only shown or hidden by that membership check.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.daltavia.module_mine.bean.FamilyHomeBean
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.utils.MFGT

/**
 * 家族主页：按 familyId 请求家族主页信息，显示名称、资料、签名与公告；
 * 已在家族群里时进入家族聊天和家族设置，否则可加入家族。
 */
class FamilyHomeActivity : BasePage(), FamilyHomeView {

    /**
     * Stays empty when the intent has no "familyId" extra, and the requests are then sent with the
     * empty string.
     */
    private var familyId = ""//家族id
    /**
     * Created on first use with this page as the view that receives familyHomeSuccess.
     */
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_home)
        familyId = intent.getStringExtra("familyId") ?: ""
        findViewById<TextView>(R.id.topViewTitle)?.text = "家族主页"
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.familyHomeSetting)?.setOnClickListener {
            MFGT.gotoFamilySettingActivity(this, familyId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume rather than once, so coming back from the setting page or a
        // join shows fresh data.
        homePresenter.familyHomePage(familyId)
    }

    override fun familyHomeSuccess(bean: FamilyHomeBean) {
        findViewById<TextView>(R.id.familyHomeName)?.text = bean.title
        findViewById<TextView>(R.id.familyHomeInfo)?.text = bean.subtitle
        findViewById<TextView>(R.id.familyHomeSign)?.text =
            if (bean.remark.isNullOrEmpty()) getString(R.string.family_sign_default) else bean.remark
        findViewById<TextView>(R.id.familyHomeNotice)?.text =
            if (bean.notice.isNullOrEmpty()) "" else "公告：${bean.notice}"
        // 已在该家族群里：进入聊天与设置；不在：加入（需审核的家族由加入流程询问是否申请）
        MFGT.checkIsInFamilyChatJoin(familyId) { state ->
            val join = findViewById<TextView>(R.id.familyHomeJoin) ?: return@checkIsInFamilyChatJoin
            join.visible()
            // State 0 means already in the family group chat; any other value is treated as not
            // joined.
            if (state == 0) {
                join.text = "进入家族聊天"
                join.setOnClickListener { MFGT.gotoFamilyChatActivity(this, familyId, "家族主页") }
                findViewById<TextView>(R.id.familyHomeSetting)?.visible()
            } else {
                // isOpen picks only the label; both labels call the same joinFamily.
                join.text = if (bean.isOpen) "加入家族" else "申请加入"
                join.setOnClickListener { homePresenter.joinFamily(familyId) }
                findViewById<TextView>(R.id.familyHomeSetting)?.gone()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
