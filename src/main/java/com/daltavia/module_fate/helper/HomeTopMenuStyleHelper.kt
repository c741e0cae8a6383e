/*
 * Fills the home screen's top menu RecyclerView in a style picked from the configured UI type:
 * either a plain list, or a horizontal pager of four-item pages with a row of dot indicators.
 * handleMenuStyle is the entry point; it passes one adapter to a setup method and then gives that
 * adapter its data. Only the first call wires the adapter and click forwarding, plus the snap
 * helper and scroll listener for pages, as guarded by the shared isInited flag. Later calls only
 * swap data and rebuild the dots, while the scroll listener keeps the highlighted dot in step with
 * the page that snaps into place.
 */
package com.daltavia.module_fate.helper

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.callenia.baselibrary.bean.HomeTopInfo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.utils.ConfigValue
import com.daltavia.module_fate.R
import com.daltavia.module_fate.adapter.AbsFateHomeTopMenuAdapter
import com.daltavia.module_fate.adapter.FateHomeTopMenuBannerBigAdapter
import com.daltavia.module_fate.adapter.FateHomeTopMenuBannerBigUI10Adapter
import com.daltavia.module_fate.adapter.FateHomeTopMenuBannerCellUI3Adapter
import com.daltavia.module_fate.adapter.FateHomeTopMenuBannerCellUI4Adapter
import com.daltavia.module_fate.adapter.FateHomeTopMenuListAdapter
import com.daltavia.module_fate.adapter.FateHomeTopMenuListUI6Adapter

/**
 * 首页菜单样式工具类，支持滚动菜单和轮播菜单
 */
class HomeTopMenuStyleHelper {
    /**
     * One snapper is shared by every banner style; it settles one page per swipe and reports the
     * view used to pick the current dot.
     */
    private val snapHelper by lazy { PagerSnapHelper() }
    private val mListAdapter by lazy { FateHomeTopMenuListAdapter() }

    // ui6
    private val mListUI6Adapter by lazy { FateHomeTopMenuListUI6Adapter() }
    /**
     * Both setup paths share this flag, so whichever runs first does the one-time wiring and every
     * later call skips it, whatever style that call asks for.
     */
    private var isInited: Boolean = false
    private val mBigBannerAdapter by lazy { FateHomeTopMenuBannerBigAdapter() }

    //ui10
    private val mBigBannerUI10Adapter by lazy { FateHomeTopMenuBannerBigUI10Adapter() }

    // ui3
    private val mCellBannerUi3Adapter by lazy { FateHomeTopMenuBannerCellUI3Adapter() }

    // ui4
    private val mCellBannerUi4Adapter by lazy { FateHomeTopMenuBannerCellUI4Adapter() }

    /**
     * Adapters forward clicks through a lambda that reads this property at click time, so it can
     * be assigned or replaced after setup.
     */
    var onItemMenuClickLister: ((menuInfo: HomeTopInfo) -> Unit)? = null


    fun handleMenuStyle(rvMenu: RecyclerView, indicatorsContainer: LinearLayout, homeTopMenus: MutableList<HomeTopInfo>) {
        when (ConfigValue.UI_TYPE) {
            AppUiType.UI3 -> {
                // Banner styles cut the menus into pages of four and keep a short last page: ten
                // menus give pages of 4, 4 and 2, so three dots, while an empty list gives no
                // pages and hides the dots.
                val adapter = mCellBannerUi3Adapter
                // ui3 每页4个item
                val pages = homeTopMenus.windowed(4, 4, true).toMutableList()
                setupBannerMenu(rvMenu, adapter, pages.size, indicatorsContainer)
                adapter.setNewInstance(pages)

            }

            AppUiType.UI4 -> {
                val adapter = mCellBannerUi4Adapter
                // ui4 每页4个item
                val pages = homeTopMenus.windowed(4, 4, true).toMutableList()
                setupBannerMenu(rvMenu, adapter, pages.size, indicatorsContainer)
                adapter.setNewInstance(pages)
            }

            AppUiType.UI6 -> {
                setupListMenu(rvMenu, mListUI6Adapter, indicatorsContainer)
                mListUI6Adapter.setNewInstance(homeTopMenus)
            }

            AppUiType.UI10 -> {
                val adapter = mBigBannerUI10Adapter
                // ui10 每页4个item
                val pages = homeTopMenus.windowed(4, 4, true).toMutableList()
                setupBannerMenu(rvMenu, adapter, pages.size, indicatorsContainer)
                adapter.setNewInstance(pages)
            }

            AppUiType.UI11 -> {
                val adapter = mBigBannerAdapter
                // ui11 每页4个item
                val pages = homeTopMenus.windowed(4, 4, true).toMutableList()
                setupBannerMenu(rvMenu, adapter, pages.size, indicatorsContainer)
                adapter.setNewInstance(pages)
            }

            else -> {
                setupListMenu(rvMenu, mListAdapter, indicatorsContainer)
                mListAdapter.setNewInstance(homeTopMenus)
            }
        }
    }

