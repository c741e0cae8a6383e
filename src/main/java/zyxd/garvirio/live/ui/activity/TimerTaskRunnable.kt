/*
 * Runs on the UI thread once per timer tick to move an ongoing call forward by one second. It
 * refreshes the accepted view and the call window, then counts down any remaining balance seconds
 * and shows them in one of two places. After stopping the ring, it increments the call's second
 * counter and copies it into Constants and consumeTime. The formatted time goes to tv_sound_time
 * or tv_time, chosen by videoType.
 */
package zyxd.garvirio.live.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvirio.baselibrary.manager.MyCallManager
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.Constants
import com.garvirio.baselibrary.utils.LogUtil
import zyxd.garvirio.live.R
import zyxd.garvirio.live.manager.CallWindowUtils
import zyxd.garvirio.live.manager.FloatWindowUtils

internal class TimerTaskRunnable(private val callActivity: CallActivity) : Runnable {

    override fun run() {

        callActivity.acceptView()

        CallWindowUtils.update(callActivity, 1)

        // The countdown runs only while balance remains, so 30 becomes 29 and the label reads
        // "29s". At zero, both balance views are hidden.
        if (callActivity.balanceTime > 0) {
            callActivity.balanceTime--
            if (callActivity.isclosePay) {
                callActivity.findViewById<TextView>(R.id.call_pay_icon).visibility = View.VISIBLE
                callActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility =
                    View.GONE
                callActivity.findViewById<TextView>(R.id.call_pay_icon).text =
                    callActivity.balanceTime.toString() + "s"
            } else {
                // The event is tracked only when the panel changes from hidden to shown, not on
                // every tick.
                if (callActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility != View.VISIBLE) {
                    AppUtils.trackEvent(callActivity, "pop_bzyfztk_InVedioCall")
                }
                callActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility =
                    View.VISIBLE
                callActivity.findViewById<TextView>(R.id.call_pay_icon).visibility = View.GONE
                callActivity.findViewById<TextView>(R.id.call_balance_time).text =
                    callActivity.balanceTime.toString() + "s"
            }
        } else {
            callActivity.findViewById<RelativeLayout>(R.id.call_balance_lin).visibility = View.GONE
            callActivity.findViewById<TextView>(R.id.call_pay_icon).visibility = View.GONE
        }

        MyCallManager.getInstance().stopRing()

        // The counter is incremented before it is copied, so Constants.callLength and consumeTime
        // hold the new count.
        callActivity.second++
        LogUtil.logLogic("通话计时开始了啊：" + callActivity.second)
        Constants.isCommunication = true
        Constants.callLength = callActivity.second
        callActivity.consumeTime = callActivity.second
        if (callActivity.videoType == 1 || callActivity.videoType == 3) {

            if (callActivity.showFloat) {
                FloatWindowUtils.updateTime(callActivity.second)
            }

            callActivity.findViewById<TextView>(R.id.tv_sound_time).text =
                callActivity.mGiftUtils.formatTime(
                    callActivity.second
                )
        } else {
            callActivity.findViewById<TextView>(R.id.tv_time).text = callActivity.mGiftUtils.formatTime(
                callActivity.second
            )
        }
    }
}
