package com.daltavia.pins_common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltavia.frame.livedata.MutableResult
import com.daltavia.widget.statusview.PageStatusEnum
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    val TAG: String = javaClass.simpleName

    /**
     * Starts as LOADING, so observers see a loading page before the first request.
     */
    val mLiveData4PageStatus: MutableResult<PageStatusEnum> =
        MutableResult(PageStatusEnum.LOADING)

    val mLiveData4DataErrorOrEmpty: MutableResult<Pair<Int, String>> by lazy {
        MutableResult()
    }

    /**
     * 在IO线程中执行请求相关逻辑，
     * 异常统一交给onCoroutineException处理
     */
    fun launchOnHttp(block: suspend CoroutineScope.() -> Unit): Job {
        // The block runs on Dispatchers.IO, so it must not touch views, and results reach
        // observers through postValue. Cancellation is swallowed. Any other Exception goes to
        // onCoroutineException, which does nothing unless a subclass overrides it, so by default
        // a failed request never crashes or reaches the caller.
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                //viewModelScope.launch ,内部实现是this中的作用域下用主线程启动了一个协程，但是此时还是在主线程中，所以我需要进行线程切换
                try {
                    block()
                } catch (e: CancellationException) { //  java.util.concurrent 包 任务取消异常
                    // 任务取消，不做处理
                } catch (e: Exception) {     //捕获异常，统一处理
                    onCoroutineException(e)
                }
            }
        }
    }

    /**
     * 协程异常，默认不做处理
     */
    internal open fun onCoroutineException(e: Exception?) {
    }

}
