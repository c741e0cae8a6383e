/*
 * Shows a paged, two-column grid of discount video items fetched through DatingVideoPre.
 * Pull-to-refresh and load-more call requestData, and the presenter answers through onSuccess,
 * onFail or showNetError. currentPage is the shared cursor: resets set it to 1, onSuccess
 * overwrites it with the page the server returned and then advances it, and finishLoad reads it to
 * stop either the refresh or the load-more spinner. A placeholder switches between error, empty
 * and content states depending on whether the adapter holds data and whether a network check
 * triggered the update. When scrolling stops, a random fully visible item starts playing and each
 * finished clip picks the next; lifecycle callbacks pause, resume and release that playback and
 * record tracking timestamps.
 */
package zyxd.fish.live.ui.fragment.dating

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes
import com.callenia.baselibrary.bean.VideoPoolItem
import com.callenia.baselibrary.bean.VideoPoolList
import com.callenia.baselibrary.bean.VideoPoolReq
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.event.DatingClickEvent
import com.callenia.baselibrary.event.UpdateDiscountSuccess
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.dp2px
import com.callenia.baselibrary.extras.initRefreshLayout
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.extras.showToast
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.decorate.GridItemSpaceDecoration
import com.callenia.baselibrary.widget.PlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Random
import zyxd.fish.live.adapter.HomeDatingAdapter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeEvent2
import zyxd.fish.live.manager.CallManager
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.contract.DatingVideoView
import zyxd.fish.live.mvp.presenter.DatingVideoPre
import zyxd.fish.live.utils.FlagHelper
import zyxd.fish.live.utils.SettingUtil
import com.callenia.baselibrary.utils.ToastUtil

class DatingFraDiscount : BaseSimpleFragment(), DatingVideoView {

    /**
     * Counts consecutive re-rolls in playVideo that landed on the item already playing; it is
     * capped at 3 so the recursion ends, and reset to 0 once a choice is accepted.
     */
    private var playCount = 0

    private val TAG = "约会特惠页"

    /**
     * Next page to request. After page 1 loads successfully it holds 2, so currentPage - 1 is the
     * last page loaded.
     */
    private var currentPage = 1

    companion object {
        /**
         * Process-wide snapshot of the list, overwritten with the adapter's full data each time an
         * item's detail screen is opened from here.
         */
        val cacheList = ArrayList<VideoPoolItem>()
    }

    /**
     * Created lazily and shared by the grid, the click handlers, playVideo and the lifecycle
     * hooks; its playIndex is what playVideo compares against.
     */
    internal val mAdapter: HomeDatingAdapter by lazy { HomeDatingAdapter(null) }

