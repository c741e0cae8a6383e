package zyxd.fish.live.ui.activity

/**
 * Where a user's home page was opened from, passed on as "pageFrom".
 */
object FollowConstant {
    private const val PAGE_LIVE_ROOM = 1

    @JvmStatic
    fun pageLiveRoom(): Int = PAGE_LIVE_ROOM
}
