/*
 * Singleton function returning a new DialogHelper on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.utils.DialogHelper

object DialogHelperFactory : Function0<DialogHelper> {
    override fun invoke(): DialogHelper {
        return DialogHelper()
    }
}
