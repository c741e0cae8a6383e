package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ZyBaseAgent
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.TimeEvent

/**
 * One shared timer that ticks every second on the main thread and posts TimeEvent. Each key
 * counts the ticks since it was added, so a page can run a job every n-th tick.
 */
object TimerUtils {

    private const val INTERVAL = 1000L

    private val steps = HashMap<String, Int>()
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            // Listeners read the step before it moves on, so the first tick reads 0.
            EventBus.getDefault().post(TimeEvent())
            for (key in steps.keys) {
                steps[key] = (steps[key] ?: 0) + 1
            }
            ZyBaseAgent.HANDLER.postDelayed(this, INTERVAL)
        }
    }

    fun startTimer() {
        if (running) return
        running = true
        ZyBaseAgent.HANDLER.postDelayed(tick, INTERVAL)
    }

    fun addTimerKey(key: String) {
        steps[key] = 0
    }

    fun getTimerStep(key: String): Int {
        return steps[key] ?: 0
    }

    fun cancelTimer() {
        running = false
        ZyBaseAgent.HANDLER.removeCallbacks(tick)
        steps.clear()
    }
}
