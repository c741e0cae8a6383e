/*
 * Singleton zero-argument function returning a new DialogHelper on each call.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.utils.DialogHelper

internal object DialogHelperFactory : () -> DialogHelper {
    override fun invoke(): DialogHelper {
        return DialogHelper()
    }
}
