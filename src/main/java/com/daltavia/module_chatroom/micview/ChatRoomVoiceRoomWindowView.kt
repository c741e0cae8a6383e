/*
 * Lays out the voice room's seats, with the host at seat 0 and seats 1 to 8 beside it, and routes
 * taps on them to an IChatRoomView. getContentView inflates the binding that getSeatViewBySeatNum
 * reads, so it must run before onInitRoomConfig. onInitRoomConfig stores the owner flag and the
 * callback, fills the host seat from the room's anchor details, and then wires each seat's click
 * listener. A tap looks up that seat's user id at click time to pick between the occupied-seat and
 * empty-seat callbacks.
 */
package com.daltavia.module_chatroom.micview

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.module_chatroom.bean.ChatRoomDetailsBean
import com.daltavia.module_chatroom.bean.ChatRoomOnlineInfo
import com.daltavia.module_chatroom.databinding.ChatroomVoiceRoomWindowViewBinding
import com.daltavia.module_chatroom.micview.absview.AbsChatRoomVideoSeatItemView
import com.daltavia.module_chatroom.micview.absview.AbsChatRoomWindowView
import com.daltavia.module_chatroom.micview.interf.IChatRoomView

/**
 * 语音房麦位布局
 */
class ChatRoomVoiceRoomWindowView(ctx: Context) : AbsChatRoomWindowView(ctx) {

    /**
     * This stays null until onInitRoomConfig runs, and the ?. calls make any earlier tap do
     * nothing.
     */
    private var iChatRoomView: IChatRoomView? = null

    private lateinit var mViewBinding: ChatroomVoiceRoomWindowViewBinding

    override fun getContentView(): Any {
        mViewBinding = ChatroomVoiceRoomWindowViewBinding.inflate(LayoutInflater.from(context))
        return mViewBinding.root
    }

    override fun initView(context: Context, contentView: View) {

    }

    /**
     * 初始化房间配置
     */
    fun onInitRoomConfig(
        roomDetailInfo: ChatRoomDetailsBean,
        chatRoomView: IChatRoomView,
        isRoomOwner: Boolean
    ) {
        // The flag is stored before initSeatItem, which copies isRoomOwner() into each seat view.
        setRoomOwner(isRoomOwner)
        iChatRoomView = chatRoomView
        // The host seat is filled from the room's anchor fields in the details bean, not from a
        // seat lookup.
        getHostSeatVideoView()?.setSeatViewData(
            ChatRoomOnlineInfo(
                roomDetailInfo.anchorId,
                roomDetailInfo.anchorName,
                roomDetailInfo.anchorAvatar,
                "",
                roomDetailInfo.anchorSex,
                1,
                0L
            )
        )
        initSeatItem()

    }

    override fun getMaxSeatNum(): Int {
        return 9 //总共9个麦位
    }

    private fun initSeatItem() {
        // The range is inclusive, so it also reaches 9. getSeatViewBySeatNum maps 9 to null, and
        // ?.let skips it.
        for (seatNum in 0..getMaxSeatNum()) {
            getSeatViewBySeatNum(seatNum)?.let {
                it.setIsRoomOwner(isRoomOwner())
                // After choosing the seat callback, the lambda listener also reports the click to
                // the Sensors Data auto-track helper itself.
                it.setOnSeatItemClickListener { view ->
                    val seatUid = getSeatUidBySeatNum(seatNum)
                    // The user id is read when the seat is tapped, so it reflects whoever sits
                    // there at that moment. An id of 0 or below counts as an empty seat.
                    if (seatUid > 0) {
                        iChatRoomView?.onUserSeatClick(seatNum, seatUid)
                    } else {
                        iChatRoomView?.onEmptySeatClick(seatNum)
                    }
                    // 神策
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        }
    }

    override fun getHostSeatVideoView(): AbsChatRoomVideoSeatItemView? {
        // Seat number 0 is the host seat.
        return getSeatViewBySeatNum(0)
    }

    override fun getSeatViewBySeatNum(seatNum: Int): AbsChatRoomVideoSeatItemView? {
        // Numbers 0 to 8 map to the bound seat views. Any other number, 9 included, gives null.
        return when (seatNum) {
            0 -> {
                mViewBinding.seatHost
            }

            1 -> {
                mViewBinding.seatOne
            }

            2 -> {
                mViewBinding.seatTwo
            }

            3 -> {
                mViewBinding.seatThree
            }

            4 -> {
                mViewBinding.seatFour
            }

            5 -> {
                mViewBinding.seatFive
            }

            6 -> {
                mViewBinding.seatSix
            }

            7 -> {
                mViewBinding.seatSeven
            }

            8 -> {
                mViewBinding.seatEight
            }

            else -> {
                null
            }

        }
    }

}
