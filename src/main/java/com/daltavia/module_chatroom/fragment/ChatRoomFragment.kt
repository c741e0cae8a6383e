/*
 * Runs a voice chat room screen: it reads the room id, type, source and details from its
 * arguments, then builds the top bar, the mic seat window, a message list and the bottom menu.
 * `initData` asks the activity-scoped `ChatRoomViewModel` for menus, and the observer pushes each
 * result into the bottom menu adapter. Joining and leaving the RTC room go through a separately
 * created `GlobalChatRoomViewModel`. Seat clicks come back from the mic window through the
 * `IChatRoomView` callbacks. Every exit path ends in one confirm dialog.
 */
package com.daltavia.module_chatroom.fragment

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.callenia.baselibrary.dialog.CommonTipsDialog
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.PermissionAgent
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration
import com.daltavia.frame.utils.StatusBarUtils
import com.daltavia.module_chatroom.adapter.ChatRoomBottomMenuAdapter
import com.daltavia.module_chatroom.bean.ChatRoomBottomMenuBean
import com.daltavia.module_chatroom.bean.ChatRoomDetailsBean
import com.daltavia.module_chatroom.databinding.ChatroomFragmentChatRoomBinding
import com.daltavia.module_chatroom.message.ChatRoomMsgEnum
import com.daltavia.module_chatroom.message.adapter.ChatRoomMsgAdapter
import com.daltavia.module_chatroom.message.bean.ChatRoomMsgBean
import com.daltavia.module_chatroom.micview.ChatRoomVoiceRoomWindowView
import com.daltavia.module_chatroom.micview.interf.IChatRoomView
import com.daltavia.module_chatroom.viewmodel.ChatRoomViewModel
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_chatroom.viewmodel.GlobalChatRoomViewModel
import com.daltavia.pins_common.base.BaseFragment

class ChatRoomFragment : BaseFragment(), IChatRoomView {

    /**
     * `activityViewModels` scopes this to the host activity, so fragments of the same activity
     * share one instance.
     */
    private val mViewModel: ChatRoomViewModel by activityViewModels()
    /**
     * Built directly instead of through a ViewModel provider, so each fragment instance creates
     * its own object on first access.
     */
    private val globalRoomViewModel: GlobalChatRoomViewModel by lazy { GlobalChatRoomViewModel() }
    private lateinit var mBinding: ChatroomFragmentChatRoomBinding
    private val mBottomMenuAdapter by lazy { ChatRoomBottomMenuAdapter() }
    private val mChatMsgAdapter by lazy { ChatRoomMsgAdapter() }

    /**
     * Set either by `newInstance` or by `initArgs`; `initRoomInfo` checks `isInitialized`, so
     * without details none of the room views are built.
     */
    private lateinit var mRoomDetailsBean: ChatRoomDetailsBean
    private var mRoomId: Long = 0L
    private var mRoomType: Int = 0
    private var mSource: String = ""

    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press never opens
     * the dialog.
     */
    private var mBackLastTime: Long = 0L
    private var isRoomOwner: Boolean = false

    companion object {
        fun newInstance(
            chatRoomId: Long,
            roomType: Int,
            roomDetails: ChatRoomDetailsBean,
            source: String = ""
        ): ChatRoomFragment {
            return ChatRoomFragment().apply {
                // The room details are kept in the arguments too, so a fragment the system
                // rebuilds from its arguments gets them back in initArgs.
                mRoomDetailsBean = roomDetails
                val args = Bundle()
                args.putLong("intent_room_id", chatRoomId)
                args.putInt("intent_room_type", roomType)
                args.putString("intent_open_source", source)
                args.putSerializable("intent_room_details", roomDetails)
                arguments = args
            }
        }
    }

