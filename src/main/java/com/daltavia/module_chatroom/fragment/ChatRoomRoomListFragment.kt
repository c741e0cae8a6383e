/*
 * Shows a paged grid of rooms, fed by ChatRoomRoomListViewModel through BaseListFragment. initView
 * reads the tab type, binds the loading dialog to page status and attaches the adapter. initData
 * hands the tab type to the view model and subscribes to refresh, load-more and error-or-empty
 * results. lazyLoad asks for the first page. Tapping an item opens that room through the router,
 * and the error view's retry reloads the first page.
 */
package com.daltavia.module_chatroom.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.extras.dp2px
import com.callenia.baselibrary.utils.decorate.GridItemSpaceDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.daltavia.module_chatroom.R
import com.daltavia.module_chatroom.adapter.ChatRoomRoomListAdapter
import com.daltavia.module_chatroom.databinding.ChatroomFragmentChatRoomRoomListBinding
import com.daltavia.module_chatroom.viewmodel.ChatRoomRoomListViewModel
import com.daltavia.pins_account.helper.AppAccountHelper
import com.daltavia.pins_chatroom.router.ChatRoomPinsRouter
import com.daltavia.pins_common.base.BaseListFragment
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper
import com.daltavia.pins_common.widget.loading.ShapeLoadingDialog
import com.daltavia.widget.statusview.PageStatusEnum

/**
 * @desc 房间列表FM
 */
class ChatRoomRoomListFragment : BaseListFragment() {

    companion object {
        /**
         * ChatRoomOverFragment passes 1 or 2 as type; it is stored under intent_tab_type and read
         * back in initArgs.
         */
        fun newInstance(type: Int, source: String = ""): ChatRoomRoomListFragment {
            return ChatRoomRoomListFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_tab_type", type)
                    putString("intent_open_source", source)
                }
            }
        }
    }

    private lateinit var mBinding: ChatroomFragmentChatRoomRoomListBinding

    private var mType: Int = 0
    private var mSource: String = ""

    /**
     * Scoped to this fragment; the base class reaches the same instance through getListViewModel.
     */
    private val mViewModel by viewModels<ChatRoomRoomListViewModel>()
    /**
     * One adapter instance serves both refresh and load-more, so pages accumulate in it.
     */
    private val mAdapter by lazy { ChatRoomRoomListAdapter() }
    /**
     * Built on first use, which calls requireContext; that throws if the fragment is not attached
     * at that point.
     */
    private val loadingDialog: ShapeLoadingDialog by lazy {
        ShapeLoadingDialog.Builder(requireContext())
                .create()
    }

    override fun getListViewModel(): ChatRoomRoomListViewModel = mViewModel

    /**
     * Both getters read mBinding, so they are only usable after onCreateContentView has inflated
     * it.
     */
    override fun getRecycleView(): RecyclerView = mBinding.recyclerView

    override fun getRefreshLayout(): SmartRefreshLayout = mBinding.refreshLayout

    override fun onCreateContentView(): Any {
        mBinding = ChatroomFragmentChatRoomRoomListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The base setup runs before this class reads arguments and binds its own views.
        super.initView(view, savedInstanceState)
        initArgs()
        initPageState()
        initRecycle()
        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            mType = it.getInt("intent_tab_type", mType)
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.adapter = mAdapter
    }


    override fun initData() {
        // Uses mType read in initArgs, so it must run after initView. It must also precede the
        // first request from lazyLoad so the request carries the right tab.
        mViewModel.initTabType(mType)
        observePageListChange()
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        loadPageData(true)
    }

    /**
     * This class only passes true (first load and retry); refreshed pages arrive through
     * mLiveData4Refresh.
     */
    private fun loadPageData(isRefresh: Boolean) {
        mViewModel.requestPageData(isRefresh)
    }

    private fun registerViewClick() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                // The dialog is not skipped, so the room asks for its password first.
                ChatRoomPinsRouter.launchChatRoomActivity(activity = it, userId = AppAccountHelper.getUserId(), roomId = mAdapter.getItem(position).userId, roomType = 100018, needVerify = true, source = "房间列表")
            }
        }
    }

    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(viewLifecycleOwner) {
            when (it) {
                // Any other status, including success, empty or error, hides the dialog.
                PageStatusEnum.LOADING -> loadingDialog.showLoading()
                else -> loadingDialog.hideLoading()
            }
        }
    }

    private fun observeLiveDataChange() {
        mViewModel.mLiveData4HttpResult.observe(viewLifecycleOwner) {}
    }

    private fun observePageListChange() {
        mViewModel.mLiveData4Refresh.observe(viewLifecycleOwner) {
            // Replaces the whole list with the first page.
            mAdapter.setNewInstance(it)
            // Decorations stack, so without this check every refresh would add another layer of
            // spacing. The first refresh adds 8dp horizontal gaps, 16dp vertical gaps and a 16dp
            // outer margin for a 2-column grid.
            if (mBinding.recyclerView.itemDecorationCount == 0) {
                mBinding.recyclerView.addItemDecoration(GridItemSpaceDecoration(
                        spanCount = 2,
                        spacingH = 8.dp2px(),
                        spacingV = 16.dp2px(),
                        margin = 16.dp2px()
                ))
            }
        }
        mViewModel.mLiveData4LoadMore.observe(viewLifecycleOwner) {
            // Appends the next page after the items already shown.
            mAdapter.addData(it)

        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(viewLifecycleOwner) {
            // The pair carries the error code first and the message second.
            handleErrorOrEmptyView(it.first, it.second)
        }
    }

    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        // 1001 表示数据为空
        val emptyOrErrorView = if (1001 == errorCode) {
            getCommonEmptyView().apply {
                CommonPageStatusViewHelper.setCommonEmptyViewDetails(
                        this,
                        getEmptyViewIconResId(),
                        getEmptyViewTipsMsg()
                )
            }
        } else {
            getCommonErrorView().apply {
                CommonPageStatusViewHelper.setCommonErrorViewDetails(
                        this,
                        errorCode, errorMsg,
                        onRetry = {
                            onRetryButtonClick(it)
                        }
                )
            }
        }
        // The adapter shows this view only while it holds no items.
        mAdapter.setEmptyView(emptyOrErrorView)
    }

    private fun getEmptyViewIconResId(): Int {
        return R.mipmap.common_empty_home_ic
    }

    private fun getEmptyViewTipsMsg(): String {
        return "暂无开播房间，去找人聊聊天吧~"
    }

    /**
     * 网络错误页面，重试按钮的点击回调
     */
    private fun onRetryButtonClick(errorCode: Int) {
        // The error code is ignored; retry always restarts from the first page.
        loadPageData(true)
    }

}
