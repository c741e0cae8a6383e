/*
 * Lazily builds one ApiServiceNew on its own OkHttpClient, apart from RetrofitHelper's. Its client
 * has only the header, request-encryption and response-decryption interceptors, with 60-second
 * timeouts. The encryptor is an anonymous subclass that reports isCheckIOS as true. The base URL
 * is read from AppUtils.getBaseServer() only when the service is first built, and nothing here
 * clears the cached service.
 */
package com.callenia.baselibrary.utils.http

import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.http.api.ApiServiceNew
import com.callenia.baselibrary.utils.http.interceptor.HeaderInterceptor
import com.callenia.baselibrary.utils.http.interceptor.RequestEncryptInterceptor
import com.callenia.baselibrary.utils.http.interceptor.ResponseDecryptInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The domain check goes to the cached base server (the built-in domain until one is cached); its
 * requests are encrypted without the base-url comparison of RequestEncryptInterceptor.
 */
object RetrofitHelperCheckIos {
    private var apiService: ApiServiceNew? = null

    fun service(): ApiServiceNew {
        // Holding the class lock means concurrent first calls build only one client and one
        // service.
        synchronized(RetrofitHelperCheckIos::class.java) {
            if (apiService == null) {
                // No logging, cookie-saving or cache interceptor and no disk cache are added here,
                // unlike RetrofitHelper. Responses are not cached on disk, and their Set-Cookie
                // headers are not saved.
                val client = OkHttpClient().newBuilder()
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(object : RequestEncryptInterceptor() {
                        // Overriding only this property switches the encryptor into its check mode
                        // for every request this client sends.
                        override val isCheckIOS: Boolean
                            get() = true
                    })
                    .addInterceptor(ResponseDecryptInterceptor())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
                // Once the service is built, later changes to the base server do not reach this
                // client, because the service is never rebuilt.
                apiService = Retrofit.Builder().baseUrl(AppUtils.getBaseServer())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiServiceNew::class.java)
            }
            return apiService!!
        }
    }
}