    /**
     * Always enabled, so it consumes every back press. A press within 1500 ms of the previous one
     * shows the exit dialog, and every press resets the timestamp: presses at 10000 and 11000
     * differ by 1000 and open the dialog, while a later one at 13000 differs by 2000 and does not.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - mBackLastTime) < 1500) {
                showExitRoomTipDialog()
            }
            mBackLastTime = currentTimeMillis
        }
    }

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Must run before `initRoomInfo`, which reads `mRoomId` and `mRoomDetailsBean`.
        initArgs()
        initTitleBar()
        initRoomInfo()
        registerViewClick()
        observeLiveDataChange()

        globalRoomViewModel.initRtc()

        // 拦截回退按钮事件
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private fun initRoomInfo() {
        if (this::mRoomDetailsBean.isInitialized) {
            // Ownership means the room's `anchorId` matches the current account.
            isRoomOwner = AppAccountHelper.isUserSelf(mRoomDetailsBean.anchorId)
            handleRoomDetails()
            initMicWindowView()
            initChatMsgView()
            initBottomMenu()

            // 只有房主在视图初始化后进房
            if (isRoomOwner) {
                // Non-owners enter only later, from an empty seat click once the audio permission
                // check passes.
                globalRoomViewModel.enterRoom(AppAccountHelper.getUserId(), mRoomId, isRoomOwner)
            }
        }
    }

    private fun initArgs() {
        // With null arguments the fields keep their defaults, and the details stay as
        // `newInstance` set them or uninitialized.
        arguments?.also {
            // Each default is the field's current value, so a missing key leaves 0, 0 or the empty
            // source unchanged.
            mRoomId = it.getLong("intent_room_id", mRoomId)
            mRoomType = it.getInt("intent_room_type", mRoomType)
            mSource = it.getString("intent_open_source", mSource)
            (it.getSerializable("intent_room_details") as? ChatRoomDetailsBean)?.let { bean -> mRoomDetailsBean = bean }
        }
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.viewEmptyBar)
    }

    private fun initMicWindowView() {
        // Clearing first keeps a repeated call from stacking a second window view in the
        // container.
        mBinding.cosRoomMicContain.removeAllViews()

        val roomWindowView = ChatRoomVoiceRoomWindowView(requireContext())
        // Passing this fragment as the `IChatRoomView` routes seat clicks to `onEmptySeatClick`
        // and `onUserSeatClick`.
        roomWindowView.onInitRoomConfig(mRoomDetailsBean, this, isRoomOwner)

        mBinding.cosRoomMicContain.addView(roomWindowView)
    }

    /**
     * 初始化IM列表
     */
    private fun initChatMsgView() {
        mBinding.includedMsgListLayout.rvRoomMsg.addItemDecoration(SpaceItemDecoration(0, AppUtils.dip2px(context, 8f)))
        mBinding.includedMsgListLayout.rvRoomMsg.adapter = mChatMsgAdapter

        // A fixed list of three sample messages, one per message type; `setNewInstance` replaces
        // whatever the adapter held.
        val tempList = mutableListOf<ChatRoomMsgBean>()
        tempList.add(ChatRoomMsgBean("提示消息", ChatRoomMsgEnum.NOTICE_MSG))
        tempList.add(ChatRoomMsgBean("进房消息", ChatRoomMsgEnum.ENTER_ROOM_MSG))
        tempList.add(ChatRoomMsgBean("提示消息", ChatRoomMsgEnum.TIPS_MSG))
        mChatMsgAdapter.setNewInstance(tempList)
    }

    /**
     * 底部菜单相关
     *
     */
    private fun initBottomMenu() {
        mBinding.includedBottomMenuLayout.rvBottomMenu.adapter = mBottomMenuAdapter
        // Clicks dispatch on the item's `menuType` string; any other value is only logged.
        mBottomMenuAdapter.setOnItemClickListener { _, _, position ->
            when (mBottomMenuAdapter.getItem(position).menuType) {
                "menu_chat" -> {
                    jumpToChatAct()
                }
                "menu_gift" -> {
                    showChatRoomGiftDialog(null)
                }
                "menu_menu" -> {
                    showMoreMenuDialog()
                }
                else -> {
                    Log.d(TAG, "initBottomMenu: 未知类型")
                }
            }
        }
    }

    override fun lazyLoad() {

    }

    override fun initData() {
        // The result arrives through `mLiveData4RoomMenus`, which `observeLiveDataChange` already
        // watches because `initView` registered it.
        mViewModel.requestRoomMenus(mRoomId, mRoomType)
    }

