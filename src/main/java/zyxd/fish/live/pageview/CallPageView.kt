package zyxd.fish.live.pageview

import zyxd.fish.live.utils.ExitRoomListener

/**
 * 拨打页
 */
interface CallPageView : ExitRoomListener
