/*
 * Wraps a single TvResInfoItem, kept in the private property showTask.
 */
package zyxd.fish.live.event

import com.callenia.baselibrary.bean.TvResInfoItem

class TvWallEvent(private var showTask: TvResInfoItem)
