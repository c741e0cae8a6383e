package zyxd.fish.live.utils

import com.callenia.baselibrary.bean.GiftItem

/**
 * A gift picked in the gift dialog: its position, the gift and how many.
 */
fun interface GiftClickCallBack {
    fun clickGift(position: Int, giftItem: GiftItem, count: Int)
}
