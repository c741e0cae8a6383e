package zyxd.fish.live.utils

/**
 * Actions a live room dialog hands back to its page.
 */
interface LiveRoomListener {
    fun exitLiveRoom()
    fun openLiveRed()
}
