/*
 * TimerTask whose every run posts a new CallTimerTick to AnswerActivity's UI thread.
 */
package zyxd.garvirio.live.ui.activity

import java.util.TimerTask

class CallTimerTask(val answerActivity: AnswerActivity) : TimerTask() {
    override fun run() {

        answerActivity.runOnUiThread(CallTimerTick(answerActivity))
    }
}
