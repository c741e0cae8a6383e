package zyxd.fish.live.api

import com.callenia.baselibrary.utils.http.RetrofitHelper as BaseRetrofitHelper

/**
 * The app's ApiService, on the library's Retrofit (same client, interceptors and base URL).
 */
object RetrofitHelper {

    val service: ApiService
        get() = BaseRetrofitHelper.getApiService(ApiService::class.java)
}
