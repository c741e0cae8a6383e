package zyxd.fish.live.utils

/**
 * The user confirmed leaving the call or room.
 */
interface ExitRoomListener {
    fun sureExitRoom()
}
