/*
 * Reloads the settings menu on each resume and, in familySettingsSuccess, derives the user's
 * rights from the role code bean.d and wires every row's label and click. Edit rights gate the
 * name and notice editors and are handed to the sign dialog; manage rights show or hide the apply
 * and blacklist rows; the exit row turns into dissolve for role 10. Because onResume requests
 * again, changes made on the child pages show once the user returns.
 */
package zyxd.fish.live.ui.family

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilySettingRepo
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.MFGT

/**
 * 家族设置页面：按 familyId 请求家族设置菜单。族长、副族长可改名称、签名和公告；
 * 族长、副族长、长老可看入族申请和黑名单；成员可退出家族，族长可解散家族。
 */
class FamilySettingActivity : BasePage(), FamilyHomeView {

    private var familyId = ""//家族id
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_setting)
        familyId = intent.getStringExtra("familyId") ?: ""
        findViewById<TextView>(R.id.topViewTitle)?.text = "家族设置"
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        homePresenter.familySettingsMenu(familyId)
    }

    override fun familySettingsSuccess(bean: FamilySettingRepo) {
        // Null fields become empty strings so the labels never print "null".
        val name = bean.a ?: ""
        val sign = bean.b ?: ""
        val notice = bean.c ?: ""
        // 10 族长 20 副族长 30 长老 40 成员
        val canEdit = bean.d in 10..20
        // Codes 10 through 30 pass; 40 gives false, so a member sees neither the apply row nor the
        // blacklist row.
        val canManage = bean.d in 10..30
        findViewById<TextView>(R.id.familySettingName)?.run {
            text = "家族名称：$name"
            // For a user without edit rights the tap does nothing.
            setOnClickListener { if (canEdit) MFGT.gotoFamilyEditNameActivity(this@FamilySettingActivity, familyId, name) }
        }
        findViewById<TextView>(R.id.familySettingSign)?.run {
            text = "家族签名：${if (sign.isEmpty()) getString(R.string.family_sign_default) else sign}"
            setOnClickListener {
                // The dialog opens for everyone; canEdit is handed over with the raw sign, empty
                // if unset, not the default label.
                FamilyDialog().familySignDialog(this@FamilySettingActivity, canEdit, true, sign, familyId)
            }
        }
        findViewById<TextView>(R.id.familySettingNotice)?.run {
            text = "家族公告：$notice"
            setOnClickListener {
                // Editors open the notice editor even when the notice is empty; others get a
                // dialog only when there is text, so for them an empty notice does nothing.
                if (canEdit) {
                    val intent = Intent(this@FamilySettingActivity, EditFamilyNoticeActivity::class.java)
                    intent.putExtra("editSign", notice)
                    intent.putExtra("FamilyId", familyId)
                    startActivity(intent)
                } else if (notice.isNotEmpty()) {
                    DialogHelper().showFamilyNotice(this@FamilySettingActivity, notice)
                }
            }
        }
        findViewById<TextView>(R.id.familySettingMembers)?.run {
            // bean.e goes inside the member label, and the member list opens with argument 0.
            text = "家族成员（${bean.e}）"
            setOnClickListener { MFGT.gotoFamilyMemberListAt(this@FamilySettingActivity, familyId, 0) }
        }
        findViewById<TextView>(R.id.familySettingApply)?.run {
            // Visibility is set on every callback, so a changed role shows or hides the row again
            // on the next resume.
            if (canManage) visible() else gone()
            text = "入族申请（${bean.f}）"
            setOnClickListener { MFGT.gotoFamilyManagerActivity(this@FamilySettingActivity, familyId) }
        }
        findViewById<TextView>(R.id.familySettingBlacklist)?.run {
            if (canManage) visible() else gone()
            setOnClickListener { MFGT.gotoFamilyBlackListActivity(this@FamilySettingActivity, familyId) }
        }
        // Only role 10 dissolves; every other role, 20 and 30 included, gets the leave action.
        val dissolve = bean.d == 10
        findViewById<TextView>(R.id.familySettingExit)?.run {
            text = if (dissolve) "解散家族" else "退出家族"
            setOnClickListener {
                // The presenter call sits in the lambda handed to exitFamilyDialog, so nothing is
                // sent until that dialog invokes it.
                FamilyDialog().exitFamilyDialog(this@FamilySettingActivity, dissolve) {
                    if (dissolve) homePresenter.dissolveFamily(familyId) else homePresenter.leaveFamily(familyId)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
