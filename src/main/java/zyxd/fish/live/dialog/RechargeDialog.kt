/*
 * Opens the first-recharge dialog on whatever activity ZyBaseAgent reports as current, and keeps a
 * reference so close() can dismiss it.
 */
package zyxd.fish.live.dialog

import com.callenia.baselibrary.bean.RechargeFirstInfo
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.ui.view.RechargeDialogFirst

/**
 * 首页首充弹窗：在当前页面打开首充商品弹窗
 */
class RechargeDialog {
    private var dialog: RechargeDialogFirst? = null

    fun show(bean: RechargeFirstInfo, flag: Int, source: String) {
        // Without a current activity nothing is shown and any earlier reference is kept.
        val activity = ZyBaseAgent.getActivity() ?: return
        // flag and bean are only logged; the dialog is opened with the source alone.
        LogUtil.d("首充弹窗 flag= $flag 来源= $source 礼包= ${bean.b}")
        dialog = RechargeDialogFirst().also { it.showRechargeFirstDialog(activity, source) }
    }

    fun close() {
        dialog?.dismiss()
        dialog = null
    }
}
