/*
 * Singleton zero-argument function returning a new java.util.Timer on each call.
 */
package zyxd.garvirio.live.ui.activity

import java.util.Timer

internal object TimerFactory : () -> Timer {
    override fun invoke(): Timer {
        return Timer()
    }
}
