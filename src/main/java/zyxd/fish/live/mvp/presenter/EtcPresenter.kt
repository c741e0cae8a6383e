/*
 * Presenter that sends a remark-nickname check through EtcModel, retrying with RetryWithDelay, and
 * passes either the result or the error message to the attached view.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.RemarkNameRes
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.contract.EtcContract
import zyxd.fish.live.mvp.model.EtcModel

class EtcPresenter : BasePresenter<EtcContract.View>() {

    private val model: EtcModel by lazy {
        EtcModel()
    }

    fun checkRemarkNickname(payData: RemarkNameRes) {
        LogUtil.d("checkRemarkNickname",payData.toString())
        // The subscription is registered with addSubscription. Results and errors are dropped if
        // mView is null when they arrive, and a null error message reaches showError as the text
        // "null".
        val subscribe = model.checkRemarkNickname(payData)
            .retryWhen(RetryWithDelay())
            .subscribe({ results ->
                mView?.let {
                    LogUtil.d("checkRemarkNickname","成功")
                    it.checkRemarkNicknameSuccess(results)
                }
            }, { e ->
                mView?.let {
                    it.showError(0, 0, "" + (e.message))
                }
            })
        addSubscription(subscribe)
    }
}
