/*
 * Shows a two-column grid of video-pool items that loads 20 items per page through DatingVideoPre
 * and supports pull-to-refresh and load-more. requestData sends the page held in currentPage.
 * onSuccess either replaces the list (page 1) or appends to it, then sets currentPage to the next
 * page to ask for. checkData switches the placeholder between error, empty and content according
 * to whether the adapter holds data. Tapping an item's child view starts a discounted video call.
 * Tapping the item itself copies the list into the shared cacheList and opens
 * VideoDiscountActivity at that position.
 */
package zyxd.fish.live.ui.fragment.dating

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes
import com.callenia.baselibrary.bean.VideoPoolItem
import com.callenia.baselibrary.bean.VideoPoolList
import com.callenia.baselibrary.bean.VideoPoolReq
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.dp2px
import com.callenia.baselibrary.extras.initRefreshLayout
import com.callenia.baselibrary.extras.showToast
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.decorate.GridItemSpaceDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_dating_hot.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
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

/**
 * fromTag chooses the layout (0 gives the home variant) and turns on the enter/leave tracking in
 * onResume and onPause only when it equals 1.
 */
class DatingFraHigh(private val fromTag: Int) : BaseSimpleFragment(), DatingVideoView {

    companion object {
        /**
         * This list lives in the companion object, so every instance shares it. It is overwritten
         * with a snapshot of the adapter data just before VideoDiscountActivity is opened, and the
         * key_position extra indexes into that snapshot.
         */
        val cacheList = ArrayList<VideoPoolItem>()
    }

    private val TAG = "约会高颜页"
    override val refreshLayout: SmartRefreshLayout?
        get() = mSmartRefresh
    /**
     * currentPage holds the next page to request. After the server returns page 1, it becomes 2,
     * so a load-more asks for page 2 while a refresh resets it to 1.
     */
    private var currentPage = 1
    private val mAdapter: HomeDatingAdapter by lazy { HomeDatingAdapter() }
    private val datingVideoPre: DatingVideoPre by lazy { DatingVideoPre(this) }
    override fun attachLayoutRes(): Int {
        return if (fromTag == 0) R.layout.fragment_dating_hot_home else R.layout.fragment_dating_hot
    }

    /**
     * The first page is requested only when connected; otherwise the error placeholder with a
     * retry listener is shown. The refresh handler resets paging, while the load-more handler
     * keeps the page that onSuccess left.
     */
    override fun initViews(view: View) {
        // 检查网络
        if (NetWorkUtil.isNetworkConnected()) {
            this.currentPage = 1
            requestData()
        } else {
            netErrorView()
        }
        initRl()
        initRefreshLayout(
            {
                this.currentPage = 1
                requestData()
            },
            {
                requestData()
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(networkChangeEvent: NetworkChangeEvent2){
        LogUtil.d(TAG + "网络情况= " + networkChangeEvent.isConnected)
        // When connected with an empty list, reload from page 1. Otherwise checkData only shows
        // the error when the list is empty; else it shows the content.
        if (networkChangeEvent.isConnected && mAdapter.data.isEmpty()) {
            this.currentPage = 1
            requestData()
        } else {
            netErrorView()
        }
    }

    /**
     * Releases the adapter before replacing its list; only page-1 results take this path.
     */
    private fun initData(array: List<VideoPoolItem>?) {
        mAdapter.release()
        mAdapter.setList(array)
    }

    /**
     * When offline, no request is sent, but finishLoad still stops the refresh or load-more
     * spinner that triggered this call. The request asks for currentPage with a page size of 20.
     */
    fun requestData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            LogUtil.print("${TAG}网络异常_不拉取数据")
            finishLoad()
            return
        }
        datingVideoPre.getVideoPoolList(
            VideoPoolReq(
                CacheData.mUserId,
                2,
                currentPage,
                20,
            ),
            "高颜视频",
        )
    }

    private fun initRl() {
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            mRecyclerView?.setBackgroundResource(R.drawable.corner_bg_radius16_top_ffffff)
        }
        mRecyclerView?.apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LayoutManagerUtil.getGridLayoutManager(this.context, 2)
            setHasFixedSize(true)
            //网格布局的间距设置
            val spanCount = 2 // 每行两列
            val spacing = dp2px(8)
            val edgePadding = dp2px(16) // 边缘的padding
            addItemDecoration(
                GridItemSpaceDecoration(
                    spanCount,
                    spacing,
                    edgePadding,
                    edgePadding
                )
            )
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val bean = mAdapter.getItem(position)
            // The call happens only when AppUtils.updateViewTime14(1000) returns true and
            // ZyBaseAgent's current activity is an AppCompatActivity; otherwise the tap is
            // ignored.
            if (AppUtils.updateViewTime14(1000)) {
                (ZyBaseAgent.getActivity() as? AppCompatActivity)?.run {
                    CallManager().callVideoDiscount(
                        this,
                        bean.a,
                        -1,
                        "约会：高颜"
                    )
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.getItem(position)
            // When offline, the tap is still tracked, but with a false flag and a reason string,
            // and no screen is opened.
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                showToast("网络异常，请检查网络配置")
                ShenCeTrackHelper.dating(
                    bean.b,
                    bean.e,
                    bean.a,
                    "跳转视频详情页",
                    "约会：高颜",
                    0,
                    false,
                    "网络异常"
                )
                return@setOnItemClickListener
            }
            ShenCeTrackHelper.dating(
                bean.b,
                bean.e,
                bean.a,
                "跳转视频详情页",
                "约会：高颜",
                0,
                true,
                ""
            )
            // key_page is currentPage - 1 because onSuccess has already moved currentPage past the
            // last loaded page. For example, after pages 1 and 2 have loaded, currentPage is 3 and
            // the extra is 2.
            if (AppUtils.updateViewTime(1000)) {
                cacheList.clear()
                cacheList.addAll(mAdapter.data)
                val bundle = Bundle().apply {
                    putInt("key_page", currentPage - 1)
                    putInt("key_position", position)
                    putInt("key_type", 2)
                }
                activity?.let {
                    it.startActivity(
                        Intent(it, VideoDiscountActivity::class.java).putExtras(
                            bundle
                        )
                    )
                }
            }
        }
    }

