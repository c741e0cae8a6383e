/*
 * Builds the family confirm, signature and member-management dialogs on AlertDialog. The most
 * recently shown dialog is kept in one field, and the button handlers dismiss whatever it holds.
 * Most prompts go through confirm, which does nothing for a null or finishing activity and runs
 * onSure after dismissing. The management dialogs read a member's data card and show only the
 * actions the caller's role allows. They send mute and role changes through FamilyChatPresenter
 * and report each success to the caller as a numeric code.
 */
package zyxd.fish.live.ui.family

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyMemberItem
import com.callenia.baselibrary.bean.FamilyShareInfoRepo
import com.callenia.baselibrary.bean.FamilyUserDataInfoRepo
import com.callenia.baselibrary.bean.FamilyUserDataInfoReq
import com.callenia.baselibrary.bean.ForbidFamilyReq
import com.callenia.baselibrary.bean.JoinGroupRepo
import com.callenia.baselibrary.bean.OutFamilyReq
import com.callenia.baselibrary.bean.SetRoleReq
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.data.CacheData

/**
 * 家族相关弹窗
 */
class FamilyDialog {

    /**
     * Only one dialog is tracked. Opening another, such as the kick-out confirm from the manager
     * dialog, replaces this reference.
     */
    private var dialog: AlertDialog? = null

