/*
 * Sends one report through ReportModel while the global loader is shown. A reply with code 0 calls
 * reportSuccess, with no data. Any other code, or a stream error reported as code 0 with its
 * message, goes to showError. The loader closes in every path where mView is non-null.
 */
package zyxd.fish.live.mvp.presenter

import com.callenia.baselibrary.bean.Report
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import zyxd.fish.live.base.BasePresenter
import zyxd.fish.live.mvp.contract.ReportContract
import zyxd.fish.live.mvp.model.ReportModel

/**
 * 举报
 * */
class ReportPresenter  : BasePresenter<ReportContract.View>() {

    private val model: ReportModel by lazy {
        ReportModel()
    }

    fun report(report: Report) {
        LogUtil.d("举报", report.toString())
        MyLoadViewManager.show(ZyBaseAgent.getActivity())
        addSubscription(model.report(report)
            .retryWhen(RetryWithDelay())
            .subscribe({
                mView?.run {
                    // The success callback gets nothing from the reply, so only the code decides
                    // the outcome.
                    if(it.code!=0){
                        showError(it.code, it.msgCode, it.msg)
                    }else{
                        reportSuccess()
                    }
                    MyLoadViewManager.close()
                }
            }, {
                mView?.run {
                    MyLoadViewManager.close()
                    showError(0, 0, "${it.message}")
                }
            })
        )
    }

}
