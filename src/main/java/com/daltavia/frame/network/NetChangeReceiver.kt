/*
 * Handles connectivity broadcasts by asking NetWorkStateUtil for the connected network type, and
 * ignores every other action.
 */
package com.daltavia.frame.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.daltavia.frame.utils.NetWorkStateUtil

/**
 * Refreshes NetWorkStateUtil's network type and availability on each connectivity change.
 */
class NetChangeReceiver : BroadcastReceiver() {

    /**
     * CONNECTIVITY_ACTION is deprecated in the platform, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            NetWorkStateUtil.getConnectedNetType()
        }
    }
}
