/*
 * Base fragment for one family plaza tab. It shows a pull-to-refresh, paged RecyclerView whose
 * loading, paging and scroll handling are handed to a FamilyPlazaFraPre presenter, which is given
 * this fragment as its view. Results come back through the overridden updateData, checkData,
 * updateRefreshIcon and finishLoad methods. The adapter and presenter are lazy and read lineCount
 * and layoutId on first use, so a subclass must set those fields before initView runs. Time on the
 * page is measured from onResume to onPause for analytics.
 */
package zyxd.fish.live.ui.family

import com.callenia.baselibrary.bean.FamilyPlazaInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.extras.initRefreshLayout
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.widget.PlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.event.NetworkChangeEvent2
import com.callenia.baselibrary.utils.ToastUtil

/**
 * 家族广场基类
 */

abstract class FamilyPlazaFraBase(tabId: Int, source: String, currentPage: String?) :
    BaseSimpleFragment(), FamilyPlazaFraView {

    /**
     * Includes tabId so log lines from different tab instances can be told apart.
     */
    private val tag = "家族广场基类_$tabId"

    //行数
    var lineCount: Int = 0
    private val mSource = source
    private val mCurrentPage = currentPage

    //布局类型
    var layoutId: Int = 0

    //进入页面时间
    private var enterTime = 0L

    //列表展示逻辑
    private val mFamilyPlazaFraPre by lazy {
        // lineCount is read only when this lazy value is first created, so later changes to
        // lineCount never reach the presenter.
        FamilyPlazaFraPre(this, lineCount, tabId)
    }

    private val mFamilyHomePresenter by lazy {
        FamilyHomePresenter()
    }

    //适配器
    private val mAdapter by lazy {
        // Shares the same presenter instance, which updateData reaches through
        // mAdapter.mFamilyPlazaFraPre.
        FamilyPlazaAdapter(
            lineCount,
            layoutId,
            tabId,
            mFamilyPlazaFraPre,
            mFamilyHomePresenter
        )
    }

    /**
     * Looked up on every access, so it is null before the view exists or after it is gone, and
     * then the finish calls in finishLoad do nothing.
     */
    override val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.mSmartRefresh)

    override fun attachLayoutRes(): Int {
        return R.layout.family_sq_fra_layout
    }

    override fun initViews(view: View) {
        initView()
    }

    /**
     * 初始化视图、加载数据
     */
    open fun initView() {
        // When offline at start, no request is made and the placeholder check runs with isCheckNet
        // true, showing the error view if the presenter has no list data yet.
        if (NetWorkUtil.isNetworkConnected()) {
            loadBannerData()
        } else {
            toCheckData(true)
        }

        //recyclerView的adapter、manager
        val mRecyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView?.let {
            it.adapter = mAdapter
            it.layoutManager =
                LayoutManagerUtil.getVerticalLinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            // The scroll listener is attached to the same RecyclerView, found again by id.
            mFamilyPlazaFraPre.initOnScrollListener(
                view?.findViewById(
                    R.id.mRecyclerView
                )
            )
        }

        //下拉刷新和加载更多
        initRefreshLayout({
            // Pull-to-refresh uses the same banner load as the first load.
            loadBannerData()
        }, {
            //加载更多
            mFamilyPlazaFraPre.loadMoreData()
        })

        //点击刷新逻辑
        view?.findViewById<TextView>(R.id.mClickRefresh)?.setOnClickListener {
            autoRefresh()
            val mRecyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!
            // Passing dy 1 makes updateRefreshIcon treat this as a downward scroll, so the refresh
            // button is hidden after the tap.
            updateRefreshIcon(mRecyclerView, 0, 1)
        }
    }

    override fun updateData(dataList: List<FamilyPlazaInfo>, isLoadMore: Boolean) {
        val mAdapter = mAdapter

        LogUtil.print(
            tag + "_数据长度= ${dataList.size}_" +
                    "currentPage= ${mAdapter.mFamilyPlazaFraPre.currentPage}_" +
                    "nextPage= ${mAdapter.mFamilyPlazaFraPre.nextPage}"
        )
        LogUtil.print(tag + "_数据长度= ${dataList.size}_isLoadMore= $isLoadMore")

        // A refresh replaces the whole list, while load-more appends dataList to the end.
        if (!isLoadMore) {
            //刷新数据
            //如果已有数据则需要先清空
            val size = mAdapter.data.size

            if (size > 0) {
                mAdapter.data.clear()
                mAdapter.notifyItemChanged(0, size - 1)
            }

            mAdapter.setList(dataList)
        } else {
            //加载数据
            mAdapter.addData(dataList)
        }
    }

    /**
     * 设置banner
     */
    open fun loadBannerData() {
        mFamilyPlazaFraPre.loadBannerData()
    }

    /**
     * 自动刷新
     */
    open fun autoRefresh() {
        view?.findViewById<RecyclerView?>(R.id.mRecyclerView)?.scrollToPosition(0)
        view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefresh)?.autoRefresh()
    }

    override fun updateRefreshIcon(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //==============================
        // 刷新图标逻辑判断
        //==============================
        //1.元素确定在最顶部时，不应该展示刷新图标
        //2.超过第二页向上滑动时，应展示
        //3.向下滑动时，不展示
        if (!recyclerView.canScrollVertically(-1)) {
            //元素确定在最顶部时，不应该展示刷新图标
            view?.findViewById<TextView?>(R.id.mClickRefresh)?.visibility = View.GONE
            return
        }

        // Checked in order: at the top the button is always hidden. An upward scroll past page 2
        // shows it, for example currentPage 3 with dy -10. Any dy of 0 or more hides it. An upward
        // scroll on page 1 or 2 leaves it as it was.
        if (mFamilyPlazaFraPre.currentPage > 2 && dy < 0) {
            //超过第二页向上滑动时，应展示
            view?.findViewById<TextView?>(R.id.mClickRefresh)?.visibility = View.VISIBLE
        }

        //向下滑动时，不展示
        if (dy >= 0) {
            view?.findViewById<TextView?>(R.id.mClickRefresh)?.visibility = View.GONE
        }
    }

    override fun checkData(isCheckNet: Boolean) {
        LogUtil.print("${tag}_检查数据情况= isCheckNet= $isCheckNet")
        toCheckData(isCheckNet)
    }

    /**
     * 是否显示页面，网络错误、还是数据为空、还是正常页面
     */
    private fun toCheckData(isCheckNet: Boolean) {
        // The placeholder choice depends only on the presenter's listData, not on the adapter.
        // Empty with isCheckNet gives the error view, empty without it gives the empty view, and
        // non-empty shows the content.
        if (mFamilyPlazaFraPre.listData.isEmpty()) {
            if (isCheckNet) {
                //没有网络，显示网络错误必显示刷新按钮以及点击事件
                view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showError(
                    AppUtils.getString(R.string.error_null)
                )
                view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                    ?.setOnPlaceholderListener {
                        //当前网络情况
                        if (NetWorkUtil.isNetworkConnected()) {
                            // On retry, data is refreshed only when connected; otherwise a toast
                            // is shown and the error view is shown again.
                            mFamilyPlazaFraPre?.refreshData()
                        } else {
                            //提示网络错误
                            ToastUtil.showToast(
                                AppUtils.getString(R.string.no_network_toast)
                            )
                            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                                ?.showError(AppUtils.getString(R.string.error_null))
                        }
                    }
            } else {
                //数据为空
                view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showEmpty(
                    0,
                    AppUtils.getString(R.string.family_plaza_null)
                )
            }
        } else {
            //正常显示列表
            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showContent()
        }
    }

    override fun finishLoad() {
        LogUtil.print("${tag}_结束加载动画_currentPage= ${mFamilyPlazaFraPre.currentPage}_nextPage= ${mFamilyPlazaFraPre.nextPage}")
        // Both animations are stopped, so this works whether a refresh or a load-more was running.
        refreshLayout?.finishRefresh()//刷新完成
        refreshLayout?.finishLoadMore()//加载完成
    }

    //监听网络变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d(tag + "_网络情况= " + event.isConnected)
        // Runs with isCheckNet true whatever event.isConnected holds, so an empty list always
        // shows the error placeholder with its retry listener.
        toCheckData(true)
    }

    override fun showNetError() {
        super.showNetError()
        // Stops any running refresh or load-more animation once the error is shown.
        finishLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Teardown releases the list presenter, stops animations, clears the adapter's banner
        // view, then releases the home presenter.
        mFamilyPlazaFraPre.onDestroy()
        finishLoad()
        mAdapter.setBannerView(null)
        mFamilyHomePresenter.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // 页面时长
        val pageDuration = (System.currentTimeMillis() - enterTime) / 1000

        // 神策_家族广场
        ShenCeTrackHelper.familySquare(mSource, pageDuration, mCurrentPage)
        ShenCeTrackHelper.mainFunction("浏览家族列表页面")
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume so each pause reports only the latest visible span; the resume
        // itself reports a duration of 0.
        enterTime = System.currentTimeMillis()

        // 神策_家族广场
        ShenCeTrackHelper.familySquare(mSource, 0, mCurrentPage)
    }
}
