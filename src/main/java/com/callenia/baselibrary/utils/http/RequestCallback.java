/*
 * Receives a request's outcome: data, message and codes, or a failure.
 */
package com.callenia.baselibrary.utils.http;

/**
 * 接口请求返回
 */
public interface RequestCallback<T> {

    void onSuccess(T data, String msg, int code1, int code2);

    void onFail(String msg, int code1, int code2);

}
