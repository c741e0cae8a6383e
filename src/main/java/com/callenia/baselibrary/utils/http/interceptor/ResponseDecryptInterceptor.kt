/*
 * Decrypts successful response bodies after the rest of the chain returns, and replaces each with
 * the trimmed plaintext under the same content type. Request and response are logged through
 * HttpLoggerHelper. Every response's HTTP status is stored in CacheData3.respondCode first.
 * Non-2xx codes and decryption errors go to ExceptionHandle, but the response is still returned to
 * the caller.
 */
package com.callenia.baselibrary.utils.http.interceptor

import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.EncryptUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.exception.ExceptionHandle
import com.callenia.baselibrary.utils.http.log.HttpLoggerHelper
import java.net.ConnectException
import java.nio.charset.Charset
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 响应解密拦截器
 */
class ResponseDecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        var originalResponse = chain.proceed(request)

        val httpUrl = request.url
        // Scheme, host and encoded path only, without port or query, used just to spot the two
        // statistics paths.
        val apiPath = (httpUrl.scheme + "://" + httpUrl.host + httpUrl.encodedPath).trim { it <= ' ' }

        LogUtil.logLogic("网络请求："+originalResponse.toString())
        // A single shared field, overwritten by each response that passes through.
        CacheData3.respondCode = originalResponse.code

        HttpLoggerHelper.logForResponseBase(originalResponse, httpUrl.toString())

        //响应异常处理
        if (originalResponse.isSuccessful) {
            val responseBody = originalResponse.body
            if (responseBody == null) {
                LogUtil.d("请求异常", "netError响应体为空")
            } else {
                try {
                    val source = responseBody.source()
                    // Requesting Long.MAX_VALUE bytes reads the whole body into the source's
                    // buffer.
                    source.request(Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer
                    var mCharset = Charset.forName("UTF-8")
                    val contentType = responseBody.contentType()
                    if (contentType != null) {
                        mCharset = contentType.charset(mCharset)
                    }
                    // Reading from a clone leaves the buffered bytes in the original body
                    // unconsumed.
                    val buf = buffer.clone()
                    val oldResponseData = buf.readString(mCharset)
                    //解密并构建响应response
                    val decryptData: String
                    if (apiPath.contains("statistic/reportUserBehavior") || apiPath.contains("statistic/uploadEvent")) {
                        // A UTF-8 round trip that leaves the text as it is, so these responses
                        // pass through without decryption.
                        decryptData = String(oldResponseData.toByteArray(Charsets.UTF_8),Charsets.UTF_8)
                    } else {
                        //解密数据
                        val bytes = EncryptUtil.decrypt(oldResponseData.toByteArray(Charsets.UTF_8), "YOUR_ENCRYPT_KEY")
                        decryptData = String(bytes,Charsets.UTF_8)
                    }
                    HttpLoggerHelper.logForResponseData(decryptData.trim{ it <= ' '},httpUrl.toString())

                    //创建新的包含解密数据的body,根据原 body 的 contentType
                    val newBody = ResponseBody.create(contentType, decryptData.trim{ it <= ' ' })
                    //用新的含有明文数据的新body创建新的Response
                    originalResponse = originalResponse.newBuilder().body(newBody).build()
                } catch (e: Exception) {
                    LogUtil.d("请求异常", "netError解密异常====》$e")
                    ExceptionHandle.handleException(e,originalResponse.code)
                    // The original, still-encrypted response is returned here, and
                    // logForResponseEnd is skipped.
                    return originalResponse
                }
            }

        }else{
            // isSuccessful covers only 200 to 299; every other code is reported as a
            // ConnectException with that status.
            val status = originalResponse.code;
            LogUtil.d("请求异常 状态码:$status")
            ExceptionHandle.handleException(ConnectException(),status)
        }
        HttpLoggerHelper.logForResponseEnd()

        return originalResponse
    }
}
