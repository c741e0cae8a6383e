package com.callenia.baselibrary.utils.http.log;

import android.text.TextUtils;

import b.f.b.h;

import okhttp3.a.a_2;

/**
 * log() checks the message but writes it nowhere, so nothing is output.
 */
public final class MyLogger implements a_2.b_2 {
    public MyLogger() {
    }

    @Override
    public final void log(String message) {
        h.d(message, "message");
        TextUtils.isEmpty((CharSequence) message);
    }
}
