/*
 * Builds a home screen with a top menu strip and a tab bar, where each tab pages to a
 * FateHomeUserListFragment in a ViewPager2. initView wires the view-model observers and initData
 * requests both the top menu and the tab list. When the tab list arrives, initTabView rebuilds
 * titleArray and fragmentList side by side and then selects the default tab. mCurrTabIndex is
 * shared state: the tab list sets it, tab taps update it, and pull-to-refresh uses it to refresh
 * only the visible child list. Errors from the view model appear in the page status view, whose
 * retry re-requests the tab list.
 */
package com.daltavia.module_fate.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.callenia.baselibrary.bean.HomeTabObject
import com.callenia.baselibrary.bean.HomeTopInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.module_fate.R
import com.daltavia.module_fate.databinding.FateFragmentFateHomeBinding
import com.daltavia.module_fate.helper.HomeTopMenuStyleHelper
import com.daltavia.module_fate.viewmodel.FateHomeViewModel
import com.daltavia.pins_common.base.BaseFragment
import com.daltavia.pins_common.databinding.CommonTablayoutItemBinding
import com.daltavia.pins_common.helper.CommonPageStatusViewHelper

class FateHomeListFragment : BaseFragment() {

    private lateinit var mBinding: FateFragmentFateHomeBinding
    /**
     * Index into fragmentList of the selected tab; getTabView also compares against it to pick
     * each tab's initial style.
     */
    private var mCurrTabIndex = 0
    private var mSource = ""
    private val mViewModel: FateHomeViewModel by viewModels()
    private val titleArray = arrayListOf<String>()
    /**
     * Kept index-aligned with titleArray, one entry per tab, because the adapter counts titles but
     * returns fragments by the same position.
     */
    private val fragmentList = arrayListOf<FateHomeUserListFragment>()
    private val menuStyleHelper: HomeTopMenuStyleHelper by lazy { HomeTopMenuStyleHelper() }

    override fun onCreateContentView(): Any {
        mBinding = FateFragmentFateHomeBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initPageState()
        initRefreshView()
        observeLiveDataChange()
        registerViewClick()
    }

    //初始化参数
    private fun initArgs() {
        arguments?.also {
            // A missing key keeps the current value, so mSource stays an empty string.
            mSource = it.getString("intent_open_source", mSource)
        }
    }

    private fun initRefreshView() {
        mBinding.refreshLayout.apply {
            setOnRefreshListener {
                doRefreshAction()
                // The indicator closes after 1200 ms whether or not the requests have finished.
                finishRefresh(1200)
            }
        }
    }

    // 执行刷新操作
    private fun doRefreshAction() {
        mViewModel.requestHomeTopMenuList()
        // getOrNull makes a refresh before the tab list loads, or with an empty list, touch only
        // the top menu.
        fragmentList.getOrNull(mCurrTabIndex)?.doRefreshAction()
    }

    override fun initData() {
        mViewModel.requestHomeTopMenuList()
        mViewModel.requestHomeTableList()
    }

    override fun lazyLoad() {}

    // 初始化状态页面监听
    private fun initPageState() {
        mViewModel.mLiveData4PageStatus.observe(this) {
            mBinding.pageStatusView.showViewByStatus(it)
        }

        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            handleErrorView(it.first, it.second)
        }
    }

    // 初始化 LiveData 数据监听
    private fun observeLiveDataChange() {
        mViewModel.mLiveData4tHomeMenu.observe(this) {res->
            res?.apply {
                // A null menu list is shown as an empty one.
                initTopMenu(a ?: arrayListOf())
            }
        }

        mViewModel.mLiveData4tHomeTable.observe(this) {
            initTabView(it)
        }
    }

    // 初始化tabView
    private fun initTabView(tabList:List<HomeTabObject>){
        // Both lists are cleared on each emission so a repeated tab list replaces the tabs instead
        // of appending duplicates.
        titleArray.clear()
        fragmentList.clear()
        tabList.forEachIndexed { index, homeTabObject ->
            titleArray.add(homeTabObject.b)
            fragmentList.add(FateHomeUserListFragment.newInstance(homeTabObject.a,homeTabObject.d))
            // If several tabs have c == 1 the last one wins; if none does, mCurrTabIndex keeps its
            // previous value, 0 at first.
            if(homeTabObject.c == 1){
                // c == 1 表示默认选中的tab
                mCurrTabIndex = index
            }
        }
        // createFragment hands back the instances built above rather than creating new ones per
        // position.
        mBinding.viewPager2.adapter = object :FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return titleArray.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        // Swiping is off, so pages change only through tab taps or the delayed select below.
        mBinding.viewPager2.isUserInputEnabled = false
        // For each tab the mediator inflates a custom view; the tab at mCurrTabIndex starts in the
        // selected style.
        TabLayoutMediator(mBinding.tabLayout,mBinding.viewPager2){tab, position ->
            tab.customView = getTabView(titleArray[position],position)
        }.attach()
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mCurrTabIndex = tab.position
                onTabStatusChange(tab.customView, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // After 50 ms the default tab is selected, e.g. index 2 selects the third tab, which fires
        // onTabSelected to restyle it and move the pager; an index beyond the tab count gives null
        // and selects nothing.
        mBinding.tabLayout.postDelayed({
            mBinding.tabLayout.getTabAt(mCurrTabIndex)?.select()
        }, 50)
    }

    // tab 选中状态变化
    private fun onTabStatusChange(tabView: View?, isSelected: Boolean) {
        tabView?.also {
            // Both ids must exist in the tab item layout or the !! throws.
            val tvTabTitle: TextView = it.findViewById(R.id.tvTabTitle)!!
            val ivTabIndicator: ImageView = it.findViewById(R.id.ivTabIndicator)!!

            if (isSelected) {
                // getDimension already returns pixels, so the PX unit stops the size from being
                // scaled a second time.
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.theme_common_tab_selected_text_size))
                tvTabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.theme_common_tab_normal_text_size))
                tvTabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            tvTabTitle.isSelected = isSelected
            ivTabIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    // 获取tabView
    private fun getTabView(title:String,position: Int):View{
        CommonTablayoutItemBinding.inflate(layoutInflater).apply {
            return root.apply {
                tvTabTitle.text = title
                onTabStatusChange(this, position == mCurrTabIndex)
            }
        }
    }

    // 初始化顶部菜单
    private fun initTopMenu(homeTopMenus: List<HomeTopInfo>) {
        menuStyleHelper.handleMenuStyle(mBinding.rvMenu,mBinding.llMenuContainer,homeTopMenus.toMutableList())
    }

    // 处理错误状态布局
    private fun handleErrorView(errorCode: Int, errorMsg: String) {
        // With no error view inflated, nothing is set up.
        mBinding.pageStatusView.errorView?.also {
            CommonPageStatusViewHelper.setCommonErrorViewDetails(it, errorCode, errorMsg) { errorCode_ ->
                onRetryButtonClick(errorCode_)
            }
        }
    }

    // 重试按钮点击事件
    private fun onRetryButtonClick(errorCode: Int) {
        // Retry ignores the error code and reloads only the tab list, not the top menu.
        mViewModel.requestHomeTableList()
    }

    private fun registerViewClick() {}
}
