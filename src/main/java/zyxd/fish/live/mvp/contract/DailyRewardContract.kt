package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.bean.refreshHello2

/**
 * 每日任务奖励
 */
interface DailyRewardContract {
    interface SimpleView {
        fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds)
    }

    interface View : SimpleView, IView {
        fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: refreshHello2)
        fun setContactDetailsSuccess(code: Int, msg: String)
    }
}
