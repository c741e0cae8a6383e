/*
 * Shows the home page's positive-energy list. Its items are the banner entries for
 * BannerLocation.ENERGY, not results from HomePresenter. A load asks EntranceIconHelper to publish
 * or update that location's entries. The data then arrives as an EventBannerInfo on the EventBus
 * main thread, and receiveBannerInfo passes it to loadData. loadData replaces dataList, wires the
 * RecyclerView on the first delivery for each view, and updates the empty panel. Pull-to-refresh
 * requests again with a throttle, network events request again or show the empty state, and the
 * custom header and footer only set their status texts.
 */
package zyxd.fish.live.ui.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.event.EventBannerInfo
import com.callenia.baselibrary.event.NetworkChangeEvent
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.BannerLocation
import com.callenia.baselibrary.utils.EntranceIconHelper
import com.callenia.baselibrary.utils.EntrancePresenter
import com.callenia.baselibrary.bean.bannerList
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.adapter.DynamicEnergyAdapter
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.mvp.contract.Contract
import zyxd.fish.live.mvp.presenter.HomePresenter
import com.callenia.baselibrary.view.ScrollFooterView

/**
 * 首页-正能量
 */
class DynamicEnergyFragment : BaseSimpleFragment(), Contract.View2 {
    companion object{

    }

    /**
     * Set to true when load-more finds currentPage past totalPage, after which MyFooter keeps the
     * no-more text in every state; nothing in this class sets it back to false.
     */
    private var isNoMore = false
    private val dataList: ArrayList<Any> = ArrayList()
    /**
     * Built from dataList; loadData edits dataList in place and then notifies this adapter.
     */
    private val mAdapter: DynamicEnergyAdapter by lazy { DynamicEnergyAdapter(dataList) }

    /**
     * Only pull-to-refresh changes currentPage, setting it to 1, and nothing here changes
     * totalPage, so the load-more check compares 1 with 1.
     */
    private var currentPage = 1       //当前加载列表的页码
    private var totalPage = 1         //总页码
    private var refresh = false
    /**
     * Tells loadData to attach the adapter and layout manager; cleared after the first attach and
     * set again in onDestroyView, so a recreated view's RecyclerView is wired again.
     */
    private var isFirst = true      //第一次加载

    private val mPresenter: HomePresenter by lazy { HomePresenter() }
    private val bannerPresenter: EntrancePresenter by lazy { EntrancePresenter() }  //查看Banner列表
    /**
     * Both request paths in getDynamicEnergyList go through this helper, and its presenter is
     * released in onDestroy.
     */
    private val bannerHelper: EntranceIconHelper by lazy { EntranceIconHelper(bannerPresenter) }


