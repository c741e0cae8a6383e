/*
 * Shows one tab's users in a three-column grid, with data coming from FateUserListViewModel.
 * newInstance puts the tab id and banner flag into the arguments, and initView reads them back.
 * initView then connects the view model's LiveData: the page status shows or hides a loading
 * dialog, refresh results replace the adapter's list, load-more results append to it, and error or
 * empty results set the adapter's empty view. initData passes the tab id to the view model, and
 * lazyLoad starts the first refresh request. Both rely on mTabId having been read from the
 * arguments already, or they would use 0.
 */
package com.daltavia.module_fate.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltavia.module_fate.R
import com.daltavia.module_fate.adapter.FateHomeUserAdapter
import com.daltavia.module_fate.databinding.FateFragmentFateUserListBinding
import com.daltavia.module_fate.viewmodel.FateUserListViewModel
import com.daltavia.pins_common.base.BaseListFragment
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper
import com.daltavia.pins_common.widget.loading.ShapeLoadingDialog
import com.daltavia.widget.statusview.PageStatusEnum

class FateHomeUserListFragment : BaseListFragment() {

    /**
     * Set in onCreateContentView. Any access before that, including getRecycleView, throws.
     */
    private lateinit var mBinding: FateFragmentFateUserListBinding

    private val mViewModel: FateUserListViewModel by viewModels()

    /**
     * Created once per fragment instance, so it survives a recreated view and is reattached by
     * initRecycle.
     */
    private val mAdapter: FateHomeUserAdapter by lazy { FateHomeUserAdapter() }

    /**
     * Built lazily because requireContext throws until the fragment is attached. The first LOADING
     * status creates it.
     */
    private val loadingDialog: ShapeLoadingDialog by lazy { ShapeLoadingDialog.Builder(requireContext()).create() }


    companion object {
        /**
         * These keys must match the ones read in initArgs, or the tab id stays 0.
         */
        fun newInstance(tabId: Int, showBanner: Boolean): FateHomeUserListFragment {
            val fragment = FateHomeUserListFragment()
            val bundle = Bundle()
            bundle.putInt("intent_tab_type", tabId)
            bundle.putBoolean("intent_page_data", showBanner)
            fragment.arguments = bundle
            return fragment
        }

    }


    /**
     * Stays 0 when the arguments are missing or lack the key.
     */
    private var mTabId: Int = 0
    private var mShowBanner: Boolean = false

    override fun getListViewModel() = mViewModel
    override fun getRecycleView(): RecyclerView = mBinding.recyclerView
    /**
     * With no refresh layout, requests start only from lazyLoad and the retry button in this
     * class.
     */
    override fun getRefreshLayout() = null

    override fun onCreateContentView(): Any {
        mBinding = FateFragmentFateUserListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        initArgs()

        initTitleBar()

        initPageState()

        initRecycle()

        Log.d(TAG, "observePageListChange===> TabId = $mTabId || ${this}")

        observePageListChange()

        observeLiveDataChange()

        registerViewClick()
    }

    private fun initArgs() {
        arguments?.let {
            // The fallback is the current value, which is 0 unless it was already set.
            mTabId = it.getInt("intent_tab_type", mTabId) // 必传
            mShowBanner = it.getBoolean("intent_page_data", false)
        }
    }

    private fun initRecycle() {
        mBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mAdapter
        }

    }

    override fun initData() {
        mViewModel.initTabInfo(mTabId)
        Log.d(TAG, "initData===> initData = $mTabId")

    }

    override fun lazyLoad() {
        Log.w(TAG, "开始请求数据===> lazyLoad = $mTabId")

        loadPageData(true)


    }

    private fun loadPageData(isRefresh: Boolean) {
        mViewModel.requestPageData(isRefresh)
    }

    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(viewLifecycleOwner) {
            // Every status other than LOADING hides the dialog, including success and error.
            if (it == PageStatusEnum.LOADING) {
                loadingDialog.showLoading()

            } else {
                loadingDialog.hideLoading()
            }
        }
    }

    private fun observeLiveDataChange() {
        // This only logs the result size; the list itself is updated through the refresh and
        // load-more observers.
        mViewModel.mLiveData4HttpResult.observe(viewLifecycleOwner) {
            Log.d(TAG, "observeLiveDataChange===> mLiveData4HttpResult = $mTabId || ${it?.data?.size}")
        }
    }

    private fun observePageListChange() {
        mViewModel.mLiveData4Refresh.observe(viewLifecycleOwner) {
            // Replaces the whole list, while load-more results are appended below.
            mAdapter.setNewInstance(it)
        }

        mViewModel.mLiveData4LoadMore.observe(viewLifecycleOwner) {
            mAdapter.addData(it)
        }

        mViewModel.mLiveData4DataErrorOrEmpty.observe(viewLifecycleOwner) {
            // The pair holds the error code first and the message second.
            handleErrorOrEmptyView(it.first, it.second)
        }
    }

    private fun getEmptyViewIconResId() = R.mipmap.common_empty_friend_ic
    private fun getEmptyViewTipsMsg() = "空空如也~"

    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        // 1001: no data, show the empty view; anything else shows the error view with retry
        var emptyView = if (errorCode == 1001) {
            this.getCommonEmptyView().also {
                CommonPageStatusViewHelper.setCommonEmptyViewDetails(it, getEmptyViewIconResId(), getEmptyViewTipsMsg())
            }
        } else {
            this.getCommonErrorView().also {
                CommonPageStatusViewHelper.setCommonErrorViewDetails(it, errorCode, errorMsg) { onRetryButtonClick(it) }
            }
        }

        mAdapter.setEmptyView(emptyView)
    }

    /**
     * The error code is ignored, so every retry reloads from the first page.
     */
    private fun onRetryButtonClick(errorCode: Int) {
        loadPageData(true)
    }


    private fun initTitleBar() {

    }

    private fun registerViewClick() {

    }

}
