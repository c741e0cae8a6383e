/*
 * Shows or hides the live_follow text view from a numeric update: 1 hides it, 2 shows it, and any
 * other number leaves it unchanged; a missing view is skipped by the safe cast.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.TextView
import zyxd.fish.live.R
import zyxd.fish.live.callback.MsgCallback

internal class LiveFollowMsgCallback(val fragment: LiveRoomFragment) : MsgCallback {
    override fun onUpdate(number: Int) {
        if (number == 1) {
            (fragment.view?.findViewById<View>(R.id.live_follow) as? TextView)?.visibility = View.GONE
        }
        if (number == 2) {
            (fragment.view?.findViewById<View>(R.id.live_follow) as? TextView)?.visibility = View.VISIBLE
        }
    }
}
