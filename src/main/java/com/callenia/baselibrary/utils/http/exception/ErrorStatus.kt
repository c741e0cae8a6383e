/*
 * Holds integer status codes for request outcomes: zero for success, and 1002 to 1005 for unknown,
 * server, network and parse failures.
 */
package com.callenia.baselibrary.utils.http.exception

object ErrorStatus {
    /**
     * 请求成功
     */
    const val SUCCESS = 0

    /**
     * 未知错误
     */
    @JvmField
    val UNKNOWN_ERROR = 1002

    /**
     * 服务器错误
     */
    @JvmField
    val SERVER_ERROR = 1003

    /**
     * 网络错误
     */
    @JvmField
    val NETWORK_ERROR = 1004

    /**
     * API解析错误
     */
    @JvmField
    val API_ERROR = 1005
}
