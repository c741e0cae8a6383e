/*
 * Base seat cell for a chat room: the constructor reads the seat number from XML, then builds the
 * content from the subclass's getContentView and passes it to initView. setSeatViewData stores the
 * occupant and chooses between updateUserInfo and onEmptySeat, then reports emptiness through
 * handlerEmptySeatStatus. A null occupant means an empty seat, so getSeatAccountUuid then returns
 * 0.
 */
package com.daltavia.module_chatroom.micview.absview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.daltavia.module_chatroom.R
import com.daltavia.module_chatroom.bean.ChatRoomOnlineInfo
import com.daltavia.module_chatroom.micview.interf.IChatRoomSeatView

/**
 * AbsChatRoomVideoSeatItemView
 * FileName: com.daltavia.module_chatroom.micview.absview
 * Mark: 麦位视图的抽象基类
 */

abstract class AbsChatRoomVideoSeatItemView : FrameLayout, IChatRoomSeatView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initAttrs must run before initContentView so that mSeatNum already holds the XML value when
     * the subclass's initView runs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs, defStyleAttr)
        initContentView(context)
    }

    /**
     * 麦位数据源，无值为空麦位
     */
    protected var mUserInfo: ChatRoomOnlineInfo? = null

    private var isRoomOwner = false

    protected fun setRoomOwner(isRoomOwner: Boolean) {
        this.isRoomOwner = isRoomOwner;
    }

    /**
     * Starts at 1 and is overwritten by the seatNum attribute, which also falls back to 1 when it
     * is absent.
     */
    var mSeatNum = 1

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ChatRoomAbstractVideoView, defStyleAttr, 0)
        mSeatNum = typeArray.getInteger(R.styleable.ChatRoomAbstractVideoView_seatNum, 1)
        // The TypedArray goes back to the system pool here, so it must not be read after this
        // line.
        typeArray.recycle()
    }

    private fun initContentView(context: Context) {
        // A result that is neither an Int nor a View adds nothing and skips initView.
        when (val contentView = getContentView()) {
            is Int -> {
                // With attachToRoot true, inflate returns this FrameLayout rather than the
                // layout's own root, so initView receives the parent.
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

    abstract fun setOnSeatItemClickListener(listener: View.OnClickListener?)

    /**
     * mUserInfo is set before dispatching, so updateUserInfo and onEmptySeat already see the new
     * value; handlerEmptySeatStatus gets true only for null.
     */
    override fun setSeatViewData(userInfo: ChatRoomOnlineInfo?) {
        mUserInfo = userInfo
        if (userInfo != null) {
            updateUserInfo(userInfo)
        } else
            onEmptySeat()
        handlerEmptySeatStatus(mUserInfo == null)
    }

    /**
     * 获取当前麦位占麦用户ID
     */
    override fun getSeatAccountUuid(): Long = mUserInfo?.userId ?: 0L

    /**
     * 获取当前麦位座位号
     */
    override fun getSeatNum(): Int = mSeatNum

    /**
     * Writes the same flag as the protected setRoomOwner.
     */
    override fun setIsRoomOwner(isRoomOwner: Boolean) {
        this.isRoomOwner = isRoomOwner
    }
}