    /**
     * currentPage equal to 1 means the pending operation was a refresh, so it closes the refresh
     * header; any other value closes the load-more footer.
     */
    private fun finishLoad() {
        if (currentPage == 1) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * On a presenter network error, only the loading indicators are stopped; the placeholder is
     * left unchanged.
     */
    override fun showNetError() {
        finishLoad()
    }

    // 网络异常重试
    private fun netErrorView() {
        //断网先检查获取数据
        checkData(true)
    }

    /**
     * The placeholder changes only when the adapter is empty. isCheckNet true shows an error with
     * a retry that re-tests the connection, and either toasts and keeps the error or reloads page
     * 1. isCheckNet false shows the empty message. Any data at all shows the content.
     */
    private fun checkData(isCheckNet: Boolean) {
        if (mAdapter.data.isEmpty()) {
            if (isCheckNet) {
                mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                mPlaceholderView?.setOnPlaceholderListener {
                    val netWorkError = !NetWorkUtil.isNetworkConnected()
                    if (netWorkError) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                    } else {
                        this.currentPage = 1
                        requestData()
                    }
                }
            } else {
                mPlaceholderView?.showEmpty(0, AppUtils.getString(R.string.home_null))
            }
        } else {
            mPlaceholderView?.showContent()
        }
    }

    /**
     * Releases the adapter and detaches the presenter when the view goes away, so late results are
     * not delivered to a dead view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    /**
     * Sends a leave event when the page is paused; this happens only when fromTag is 1.
     */
    override fun onPause() {
        super.onPause()
        if (fromTag == 1) startTrack()
    }

    /**
     * Records the entry time on resume; this happens only when fromTag is 1.
     */
    override fun onResume() {
        super.onResume()
        if (fromTag == 1) markTrack()
    }

    /**
     * If markTrack set the enter flag, it is cleared and a leave event with the current time is
     * sent. Otherwise a different leave event is sent, but only when the click flags still point
     * at the entertainment tab's dating-beauty sub-tab.
     */
    private fun startTrack() {
        if (isMarkTrackEnterTime) {
            isMarkTrackEnterTime = false
            ShenCeTrackHelper.dating(
                "",
                0,
                0,
                "高颜 点击跳转到其他页面2",
                "高颜",
                System.currentTimeMillis(),
                false,
                ""
            )
        } else {
            if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM) == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT
                && FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT) == FlagHelper.SubFlag.DATING_BEAUTY
            ) {
                isMarkTrackEnterTime = false
                ShenCeTrackHelper.dating(
                    "",
                    0,
                    0,
                    "高颜 点击跳转到其他页面3",
                    "高颜",
                    System.currentTimeMillis(),
                    false,
                    ""
                )
            }
        }
    }

    /**
     * The entry time is recorded only when both click flags show that this sub-tab is the selected
     * one.
     */
    private fun markTrack() {
        if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM) == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT
            && FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT) == FlagHelper.SubFlag.DATING_BEAUTY
        ) {
            isMarkTrackEnterTime = true
            LogUtil.d(tag, "神策埋点统计 高颜 onResume")
            ShenCeTrackHelper.setDatingEnterTime(System.currentTimeMillis())
        }
    }

    /**
     * The page number comes from result.c rather than the requested page, and is then incremented.
     * For example, a result with c = 3 is appended and leaves currentPage at 4. checkData(false)
     * then shows either the empty message or the content.
     */
    override fun onSuccess(result: VideoPoolList) {
        LogUtil.print(TAG + "高颜列表数据= " + result)
        finishLoad()
        this.currentPage = result.c
        if (currentPage == 1) {
            initData(result.a)
        } else {
            mAdapter.addData(result.a)
        }
        LogUtil.d(TAG + "个数= " + result.a?.size + "_allSize= " + mAdapter.data.size)
        checkData(false)
        currentPage++
    }

    /**
     * Stops the spinner and passes the error code and message to SettingUtil.errorCode for
     * handling.
     */
    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        SettingUtil.errorCode(code, activity, msg)
    }

    /**
     * These DatingVideoView callbacks have empty bodies, so those presenter results change nothing
     * on this screen.
     */
    override fun updateDiscountsVideoPool(type: Int) {
    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {

    }
}
