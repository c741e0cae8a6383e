/*
 * Counts down an order's remaining time in a dialog once per second, decrementing the shared
 * seconds counter and rewriting order_time; when millisInFuture runs out the dialog is dismissed.
 */
package zyxd.fish.live.utils

import android.os.CountDownTimer
import com.bbk.garvirio.R
import kotlin.jvm.internal.Ref

class OrderRetentionTimer(
    private val time: Ref.IntRef,
    private val dialogHelper: DialogHelper,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        time.element--
        dialogHelper.dialog?.setText(R.id.order_time, "订单在" + AppUtil.formatTime(time.element))
    }

    override fun onFinish() {
        dialogHelper.dialog?.dismiss()
    }
}
