/*
 * Singleton function returning a new java.util.Timer on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import java.util.Timer

object TimerFactory : Function0<Timer> {
    override fun invoke(): Timer {
        return Timer()
    }
}
