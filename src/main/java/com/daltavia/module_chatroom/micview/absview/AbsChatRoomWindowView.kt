/*
 * Container for a room's seat views that builds its content in the constructor the same way as the
 * seat cell, but reads no XML attributes. Seat lookups go through getSeatViewBySeatNum, and the
 * occupant's id is read from the seat view that comes back.
 */
package com.daltavia.module_chatroom.micview.absview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.daltavia.module_chatroom.micview.interf.IChatRoomSeatGroupView

/**
 * AbsChatRoomWindowView
 * FileName: com.daltavia.module_chatroom.micview.absview
 * Mark: 房间的内容区域视图
 */

abstract class AbsChatRoomWindowView : FrameLayout, IChatRoomSeatGroupView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors end here, so the content is always built during construction.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initContentView(context)
    }

    /**
     * 房主座位视图
     */
    abstract fun getHostSeatVideoView(): AbsChatRoomVideoSeatItemView?

    /**
     * 最大麦位数量
     */
    abstract fun getMaxSeatNum(): Int

    private var isRoomOwner = false

    /**
     * Lets subclasses read the flag that setRoomOwner writes.
     */
    protected fun isRoomOwner() = isRoomOwner

    protected fun setRoomOwner(isRoomOwner: Boolean) {
        this.isRoomOwner = isRoomOwner;
    }

    private fun initContentView(context: Context) {
        when (val contentView = getContentView()) {
            is Int -> {
                // inflate with attachToRoot true returns this container, so initView receives this
                // container, not the layout's root.
                val inflateView = LayoutInflater.from(context).inflate(contentView, this, true)
                initView(context, inflateView)
            }

            is View -> {
                addView(contentView)
                initView(context, contentView)
            }
        }
    }

    abstract fun getContentView(): Any

    abstract fun initView(context: Context, contentView: View)

    override fun getSeatUidBySeatNum(seatNum: Int): Long {
        // Returns 0 both when no view matches seatNum and when that seat has no occupant.
        return getSeatViewBySeatNum(seatNum)?.getSeatAccountUuid() ?: 0L
    }
}
