/*
 * Adapts the live room listener to the unpaid order dialog: exitLiveRoom reports 1 and openLiveRed
 * reports 0 to the MsgCallback, and the helper appears only in logs.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.MsgCallback

/**
 * 未支付订单挽留弹窗的按钮：继续付款回调 1，狠心放弃回调 0
 */
class OrderRetentionCallback(private val callback: MsgCallback, private val helper: DialogHelper) : LiveRoomListener {

    override fun exitLiveRoom() {
        LogUtil.d("未支付订单：继续付款 $helper")
        callback.onUpdate(1)
    }

    override fun openLiveRed() {
        LogUtil.d("未支付订单：放弃付款 $helper")
        callback.onUpdate(0)
    }
}