    override fun initViews(view: View) {
        mPresenter.attachView(this)

        // The first request uses tag 0, which skips the refresh throttle; the list fills later, in
        // receiveBannerInfo.
        getDynamicEnergyList(0)
        initRefreshLayout()
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getActivity())) {
            showErrorView(0)
        }
    }

    private fun initRefreshLayout() {
        // The load-more listener switches this view's no-more state; the footer installed on the
        // layout is the MyFooter set at the end.
        val mFooter = ScrollFooterView(context)
        mFooter.setNoMore(false)

        requireView().findViewById<SmartRefreshLayout>(LiveR.id.dynamicPersonaRefresh)
            .setOnRefreshListener { refreshLayout: RefreshLayout ->
                currentPage = 1
                refresh = true
                getDynamicEnergyList(1)
                // Closes the header after 1000 ms whether or not the banner event has arrived;
                // MyHeader.onFinish then sets the finish text.
                refreshLayout.finishRefresh(1000)
            }

        requireView().findViewById<SmartRefreshLayout>(LiveR.id.dynamicPersonaRefresh)
            .setOnLoadMoreListener { refreshLayout: RefreshLayout ->
                refreshLayout.finishLoadMore(500)
                refresh = false
                LogUtil.d("当前下拉的页码数:$currentPage 总页码：$totalPage")
                // Example: currentPage 1 and totalPage 1 give 1 <= 1, so the footer stays in its
                // more state; only currentPage 2 against totalPage 1 would set isNoMore.
                if (currentPage <= totalPage) {
                    mFooter.setNoMore(false)
                } else {
                    isNoMore = true
                    mFooter.setNoMore(true)
                    LogUtil.d("首页数据 没有更多了")
                }
            }
        mFooter.setNoMore(false)

        requireView().findViewById<SmartRefreshLayout>(LiveR.id.dynamicPersonaRefresh)
            .setRefreshHeader(MyHeader(context), -1, 150)
        requireView().findViewById<SmartRefreshLayout>(LiveR.id.dynamicPersonaRefresh)
            .setRefreshFooter(MyFooter(context))
    }


    /**
     * 刷新数据源
     */
    private fun loadData(bannerDataList: List<Any>?) {
        // Each delivery replaces the whole list; a null or empty event leaves it empty, which
        // checkDataResult turns into the empty panel.
        dataList.clear()
        mAdapter.notifyItemRangeChanged(0, 0)

        if (bannerDataList != null && bannerDataList.isNotEmpty()) {
            dataList.addAll(bannerDataList)
        }
        LogUtil.d("正能量 banner 数据不为空--$dataList--size= ${dataList.size}")

        // Done here rather than in initViews, so the RecyclerView is set up once per view, on the
        // first data delivery.
        if (isFirst) {
            val rvEnergy = requireView().findViewById<RecyclerView>(LiveR.id.dynamicPersonaRecycler)
            rvEnergy.isNestedScrollingEnabled = true
            rvEnergy.adapter = mAdapter
            rvEnergy.layoutManager = LinearLayoutManager(rvEnergy.context, LinearLayoutManager.VERTICAL, false)
            rvEnergy.setHasFixedSize(true)
            isFirst = false
        }

        showErrorView(1)
        // A full rebind, because the contents were replaced rather than appended.
        mAdapter.notifyDataSetChanged()

        checkDataResult()
    }

    /**
     * 获取动态圈正能量配置项列表
     * @param clickTag
     */
    private fun getDynamicEnergyList(clickTag: Int) {
        // No request is made without an application object.
        if (ZyBaseAgent.getApplication() == null) {
            return
        }
        // Only pull-to-refresh (tag 1) goes through AppUtils.updateViewTime10 with 5000; when that
        // returns false the request is dropped. The first load, reconnects and retries use tag 0
        // and skip this check.
        if (clickTag == 1) {
            if (!AppUtils.updateViewTime10(5000)) {
                LogUtil.d("刷新太频繁")
                return
            }
        }

        // Tag 0 asks the helper to publish the entrance event for ENERGY, and tag 1 asks it to
        // update that location's data; any other tag sends nothing.
        when (clickTag) {
            0 -> {  // 从入口源拿数据
                bannerHelper.pushEntranceEvent(BannerLocation.ENERGY)
            }
            1 -> {  //从banner刷新列表
                bannerHelper.updateData(BannerLocation.ENERGY)
            }
        }
    }

    /**
     * A header whose title follows the refresh state; as a nested, non-inner class it cannot read
     * the fragment's fields.
     */
    private class MyHeader(context: Context?) : ClassicsHeader(context) {
        @Override
        override fun onFinish(refreshlayout: RefreshLayout, success: Boolean): Int {
            super.onFinish(refreshlayout, success)
            if (success) {
                mTitleText.setText("刷新完成")
            } else {
                mTitleText.setText("刷新失败")
            }
            val date: String = SystemUtil.getDate(mLastTime.time, "MM-dd HH:mm")
            mLastUpdateText.setText("上次更新 " + date)
            // SmartRefreshLayout waits this many milliseconds after finishing before it closes the
            // header.
            return 500
        }

        @Override
        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            super.onStateChanged(refreshLayout, oldState, newState)
            LogUtil.d("滑动状态header：$oldState $newState")
            // The last-update text is rewritten on every state change from the library's
            // mLastTime, formatted as month-day hour:minute.
            val date: String = SystemUtil.getDate(mLastTime.time, "MM-dd HH:mm")
            mLastUpdateText.setText("上次更新 " + date)
            when (newState) {
                RefreshState.PullDownToRefresh -> {  //下拉可以刷新
                    mTitleText.setText("下拉可以刷新");
                }
                RefreshState.Refreshing,
                RefreshState.RefreshReleased-> {
                    mTitleText.setText("正在刷新...");
                }
                RefreshState.ReleaseToRefresh -> {
                    mTitleText.setText("释放立即刷新");
                }
                RefreshState.ReleaseToTwoLevel -> {
                    mTitleText.setText("释放进入二楼");
                }
                RefreshState.Loading -> {
                    mTitleText.setText("正在加载...");
                }
                RefreshState.LoadFinish -> {
                    mTitleText.setText("刷新完成");
                }
                else -> {
                }
            }
        }
    }


    /**
     * Inner so it can read isNoMore, which overrides the finish text and the state texts.
     */
    inner class MyFooter(context: Context?) : ClassicsFooter(context) {
        @Override
        override fun onFinish(refreshlayout: RefreshLayout, success: Boolean): Int {
            super.onFinish(refreshlayout, success)
            if (success) {
                mTitleText.setText("加载完成")
            } else {
                mTitleText.setText("加载失败")
            }

            // Checked after the success or failure text, so the no-more text wins.
            if (isNoMore) {
                mTitleText.setText("没有更多数据了")
            }
            return 500
        }

        @Override
        override fun setNoMoreData(noMoreData: Boolean): Boolean {
            super.setNoMoreData(noMoreData)


            if (noMoreData) {
                mTitleText.setText("没有更多数据了")
            } else {
                mTitleText.setText("上拉加载更多")
            }
            return true
        }


        @Override
        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
            super.onStateChanged(refreshLayout, oldState, newState)
            // Once isNoMore is set, every state change shows the no-more text and the state texts
            // below are skipped.
            if (isNoMore) {
                mTitleText.setText("没有更多数据了")
                return
            }

            LogUtil.d("滑动状态footer：$oldState $newState")
            when (newState) {
                RefreshState.PullUpToLoad -> {
                    mTitleText.setText("上拉加载更多");
                }
                RefreshState.Loading,
                RefreshState.LoadReleased -> {
                    mTitleText.setText("正在加载...");
                }
                RefreshState.ReleaseToLoad -> {
                    mTitleText.setText("释放立即加载");
                }
                RefreshState.Refreshing -> {
                    mTitleText.setText("正在刷新...");
                }
                RefreshState.LoadFinish -> {
                    mTitleText.setText("加载完成");
                }
                else -> {
                }
            }
        }
    }


    /**
     * 网络状态变化：有网时重新获取列表，无网时显示错误视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d("动态广场--网络情况= ${event.isConnected}")
        // A reconnect requests again with tag 0, so it is not throttled.
        if (event.isConnected) {
            LogUtil.d("动态广场--网络情况--有网")
            getDynamicEnergyList(0)
        } else {
            LogUtil.d("动态广场--网络情况--无网")
            showErrorView(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun autoCheckDataResult(netEvent: NetworkChangeEvent) {

    }

    /**
     * 根据数据和网络状态显示或隐藏空界面
     */
    override fun checkDataResult() {
        super.checkDataResult()
        LogUtil.print("checkDataResult dynamicEnergy")
        // Returns without touching anything when the fragment has no view.
        if (getView() == null) {
            return
        }
        // The empty-panel ids come from R, not LiveR like the list views; if the layout has no
        // emptyContainer, the method stops here.
        val emptyContainer: View = view?.findViewById(R.id.emptyContainer) ?:return
        val emptyIv = emptyContainer.findViewById<ImageView>(R.id.emptyIcon)
        val emptyTips = emptyContainer.findViewById<TextView>(R.id.emptyTips)
        val emptyButton = emptyContainer.findViewById<TextView>(R.id.emptyButton)

        // Example: one banner entry gives size 1 and hides the panel; zero entries show one of two
        // states, chosen by connectivity.
        if (dataList.size > 0) {  //有数据，空面板就不可见
            emptyContainer.visibility = View.GONE
        } else {
            // Online but empty shows only the tips, with no retry button.
            if (NetWorkUtil.isNetworkConnected()) {
                emptyButton.visibility = View.GONE
                emptyTips.text = "暂无内容哦"
                emptyContainer.visibility = View.VISIBLE
                emptyIv.setImageResource(R.mipmap.common_empty_home_ic)
            } else {
                emptyIv.setImageResource(R.mipmap.common_empty_home_ic)
                emptyContainer.visibility = View.VISIBLE
                emptyButton.visibility = View.VISIBLE
                emptyTips.text = "加载失败，请点击重试"
                emptyButton.text = "点击重试"
                // The listener is set again on each offline empty check. A tap shows the loading
                // text and requests again with tag 0 after 500 ms on the shared handler, so the
                // retry is not throttled.
                emptyButton.setOnClickListener {     //点击重新加载列表
                    emptyTips.text = "努力加载中..."
                    ZyBaseAgent.HANDLER.postDelayed({ getDynamicEnergyList(0) }, 500)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    private fun showErrorView(errorType: Int) {

    }

    // The list comes from the banner events; the home presenter's results are not used here.
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(errorCode: Int, errorType: Int, msg: String?) {
    }

    override fun getbannerListSuccess(data: bannerList, position: Int) {
    }

    override fun getdynamicPlazaSuccess(data: PersonaDynamicRespondList) {
    }

    override fun uploadHeartFail() {
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Lets loadData attach the adapter to the RecyclerView of the next view created for this
        // fragment.
        isFirst = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner presenter is released with the fragment itself, not with its view.
        bannerPresenter.onDestroy()
    }

    /**
     * 适用于获取正能量配置项内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBannerInfo(event: EventBannerInfo){
        // Banner events for other locations are ignored; only ENERGY entries feed this list.
        if (event.type != BannerLocation.ENERGY) return
        LogUtil.d("energy", "banner checkUpdate 正能量更新啊")
        loadData(event.info)
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dynamic_square

    }

    override fun useEventBus(): Boolean {
        // Kept true because the list's data arrives only through the EventBus subscribers in this
        // class.
        return true
    }
}
