/*
 * LiveRoomListener whose two callbacks both do nothing, for when no reaction is wanted.
 */
package zyxd.fish.live.ui.activity

import zyxd.fish.live.utils.LiveRoomListener

internal class NoOpLiveRoomListenerA : LiveRoomListener {
    override fun openLiveRed() {}
    override fun exitLiveRoom() {}
}
