/*
 * Handles the result of a task claim sent from OneYuanNewbieTasksDialog: a non-null result is cast
 * to TaskInfoResponds, a RewardBagDialog is shown only when its b is set, and the dialog then
 * reloads its task list.
 */
package zyxd.fish.live.dialog

import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.dialog.RewardBagDialog
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.CallBackAny

class ClaimTaskCallback(dialog: OneYuanNewbieTasksDialog) : CallBackAny {

    // 传递一个外部对象的引用

    private val dialog: OneYuanNewbieTasksDialog=dialog

    override fun onBack(type: Int, msg: String?, value: Any?) {
        LogUtil.print("${TAG}领取任务结果: $type $msg $value")
        // A null value ends here, with no reward dialog and no list reload.
        if (value != null) {
            val responds: TaskInfoResponds = value as TaskInfoResponds
            if (responds.b != null) {
                val rewardDialog = RewardBagDialog()
                rewardDialog.getRewardBagDialog(
                    dialog.activity,
                    responds.b?.b,
                    responds.b?.c
                )
            }
            // 重新获取列表
            dialog.getNewUserTaskTipsWindow()
        }
    }

    companion object {
        private const val TAG = "女用户新手任务1元秒到账弹窗_"
    }
}
