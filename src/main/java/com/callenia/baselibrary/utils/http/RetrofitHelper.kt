/*
 * Builds one Retrofit for AppUtils.getBaseServer() and keeps it, together with the ApiServiceNew
 * made from it. The client passes calls through the logging, header, request-encryption,
 * response-decryption, cookie and cache interceptors, over a 50 MB disk cache under the app's
 * cache directory. reset() clears the stored Retrofit and service, so the next service() or
 * getApiService() call builds them again with the current base server.
 */
package com.callenia.baselibrary.utils.http

import android.util.Log

import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.api.ApiServiceNew
import com.callenia.baselibrary.utils.http.interceptor.CacheInterceptor
import com.callenia.baselibrary.utils.http.interceptor.HeaderInterceptor
import com.callenia.baselibrary.utils.http.interceptor.RequestEncryptInterceptor
import com.callenia.baselibrary.utils.http.interceptor.ResponseDecryptInterceptor
import com.callenia.baselibrary.utils.http.interceptor.SaveCookieInterceptor
import com.callenia.baselibrary.utils.http.log.MyLogger

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitHelper {
    private var apiService: ApiServiceNew? = null
    val VERIFY_HOST_NAME_ARRAY = arrayOf<String>()

    private var retrofit: Retrofit? = null

    private var diskCache: Cache? = null

    fun service(): ApiServiceNew {
        synchronized(RetrofitHelper::class.java) {
            // If either reference is null, both are cleared and rebuilt. Because retrofit was just
            // set to null, getRetrofit() is sure to build a fresh instance.
            if (apiService == null || retrofit == null) {
                apiService = null
                retrofit = null
                apiService = getRetrofit()!!.create(ApiServiceNew::class.java)
                return apiService!!
            }
            return apiService!!
        }
    }

    /**
     * Any other service interface, on the same Retrofit as service().
     */
    fun <T> getApiService(service: Class<T>): T {
        synchronized(RetrofitHelper::class.java) {
            // Retrofit.create makes a new proxy on each call, but every proxy shares the one
            // stored Retrofit.
            return getRetrofit()!!.create(service)
        }
    }

    /**
     * Only drops references. The disk Cache object is kept and reused by the next client.
     */
    fun reset() {
        this.apiService = null
        this.retrofit = null
    }

    /**
     * A new client is built on every read. getRetrofit() reads it only when it creates a Retrofit.
     */
    private val okHttpClient: OkHttpClient
        private get() {
            Log.e("homenamever", "---111")
            val builder = OkHttpClient().newBuilder()
            Log.e("homenamever", "---222")
            //log相关
            val loggingInterceptor = HttpLoggingInterceptor(MyLogger())
            // At Level.NONE the interceptor stays in the chain but logs nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            //指定缓存路径,缓存大小50Mb
            val cacheFile = File(KBaseAgent.context.cacheDir, "cache")
            // 1024 * 1024 * 50 = 52,428,800 bytes. The Cache is made once, so every rebuilt client
            // shares the same object over the one directory.
            val cache = diskCache ?: Cache(cacheFile, (1024 * 1024 * 50).toLong()).also { diskCache = it }

            // Requests pass through interceptors in the order added, so HeaderInterceptor sees a
            // request before RequestEncryptInterceptor does. Responses come back through them in
            // reverse order.
            builder
                    .addInterceptor(loggingInterceptor)
                    //headers处理
                    .addInterceptor(HeaderInterceptor())
                    //请求数据加密
                    .addInterceptor(RequestEncryptInterceptor())
                    //返回数据解密
                    .addInterceptor(ResponseDecryptInterceptor())
                    //Cookie持久化
                    .addInterceptor(SaveCookieInterceptor())
                    //根据缓存策略判断
                    .addInterceptor(CacheInterceptor())
                    //启动缓存
                    .cache(cache)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)

            return builder.build()
        }

    private fun getRetrofit(): Retrofit? {
        // Double-checked: the outer test skips the lock once a Retrofit exists. The inner test
        // stops two threads that both saw null from each building one.
        if (retrofit == null) {
            synchronized(RetrofitHelper::class.java) {
                if (retrofit == null) {
                    LogUtil.d("重置网络请求")
                    // The base URL is read only here, so a server change takes effect after
                    // reset().
                    retrofit = Retrofit.Builder().baseUrl(AppUtils.getBaseServer())
                            .client(okHttpClient)
                            /*是否使用RxJava*/
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                }
            }
        }
        return retrofit
    }
}
