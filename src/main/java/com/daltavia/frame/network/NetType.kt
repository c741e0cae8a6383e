package com.daltavia.frame.network

/**
 * Type of the connected network.
 */
enum class NetType {
    NET_NONE,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_5G,
    NET_UNKNOW
}
