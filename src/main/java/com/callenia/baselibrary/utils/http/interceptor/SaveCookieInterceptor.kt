/*
 * After the response comes back, saves its Set-Cookie headers under the request host whenever the
 * URL is a login or register call. HeaderInterceptor can later look them up by the same host key.
 */
package com.callenia.baselibrary.utils.http.interceptor

import com.callenia.baselibrary.utils.Preference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Cookie持久化：登录与注册返回的 Set-Cookie 按域名保存，HeaderInterceptor 再按域名带上
 */
class SaveCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val requestUrl = request.url.toString()
        val domain = request.url.host
        val cookies = response.headers("Set-Cookie")
        // The match runs on the full URL, query included. For example, a ".../user/login" response
        // with two Set-Cookie headers saves them joined by ";".
        if ((requestUrl.contains("login") || requestUrl.contains("register")) && cookies.isNotEmpty()) {
            saveCookie(domain, cookies.joinToString(";"))
        }
        return response
    }

    private fun saveCookie(domain: String, cookie: String) {
        // Assigning the delegated local stores the value through Preference, with the request host
        // as the key.
        var spDomain: String by Preference(domain, "")
        spDomain = cookie
    }
}
