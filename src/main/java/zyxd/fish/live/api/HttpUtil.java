/*
 * Eager singleton whose getApiService asks the base library's RetrofitHelper for the app's
 * ApiService on each call, without keeping it.
 */
package zyxd.fish.live.api;

import com.callenia.baselibrary.utils.http.RetrofitHelper;

/**
 * 应用接口 ApiService，建在 RetrofitHelper 的同一个 Retrofit 上
 */
public class HttpUtil {

    private static final HttpUtil instance = new HttpUtil();

    public static HttpUtil getInstance() {
        return instance;
    }

    public ApiService getApiService() {
        return RetrofitHelper.INSTANCE.getApiService(ApiService.class);
    }
}
