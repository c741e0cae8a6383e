/*
 * Advances the call clock held on AnswerActivity by one second per run and refreshes the call UI.
 * It increments second and, while balanceTime is positive, counts it down and shows it on either
 * the pay icon or the balance panel. It then pushes state 2 to CallWindowUtils, sets
 * Constants.isCommunication true, and copies second into consumeTime and Constants.callLength. It
 * reads and writes views and activity fields directly, so it must run on the main thread, which
 * CallTimerTask arranges.
 */
package zyxd.garvirio.live.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvirio.baselibrary.manager.PageManager
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.Constants
import com.garvirio.baselibrary.utils.LogUtil
import zyxd.garvirio.live.R
import zyxd.garvirio.live.g.CallWindowUtils
import zyxd.garvirio.live.g.FloatWindowUtils

/**通话计时*/
internal class CallTimerTick(private val answerActivity: AnswerActivity) : Runnable {
    override fun run() {
        answerActivity.second++
        // 如果有倒计时
        if (answerActivity.balanceTime > 0) {
            // Example: with balanceTime 3 the label shows "2s". At 1 it drops to 0 and shows "0s",
            // and the next tick takes the outer else branch, hiding both views.
            answerActivity.balanceTime = answerActivity.balanceTime - 1
            // isclosePay picks which label shows the countdown; the else branch tracks the event
            // when the balance popup becomes visible.
            if (answerActivity.isclosePay) {
                answerActivity.findViewById<TextView>(R.id.call_pay_icon).visibility =
                    View.VISIBLE
                answerActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility =
                    View.GONE
                answerActivity.findViewById<TextView>(R.id.call_pay_icon).text =
                    answerActivity.balanceTime.toString() + "s"
            } else {
                if (answerActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility != View.VISIBLE) {
                    AppUtils.trackEvent(answerActivity, "pop_bzyfztk_InVedioCall")
                }
                answerActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility =
                    View.VISIBLE
                answerActivity.findViewById<TextView>(R.id.call_pay_icon).visibility =
                    View.GONE
                answerActivity.findViewById<TextView>(R.id.call_balance_time).text =
                    answerActivity.balanceTime.toString() + "s"
            }
        } else {
            answerActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility =
                View.GONE
            answerActivity.findViewById<TextView>(R.id.call_pay_icon).visibility = View.GONE
        }
        CallWindowUtils.updateCallState(answerActivity, 2)
        LogUtil.logLogic("正在通话中：" + answerActivity.second + "_" + PageManager.isAppFront())
        Constants.isCommunication = true
        answerActivity.consumeTime = answerActivity.second
        Constants.callLength = answerActivity.second
        // Call types 1 and 3 write the time to tv_sound_time and also update the float window when
        // showFloat is set; every other type writes tv_time.
        if (answerActivity.callType == 1 || answerActivity.callType == 3) {
            if (answerActivity.showFloat) {
                FloatWindowUtils.updateCallTime(answerActivity.second)
            }
            answerActivity.findViewById<TextView>(R.id.tv_sound_time)
                .setText(answerActivity.mGiftUtils.formatTime(answerActivity.second))
        } else {
            answerActivity.findViewById<TextView>(R.id.tv_time)
                .setText(answerActivity.mGiftUtils.formatTime(answerActivity.second))
        }
    }
}
