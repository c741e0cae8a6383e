/*
 * Shows a reward-claim dialog on the current activity in two stages. Tapping an open button plays
 * an SVGA animation, and when it finishes the reward's description, unit and amount are revealed.
 * The single dialog field is shared by show and both step methods, so every step acts on the most
 * recently created dialog.
 */
package com.callenia.baselibrary.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.RewardInfo
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

/**
 * 通知有东西领取
 */
class RewardDialogHelper {
    private var dialog: CustomDialog? = null

    fun show(rewardInfo: RewardInfo) {
        // A second call while a dialog is still showing is ignored, so only one reward dialog
        // appears at a time.
        if (dialog?.isShowing == true) {
            return
        }
        val activity = ZyBaseAgent.getActivity()
        // No dialog is created when AppUtils reports the current activity's page as finished.
        if (AppUtils.isPageFinish(activity)) {
            return
        }

        dialog = CustomDialog(activity, R.layout.dialog_notify_rewards).also {
            it.show()
            it.findViewById<View>(R.id.rewardBagClose)?.setOnClickListener {
                // The close handler reads the field at click time, so it closes whichever dialog
                // is current then.
                dialog?.closeDialog()
            }
            it.findViewById<TextView>(R.id.rewardBagTitle)?.text = rewardInfo.title
        }

        // Step one only arms the open button. The amount fields stay hidden until the animation's
        // onFinished callback runs loadStep2.
        loadStep1(rewardInfo)

    }

    //第一步效果
    private fun loadStep1(info: RewardInfo) {
        val iv = dialog?.getView(R.id.rewardBagKai) as ImageView?
        visible(iv)
        iv?.setOnClickListener {
            // Hiding the button on tap keeps it from starting the animation again.
            invisible(iv)
            //播放动画
            (dialog?.getView(R.id.rewardBagKaiSvg) as SVGAImageView?)?.apply {
                visibility = View.VISIBLE
                startAnimation()
                // Only onFinished does any work. It hides the animation view before revealing step
                // two.
                callback = object : SVGACallback {
                    override fun onFinished() {
                        invisible(this@apply)
                        loadStep2(info)
                    }

                    override fun onPause() {
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(p0: Int, p1: Double) {
                    }
                }
            }
        }
    }

    //第二步效果
    private fun loadStep2(info: RewardInfo) {
        val unitTextView = dialog?.getView(R.id.rewardBagUnit) as TextView?
        val countTextView = dialog?.getView(R.id.rewardBagGold) as TextView?
        val title = dialog?.getView(R.id.rewardBagTip) as TextView?
        visible(unitTextView)
        visible(countTextView)
        visible(title)
        title?.text = info.desc
        unitTextView?.text = info.itemUnit
        // itemNum is shown through AppUtils.toIntStr rather than as raw text.
        countTextView?.text = AppUtils.toIntStr(info.itemNum)
    }
}
