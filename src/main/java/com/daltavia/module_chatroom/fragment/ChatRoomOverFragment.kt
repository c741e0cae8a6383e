/*
 * Hosts one room list as a child fragment and lets the user close the hosting activity through the
 * close icon. newInstance packs the room id, room type and source into arguments, and initView
 * reads them back. initView also makes the title bar translucent and wires the close click.
 * lazyLoad then installs the list in its ordinary-user style.
 */
package com.daltavia.module_chatroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.daltavia.frame.utils.StatusBarUtils
import com.daltavia.module_chatroom.databinding.ChatroomFragmentChatRoomOverBinding
import com.daltavia.pins_common.base.BaseFragment

/**
 * @desc 房间列表容器FM
 */
class ChatRoomOverFragment : BaseFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in initArgs; source defaults to an empty
         * string when the caller omits it.
         */
        fun newInstance(roomId: Long, roomType: Int, source: String = ""): ChatRoomOverFragment {
            return ChatRoomOverFragment().apply {
                arguments = Bundle().apply {
                    putLong("intent_room_id", roomId)
                    putInt("intent_room_type", roomType)
                    putString("intent_open_source", source)
                }
            }
        }
    }

    /**
     * Assigned in onCreateContentView; initView and lazyLoad read it, so they need the content
     * view to exist first.
     */
    private lateinit var mBinding: ChatroomFragmentChatRoomOverBinding

    private var mRoomId: Long = 0L
    private var mRoomType: Int = 0
    private var mSource: String = ""

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomOverBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initTitleBar()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            // Each field's current value is passed as the default, so a missing key leaves 0 or an
            // empty string in place.
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mRoomType = it.getInt("intent_room_type", mRoomType)
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.viewEmptyBar)
    }

    override fun initData() {
    }

    override fun lazyLoad() {
        // Always passes false, so this page shows the list created with type 1.
        switchRoomViewByStatus(false)
    }

    private fun registerViewClick() {
        mBinding.ivClose.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * 根据view状态位，切换页面的大样式
     *
     * @param roomOwner true，以房主样式展示；false，以普通用户样式展示
     */
    private fun switchRoomViewByStatus(roomOwner: Boolean) {
        // The owner style asks the list for type 2 and the ordinary style asks for type 1;
        // ChatRoomRoomListFragment passes this value to its view model as the tab type.
        val fragment: Fragment = if (roomOwner) {
            ChatRoomRoomListFragment.newInstance(2)
        } else {
            ChatRoomRoomListFragment.newInstance(1)
        }
        // Using replace on the child manager removes any list already in the container, so a
        // second call swaps the list rather than stacking two; commit runs the transaction later,
        // not inline.
        childFragmentManager
                .beginTransaction()
                .replace(mBinding.overFragmentContainer.id, fragment, fragment.toString())
                .commit()
    }
}
