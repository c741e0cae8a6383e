/*
 * Shows one chat room: it inflates the layout, observes the view model's page status, error and
 * room-details LiveData, and asks for the room's details using the routed room ID and type. When
 * the details arrive, it loads the room background and puts either the live-room fragment or the
 * room-over fragment into the container. A new intent injects the routed fields again and reloads,
 * and the error view's retry button reloads the same room.
 */
package com.daltavia.module_chatroom.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.therouter.TheRouter
import com.daltavia.module_chatroom.R
import com.daltavia.module_chatroom.bean.ChatRoomDetailsBean
import com.daltavia.module_chatroom.databinding.ChatroomActivityChatRoomBinding
import com.daltavia.module_chatroom.fragment.ChatRoomFragment
import com.daltavia.module_chatroom.fragment.ChatRoomOverFragment
import com.daltavia.module_chatroom.viewmodel.ChatRoomViewModel
import com.daltavia.pins_common.base.BaseActivity
import com.daltavia.pins_common.base.BaseFragment
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper

/**
 * 房间详情页
 */
class ChatRoomActivity : BaseActivity() {

    /**
     * Set in onCreateContentView, so touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ChatroomActivityChatRoomBinding

    // 来源
    @JvmField
    var mSource = ""

    // 用户ID
    @JvmField
    var mUserId: Long = 0

    // 房间ID
    @JvmField
    var mRoomId: Long = 0

    // 房间类型
    @JvmField
    var mRoomType: Int = 0

    /**
     * Holds the latest value from mLiveData4RoomDetails, including null; switchRoomViewByStatus
     * does nothing while it is null.
     */
    private var mRoomDetailsBean: ChatRoomDetailsBean? = null

    /**
     * Scoped to this activity, so the LiveData observed below outlives configuration changes.
     */
    private val mViewModel: ChatRoomViewModel by viewModels()

    override fun onCreateContentView(): Any {
        mBinding = ChatroomActivityChatRoomBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initPageState()
        registerViewClick()
        observeLiveDataChange()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the injection below and any later getIntent() read
        // the new extras, not the launch ones.
        setIntent(intent)
        // Injection comes before initData so the log and the request use the new room ID and type.
        TheRouter.inject(this)
        initData()
    }

    override fun initData() {
        LogUtil.w(TAG, "initData===》 来源 = $mSource 用户Id == $mUserId 房间Id == $mRoomId 房间类型 == $mRoomType")
        loadRoomDetail()
    }

    private fun loadRoomDetail() {
        mViewModel.requestRoomDetails(mRoomId, mRoomType)
    }

    private fun initPageState() {
        // Status values map straight onto the page status view's loading, content, error or empty
        // states.
        mViewModel.mLiveData4PageStatus.observe(this) {
            mBinding.pageStatusView.showViewByStatus(it)
        }
        // The pair carries the error code first and the message second.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            handleErrorView(it.first, it.second)
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mLiveData4RoomDetails.observe(this) {
            // 房间详情
            mRoomDetailsBean = it
            // A null value clears the stored bean but leaves the current background and fragment
            // on screen.
            it?.let { roomDetailsBean ->
                // 处理房间详情
                handleRoomDetails(roomDetailsBean)
            }
        }
    }

    /**
     * The error code is ignored: every retry asks for the same mRoomId and mRoomType again.
     */
    private fun onRetryButtonClick(errorCode: Int) {
        loadRoomDetail()
    }

    private fun registerViewClick() {
    }

    private fun handleRoomDetails(roomDetailsBean: ChatRoomDetailsBean) {
        // 背景
        GlideUtilNew.load(
            mBinding.ivRoomBa, roomDetailsBean.roomBgUrl,
            R.drawable.chatroom_shape_room_default_bg
        )
        // 切换房间状态显示
        switchRoomViewByStatus(roomDetailsBean.isOver)
    }

    /**
     * 切换房间状态显示
     */
    private fun switchRoomViewByStatus(isOver: Boolean) {
        mRoomDetailsBean?.let {
            // An ended room gets only the IDs, while a live room's fragment also receives the
            // details bean, e.g. isOver=false builds ChatRoomFragment with it.
            val roomFragment: BaseFragment = if (isOver) {
                // 房间结束
                ChatRoomOverFragment.newInstance(mRoomId, mRoomType)
            } else {
                // 房间正常显示
                ChatRoomFragment.newInstance(mRoomId, mRoomType, it)
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction =
                fragmentManager.beginTransaction()
            // replace drops whatever fragment the container held, so each details delivery builds
            // a fresh fragment, and both kinds share one tag.
            fragmentTransaction.replace(
                mBinding.chatRoomFragmentContainer.id,
                roomFragment,
                ChatRoomFragment.toString()
            )
            fragmentTransaction.commit()
        }
    }

    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        // If the status view has no error view, nothing is set up and no retry is offered.
        mBinding.pageStatusView.errorView?.let {
            CommonPageStatusViewHelper.setCommonErrorViewDetails(
                it,
                errorCode,
                errorMsg
            ) { onRetryButtonClick(it) }
        }
    }


}
