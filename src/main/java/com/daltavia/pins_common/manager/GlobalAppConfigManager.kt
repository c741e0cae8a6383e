package com.daltavia.pins_common.manager

import com.daltavia.pins_common.config.GlobalAppConfigBean
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the app's global configuration and the Retrofit built from it, for the modules' api
 * services.
 */
object GlobalAppConfigManager {

    private lateinit var mAppConfig: GlobalAppConfigBean

    private var mBaseHttpUrl = ""

    private var mRetrofit: Retrofit? = null

    /**
     * Set once at start-up, by the app's config module.
     */
    fun setAppConfig(config: GlobalAppConfigBean) {
        mAppConfig = config
        mRetrofit = null
    }

    fun getAppConfig(): GlobalAppConfigBean = mAppConfig

    /**
     * Services created after this call go to the new address.
     */
    @Synchronized
    fun updateBaseHttpUrl(url: String) {
        mBaseHttpUrl = url
        mRetrofit = null
    }

    @Synchronized
    fun getRetrofit(): Retrofit = mRetrofit ?: createRetrofit().also { mRetrofit = it }

    private fun createRetrofit(): Retrofit {
        val config = getAppConfig()
        val client = OkHttpClient.Builder()
            .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(config.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
            .apply { config.okHttpInterceptors.forEach { addInterceptor(it as Interceptor) } }
            .build()
        return Retrofit.Builder()
            .baseUrl(mBaseHttpUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
