/*
 * Singleton function returning a new ConfirmDialog on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.utils.ConfirmDialog

object ConfirmDialogFactory : Function0<ConfirmDialog> {
    override fun invoke(): ConfirmDialog {
        return ConfirmDialog()
    }
}
