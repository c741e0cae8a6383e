/*
 * Runs suspend API calls and folds every outcome into HttpResult. executeHttp checks connectivity,
 * runs the call, and sends a response to handleHttpOk or a thrown exception to the exception
 * mapper. Each failure path ends in handleHttpError or handleApiError. Both first notify the
 * optional responseErrorListener from the app config and then build a Failure.
 */
package com.daltavia.pins_common.base

import android.net.ParseException
import com.daltavia.frame.utils.NetWorkStateUtil
import com.daltavia.network.core.HttpResult
import com.daltavia.network.response.BaseResponse
import com.daltavia.pins_common.manager.GlobalAppConfigManager
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import org.json.JSONException
import retrofit2.HttpException

abstract class BaseRepository {

    /**
     * An api service of the app's Retrofit, built from GlobalAppConfigManager's configuration.
     */
    protected inline fun <reified S> apiServiceInit(): S = GlobalAppConfigManager.getRetrofit().create(S::class.java)

    suspend fun <T> executeHttp(function: suspend () -> BaseResponse<T>?): HttpResult<T> {
        // Returns Failure 1004 without invoking the call when there is no connection.
        if (!NetWorkStateUtil.isNetworkConnected()) return handleHttpError(1004, "网络已断开~")
        // runCatching catches every Throwable, so exceptions from the call come back as a Failure
        // instead of propagating.
        val result = runCatching { function.invoke() }
        result.getOrNull()?.let { return handleHttpOk(it) }
        result.exceptionOrNull()?.let { return handleHttpError(it) }
        // This is reached when the call returns null without throwing.
        return handleHttpError(1002, "未知错误~")
    }

    private fun <T> handleHttpOk(result: BaseResponse<T>): HttpResult<T> {
        // Success means apiCode equals the configured apiSuccessCode. Any other code is a business
        // error and is routed to handleApiError with the server's code and message.
        return if (result.apiCode == GlobalAppConfigManager.getAppConfig().apiSuccessCode){
            HttpResult.Success(result.apiData, result.apiMsg)
        }else handleApiError(result.apiCode, result.apiMsg)
    }


    /**
     * Catch when request failed
     */
    private fun <T> handleHttpError(exception: Throwable): HttpResult<T> {
        val code: Int
        val msg: String
        // Some codes are shared: UnknownHost and timeout both give 1003, and illegal argument and
        // cancellation both give 1005.
        when (exception) {
            is HttpException -> {
                code = exception.code()
                // For example, a 404 gets the fixed not-found text, while a 401 keeps the
                // HttpException message.
                msg = exception.message().run { convertStatusCode(code, this) }
            }

            is ConnectException -> {
                code = 1004
                msg = "网络连接异常"
            }

            is UnknownHostException -> {
                code = 1003
                msg = "域名地址错误"
            }

            is SocketTimeoutException -> {
                code = 1003
                msg = "服务器响应超时"
            }

            is JSONException, is ParseException -> {
                code = 1006
                msg = "数据解析错误"
            }

            is IllegalArgumentException -> {
                code = 1005
                msg = "参数错误"
            }

            is CancellationException -> {
                code = 1005
                msg = "任务被取消"
            }

            else -> {
                code = 1002
                // Unmatched exceptions keep their own message and fall back to a fixed text when
                // it is null.
                msg = exception.message ?: "发生未知错误"
            }
        }

        return handleHttpError(code, msg)
    }

    private fun <T> handleHttpError(code: Int, msg: String): HttpResult<T> {
        // Transport and parsing failures go to handleHttpError on the listener and server-side
        // codes go to handleApiError, so listeners can tell them apart.
        GlobalAppConfigManager.getAppConfig().responseErrorListener?.handleHttpError(code, msg)
        return HttpResult.Failure(code, msg)
    }

    private fun <T> handleApiError(code: Int, msg: String): HttpResult<T> {
        GlobalAppConfigManager.getAppConfig().responseErrorListener?.handleApiError(code, msg)
        return HttpResult.Failure(code, msg)
    }

    /**
     * Convert HTTP status code to message
     */
    private fun convertStatusCode(code: Int, msg: String): String {
        return when (code) {
            307 -> "请求被重定向到其他页面"
            HttpURLConnection.HTTP_INTERNAL_ERROR -> "服务器发生错误"
            HttpURLConnection.HTTP_BAD_GATEWAY -> "服务器开小差了"
            HttpURLConnection.HTTP_FORBIDDEN -> "请求被服务器拒绝"
            HttpURLConnection.HTTP_NOT_FOUND -> "请求地址不存在"
            else -> msg
        }
    }
}
