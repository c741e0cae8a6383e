/*
 * Supplies a transformer, applied with compose, that subscribes and disposes on the io scheduler
 * and delivers items and terminal events on the Android main thread.
 */
package com.callenia.baselibrary.utils.http.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 线程调度：在io线程请求，在主线程回调
 */
object SchedulerUtils {

    @JvmStatic
    fun <T> ioToMain(): ObservableTransformer<T, T> {
        // A new transformer is created on each call, typed to the caller's stream.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
