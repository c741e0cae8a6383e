/*
 * Each timer tick logs the call's elapsed seconds and hands that second's update to the UI thread.
 */
package zyxd.garvirio.live.ui.activity

import com.garvirio.baselibrary.utils.LogUtil
import java.util.TimerTask

class CallTimerTask(private val callActivity: CallActivity) : TimerTask() {
    override fun run() {
        LogUtil.logLogic("通话计时开始了啊xx：" + callActivity.second)
        callActivity.runOnUiThread(TimerTaskRunnable(callActivity))
    }
}
