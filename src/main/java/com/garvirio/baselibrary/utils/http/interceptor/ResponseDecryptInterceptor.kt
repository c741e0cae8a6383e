/*
 * Decrypts successful responses with EncryptUtil and passes the plain text on as a new body, so
 * code further up reads decrypted JSON. The body is fully buffered, read from a copy and then
 * replaced. Responses from the two statistic endpoints are passed on without decryption. A decrypt
 * error or a non-successful status is reported to ExceptionHandle with the HTTP code, and the
 * response is still returned.
 */
package com.garvirio.baselibrary.utils.http.interceptor

import com.garvirio.baselibrary.utils.EncryptUtil
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.http.exception.ExceptionHandle
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.net.ConnectException
import java.nio.charset.Charset

/**
 *  网络请求返回数据解密拦截器
 */

class ResponseDecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent first; everything after this works on the server's reply.
        var response = chain.proceed(request)
        // Scheme, host and path only, built the same way as in RequestEncryptInterceptor for the
        // statistic checks.
        val url = "${request.url().scheme()}://${request.url().host()}${request.url().encodedPath()}".trim()

        LogUtil.logLogic("网络请求：$response")

        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                if (responseBody != null) {
                    try {
                        val body = responseBody.source()
                        // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's
                        // buffer, and the clone below reads it as a string without draining that
                        // buffer.
                        body.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                        val bufferField = body.buffer()
                        var charset = Charset.forName("UTF-8")
                        val mediaType = responseBody.contentType()
                        if (mediaType != null) {
                            charset = mediaType.charset(charset)
                        }

                        var rsaData = bufferField.clone().readString(charset)
                        if (url.contains("statistic/reportUserBehavior") || url.contains("statistic/uploadEvent")) {
                            //统计接口不解密
                            rsaData = String(rsaData.toByteArray())
                        } else {
                            //进行解密操作
                            val bytes = rsaData.toByteArray()
                            val decrypt = EncryptUtil.decrypt(bytes, "ENCRYPTION_KEY_PLACEHOLDER")
                            rsaData = String(decrypt)
                        }
                        //构造新的 ResponseBody，把解密后的 json 数据传递下去
                        val newResponseBody = ResponseBody.create(mediaType, rsaData.trim())
                        response = response.newBuilder().body(newResponseBody).build()
                    } catch (e: Exception) {
                        LogUtil.d("请求异常", "netError解密异常====》$e")
                        // On a decrypt failure, the error and status code are passed on, and the
                        // original, still encrypted response is returned.
                        ExceptionHandle.handleException(e, response.code())
                    }

                } else {
                    LogUtil.d("请求异常", "netError响应体为空")
                }
            }

            else -> {
                val code = response.code()
                LogUtil.d("请求异常 状态码:$code")
                // Non-2xx codes are reported as a ConnectException together with the status code,
                // and the unchanged response is still returned.
                ExceptionHandle.handleException(ConnectException(), code)
            }
        }
        return response
    }

}
