/*
 * Posts an UpdateLinkReq to the share endpoint through a lazily created ApiService, on the IO
 * scheduler, with the result handled on the main thread.
 */
package zyxd.fish.live.ui.activity

import androidx.lifecycle.ViewModel
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService

/**
 * 分享直播间的 ViewModel：把分享上报给服务器
 */
class SendShareViewModel : ViewModel() {

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /** Reports the share; a refusal shows the server message. */
    fun sendShare(req: UpdateLinkReq) {
        apiService.sendShare(req)
            .compose(SchedulerUtils.ioToMain())
            .subscribe({
                LogUtil.d("SendShareViewModel", "sendShare$it")
                // Only a refusal (nonzero code) reaches the user, as a toast. A network error is
                // logged and otherwise stays silent.
                if (it.code != 0) ToastUtil.showToast(it.msg)
            }, {
                LogUtil.d("SendShareViewModel", "sendShare${it.message}")
            })
    }
}
