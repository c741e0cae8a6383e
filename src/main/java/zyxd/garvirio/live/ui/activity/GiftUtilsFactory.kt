/*
 * Singleton function returning a new GiftUtils on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.utils.GiftUtils

object GiftUtilsFactory : Function0<GiftUtils> {
    override fun invoke(): GiftUtils {
        return GiftUtils()
    }
}
