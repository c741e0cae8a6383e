/*
 * Receives OkHttp interceptor lines; log throws on a null message through Kotlin's parameter check
 * and keeps nothing.
 */
package com.callenia.baselibrary.utils.http.log;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;

public final class MyLogger implements HttpLoggingInterceptor.Logger {
    public MyLogger() {
    }

    @Override
    public final void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        TextUtils.isEmpty((CharSequence) message);
    }
}
