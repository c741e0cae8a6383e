/*
 * Shows a two-column grid of short videos that loads page by page, auto-plays one randomly chosen
 * visible item, and opens a call or a full-screen video page when an item is tapped.
 * Pull-to-refresh, load-more, the placeholder retry and network-change events all call
 * requestData; the presenter answers through onSuccess, onFail or showNetError. The currentPage
 * counter links these steps, because onSuccess sets it to the page after the one just received.
 * Playback is restarted after each first-page load, after each scroll stops and after each clip
 * ends. The player is paused and resumed with the fragment's lifecycle.
 */
package zyxd.fish.live.ui.fragment.dating

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Random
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

class DatingFraHot : BaseSimpleFragment(), DatingVideoView {
    private val TAG = "约会活跃页"

    //初始页
    private var currentPage = 1
    override val refreshLayout: SmartRefreshLayout?
        get() = mSmartRefresh
    private val mAdapter by lazy { HomeDatingAdapter() }
    private val datingVideoPre by lazy { DatingVideoPre(this) }

    //随机到正在播放位置时的重试次数
    private var playCount = 0

    companion object {
        /**
         * A shared list that each item click clears and refills with the adapter's current items,
         * so the opened video page can read the same list.
         */
        val cacheList: ArrayList<VideoPoolItem> = arrayListOf()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_dating_hot
    }

    override fun initViews(view: View) {
        // When offline at start, the adapter is still empty, so netErrorView shows the error
        // placeholder instead of sending a request.
        if (!NetWorkUtil.isNetworkConnected()) {
            netErrorView()
        } else {
            currentPage = 1
            requestData()
        }
        initRl()
        initRefreshLayout(
            {
                //刷新
                currentPage = 1
                requestData()
            }, {
                //加载更多
                requestData()
            }
        )
    }


    /**
     * 检查是否有数据
     */
    private fun checkData(isNet: Boolean) {
        // Chooses among three states. An empty list after a network problem shows an error with a
        // retry; an empty list after a successful reply shows the empty message; any other case
        // shows the list.
        if (mAdapter.data.isEmpty()) {
            if (isNet) {
                //网络异常
                mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                //点击缺省页重试
                mPlaceholderView?.setOnPlaceholderListener {
                    if (NetWorkUtil.isNetworkConnected()) {
                        currentPage = 1
                        requestData()
                    } else {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                        mPlaceholderView?.showError(AppUtils.getString(R.string.error_null))
                    }
                }
            } else {
                //把没有内容的提示文字展示出来
                mPlaceholderView?.showEmpty(0, AppUtils.getString(R.string.home_null))
            }
        } else {
            mPlaceholderView?.showContent()
        }
    }

    /**
     * 接收网络状态改变通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent2) {
        LogUtil.d("${TAG}网络情况= ${event.isConnected}")
        // The else branch also runs when the network is connected but items are already loaded;
        // there checkData(true) finds data and only shows the content.
        if (event.isConnected && mAdapter.data.isEmpty()) {
            currentPage = 1
            requestData()
        } else {
            netErrorView()
        }
    }

    /**
     * 初始化数据
     */
    private fun initData(list: List<VideoPoolItem>?) {
        // The old player is released before the list is replaced, and the 150 ms delay gives the
        // RecyclerView time to lay out the new items before playVideo looks for fully visible
        // positions.
        mAdapter.release()
        mAdapter.setList(list)
        postDelay(150) {
            playVideo()
        }
    }

