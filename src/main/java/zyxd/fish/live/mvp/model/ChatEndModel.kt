/*
 * Exposes hang-up, reject and cancel call requests as Observables built on the ApiService from
 * HttpUtil's shared instance. Each applies SchedulerUtils.ioToMain() but adds no retry, running
 * check or disposal, unlike the RequestBase models, so the caller handles subscription and
 * disposal.
 */
package zyxd.fish.live.mvp.model

import com.callenia.baselibrary.base.BaseModel
import com.callenia.baselibrary.bean.VideoCall
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.bean.HttpResult
import io.reactivex.Observable
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.HttpUtil

/**
 * 通话结束（挂断、拒接、取消）用的 ApiService
 */
fun createChatEndApiService(): ApiService = HttpUtil.getInstance().apiService

class ChatEndModel : BaseModel() {

    /**
     * Fetched on the first of the three calls and reused afterwards.
     */
    private val apiService: ApiService by lazy {
        createChatEndApiService()
    }

    fun disconnectCall(videoCall: VideoCall): Observable<HttpResult<Any>> {
        val observable = apiService.disconnectCall(videoCall).compose(SchedulerUtils.ioToMain())
        return observable
    }

    fun rejectCall(videoCall: VideoCall): Observable<HttpResult<Any>> {
        val observable = apiService.rejectCall(videoCall).compose(SchedulerUtils.ioToMain())
        return observable
    }
    fun cancelCall(videoCall: VideoCall): Observable<HttpResult<Any>> {
        val observable = apiService.cancelCall(videoCall).compose(SchedulerUtils.ioToMain())
        return observable
    }

}
