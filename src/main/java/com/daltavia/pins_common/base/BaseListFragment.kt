/*
 * Wires a SmartRefreshLayout to a ConvertListViewModel for paged lists. Pull-to-refresh and
 * load-more call requestPageData, and two LiveData signals from the model close both indicators
 * and switch load-more on or off. It also offers lazily inflated shared empty and error views to
 * subclasses.
 */
package com.daltavia.pins_common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.daltavia.pins_common.databinding.CommonPageEmptyViewBinding
import com.daltavia.pins_common.databinding.CommonPageErrorViewBinding

abstract class BaseListFragment : BaseFragment() {

    abstract fun getListViewModel(): ConvertListViewModel<*, *>

    abstract fun getRecycleView(): RecyclerView

    abstract fun getRefreshLayout(): SmartRefreshLayout?

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRefreshView()
        observeBaseAction()
    }

    private fun initRefreshView() {
        // Without a refresh layout, no listeners are set and the observers do nothing.
        getRefreshLayout()?.apply {
            setOnRefreshListener {
                doRefreshAction()
            }
            setOnLoadMoreListener {
                doLoadMoreAction()
            }
        }
    }

    /**
     * The view is inflated once on first use, sized against the RecyclerView but not attached to
     * it. The RecyclerView must already exist at that point.
     */
    private val emptyViewBinding: CommonPageEmptyViewBinding by lazy {
        CommonPageEmptyViewBinding.inflate(
            LayoutInflater.from(getRecycleView().context),
            getRecycleView(),
            false
        )
    }

    protected fun getCommonEmptyView(): ConstraintLayout {
        return emptyViewBinding.root
    }

    private val errorViewBinding: CommonPageErrorViewBinding by lazy {
        CommonPageErrorViewBinding.inflate(
            LayoutInflater.from(getRecycleView().context),
            getRecycleView(),
            false
        )
    }

    protected fun getCommonErrorView(): ConstraintLayout {
        return errorViewBinding.root
    }

    private fun observeBaseAction() {
        getListViewModel().let { viewModel ->
            viewModel.mLiveData4LoadMoreComplete.observe(viewLifecycleOwner) {
                getRefreshLayout()?.let {
                    it.finishRefresh()
                    it.finishLoadMore()
                    it.setEnableLoadMore(true)
                }
            }
            viewModel.mLiveData4LoadMoreEnd.observe(viewLifecycleOwner) {
                getRefreshLayout()?.let {
                    it.finishRefresh()
                    it.finishLoadMore()
                    it.setEnableLoadMore(false)
                }
            }
        }
    }

    open fun doRefreshAction() {
        // Passes true here and false from load-more.
        getListViewModel().requestPageData(true)
    }

    open fun doLoadMoreAction() {
        getListViewModel().requestPageData(false)
    }
}
