/*
 * Runs the countdown for the call panel in the live room fragment, lasting 8000 ms with a tick
 * every 1000 ms. Each tick decrements the shared counter and writes it as "(Ns)" into
 * live_call_num. The timer cancels itself once live_call_re is no longer visible. When it runs
 * out, it hides the panel and resets the fragment's callUserId.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.utils.LogUtil
import kotlin.jvm.internal.Ref
import zyxd.fish.live.R
import zyxd.fish.live.utils.MyCountDownTimer

internal class LiveCallCountDownTimer(var num: Ref.IntRef, val fragment: LiveRoomFragment) :
    MyCountDownTimer(8000, 1000) {
    /**
     * 回调函数：用来装载倒计时剩余的时间
     */
    override fun onTick(millisUntilFinished: Long) {
        // num is a Ref.IntRef shared with the caller, so the decrement is seen outside this class;
        // for example, a counter starting at 8 shows "(7s)" on the first tick.
        num.element--
        if (fragment.view?.findViewById<View>(R.id.live_call_num) != null) {
            val tv = fragment.view?.findViewById<View>(R.id.live_call_num) as TextView
            tv.text = "(" + num.element + "s)"
            val rl = fragment.view?.findViewById<View>(R.id.live_call_re) as RelativeLayout
            val panelShown = rl.visibility == View.VISIBLE
            // If the panel was hidden elsewhere, stopping here means onFinish never runs, so
            // callUserId keeps its value.
            if (!panelShown) {
                this.cancel()
                LogUtil.d(fragment.TAG, "隐藏")
            }
        }
    }

    /**
     * 回调结束载体
     */
    override fun onFinish() {
        // The panel is hidden and callUserId is reset to 0 only while the fragment still has a
        // view.
        if (fragment.view?.findViewById<View>(R.id.live_call_re) != null) {
            val rl = fragment.view?.findViewById<View>(R.id.live_call_re) as RelativeLayout
            rl.visibility = View.GONE
            fragment.callUserId = 0
        }
    }
}
