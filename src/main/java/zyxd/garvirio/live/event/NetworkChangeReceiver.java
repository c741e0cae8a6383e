/*
 * Broadcast receiver that, on each delivery, checks current connectivity through NetWorkUtil and
 * sets the AppStateManager state to false. It then passes the result to NetStateUtils, first to
 * update the stored state and then to dispatch it, and logs the new state.
 */
package zyxd.garvirio.live.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.NetWorkUtil;

import zyxd.garvirio.live.manager.AppStateManager;
import zyxd.garvirio.live.utils.NetStateUtils;
import zyxd.garvirio.live.utils.PreferenceDelegate;

/**
 *  Description: 网络监听广播
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    private final PreferenceDelegate<Boolean> hasNetworkPref = new PreferenceDelegate<>("has_network", true);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so any broadcast this receiver gets triggers a fresh
        // connectivity check, whatever its action.
        boolean isNetworkConnected = NetWorkUtil.Companion.isNetworkConnected(context);
        AppStateManager.getInstance().setState(false);
        NetStateUtils.updateNetworkState(isNetworkConnected);
        NetStateUtils.dispatchNetworkState(isNetworkConnected);
        LogUtil.logLogic("网络状态变化：" + Boolean.valueOf(isNetworkConnected));
    }
}
