/*
 * Makes OkHttp's cache answer requests when the device is offline, and rewrites every response's
 * Cache-Control header according to connectivity. Connectivity is checked before sending and again
 * after the reply, so the two checks can disagree if the network changes mid-request.
 */
package com.callenia.baselibrary.utils.http.interceptor

import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.NetWorkUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val online = 0
        // In seconds: 2419200 / 86400 = 28 days.
        val offline = 2419200 //离线的时候的缓存的过期时间
        //判断网络是否可用，无网时强制使用缓存
        if (!NetWorkUtil.isNetworkAvailable(KBaseAgent.context.applicationContext)) {
            // FORCE_CACHE allows only a cached answer; with nothing stored, OkHttp returns a 504
            // response instead of using the network.
            request =
                request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        var originalResponse = chain.proceed(request) // 获取请求的 Response
        if (NetWorkUtil.isNetworkAvailable(KBaseAgent.context.applicationContext)) { // 如果有网，缓存立即过期
            var builder = originalResponse.newBuilder()
            // max-age=0 makes the stored copy stale at once, so later online requests go back to
            // the server.
            originalResponse = builder.header("Cache-Control", "public, max-age=$online")
                .removeHeader("Retrofit")
                .build()
        } else { // 如果无网，则配置请求的 Response 缓存配置
            var builder = originalResponse.newBuilder()
            originalResponse = builder.header("Cache-Control", "public, only-if-cached, max-stale=$offline")
                .removeHeader("nyn")
                .build()
        }

        return originalResponse
    }
}
