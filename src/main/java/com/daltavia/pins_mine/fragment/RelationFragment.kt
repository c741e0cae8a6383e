/*
 * Shows one user-relation list, chosen by an integer relation type passed in the fragment
 * arguments together with operation visibility and an opening source. BaseListFragment gets the
 * view model, RecyclerView and refresh layout through the overrides here. initView reads the
 * arguments before the adapter is first touched. initData gives the view model the type and
 * subscribes to its LiveData, whose refresh, load-more, error or empty, and removal results drive
 * the adapter. Row taps and menu actions go through the app service from TheRouter.
 */
package com.daltavia.pins_mine.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.daltavia.pins_common.base.BaseListFragment
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper
import com.daltavia.pins_common.router.service.IAppService
import com.daltavia.pins_mine.adapter.RelationListAdapter
import com.daltavia.pins_mine.bean.RelationBean
import com.daltavia.pins_mine.databinding.MineFragmentRelationBinding
import com.daltavia.pins_mine.viewmodel.RelationViewModel
import com.therouter.TheRouter

/**
 * 用户关系列表 (1-我的好友、2-我喜欢的、3-喜欢我的、4-黑名单、5-亲密好友)
 */
open class RelationFragment : BaseListFragment() {

    companion object {
        fun newInstance(relation: Int, showOperation: Boolean, isHomeTab: Boolean, source: String): RelationFragment {
            return RelationFragment().apply {
                arguments = relationArgs(relation, showOperation, isHomeTab, source)
            }
        }

        /**
         * Also used by subclasses such as HoneyFragment; the keys must match the ones initArgs
         * reads.
         */
        fun relationArgs(relation: Int, showOperation: Boolean, isHomeTab: Boolean, source: String) =
            Bundle().apply {
                putInt("intent_relation", relation)
                putBoolean("intent_show_operation", showOperation)
                putBoolean("intent_home_tab", isHomeTab)
                putString("intent_open_source", source)
            }
    }

    private lateinit var mBinding: MineFragmentRelationBinding

    private val mViewModel by viewModels<RelationViewModel>()

    private var mRelation: Int = 1
    private var mShowOperation: Boolean = false
    private var mSource: String = ""

    // Built on first use, after initArgs, so it takes this page's relation type.
    private val mAdapter by lazy { RelationListAdapter(mRelation, mShowOperation) }

    /**
     * Looked up once on first use. When no service is registered it is null, and the navigation
     * and greeting calls below do nothing.
     */
    private val appModuleRouter: IAppService? by lazy {
        TheRouter.get(IAppService::class.java)
    }

    override fun getListViewModel(): RelationViewModel = mViewModel

    override fun getRecycleView(): RecyclerView = mBinding.recyclerView

    override fun getRefreshLayout(): SmartRefreshLayout = mBinding.refreshLayout

    override fun onCreateContentView(): Any {
        mBinding = MineFragmentRelationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initArgs()
        mBinding.recyclerView.adapter = mAdapter
        registerViewClick()
    }

    private fun initArgs() {
        // Without arguments, or for a missing key, the defaults above stay: relation 1, no
        // operations and an empty source.
        arguments?.let {
            mRelation = it.getInt("intent_relation", mRelation)
            mShowOperation = it.getBoolean("intent_show_operation", mShowOperation)
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    override fun initData() {
        // Gives the view model this page's relation type. The requests from lazyLoad and the retry
        // button pass no type of their own.
        mViewModel.initRelation(mRelation)
        observePageListChange()
    }

    override fun lazyLoad() {
        mViewModel.requestPageData(true)
    }

    private fun registerViewClick() {
        // The row's bean is read by position at tap time, so it matches the list after any
        // removals.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            activity?.let {
                // 亲密好友列表进入私聊，其他列表进入个人主页
                if (5 == mRelation) {
                    appModuleRouter?.startChatActivity(it, item.userId.toString(), item.userName, item.userAvatar, mSource)
                } else {
                    appModuleRouter?.startPersonaHomeActivity(it, item.userId.toString(), mSource)
                }
            }
        }
        mAdapter.setOnItemMenuClickLister { bean, _, type ->
            when (type) {
                // 私聊
                0 -> activity?.let {
                    appModuleRouter?.startChatActivity(it, bean.userId.toString(), bean.userName, bean.userAvatar, mSource)
                }
                // 搭讪、拍一拍
                1 -> appModuleRouter?.sayHello(bean.userId, bean.userName, bean.userAvatar) { _: Any? -> }
                // 移除黑名单
                2 -> mViewModel.removeBlackUser(bean)
            }
        }
    }

    private fun observePageListChange() {
        mViewModel.mLiveData4Refresh.observe(viewLifecycleOwner) {
            // A refresh replaces the whole list, and then the view model decides whether the
            // result counts as empty.
            mAdapter.setNewInstance(it)
            mViewModel.checkDataEmpty(it)
        }
        mViewModel.mLiveData4LoadMore.observe(viewLifecycleOwner) {
            mAdapter.addData(it)
        }
        mViewModel.mLiveData4DataErrorOrEmpty.observe(viewLifecycleOwner) {
            handleErrorOrEmptyView(it.first, it.second)
        }
        // Both removal results share one handler, so blacklist and intimacy removals update rows
        // the same way.
        mViewModel.mLiveData4RemoveBlackResult.observe(viewLifecycleOwner) {
            onUserRemoved(it)
        }
        mViewModel.mLiveData4RemoveIntimacyResult.observe(viewLifecycleOwner) {
            onUserRemoved(it)
        }
    }

    /**
     * The view model posts a Pair of the removed user's bean and whether the removal succeeded.
     */
    private fun onUserRemoved(result: Any?) {
        // Anything that isn't a Pair is ignored.
        val (bean, success) = result as? Pair<*, *> ?: return
        // Rows are matched by userId rather than by identity, so a copy of the bean still finds
        // its row. The result is -1 when no row matches.
        val position = mAdapter.data.indexOfFirst { it.userId == (bean as? RelationBean)?.userId }
        // A failed removal, or a user no longer in the list, leaves the rows as they are.
        if (success == true && position >= 0) {
            mAdapter.removeAt(position)
        }
    }

    private fun handleErrorOrEmptyView(errorCode: Int, errorMsg: String) {
        // 1001 表示数据为空
        val emptyOrErrorView = if (1001 == errorCode) {
            getCommonEmptyView()
        } else {
            getCommonErrorView().apply {
                CommonPageStatusViewHelper.setCommonErrorViewDetails(this, errorCode, errorMsg, onRetry = {
                    mViewModel.requestPageData(true)
                })
            }
        }
        // The adapter shows this view in place of rows when its list is empty.
        mAdapter.setEmptyView(emptyOrErrorView)
    }
}
