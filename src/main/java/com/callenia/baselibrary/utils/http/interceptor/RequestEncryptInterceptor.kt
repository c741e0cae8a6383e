/*
 * Encrypts request parameters before they are sent. GET and DELETE query strings are replaced by
 * one data parameter that holds the ciphertext. POST and PUT text bodies are replaced by JSON that
 * wraps the ciphertext in a NetRequest. Before that, the URL is compared with the current base
 * server: on a mismatch outside three exempt paths, RetrofitHelper is reset and the request goes
 * out unencrypted, and two statistics paths are always sent as they are. Empty queries, null or
 * blank bodies, multipart uploads and any exception during encryption also fall back to the
 * original request.
 */
package com.callenia.baselibrary.utils.http.interceptor

import android.text.TextUtils
import com.callenia.baselibrary.bean.NetRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.EncryptUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.log.HttpLoggerHelper
import com.google.gson.Gson
import java.nio.charset.Charset
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * 请求参数过滤
 */
open class RequestEncryptInterceptor : Interceptor {
    /**
     * 是否验证 IOS网络请求
     */
    protected open val isCheckIOS: Boolean
        get() = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        HttpLoggerHelper.logForRequest(originalRequest)
        var mCharset = Charset.forName("UTF-8")
        // The method is lower-cased and trimmed so it can be compared with "get", "delete", "post"
        // and "put".
        val method = originalRequest.method.toLowerCase().trim { it <= ' ' }
        val httpUrl = originalRequest.url
        // scheme, host, the port where it isn't the scheme's own, and path: the rebuilt GET/DELETE address keeps the port
        val apiPath = httpUrl.newBuilder().query(null).build().toString().trim { it <= ' ' }
        val apiHost = (httpUrl.scheme + "://" + httpUrl.host+"/").trim { it <= ' ' }

        val baseUrl = AppUtils.getBaseServer()
        LogUtil.d("网络请求，1:${baseUrl}")
        LogUtil.d("网络请求，2:${apiPath}")

        //验证baseUrl的动态变化
        if (!this.isCheckIOS) {
            // A prefix test: any address outside the current base server fails it, unless it
            // contains syncUserStartApp, getIndexTab or checkIOS.
            if (!apiPath.startsWith(baseUrl) && !(apiPath.contains("syncUserStartApp") || apiPath.contains("getIndexTab") || apiPath.contains("checkIOS"))) {
                // The reset does not redirect this call; the current request still proceeds to its
                // old address, unencrypted.
                RetrofitHelper.reset() //重置
                LogUtil.print("Http====Message", "网络请求，BaseUrl不一致: apiPath = $apiPath | baseUrl =  $baseUrl")
                LogUtil.reportLog("Http====Message", "网络请求，BaseUrl不一致: apiPath = $apiPath | baseUrl =  $baseUrl")
                return chain.proceed(originalRequest) //跳过不加密
            }
        }

        //排除no encode的url列表
        if (apiPath.contains("statistic/reportUserBehavior") || apiPath.contains("statistic/uploadEvent")) {
            LogUtil.print("网络请求，no encode:"+apiPath)
            return chain.proceed(originalRequest) //跳过不加密
        }

        LogUtil.d("网络请求，formal:"+apiPath)
        //对get/delete请求的参数进行加密
        if ("get" == method || "delete" == method) {
            var encryptedParams: ByteArray?
            if (httpUrl.encodedQuery != null) {
                val newRequest: Request
                try {
                    // The query is taken still percent-encoded, e.g. "a=1&b=x%20y", and the whole
                    // of it becomes the single data parameter.
                    encryptedParams = originalRequest.url.encodedQuery?.toByteArray(Charsets.UTF_8)
                    val query = EncryptUtil.encrypt(encryptedParams, "YOUR_ENCRYPT_KEY")
                    //拼接url
                    val url = "$apiPath?data=${String(query, Charsets.UTF_8)}"
                    //构建请求
                    newRequest = originalRequest.newBuilder().url(url).build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any failure the plaintext request is sent unchanged.
                    return chain.proceed(originalRequest)
                }
                return chain.proceed(newRequest)

            } else {
                return chain.proceed(originalRequest)
            }
        }

        // Methods other than GET and DELETE reach this point, including PATCH and HEAD.
        val requestBody = originalRequest.body
        //请求体为null
        if (requestBody == null) {
            //直接跳过加密并放行
            return chain.proceed(originalRequest)
        }
        val contentType = requestBody.contentType()
        //获取正确编码
        if (contentType != null) {
            // charset(default) returns the charset named in the content type, or UTF-8 when none
            // is named.
            mCharset = contentType.charset(mCharset)
            val type = contentType.type.toLowerCase()
            // type is only the primary part, e.g. "multipart" for "multipart/form-data".
            if (type == "multipart") {
                //如果是文件上传，跳过不加密
                return chain.proceed(originalRequest)
            }
        }
        val newRequest: Request
        try {
            //获取请求体
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            LogUtil.d("请求前数据1${buffer}")
            //读取buffer参数
            val oldParams = buffer.readString(mCharset).trim { it <= ' ' }
            //如果buffer参数为空字符串，直接跳过加密并放行
            if (TextUtils.isEmpty(oldParams)) {
                return chain.proceed(originalRequest)
            }
            LogUtil.d("请求体字符串数据--$oldParams")
            //对请求body数据进行加密，返回密文 json数据
            val encryptedParams = EncryptUtil.encrypt(oldParams.toByteArray(Charsets.UTF_8), "YOUR_ENCRYPT_KEY")
            val gson = Gson()
            val json = gson.toJson(NetRequest(String(encryptedParams,Charsets.UTF_8)))
            LogUtil.d("请求加密的 json 数据$json")
            // The new body keeps the original content type, or none if that was null, even though
            // it now holds JSON.
            val newBody = RequestBody.create(contentType, json)
            val rawRequestBuilder = originalRequest.newBuilder()
            // For any other method that carries a body, such as PATCH, the builder keeps the
            // original body, so the request is sent unencrypted.
            if ("post" == method) {
                rawRequestBuilder.post(newBody)
            } else if ("put" == method) {
                rawRequestBuilder.put(newBody)
            }
            //重新构建请求
            newRequest = rawRequestBuilder.build()
        } catch (e: Exception) {
            LogUtil.d("请求异常--加密异常====》$e")
            //请求参数加密异常，直接跳过加密并放行
            return chain.proceed(originalRequest)
        }

        return chain.proceed(newRequest)
    }

}