    /**
     * Leaves the RecyclerView's layout manager as it is and only hides the indicator row, since a
     * list has no pages.
     */
    private fun setupListMenu(view: RecyclerView, adapter: AbsFateHomeTopMenuAdapter<*, *>, layout: LinearLayout) {
        if (!isInited) {
            view.adapter = adapter
            adapter.setOnItemMenuClickLister {
                onItemMenuClickLister?.invoke(it)
            }
            isInited = true
        }
        layout.visibility = View.GONE
    }

    private fun setupBannerMenu(view: RecyclerView, adapter: AbsFateHomeTopMenuAdapter<*, *>, itemSize: Int, indicatorsContainer: LinearLayout) {
        if (!isInited) {
            // The layout manager is set before the adapter and snap helper, so pages run
            // horizontally and the snapper has a manager to query.
            view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

            view.adapter = adapter
            snapHelper.attachToRecyclerView(view)
            adapter.setOnItemMenuClickLister {
                onItemMenuClickLister?.invoke(it)
            }
            initIndicators(view, indicatorsContainer, snapHelper)
            isInited = true
        }
        // Runs on every call and rebuilds the dots for the new page count with the first one
        // highlighted, even if the pager is showing a later page.
        setupIndicators(indicatorsContainer, itemSize)
        // A single page gets no dot row.
        indicatorsContainer.visibility = if (itemSize > 1) View.VISIBLE else View.GONE
    }

    /**
     * 初始化指示器
     */
    private fun initIndicators(view: RecyclerView, indicatorsContainer: LinearLayout, helper: SnapHelper) {
        // 监听滑动切换指示器
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snapped view marks a page only once scrolling stops; its adapter position is
                // the page index, falling back to 0 when there is no layout manager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = helper.findSnapView(view.layoutManager)
                    snapView?.let {
                        val position = view.layoutManager?.getPosition(snapView) ?: 0
                        updateCurrentIndicator(position, indicatorsContainer)
                    }
                }
            }
        })

    }

    /**
     * 设置指示器
     */
    private fun setupIndicators(indicatorsContainer: LinearLayout, count: Int, currentPosition: Int = 0) {

        indicatorsContainer.removeAllViews()
        for (i in 0 until count) {
            val indicator = ImageView(indicatorsContainer.context).apply {
                val resId = if (i == currentPosition) R.drawable.fate_shape_banner_indicator_selected else R.drawable.fate_shape_banner_indicator_default
                setImageResource(resId)
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Margins are in pixels, giving a fixed 16 px gap between neighbouring dots.
            params.setMargins(8, 0, 8, 0)
            indicatorsContainer.addView(indicator, params)
        }
    }

    /**
     * 更新当前指示器
     */
    private fun updateCurrentIndicator(position: Int, indicatorsContainer: LinearLayout) {
        for (i in 0 until indicatorsContainer.childCount) {
            // The cast assumes the container holds only the ImageViews added by setupIndicators; a
            // position outside the child range leaves every dot unselected.
            val indicator = indicatorsContainer.getChildAt(i) as ImageView
            val resId = if (i == position) R.drawable.fate_shape_banner_indicator_selected else R.drawable.fate_shape_banner_indicator_default
            indicator.setImageResource(resId)
        }
    }
}
