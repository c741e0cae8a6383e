/*
 * Clears Constants.isCommunication, the flag CallTimerTick sets true each tick.
 */
package zyxd.garvirio.live.ui.activity

import com.garvirio.baselibrary.utils.Constants

object ResetCommunicationState : () -> Unit {
    override fun invoke() {
        Constants.isCommunication = false
    }
}
