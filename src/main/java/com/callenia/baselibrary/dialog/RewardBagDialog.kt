/*
 * Shows a reward dialog with an amount and a unit. Both public entry points feed one private show
 * method, which builds the dialog on the given activity and fills the title, tip, amount and unit
 * views. The dialog most recently shown is kept in a field.
 */
package com.callenia.baselibrary.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.GlobalPopupWindowMessageBody

/**
 * 领到奖励的弹框：直接显示奖励的数量和单位
 */
class RewardBagDialog {

    private var dialog: CustomDialog? = null

    /**
     * 任务奖励领取成功
     */
    fun getRewardBagDialog(activity: Activity?, unit: String?, count: Int?) {
        // Task rewards pass no title or tip, so the layout's own texts stay in place. A null count
        // shows an empty amount.
        show(activity, null, null, count?.toString(), unit)
    }

    /**
     * IM 推送的全局奖励弹框
     */
    fun showIMBagDialog(activity: Activity?, body: GlobalPopupWindowMessageBody) {
        // The IM body supplies no unit, so the unit view is blanked.
        show(activity, body.title, body.subTitle, body.itemNum, null)
    }

    private fun show(activity: Activity?, title: String?, tip: String?, count: String?, unit: String?) {
        // Nothing is shown when the activity is null, finishing or destroyed.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        dialog = CustomDialog(activity, R.layout.dialog_notify_rewards).also { d ->
            d.show()
            d.findViewById<View>(R.id.rewardBagClose)?.setOnClickListener { d.dismiss() }
            // INVISIBLE hides this view but keeps its space in the layout.
            d.findViewById<View>(R.id.rewardBagKai)?.visibility = View.INVISIBLE
            if (!title.isNullOrEmpty()) d.findViewById<TextView>(R.id.rewardBagTitle)?.text = title
            d.findViewById<TextView>(R.id.rewardBagTip)?.apply {
                visibility = View.VISIBLE
                if (!tip.isNullOrEmpty()) text = tip
            }
            d.findViewById<TextView>(R.id.rewardBagGold)?.apply {
                visibility = View.VISIBLE
                text = count ?: ""
            }
            d.findViewById<TextView>(R.id.rewardBagUnit)?.apply {
                visibility = View.VISIBLE
                text = unit ?: ""
            }
        }
    }
}
