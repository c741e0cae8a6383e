/*
 * A function for Observable.retryWhen. Each upstream error enters apply's throwable stream. A
 * timer emission resubscribes to the source after the delay, and an error emission ends the
 * sequence with that throwable.
 */
package com.callenia.baselibrary.utils.http.function

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * 网络出错时重试：连接失败或超时隔 retryDelayMillis 毫秒再试，最多 maxRetryCount 次，其他错误直接交给下游
 */
class RetryWithDelay(
    private val maxRetryCount: Int = 3,
    private val retryDelayMillis: Long = 3000
) : Function<Observable<out Throwable>, ObservableSource<*>> {

    /**
     * The count is kept across every error this instance sees and is never reset, so all
     * subscriptions sharing one instance draw on one budget. With the defaults, three retries are
     * allowed, and the fourth connection failure is passed on.
     */
    private var retryCount = 0

    override fun apply(throwableObservable: Observable<out Throwable>): ObservableSource<*> {
        return throwableObservable.flatMap { throwable ->
            if ((throwable is ConnectException || throwable is SocketTimeoutException) && ++retryCount <= maxRetryCount) {
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }
}
