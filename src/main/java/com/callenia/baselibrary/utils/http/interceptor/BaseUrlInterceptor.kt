/*
 * Rewrites each request's scheme, host and port to those of AppUtils.getBaseServer(), while the
 * path, query and fragment are kept. Requests built against an older base therefore follow the
 * current server.
 */
package com.callenia.baselibrary.utils.http.interceptor

import com.callenia.baselibrary.utils.AppUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 动态域名：请求发往当前的服务器地址（AppUtils.getBaseServer），路径与参数不变
 */
class BaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A null or unparsable base server leaves the request as it is.
        val baseUrl = AppUtils.getBaseServer()?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url
        if (url.scheme == baseUrl.scheme && url.host == baseUrl.host && url.port == baseUrl.port) {
            return chain.proceed(request)
        }
        val newUrl = url.newBuilder()
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .port(baseUrl.port)
            .build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