    /**
     * isCheckNet only matters for an empty list: true shows the error placeholder with a retry
     * action, false shows the plain empty message. A non-empty adapter shows content whatever the
     * flag.
     */
    private fun checkData(isCheckNet: Boolean) {
        // 列表为空时显示错误或空页面，否则显示内容
        val result = if (mAdapter.data.isEmpty()) {
            Success(
                if (isCheckNet) {
                    view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showError(
                        AppUtils.getString(
                            R.string.error_null
                        )
                    )
                    view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.setOnPlaceholderListener {
                        // Retry restarts from page 1 only when connected; otherwise it toasts and
                        // shows the same error again.
                        if (NetWorkUtil.isNetworkConnected()) {
                            currentPage = 1
                            requestData()
                        } else {
                            ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                            view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                                ?.showError(AppUtils.getString(R.string.error_null))
                        }
                    }
                } else {
                    view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)
                        ?.showEmpty(0, AppUtils.getString(R.string.home_null))
                }
            )
        } else {
            OtherWise
        }
        // The placeholder was already updated while building Success, so that branch only
        // evaluates its value; OtherWise is the non-empty case.
        when (result) {
            is Success -> result.data
            OtherWise -> view?.findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showContent()
        }
    }

    private fun initRl() {
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.setBackgroundResource(R.drawable.corner_bg_radius16_top_ffffff)
        }

        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            this.isNestedScrollingEnabled = true
            this.adapter = mAdapter
            // Two columns, matching the span count of 2 given to GridItemSpaceDecoration below.
            layoutManager = LayoutManagerUtil.getGridLayoutManager(context, 2)
            setHasFixedSize(true)
        }.also { rl ->
            rl?.apply {
                val h = 16.dp2px()
                val w = 16.dp2px()
                addItemDecoration(GridItemSpaceDecoration(2, 8.dp2px(), h, w))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Playback starts only once scrolling settles, so the visible range read
                        // by playVideo is final.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            playVideo()
                        }
                    }
                })
            }

        }
        mAdapter.run {
            // A child click starts a discounted video call through CallManager with the item's a
            // and f fields. updateViewTime7(1000) gates repeated taps, and the activity comes from
            // ZyBaseAgent rather than this fragment.
            setOnItemChildClickListener { _, _, position ->
                val entity: VideoPoolItem = mAdapter.getItem(position)
                LogUtil.print("首充入口 特惠 click")
                ShenCeTrackHelper.dating(entity.b, entity.e, entity.a, "拨打视频", "约会：特惠",0, true, "")
                if (AppUtils.updateViewTime7(1000)) {
                    (ZyBaseAgent.getActivity() as? AppCompatActivity)?.let { act ->
                        LogUtil.print("首充入口 特惠 call")
                        CallManager().callVideoDiscount(
                            act,
                            entity.a,
                            entity.f,
                            "约会：特惠"
                        )
                    }
                } else {
                    LogUtil.print("首充入口 特惠 not click time")
                }
            }

            setOnItemClickListener { _, _, position ->
                val entity: VideoPoolItem = mAdapter.getItem(position)
                // Opening details needs an available network; without one the tap only shows a
                // toast and is tracked as a failure.
                if (NetWorkUtil.isNetworkAvailable(this@DatingFraDiscount.context)) {
                    ShenCeTrackHelper.dating(
                        entity.b,
                        entity.e,
                        entity.a,
                        "跳转视频详情页", "约会：特惠"
                        ,0, true, ""
                    )

                    if (AppUtils.updateViewTime(1000)) {
                        // The snapshot is taken just before launch, so it holds every page loaded
                        // so far. key_page is the last page fetched: after pages 1 to 3 loaded,
                        // currentPage is 4 and key_page is 3.
                        cacheList.clear()
                        cacheList.addAll(mAdapter.data)
                        val bundle = Bundle().apply {
                            putInt("key_page", currentPage - 1)
                            putInt("key_position", position)
                            putInt("key_type", 1)
                        }
                        activity?.startActivity(
                            Intent(activity, VideoDiscountActivity::class.java).putExtras(
                                bundle
                            )
                        )
                    }
                } else {
                    showToast("网络异常，请检查网络配置")
                    ShenCeTrackHelper.dating(
                        entity.b,
                        entity.e,
                        entity.a,
                        "跳转视频详情页", "约会：特惠",
                        0,
                        false,
                        "网络异常"
                    )
                }
            }
        }
    }

    // 获取下拉刷新控件
    override val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.mSmartRefresh)

    /**
     * If offline at creation, no request is made and the error placeholder with retry appears at
     * once; otherwise page 1 is requested. The refresh callback restarts from page 1, while
     * load-more requests whatever currentPage holds.
     */
    override fun initViews(view: View) {
        // 先检查网络状态
        if (!NetWorkUtil.isNetworkConnected()) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }
        initRl()
        initRefreshLayout({
            currentPage = 1
            requestData()
        }, {
            requestData()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d("${TAG}网络情况= ${event.isConnected}")
        // Connected with an empty list, this reloads from page 1. Otherwise it calls
        // checkData(true), which affects the screen only while the list is empty.
        if (event.isConnected && mAdapter.data.isEmpty()) {
            currentPage = 1
            requestData()
        } else {
            netErrorView()
        }
    }

    /**
     * Used only for page-1 results: it releases the adapter before replacing all its items.
     */
    private fun initData(mList: List<VideoPoolItem>?) {
        this.run {
            mAdapter.release()
            mAdapter.setList(mList)
        }
        postDelay(150) {}
    }

    // 对外提供的方法，用于手动触发数据刷新
    fun requestData() {
        // 无网络时不拉取数据
        if (!NetWorkUtil.isNetworkConnected()) {
            LogUtil.print("${TAG}网络异常_不拉取数据")
            // The spinner still has to be stopped when offline, since no presenter callback will
            // come to stop it.
            finishLoad()
            return
        }
        // Requests the page held in currentPage, so a load-more after page 2 asks for page 3.
        datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId, 1, currentPage, 20), "特惠视频")
    }

    private fun finishLoad() {
        // Relies on currentPage still holding the requested page: onSuccess calls this before
        // overwriting it from the result.
        if (currentPage == 1) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Created lazily on the first requestData call, which can happen inside initViews before
     * initRl runs.
     */
    private val datingVideoPre by lazy { DatingVideoPre(this) }


    private fun netErrorView() {
        checkData(true)
    }

    /**
     * Releases the adapter's playback and tears down the presenter when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter.run {
            release()
        }

        datingVideoPre.onDestroy()

    }

    /**
     * Pausing stops playback and, through startTrack, reports leaving the page if markTrack
     * flagged the entry on resume.
     */
    override fun onPause() {
        super.onPause()
        mAdapter.run {
            onPausePlay()
        }
        LogUtil.print(TAG, "神策埋点统计 当前特惠视频页面 dating onPause:$isMarkTrackEnterTime")

        startTrack()
    }

    // 统计使用时长
    private fun startTrack() {
        // 是否点击标签进入的
        if (isMarkTrackEnterTime) {
            // Clearing the flag first means each entry marked by markTrack is reported only once.
            isMarkTrackEnterTime = false
            ShenCeTrackHelper.dating(
                "",
                0,
                0,
                "特惠 点击跳转到其他页面2",
                "特惠",
                System.currentTimeMillis(),
                false,
                "",
            )
        } else {
            // 否是滑动到约会tab的
            val clickFlag = FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM)
            val clickFlag2 = FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT)
            // Without the resume flag, the report is still sent when the bottom-bar and
            // entertainment click flags both point at this tab.
            if (clickFlag == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT && clickFlag2 == FlagHelper.SubFlag.DATING_DISCOUNT) {
                isMarkTrackEnterTime = false
                ShenCeTrackHelper.dating(
                    "",
                    0,
                    0,
                    "点击跳转到其他页面3",
                    "特惠",
                    System.currentTimeMillis(),
                    false,
                    "",
                )
            }
        }
    }

    // 标记埋点数据
    private fun markTrack() {
        // Marks entry only when the navigation flags show this tab was chosen, and stores the
        // entry time for the report that startTrack makes later.
        val clickFlag = FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM)
        val clickFlag2 = FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT)

        if (clickFlag == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT && clickFlag2 == FlagHelper.SubFlag.DATING_DISCOUNT) {
            isMarkTrackEnterTime = true
            LogUtil.d(tag, "神策埋点统计 特惠 onResume")
            ShenCeTrackHelper.setDatingEnterTime(System.currentTimeMillis())
        }
    }

    /**
     * Resumes playback and re-checks the entry mark; isTopFragment is used here only for logging.
     */
    override fun onResume() {
        super.onResume()
        mAdapter.run {
            onResumePlay()
        }
        markTrack()

        LogUtil.print(TAG, "当前特惠视频页面  dating onResume:${isTopFragment()}")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.print(TAG, "当前特惠视频页面 dating onStop")
    }

    // 判断当前Fragment是否为宿主Activity的顶部
    private fun Fragment.isTopFragment(): Boolean {
        // 检查Fragment管理器中跟踪的Fragment列表
        val fragmentList = activity?.supportFragmentManager?.fragments ?: return false
        // 如果列表不为空且最后一个Fragment是当前Fragment，则返回true
        return fragmentList.isNotEmpty() && fragmentList.last() == this
    }

    // 随机播放视频
    fun playVideo() {
        try {
            view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.let {
                // The cast assumes the layout manager set in initRl is a LinearLayoutManager; any
                // other type throws and lands in the catch below.
                val linearLayoutManager = it.layoutManager as LinearLayoutManager
                val findFirstCompletelyVisibleItemPosition =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val findLastCompletelyVisibleItemPosition =
                    linearLayoutManager.findLastCompletelyVisibleItemPosition()

                val randomSelect = Random()
                // Picks uniformly among the fully visible positions, first to last inclusive. With
                // positions 2 to 5 visible, nextInt(4) adds 0 to 3 to 2.
                val index = findFirstCompletelyVisibleItemPosition + randomSelect.nextInt(
                    findLastCompletelyVisibleItemPosition - findFirstCompletelyVisibleItemPosition + 1
                )
                // If the pick repeats the item already playing and there is another item, it
                // re-rolls up to 3 times, then accepts the repeat and resets the counter.
                if (mAdapter.playIndex == index && mAdapter.data.size > 1) {
                    if (playCount < 3) {
                        playCount++
                        playVideo()
                        return
                    } else {
                        playCount = 0
                    }
                } else {
                    playCount = 0
                }
                // Nothing plays if the chosen position has no laid-out view. The completion
                // callback calls playVideo again, so playback keeps moving among the visible
                // items.
                linearLayoutManager.findViewByPosition(index)?.let { view ->
                    mAdapter.playVideo(
                        view.findViewById<FrameLayout>(R.id.videoLayout), index = index, isLoop = false, isTopItem = true, isDating = false
                    ) {
                        playVideo()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.print("约会视频_特惠_视频播放异常${e.message}")
        }
    }

    override fun onSuccess(result: VideoPoolList) {
        LogUtil.print("${TAG}特惠列表数据= $result")
        finishLoad()
        // The page number c from the server decides replace versus append: page 1 replaces the
        // list, any other page appends, and the cursor then advances by one.
        currentPage = result.c

        if (currentPage == 1) {
            initData(result.a)
        } else {
            mAdapter.addData(result.a)
        }

        LogUtil.d("${TAG}个数= ${result.a?.size}_allSize= ${mAdapter.data.size}")
        // Passing false means an empty result shows the empty message rather than the network
        // error.
        checkData(false)
        currentPage++
    }

    /**
     * currentPage is left unchanged on failure, so the next refresh or load-more retries the same
     * page.
     */
    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        SettingUtil.errorCode(code, activity, msg)
    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {}


    override fun showNetError() {
        finishLoad()
    }

    /**
     * Scrolls back to the top and starts an automatic refresh on the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingClickEvent(event: DatingClickEvent) {
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(0)
        refreshLayout?.autoRefresh()

        HomeDatingFra.getInstance(1).datingDiscount()
    }

    /**
     * Handles the discount-updated event the same way as onDatingClickEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDiscountSuccess(event: UpdateDiscountSuccess) {
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.scrollToPosition(0)
        refreshLayout?.autoRefresh()
        HomeDatingFra.getInstance(1).datingDiscount()

    }

    override fun updateDiscountsVideoPool(type: Int) {
    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {
    }

    /**
     * Reuses the fragment_dating_hot layout, which must contain mRecyclerView, mSmartRefresh and
     * mPlaceholderView for the lookups above to find anything.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dating_hot
    }

}
