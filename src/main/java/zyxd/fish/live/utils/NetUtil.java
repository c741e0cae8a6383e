/*
 * Tracks whether the network is available and passes changes on to keyed listeners and EventBus
 * subscribers. init removes any existing receiver, resets the remembered state to unavailable, and
 * registers a new receiver for the connectivity-change broadcast. update reports only changes from
 * the remembered state, while update2 reports every call. Both run the registered callbacks before
 * posting their own event. All state is static, so every caller shares one listener set and one
 * remembered state.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.event.NetworkChangeEvent;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.NetWorkUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.event.NetworkChangeEvent2;
import zyxd.fish.live.event.NetworkChangeReceiver;

public class NetUtil {


    /**
     * Holds the last state that update passed on. It starts false and unRegister resets it to
     * false, so after init the first update(true) notifies listeners and a first update(false) is
     * dropped.
     */
    private static boolean lastIsAvailable = false;

    public static void init() {
        // Unregistering first means a repeated init does not leave an older receiver registered
        // next to the new one.
        unRegister();
        registerReceiver();
    }

    private static NetworkChangeReceiver receiver;


    private static void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new NetworkChangeReceiver();
            KBaseAgent.Companion.getContext().getApplicationContext().registerReceiver(receiver, filter);
            LogUtil.logLogic("网络状态变化：注册");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the cached value without a live check; isConnect asks the system instead.
     */
    public static boolean isLastIsAvailable() {
        return lastIsAvailable;
    }

    public static boolean isConnect() {
        return NetWorkUtil.isNetworkAvailable(KBaseAgent.Companion.getContext().getApplicationContext());
    }

    private static void unRegister() {
        try {
            lastIsAvailable = false;
            if (receiver != null) {
                LogUtil.logLogic("网络状态变化：注销");
                Context context = KBaseAgent.Companion.getContext().getApplicationContext();
                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
                // Cleared so a later unRegister does nothing until registerReceiver assigns a new
                // receiver.
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(boolean isAvailable) {
        LogUtil.print("网络状态变化：" + isAvailable);
        // Example: with lastIsAvailable true, update(true) returns here. update(false) continues,
        // stores false, runs the callbacks and posts NetworkChangeEvent(false).
        if (isAvailable && lastIsAvailable) {
            LogUtil.print("网络状态变化：无变化");
            return;
        }
        if (!isAvailable && !lastIsAvailable) {
            LogUtil.print("网络状态变化：无变化");
            return;
        }
        LogUtil.print("网络状态变化：发送网络变化通知");
        // Stored before notifying, so a listener that calls isLastIsAvailable already sees the new
        // state.
        lastIsAvailable = isAvailable;
        netStateCallback(isAvailable);
        EventBus.getDefault().post(new NetworkChangeEvent(isAvailable));
    }

    public static void update2(boolean isAvailable) {
        LogUtil.print("网络变化：2--=" + isAvailable);
        // Nothing is filtered and lastIsAvailable is left as it is, so each repeated value
        // notifies listeners and posts NetworkChangeEvent2.
        netStateCallback(isAvailable);
        EventBus.getDefault().post(new NetworkChangeEvent2(isAvailable));
    }


    /**
     * Listeners are keyed by a caller-chosen name; adding again with the same key replaces the
     * earlier callback.
     */
    private static HashMap<String, CallbackBoolean> netStateCallbackMap = new HashMap<>();
    /**
     * A scratch copy used for dispatch, so a callback can add or remove listeners without changing
     * the map being iterated.
     */
    private static HashMap<String, CallbackBoolean> tempNetStateCallbackMap = new HashMap<>();

    public static void addListener(String key, CallbackBoolean callbackBoolean) {
        if (TextUtils.isEmpty(key) || callbackBoolean == null) return;
        netStateCallbackMap.put(key, callbackBoolean);
    }

    public static void removeListener(String key) {
        if (TextUtils.isEmpty(key)) return;
        try {
            if (netStateCallbackMap.size() == 0) return;
            if (netStateCallbackMap.containsKey(key)) {
                netStateCallbackMap.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void netStateCallback(boolean isAvailable) {
        tempNetStateCallbackMap.clear();
        if (netStateCallbackMap.size() <= 0) return;
        try {
            tempNetStateCallbackMap.putAll(netStateCallbackMap);
            for (String key : tempNetStateCallbackMap.keySet()) {
                CallbackBoolean callbackBoolean = tempNetStateCallbackMap.get(key);
                if (callbackBoolean != null) {
                    callbackBoolean.onBack(isAvailable);
                }
            }
        } catch (Exception e) {
            // An exception from one callback ends the loop, so listeners after it miss that
            // notification.
            e.printStackTrace();
        }
    }


}
