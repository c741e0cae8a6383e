// Stand-in for the common-base helper (com.common.base.utils.RxHelper): runs a task on the main
// thread, on RxJava's IO or new-thread scheduler, or on the main thread after a delay in ms.
package com.common.base.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxHelper {
    @JvmStatic
    fun doOnUiThread(task: () -> Unit): Disposable =
        Observable.just(Unit).observeOn(AndroidSchedulers.mainThread()).subscribe { task() }

    @JvmStatic
    fun doOnIOThread(task: () -> Unit): Disposable =
        Observable.just(Unit).observeOn(Schedulers.io()).subscribe { task() }

    @JvmStatic
    fun doOnNewThread(task: () -> Unit): Disposable =
        Observable.just(Unit).observeOn(Schedulers.newThread()).subscribe { task() }

    @JvmStatic
    fun doDelay(delay: Long, task: () -> Unit): Disposable =
        Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { task() }
}
