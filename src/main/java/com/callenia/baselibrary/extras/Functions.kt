/*
 * Top-level shortcuts that pass lambdas to RxHelper to run on the UI, IO, a new thread or after a
 * delay. postDelay returns the Disposable so callers can cancel the delayed task.
 */
package com.callenia.baselibrary.extras

import com.common.base.utils.RxHelper
import io.reactivex.disposables.Disposable

fun doOnUiThread(
        func: () -> Unit
) {
    RxHelper.doOnUiThread { func.invoke() }
}

fun doOnIOThread(
        func: () -> Unit
) {
    RxHelper.doOnIOThread { func.invoke() }
}

fun doOnNewThread(
        func: () -> Unit
) {
    RxHelper.doOnNewThread { func.invoke() }
}

fun postDelay(
        delay: Long,
        task: () -> Unit
): Disposable {
    return  RxHelper.doDelay(delay){
        task.invoke()
    }
}