    /**
     * 请求数据
     */
    fun requestData() {
        // When offline, the spinner is stopped so refresh or load-more does not hang, and no
        // request is sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            LogUtil.print("${TAG}网络异常_不拉取数据")
            finishLoad()
            return
        }
        //约会-活跃视频列表
        datingVideoPre.getVideoPoolList(
            VideoPoolReq(CacheData.mUserId, 3, currentPage, 20),
            "活跃视频"
        )
    }

    private fun initRl() {
        if (InitConfig.UI_TYPE == AppUiType.UI9) {
            val currentId = R.drawable.corner_bg_radius16_top_ffffff
            mRecyclerView?.setBackgroundResource(currentId)
        }
        val recycleView: RecyclerView? = mRecyclerView
        recycleView?.run {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LayoutManagerUtil.getGridLayoutManager(context, 2)
            setHasFixedSize(true)
            val dp16 = dp2px(16)
            addItemDecoration(GridItemSpaceDecoration(2, dp2px(8), dp16, dp16))
            // Each time scrolling stops, a new random visible item is played.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    //停止滑动后随机播放
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        playVideo()
                    }
                }
            })
        }
        //拨打视频点击事件
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            ShenCeTrackHelper.dating(
                item.b,
                item.e,
                item.a,
                "拨打视频",
                "约会：活跃",
                0L,
                true,
                ""
            )
            // The call starts only when AppUtils.updateViewTime13(1000) returns true; the tracking
            // event is sent before this check either way.
            if (AppUtils.updateViewTime13(1000)) {
                (ZyBaseAgent.getActivity() as? AppCompatActivity)?.run {
                    CallManager().callVideoDiscount(
                        this,
                        item.a,
                        -1,
                        "约会：活跃"
                    )
                }
            }
        }
        //条目点击事件
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            if (NetWorkUtil.isNetworkAvailable(context)) {
                ShenCeTrackHelper.dating(
                    item.b,
                    item.e,
                    item.a,
                    "拨打视频",
                    "约会：活跃",
                    0L,
                    true,
                    ""
                )
                // Copies the whole adapter list into cacheList before the new screen opens. The
                // type value 3 is the same one passed to VideoPoolReq.
                if (AppUtils.updateViewTime(1000)) {
                    //将数据存入List里
                    cacheList.clear()
                    cacheList.addAll(mAdapter.data)
                    val bundle = Bundle().apply {
                        // currentPage already points one past the last loaded page, so subtracting
                        // 1 sends the page that holds the current data.
                        putInt("key_page", currentPage - 1)//位置拿到的是减1
                        putInt("key_position", position)//记录当前位置
                        putInt("key_type", 3) //类型
                    }
                    activity?.run {
                        val intent = Intent(this, VideoDiscountActivity::class.java).putExtras(bundle)
                        startActivity(intent)
                    }
                }
            } else {
                showToast("网络异常，请检查网络配置")
                ShenCeTrackHelper.dating(
                    item.b,
                    item.e,
                    item.a,
                    "拨打视频",
                    "约会：活跃",
                    0L,
                    false,
                    "网络异常"
                )
            }
        }
    }

    private fun finishLoad() {
        // onSuccess calls this before it changes currentPage, so the value is still the page that
        // was requested. A request for page 1 ends the refresh; any later page ends load-more.
        if (currentPage == 1) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * 网络访问异常
     */
    private fun netErrorView() {
        checkData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter's player and the presenter along with the view, so no playback or
        // reply outlives the layout.
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.onPausePlay()
        LogUtil.print("当前特惠视频页面 onPause")
        startTrack()
    }

    override fun onResume() {
        super.onResume()
        mAdapter.onResumePlay()
        LogUtil.print("当前特惠视频页面 onResume")
        markTrack()
    }

    private fun startTrack() {
        // markTrack in onResume sets this flag when the dating-active tab is selected. On pause
        // the flag is cleared and a leave event is sent, or, without the flag, the same event is
        // sent if the click flags still point at that tab.
        if (isMarkTrackEnterTime) {
            isMarkTrackEnterTime = false
            //在活跃的权限下 触发到了下一页面
            ShenCeTrackHelper.dating(
                "",
                0,
                0L,
                "活跃 点击跳转到其他页面2",
                "活跃",
                System.currentTimeMillis(),
                false,
                ""
            )
        } else {
            if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM) == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT) {
                if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT) == FlagHelper.SubFlag.DATING_ACTIVE) {
                    //在活跃的权限下 触发到了下一页面
                    isMarkTrackEnterTime = false
                    ShenCeTrackHelper.dating(
                        "",
                        0,
                        0L,
                        "活跃 点击跳转到其他页面3",
                        "活跃",
                        System.currentTimeMillis(),
                        false,
                        ""
                    )
                }
            }
        }
    }

    private fun markTrack() {
        // Only when the bottom tab and the entertainment sub-tab both point at the active list are
        // the entry time and flag recorded.
        if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM) == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT) {
            if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT) == FlagHelper.SubFlag.DATING_ACTIVE) {
                //神策埋点统计 活跃
                isMarkTrackEnterTime = true
                LogUtil.d(tag, "神策埋点统计 活跃 onResume")
                ShenCeTrackHelper.setDatingEnterTime(System.currentTimeMillis())
            }
        }
    }


    /**
     * 播放视频 随机算法
     */
    private fun playVideo() {
        try {
            mRecyclerView?.run {
                val layoutManager = this.layoutManager as LinearLayoutManager
                // The random pick covers the fully visible range, both ends included. With first 2
                // and last 5, nextInt(4) gives 0 to 3, so nextInt is between 2 and 5. When nothing
                // is fully visible, both ends are -1, the pick is -1, findViewByPosition returns
                // null and nothing plays.
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem =
                    layoutManager.findLastCompletelyVisibleItemPosition()

                val random = Random()
                val nextInt =
                    random.nextInt(lastVisibleItem - firstVisibleItem + 1) + firstVisibleItem
                // Drawing the item already playing causes up to 3 redraws when there is more than
                // one item. After that, the pick is accepted even if it repeats.
                if (mAdapter.playIndex == nextInt && mAdapter.data.size > 1 && playCount < 3) {
                    playCount += 1
                    playVideo()
                } else {
                    playCount = 0
                    val view = layoutManager.findViewByPosition(nextInt)
                    if (view != null) {
                        val videoLayout = view.findViewById<FrameLayout>(R.id.videoLayout)
                        // Looping is off, so the end callback calls playVideo again and the next
                        // clip is a fresh random pick, which may be the same item.
                        mAdapter.playVideo(
                            videoLayout,
                            position = nextInt,
                            isMute = false,
                            isAutoPlay = true,
                            isLoop = false
                        ) {
                            //循环播放 需要在手动播放
                            playVideo()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.print("约会视频_活跃_视频播放异常" + e.message)
        }
    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {

    }

    override fun updateDiscountsVideoPool(type: Int) {

    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }

    override fun showNetError() {
        finishLoad()
    }

    override fun onFail(code: Int, msg: String?) {
        // Stops the spinner first, then passes the code and message to SettingUtil.errorCode; the
        // placeholder is left as it is.
        finishLoad()
        SettingUtil.errorCode(code, activity, msg)
    }

    override fun onSuccess(result: VideoPoolList) {
        LogUtil.print("${TAG}活跃列表数据= $result")
        finishLoad()
        // The page comes from the reply, not from the request. For a reply with c = 1 the list is
        // replaced and currentPage ends at 2; for c = 3 the items are appended and currentPage
        // ends at 4.
        currentPage = result.c
        if (currentPage == 1) {
            initData(result.a)
        } else {
            mAdapter.addData(result.a)
        }
        LogUtil.d("${TAG}个数= ${result.a?.size}_allSize= ${mAdapter.data.size}")
        // Runs after the list is updated, so an empty first page shows the empty message rather
        // than the error.
        checkData(false)
        currentPage++
    }
}
