/*
 * View takes the task-reward, auth-upload and contact-details results. SimpleView fills the
 * loading pair, showError and the latter two results with empty bodies, so its pages write only
 * sendTaskRewardSuccess.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.refreshHello2

/**
 * 每日任务奖励
 */
interface DailyRewardContract {
    interface View : IView {
        fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds)
        fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2)
        fun setContactDetailsSuccess(code: Int, msg: String)
    }

    /**
     * 只要领奖结果的页面：加载状态、错误和其他结果都不处理
     */
    interface SimpleView : View {
        override fun showLoading() {}
        override fun hideLoading() {}
        /**
         * Errors are dropped here, so a SimpleView page learns of a failed claim only if it
         * overrides this.
         */
        override fun showError(errorCode: Int, errorType: Int, msg: String) {}
        override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2) {}
        override fun setContactDetailsSuccess(code: Int, msg: String) {}
    }
}
