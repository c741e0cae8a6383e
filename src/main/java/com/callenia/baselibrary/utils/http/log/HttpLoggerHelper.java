/*
 * Static logging helpers for HTTP traffic, each writing through LogUtil.d under one tag. They
 * cover the request method and URL, the response status with a URL the caller passes in, the body
 * reformatted by LogUtil.formatDataFromJson, and an end marker. The request and status helpers
 * return quietly on null, while the body helper passes data on as given.
 */
package com.callenia.baselibrary.utils.http.log;

import com.callenia.baselibrary.utils.LogUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印网络请求和返回
 */
public class HttpLoggerHelper {

    private static final String TAG = "Http====Message";

    public static void logForRequest(Request request) {
        if (request == null) {
            return;
        }
        LogUtil.d(TAG, "请求：" + request.method() + " " + request.url());
    }

    public static void logForResponseBase(Response response, String url) {
        if (response == null) {
            return;
        }
        LogUtil.d(TAG, "返回：" + response.code() + " " + url);
    }

    public static void logForResponseData(String data, String url) {
        LogUtil.d(TAG, "返回数据：" + url + "\n" + LogUtil.formatDataFromJson(data));
    }

    public static void logForResponseEnd() {
        LogUtil.d(TAG, "返回结束");
    }
}
