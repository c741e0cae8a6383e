/*
 * Start, success with data, server error code, or HTTP failure of the request.
 */
package zyxd.fish.live.web

/**
 * 注销账号请求的结果
 */
interface ICustomResetAccountCallback {
    fun onBefore()
    fun onSuccess(data: Any?)
    fun onError(code: Int, msg: String?)
    fun onHttpError(msg: String?)
}
