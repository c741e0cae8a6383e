/*
 * Adapts LiveRoomListener so that exitLiveRoom finishes the fragment's activity while openLiveRed
 * does nothing.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.LiveRoomListener

internal class ExitOnlyLiveRoomListener(val fragment: LiveRoomFragment) : LiveRoomListener {
    override fun exitLiveRoom() {
        fragment.finishActivity()
    }

    override fun openLiveRed() {}
}
