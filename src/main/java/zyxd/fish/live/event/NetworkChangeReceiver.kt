/*
 * Reacts to each broadcast it receives by first passing it to PushAutoTrackHelper, then reading
 * the current connection state through NetWorkUtil and handing that boolean to both NetUtil.update
 * and NetUtil.update2, in that order, logging before and after.
 */
package zyxd.fish.live.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import zyxd.fish.live.utils.NetUtil
import com.callenia.baselibrary.utils.Preference

class NetworkChangeReceiver : BroadcastReceiver() {
    private var hasNetwork by Preference("has_network", true)

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val connected = NetWorkUtil.isNetworkConnected(context)
        LogUtil.print("网络状态变化：EventBus前--" + connected)
        NetUtil.update(connected)
        NetUtil.update2(connected)
        LogUtil.print("网络状态变化：EventBus后--" + connected)
    }
}
