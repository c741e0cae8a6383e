/*
 * Centered one-button notice: newInstance stores the reward data and the source, and initView logs
 * both, sets a fixed title and text, hides the cancel button and lets the confirm button close the
 * dialog. The reward data appears only in the log, not in the shown text.
 */
package zyxd.fish.live.ui.family.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyRewardChangeBean
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

/**
 * 家族奖励变更提示弹框（家族群聊收到奖励变更消息时弹出）
 */
class FamilyRewardUpdateDialog : BaseDialogFragment() {

    private var rewardInfo: FamilyRewardChangeBean? = null
    private var source = ""

    companion object {
        fun newInstance(rewardInfo: FamilyRewardChangeBean, source: String): FamilyRewardUpdateDialog {
            val dialog = FamilyRewardUpdateDialog()
            dialog.rewardInfo = rewardInfo
            dialog.source = source
            dialog.setConfig(ConfigStyle.CENTER)
            return dialog
        }
    }

    /**
     * Reuses the generic confirm layout, which is why its cancel button has to be hidden below.
     */
    override fun onCreateContentView(): Any = R.layout.dialog_family_confirm

    override fun initView(view: View, savedInstanceState: Bundle?) {
        LogUtil.print("家族奖励变更_来源= ${source}_$rewardInfo")
        view.findViewById<TextView>(R.id.dialogTitle).text = "家族奖励更新"
        view.findViewById<TextView>(R.id.dialogContent).text = "家族活跃奖励已更新，快去领取吧"
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        view.findViewById<TextView>(R.id.dialogCancel).visibility = View.GONE
        // Closing without state loss checks, so a tap after the state is saved does not throw.
        view.findViewById<TextView>(R.id.dialogSure).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initData() {}

    override fun lazyLoad() {}
}
