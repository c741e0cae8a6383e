/*
 * Singleton zero-argument function returning a new GiftUtils on each call.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.utils.GiftUtils

internal object GiftUtilsFactory : () -> GiftUtils {
    override fun invoke(): GiftUtils {
        return GiftUtils()
    }
}
