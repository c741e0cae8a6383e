/*
 * Publishes network availability and network type into two MutableResult holders.
 * registerNetStatusReceiver subscribes NetChangeReceiver to connectivity broadcasts through the
 * Application from ArmsUtils, so ArmsUtils.init must come first. checkNetworkAvailable asks
 * ConnectivityManager whether the active network has internet capability and stores the answer.
 * getConnectedNetType calls checkNetworkAvailable itself, then classifies the active network as
 * Wi-Fi or a mobile generation and stores that. isNetworkConnected only reads the last stored
 * availability and never queries the system.
 */
package com.daltavia.frame.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.frame.network.NetChangeReceiver
import com.daltavia.frame.network.NetType

@SuppressLint("StaticFieldLeak")
object NetWorkStateUtil {

    /**
     * The lazy delegate creates one receiver instance on first use.
     */
    private val networkChangeReceiver: NetChangeReceiver by lazy { NetChangeReceiver() }

    /**
     * The type stays NET_NONE until getConnectedNetType first runs.
     */
    private val mNetTypeLiveData: MutableResult<NetType> by lazy { MutableResult(NetType.NET_NONE) }

    /**
     * 是否有可用网络连接
     */
    private val mNetAvailableLiveData: MutableResult<Boolean> by lazy { MutableResult(true) }

    private val netConnectivityManager: ConnectivityManager
        get() = ArmsUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun registerNetStatusReceiver() {
        try {
            // 注册网络状态变更广播
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // Registration failures are printed and swallowed, and the caller is given no signal.
            ArmsUtils.getContext().registerReceiver(networkChangeReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isNetworkConnected(): Boolean {
        // Comparing with true makes a null value read as not connected.
        return mNetAvailableLiveData.value == true
    }

    /**
     * 判断网络是否是可用状态
     */
    fun checkNetworkAvailable(): Boolean {
        val available = try {
            // The result is false when there is no active network, when it has no capabilities, or
            // when it lacks the INTERNET capability. Any exception also gives false.
            netConnectivityManager.run {
                activeNetwork?.let { network ->
                    getNetworkCapabilities(network)?.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    ) ?: false
                } ?: false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        // The value is stored on every call, so getConnectedNetType refreshes availability as a
        // side effect.
        mNetAvailableLiveData.value = available
        return available
    }

    fun getConnectedNetType() {

        var netType = NetType.NET_NONE
        try {
            val activeNetwork = netConnectivityManager.activeNetworkInfo
            // The type stays NET_NONE when there is no active network, when it is unavailable, or
            // when an exception occurs.
            if (null != activeNetwork && checkNetworkAvailable()) {
                netType = if (ConnectivityManager.TYPE_WIFI == activeNetwork.type) {
                    NetType.NET_WIFI
                } else {
                    // Every non-Wi-Fi connection type is classified by subtype here, not only
                    // mobile ones.
                    getMobileNetType(activeNetwork.subtype, activeNetwork.subtypeName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mNetTypeLiveData.value = netType
    }

    private fun getMobileNetType(subType: Int, subTypeName: String): NetType {
        var netType: NetType
        when (subType) {
            // Subtypes are grouped by TelephonyManager constants into 2G, 3G, LTE as 4G, and NR as
            // 5G.
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> {
                netType = NetType.NET_2G
            }

            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> {
                netType = NetType.NET_3G
            }
            TelephonyManager.NETWORK_TYPE_LTE -> {
                netType = NetType.NET_4G
            }

            TelephonyManager.NETWORK_TYPE_NR -> {
                netType = NetType.NET_5G
            }
            else -> {
                // Unmatched subtypes fall back to a case-insensitive name check. For example,
                // "wcdma" gives NET_3G, while an empty or other name gives NET_UNKNOW.
                netType = if (subTypeName.isEmpty()) {
                    NetType.NET_UNKNOW
                } else if (subTypeName.equals("TD-SCDMA", true)
                    || subTypeName.equals("WCDMA", true)
                    || subTypeName.equals("CDMA2000", true)
                ) {
                    NetType.NET_3G
                } else {
                    NetType.NET_UNKNOW
                }
            }
        }
        return netType
    }
}
