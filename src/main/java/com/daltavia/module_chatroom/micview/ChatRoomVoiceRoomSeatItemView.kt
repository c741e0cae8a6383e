/*
 * Renders one seat of a voice room, as either an empty placeholder labelled with its seat number
 * or an occupied layout with the user's name, avatar, frame, gift value and role badge.
 * getContentView creates the binding that every other member reads, so it must run first. initView
 * then labels the seat and passes null seat data. updateUserInfo fills the occupied layout, and
 * handlerEmptySeatStatus chooses which layout shows.
 */
package com.daltavia.module_chatroom.micview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.callenia.baselibrary.utils.GlideUtilNew
import com.daltavia.module_chatroom.R
import com.daltavia.module_chatroom.bean.ChatRoomOnlineInfo
import com.daltavia.module_chatroom.databinding.ChatroomVoiceRoomSeatItemViewBinding
import com.daltavia.module_chatroom.micview.absview.AbsChatRoomVideoSeatItemView

/**
 * 语聊类型房间麦位
 */
class ChatRoomVoiceRoomSeatItemView(context: Context, attributeSet: AttributeSet?) :
    AbsChatRoomVideoSeatItemView(context, attributeSet) {

    private lateinit var mViewBinding: ChatroomVoiceRoomSeatItemViewBinding

    override fun getContentView(): Any {
        mViewBinding = ChatroomVoiceRoomSeatItemViewBinding.inflate(LayoutInflater.from(context))
        return mViewBinding.root
    }

    override fun initView(context: Context, contentView: View) {
        initSeatNum()
        setSeatViewData(null)
    }

    /**
     * 初始化麦位号码
     */
    private fun initSeatNum() {
        // The label is the seat number followed by 麦, so seat 3 reads "3麦".
        mViewBinding.tvEmptySeatNum.setText("${mSeatNum}麦")
    }

    override fun setOnSeatItemClickListener(listener: View.OnClickListener?) {
        // The listener goes on the root, so a tap anywhere on the seat fires it. Passing null
        // removes it.
        mViewBinding.root.setOnClickListener(listener)
    }

    override fun onEmptySeat() {

    }

    override fun updateUserInfo(userInfo: ChatRoomOnlineInfo) {
        mViewBinding.tvUserName.setText(userInfo.userName)
        GlideUtilNew.loadCircleIcon(mViewBinding.ivUserAvatar, userInfo.userAvatar)
        GlideUtilNew.loadNoBg(mViewBinding.ivUserFrame, userInfo.userAvatarFrame)
        // The raw number is shown with no formatting, so 1200 appears as "1200".
        mViewBinding.tvGiftValue.setText(userInfo.giftValue.toString())
        // Identity 1 gets the owner badge, and identity 2 gets the manager badge.
        when (userInfo.userIdentity) {
            // 房主
            1 -> {
                mViewBinding.ivUserIdentity.setImageResource(R.mipmap.chatroom_seat_user_owner_ic)
            }

            //房管
            2 -> {
                mViewBinding.ivUserIdentity.setImageResource(R.mipmap.chatroom_seat_user_managerr_ic)
            }

            //普通用户
            else -> {
                // Resource id 0 sets no drawable, so a reused seat drops any earlier badge.
                mViewBinding.ivUserIdentity.setImageResource(0)
            }
        }
    }

    override fun handlerEmptySeatStatus(show: Boolean) {
        // The two layouts are always toggled in opposite ways. Exactly one is visible, and the
        // hidden one takes no space.
        mViewBinding.llEmptySeat.visibility = if (show) View.VISIBLE else View.GONE
        mViewBinding.cosUserSeat.visibility = if (show) View.GONE else View.VISIBLE
    }
}
