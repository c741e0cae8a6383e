package zyxd.fish.live.pageview

import zyxd.fish.live.utils.ExitRoomListener

/**
 * 接听页
 */
interface AnswerPageView : ExitRoomListener