    private fun registerViewClick() {
        mBinding.includedTopBarLayout.ivExitRoom.setOnClickListener {
            exitRoom(true, false)
        }
    }

    private fun observeLiveDataChange() {
        // Observed with the fragment as lifecycle owner; each emission replaces the whole menu
        // list.
        mViewModel.mLiveData4RoomMenus.observe(this) {
            updateMenuData(it)
        }
    }

    private fun exitRoom(fromUser: Boolean, isForced: Boolean) {
        // The exit icon and a quick double back press both end in this same confirm dialog.
        showExitRoomTipDialog()
    }

    private fun handleRoomDetails() {
        initTopView(mRoomDetailsBean)
    }

    private fun initTopView(roomDetail: ChatRoomDetailsBean) {
        mBinding.includedTopBarLayout.tvAnchorId.text = "主播id:${roomDetail.anchorId}"
        mBinding.includedTopBarLayout.tvAnchorName.text = roomDetail.anchorName
        GlideUtilNew.load(mBinding.includedTopBarLayout.ivAnchorAvatar, roomDetail.anchorAvatar)
        // A `followState` of 0 shows the follow label; any other value shows the followed label.
        mBinding.includedTopBarLayout.btnFollowAnchor.text = if (roomDetail.followState == 0) "关注" else "已关注"
    }

    private fun updateMenuData(menus: MutableList<ChatRoomBottomMenuBean>) {
        mBottomMenuAdapter.setNewInstance(menus)
    }

    private fun showMoreMenuDialog() {
        ToastUtil.showToast("展示更多菜单按钮")
    }

    fun showChatRoomGiftDialog(userId: Long?) {
        ToastUtil.showToast("显示礼物面板")
    }

    private fun jumpToChatAct() {
        ToastUtil.showToast("调整聊天列表")
    }

    private fun showExitRoomTipDialog() {
        // Owners are asked to close the room for everyone, other users only to leave it.
        val titleText = if (isRoomOwner) "确定关闭房间" else "确定退出房间"
        val contactText = if (isRoomOwner) "关闭后其他人将无法进入" else "退出房间将结束语聊房"
        val config = CommonTipsDialogConfig(
            title = titleText,
            content = contactText,
            sureText = "确定",
            cancelText = "再想想",
            cancelable = true
        )
        // Shown in the child fragment manager, so the dialog belongs to this fragment; the
        // callback's boolean is true for the sure button.
        CommonTipsDialog.newInstance(config, "ExitRoomTipDialog") {
            // Only the sure button leaves the RTC room and then finishes the host activity. The
            // activity is null when the fragment is detached, and then only the room exit runs.
            if (it) {
                globalRoomViewModel.exitRoom()
                activity?.also { ativity ->
                    ativity.finish()
                }
            }
        }.show(childFragmentManager, "liveDetect_out_dialog")
    }

    /**
     * False until `initRoomInfo` has run with room details.
     */
    fun isRoomOwner(): Boolean = isRoomOwner

    override fun onEmptySeatClick(seatNum: Int) {
        ToastUtil.showToast("点击空麦位")
        onRealApplyMicrophone()
    }

    private fun onRealApplyMicrophone() {
        // The callback runs `enterRoom` only when the result equals 1; any other result leaves the
        // user outside the RTC room.
        PermissionAgent.checkRequest(
            this,
            { permissionResult ->
                if (permissionResult == 1) {
                    // Called without the owner flag, unlike the owner's entry in `initRoomInfo`.
                    globalRoomViewModel.enterRoom(AppAccountHelper.getUserId(), mRoomId)
                }
            },
            arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    override fun onUserSeatClick(seatNum: Int, seatUid: Long) {
        // A click on one's own seat returns early, so only other users' seats reach the second
        // toast.
        if (AppAccountHelper.isUserSelf(seatUid)) {
            ToastUtil.showToast("查看自己")
            return
        }
        ToastUtil.showToast("查看别人")
    }

    fun showChatRoomUserInfoDialog(userId: Long) {}
}
