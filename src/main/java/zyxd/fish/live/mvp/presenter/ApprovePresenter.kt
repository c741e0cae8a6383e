/*
 * Submits video verification and real-name verification through ApproveModel as RxJava streams,
 * which are retried with RetryWithDelay and handed to addSubscription. Video results go to the
 * attached view. Real-name results go to a NetCallback set beforehand with setNetCallback. That
 * callback is cleared once a result or error has been handled while a view is attached.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.AnchorApprove
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.RealNameVerifyRequest
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.callback.NetCallback
import zyxd.fish.live.mvp.contract.ApproveContract
import zyxd.fish.live.mvp.model.ApproveModel

class ApprovePresenter : BasePresenter<ApproveContract.View>() {
    private val model by lazy { ApproveModel() }
    /**
     * Set this before realNameVerify, or its results reach only the view's hideLoading and
     * showError.
     */
    private var netCallback: NetCallback?=null

    fun setNetCallback(callback: NetCallback) {
        this.netCallback = callback
    }

    open fun anchorApprove(anchorApprove: AnchorApprove) {
        LogUtil.logLogic("视频认证提交参数= $anchorApprove")
        // When a view is attached, code 0 calls approveSuccess and any other code calls showError.
        // The loader is hidden either way, and nothing happens without a view.
        val disposable = model.anchorApprove(anchorApprove)
            .retryWhen(RetryWithDelay())
            .subscribe({ result: HttpResult<Any> ->
                mView?.let {
                    LogUtil.logLogic("视频认证提交成功= $result")

                    when (result.code) {
                        0 -> it.approveSuccess(result.msg)
                        else -> it.showError(result.code, result.msgCode, result.msg)
                    }
                    it.hideLoading()
                }
            }) { error: Throwable ->
                mView?.let {
                    it.hideLoading()
                    // Stream errors are reported with code and msgCode both 0 and the throwable's
                    // message.
                    it.showError(0, 0, error.message.toString())
                }
            }
        addSubscription(disposable)
    }
    open fun realNameVerify(realNameVerify: RealNameVerifyRequest) {

        LogUtil.logLogic("实名认证老页面--提交参数= $realNameVerify")
        val disposable = model.realNameVerify(realNameVerify)
            .retryWhen(RetryWithDelay())
            .subscribe({ result: HttpResult<Any> ->
                mView?.let {
                    LogUtil.logLogic("实名认证老页面--提交成功= $result")
                    when (result.code) {
                        0 -> {
                            netCallback?.onSuccess(result.code, result.msg)
                        }
                        else -> {
                            netCallback?.onFail(result.code, result.msg)
                        }
                    }
                    // Cleared so the callback fires at most once per setNetCallback call.
                    netCallback = null
                    it.hideLoading()
                }
            }) { error: Throwable ->
                mView?.let {
                    it.hideLoading()
                    it.showError(0, 0, error.message.toString())
                    // Errors notify both the view and the callback, and the callback gets code 0
                    // with a fixed message.
                    netCallback?.onFail(0, "实名认证未知错误异常")
                    netCallback = null
                    LogUtil.logLogic("实名认证老页面--认证 错误"+error.message.toString())
                }
            }
        addSubscription(disposable)
    }

}