    private fun confirm(activity: Activity?, title: String, content: String?, cancelable: Boolean = true, onSure: () -> Unit): AlertDialog? {
        // Returns null without showing anything, so callers chain on the result with ?.
        if (activity == null || activity.isFinishing) return null
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_family_confirm)
            .setText(R.id.dialogTitle, title)
            .setText(R.id.dialogContent, content ?: "")
            .setOnClickListener(R.id.dialogCancel) { dialog?.dismiss() }
            .setOnClickListener(R.id.dialogSure) {
                // Dismiss runs before onSure, so an onSure that opens a new dialog stores it in
                // the field only after this one is gone.
                dialog?.dismiss()
                onSure()
            }
            .location2()
            .setCancelable(cancelable)
            .fullWidth2(AppUtils.dip2px(270f))
            .show()
        return dialog
    }

    /**
     * 暂不能创建家族时的提示（服务端文案 msg，d 为提示图）
     */
    fun recommendCreateFamilyDialog(activity: Activity?, d: String?, presenter: FamilyHomePresenter?, msg: String?, callback: CallbackInt?) {
        // The server message msg becomes the content text, and confirming reports 1 to the
        // callback.
        confirm(activity, "创建家族", msg) { callback?.onCallback(1) }
    }

    /**
     * 加入该家族需要申请：确认后发出申请
     */
    fun joinApplyDialog(activity: Activity?, repo: JoinGroupRepo, onSure: () -> Unit) {
        confirm(activity, "申请加入家族", repo.d, onSure = onSure)
    }

    /**
     * 家族签名全文；canEdit 时按钮进入签名编辑
     */
    fun familySignDialog(activity: Activity?, canEdit: Boolean, cancelable: Boolean, familySign: String, familyId: String) {
        if (activity == null || activity.isFinishing) return
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_family_sign)
            .setText(R.id.sign_dialog_text1, "家族签名")
            .setText(R.id.sign_dialog_text2, familySign)
            .setText(R.id.sign_dialog_btn, if (canEdit) "编辑" else "我知道了")
            .setOnClickListener(R.id.sign_dialog_close) { dialog?.dismiss() }
            .setOnClickListener(R.id.sign_dialog_btn) {
                dialog?.dismiss()
                if (canEdit) {
                    // The editor receives the family id and the current signature under the extras
                    // familyId and familySign.
                    val intent = Intent(activity, FamilyEditSignActivity::class.java)
                    intent.putExtra("familyId", familyId)
                    intent.putExtra("familySign", familySign)
                    activity.startActivity(intent)
                }
            }
            .location2()
            .setCancelable(cancelable)
            .fullWidth2(AppUtils.dip2px(270f))
            .show()
        dialog?.getView<View>(R.id.sign_dialog_text3)?.visibility = View.GONE
    }

    /**
     * 编辑签名未保存时离开的确认
     */
    fun familySignExitDialog(activity: Activity?, onSure: () -> Unit) {
        confirm(activity, "提示", "退出后编辑的内容将不会保存，确定退出吗？", onSure = onSure)
    }

    /**
     * 退出家族（族长为解散家族）前的确认
     */
    fun exitFamilyDialog(activity: Activity?, dissolve: Boolean, onSure: () -> Unit) {
        // dissolve only chooses the wording; both branches run the same onSure.
        if (dissolve) confirm(activity, "解散家族", "解散后家族和家族群聊将不复存在，确定解散吗？", onSure = onSure)
        else confirm(activity, "退出家族", "确定退出该家族吗？", onSure = onSure)
    }

    /**
     * 被移出家族：确认后关闭页面
     */
    fun userReceiveOutFamilyDialog(activity: Activity?, callback: CallbackInt?) {
        // The dialog cannot be cancelled and its cancel button is hidden after showing, so the
        // only way out is confirm, which reports 0 and then finishes the activity.
        confirm(activity, "提示", "你已被移出家族", false) {
            callback?.onCallback(0)
            activity?.finish()
        }?.getView<View>(R.id.dialogCancel)?.visibility = View.GONE
    }

    /**
     * 分享家族：打开邀请面板
     */
    fun shareFamilyChatDialog(activity: Activity?, repo: FamilyShareInfoRepo) {
        // Does nothing unless the share info's flag a is true. The invite panel is opened from a
        // new FamilyHomePresenter with a null argument.
        if (activity == null || activity.isFinishing || !repo.a) return
        FamilyHomePresenter().invitePanelListFirst(null)
    }

    /**
     * 成员列表的管理弹窗，按该成员的资料卡（身份 j、禁言 k、副族长 l、长老 m）显示可做的操作。
     * 回调：2 禁言 3 副族长 4 长老 5 踢出 6 拉黑（由调用方处理）
     */
    fun familyManagerReportDialogMember(
        activity: Activity?, userType: Int, presenter: FamilyChatPresenter, familyId: String,
        member: FamilyMemberItem, callback: CallbackInt
    ) {
        // The member's own data card is fetched first, and the dialog opens only if data is a
        // FamilyUserDataInfoRepo. From the list, report stays hidden and state updates are
        // dropped.
        presenter.getFamilyUserDataInfo(FamilyUserDataInfoReq(CacheData.mUserId, familyId, member.a), object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                val repo = data as? FamilyUserDataInfoRepo ?: return
                managerDialog(activity, userType, repo.j, false, presenter, familyId, repo.a, repo.k, repo.l, repo.m, callback) { _, _ -> }
            }
        })
    }

    /**
     * 资料卡的管理弹窗，操作成功后同步资料卡上的禁言(k)、副族长(l)、长老(m)状态。回调：1 举报 2..6 同上
     */
    fun familyManagerReportDialogCard(
        activity: Activity?, userType: Int, presenter: FamilyChatPresenter, familyId: String,
        repo: FamilyUserDataInfoRepo, callback: CallbackInt
    ) {
        // update writes each successful change back into repo, so a later dialog opened from the
        // same card shows the new state.
        managerDialog(activity, userType, repo.j, true, presenter, familyId, repo.a, repo.k, repo.l, repo.m, callback) { type, value ->
            when (type) {
                2 -> repo.k = value
                3 -> repo.l = value
                4 -> repo.m = value
            }
        }
    }

    /**
     * Shared by both management entry points: canReport shows the report action, and update
     * receives the action code and the new value after a successful mute or role change.
     */
    private fun managerDialog(
        activity: Activity?, userType: Int, targetRole: Int, canReport: Boolean, presenter: FamilyChatPresenter,
        familyId: String, targetId: Long, forbid: Int, deputy: Int, elder: Int, callback: CallbackInt,
        update: (Int, Int) -> Unit
    ) {
        if (activity == null || activity.isFinishing) return
        // 族长(10)可设角色；管理者只能管理身份低于自己的成员
        val canManage = targetId != CacheData.mUserId && userType in 10..30 && userType < targetRole
        // Setting or cancelling deputy and elder is shown only to the owner.
        val isOwner = canManage && userType == 10
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_family_manager_report)
            .setText(R.id.familyForbidTv, if (forbid == 1) "解除禁言" else "禁言")
            .setText(R.id.familyDeputyTv, if (deputy == 20) "取消副族长" else "设为副族长")
            .setText(R.id.familyElderTv, if (elder == 30) "取消长老" else "设为长老")
            .setOnClickListener(R.id.familyManagerCancelTv) { dialog?.dismiss() }
            .setOnClickListener(R.id.familyReportTv) {
                dialog?.dismiss()
                callback.onCallback(1)
            }
            .setOnClickListener(R.id.familyForbidTv) {
                dialog?.dismiss()
                // forbid 1 means muted, so the tap toggles: 1 sends 0, and any other value sends
                // 1.
                val value = if (forbid == 1) 0 else 1
                // A nonzero code reports nothing; the dialog has already been dismissed.
                presenter.forbidSendMsg(ForbidFamilyReq(CacheData.mUserId, familyId, targetId, value)) { code, _ ->
                    if (code == 0) {
                        update(2, value)
                        callback.onCallback(2)
                    }
                }
            }
            .setOnClickListener(R.id.familyDeputyTv) {
                dialog?.dismiss()
                // A current deputy (20) is set back to 40, and anyone else is made 20; the elder
                // button does the same with 30.
                val role = if (deputy == 20) 40 else 20
                presenter.setRole(SetRoleReq(CacheData.mUserId, familyId, targetId, role)) { code, _ ->
                    if (code == 0) {
                        update(3, role)
                        callback.onCallback(3)
                    }
                }
            }
            .setOnClickListener(R.id.familyElderTv) {
                dialog?.dismiss()
                val role = if (elder == 30) 40 else 30
                presenter.setRole(SetRoleReq(CacheData.mUserId, familyId, targetId, role)) { code, _ ->
                    if (code == 0) {
                        update(4, role)
                        callback.onCallback(4)
                    }
                }
            }
            .setOnClickListener(R.id.familyKickOutTv) {
                dialog?.dismiss()
                confirm(activity, "踢出家族", "确定将该成员踢出家族吗？") {
                    // Kick-out reports 5 whatever code comes back, whereas mute and role changes
                    // report only on code 0.
                    presenter.kickOut(OutFamilyReq(CacheData.mUserId, familyId, mutableListOf(targetId), 0)) { _, _ ->
                        callback.onCallback(5)
                    }
                }
            }
            .setOnClickListener(R.id.familyPullBlackTv) {
                // 拉黑由调用方确认后发出（FamilyChatPresenter.pullBlackUser）
                dialog?.dismiss()
                callback.onCallback(6)
            }
            .fromBottom(true)
            .fullWidth()
            .setCancelable(true)
            .show()
        // Visibility is set on the shown dialog's views: report only from a data card, mute, kick
        // and block only for managers, and role buttons only for the owner.
        dialog?.getView<View>(R.id.familyReportTv)?.visibility = if (canReport) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.familyForbidTv, R.id.familyKickOutTv, R.id.familyPullBlackTv))
            dialog?.getView<View>(id)?.visibility = if (canManage) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.familyDeputyTv, R.id.familyElderTv))
            dialog?.getView<View>(id)?.visibility = if (isOwner) View.VISIBLE else View.GONE
    }
}
