/*
 * Encrypts outgoing requests aimed at the base server before they reach the network. For methods
 * other than GET and DELETE, a body that is neither multipart nor blank is encrypted with
 * EncryptUtil and sent as the JSON of a NetRequest. For GET and DELETE, the whole query string is
 * encrypted into a single data parameter. Requests to other hosts and to the two statistic
 * endpoints go out unchanged, and encryption failures are raised as IOException.
 */
package com.garvirio.baselibrary.utils.http.interceptor

import android.text.TextUtils
import com.google.gson.Gson
import com.garvirio.baselibrary.bean.NetRequest
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.EncryptUtil
import com.garvirio.baselibrary.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

/**
 *  网络请求加密拦截器
 */
class RequestEncryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // UTF-8 is only the fallback; a charset named in the body's content type replaces it
        // below.
        var charset = Charset.forName("UTF-8")
        // Lower-cased and trimmed so the checks against "get", "delete", "post" and "put" match
        // whatever case the request used.
        val method = request.method().toLowerCase().trim()
        val httpUrl = request.url()
        // Port and query are left out, so the matching below uses scheme, host and path only.
        val url = ("${httpUrl.scheme()}://" + "${httpUrl.host()}" + "${httpUrl.encodedPath()}").trim()
        var baseUrl = "${httpUrl.scheme()}://" + "${httpUrl.host()}/"
        baseUrl = baseUrl.trim()
        val baseServer = AppUtils.getBaseServer()

        // Only URLs that contain the string from AppUtils.getBaseServer() are encrypted; requests
        // to any other host are forwarded as they are.
        if (!url.contains(baseServer)) {
            return chain.proceed(request)
        }

        // These two statistic endpoints are sent in plain form, and ResponseDecryptInterceptor
        // likewise skips decrypting their replies.
        if (url.contains("statistic/reportUserBehavior") || url.contains("statistic/uploadEvent")) {
            return chain.proceed(request)
        }

        when {
            method != "get" && method != "delete" -> {
                val requestBody = request.body()
                // With a null body there is nothing to encrypt, so the request reaches the final
                // proceed unchanged.
                if (requestBody != null) {
                    val contentType = requestBody.contentType()
                    if (contentType != null) {
                        charset = contentType.charset(charset)
                        val type = contentType.type().toLowerCase()
                        //文件类型（multipart）不加密，直接请求
                        if (type == "multipart") {
                            return chain.proceed(request)
                        }
                    }
                    try {
                        //得到 请求前请求体数据
                        val buffer = Buffer().apply {
                            // writeTo copies the body into an in-memory buffer, so it can be read
                            // as a string without being sent.
                            requestBody.writeTo(this)
                        }
                        LogUtil.d("请求前数据1$buffer")
                        var data = buffer.readString(charset)
                        val dataTrim = data.trim()
                        //请求为空，则表明不需要更改加密的请求体
                        if (TextUtils.isEmpty(dataTrim)) {
                            return chain.proceed(request)
                        }

                        LogUtil.d("请求体字符串数据--$dataTrim")
                        //对请求体进行加密
                        val dataEncrypt = dataTrim.toByteArray()
                        val encryptData = EncryptUtil.encrypt(dataEncrypt, "ENCRYPTION_KEY_PLACEHOLDER")
                        // The ciphertext bytes become a String in the platform default charset and
                        // are wrapped in NetRequest, so the server receives a JSON object instead
                        // of the raw body.
                        val netRequest = NetRequest(String(encryptData))
                        //得到加密后的 json 数据
                        val json = Gson().toJson(netRequest)
                        LogUtil.d("请求加密的 json 数据$json")
                        data = json
                        // The original content type is reused, so the new body keeps the old label
                        // even though its content is now the wrapper JSON.
                        val newBody = RequestBody.create(contentType, data)
                        val builder = request.newBuilder()
                        // Only POST and PUT are rebuilt with the new body; any other method keeps
                        // its original request.
                        if (method == "post") {
                            builder.post(newBody)
                        } else if (method == "put") {
                            builder.put(newBody)
                        }
                        request = builder.build()
                    } catch (e: Exception) {
                        LogUtil.d("请求异常--加密异常====》$e")
                        // IOExceptions are rethrown as they are and anything else is wrapped, so
                        // the failure reaches the caller as an OkHttp call failure instead of an
                        // unchecked exception.
                        if (e is IOException) throw e
                        throw IOException("请求体加密失败", e)
                    }

                }
            }
            else -> { //get、delete 请求把查询参数加密后放到 data 参数中
                val encodedQuery = httpUrl.encodedQuery()
                // Without a query there is nothing to encrypt, and the URL is left alone.
                if (encodedQuery != null) {
                    try {
                        val urlWithPort = httpUrl.newBuilder().query(null).fragment(null).build().toString()
                        val encryptUrl = urlWithPort + "?data=" + EncryptUtil.encrypt(request.url().encodedQuery()?.toByteArray(), "ENCRYPTION_KEY_PLACEHOLDER")?.let { String(it) }
                        request = request.newBuilder().url(encryptUrl).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw IOException("请求参数加密失败", e)
                    }
                }
            }
        }
        // Reached both for rebuilt requests and for those that needed no change, such as bodiless
        // or query-less ones.
        return chain.proceed(request)
    }
}
