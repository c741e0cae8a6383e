/*
 * Adds client headers to every outgoing request: the JSON content type, app and code version,
 * channel and the stored login token. For URLs that match a few path fragments, it also attaches a
 * cookie string stored under the request's host name. The token and cookie are read from
 * Preference-backed storage on each call, so a value saved elsewhere applies to the next request.
 */
package com.callenia.baselibrary.utils.http.interceptor

import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.Preference
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 请求 header 拦截器
 */
class HeaderInterceptor : Interceptor {
    /**
     * Defaults to an empty string, so a token header is sent even before login.
     */
    private var token: String by Preference("user_token", "")

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val builder = request.newBuilder()
        // addHeader appends a value, while header replaces any value of the same name already on
        // the request.
        builder.addHeader("Content-type", "application/json; charset=utf-8")
            .header("app_ver", ConfigValue.versionName)
            .header("code_ver", ConfigValue.developCode)
            .header("channel", ConfigValue.CHANNEL)
            .header("token", token)
            .method(request.method, request.body)

        var host:String = request.url.host
        var url:String = request.url.toString()
        LogUtil.d("网络请求token"+url)
        // These are plain substring tests on the whole URL, so "article" matches anywhere,
        // including inside the query.
        if (host.isNotEmpty() && (url.contains("lg/collect") || url.contains("lg/uncollect") ||url.contains("article") ||url.contains("lg/todo") )) {
            var cookie:String = ""
            var preference = Preference(host,"")
            // The stored value is read twice: once to test it and once to use it.
            if (getCookie(preference).isNotEmpty()){
                cookie = getCookie(preference)
            }
            if (cookie.isNotEmpty()) {
                builder.addHeader("Cookie", cookie)
            }
        }
        return chain.proceed(builder.build())
    }

    /**
     * Reads the given Preference through a local delegated property and returns its current value.
     */
    private fun getCookie(preference: Preference<String>): String {
        val spDomain: String by preference
        return spDomain
    }
}
