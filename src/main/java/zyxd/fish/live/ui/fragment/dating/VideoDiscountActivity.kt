/*
 * Shows a full-screen, vertically paged video feed where one item snaps into view at a time, and
 * the fully visible item starts playing once scrolling stops. It opens on the cacheList of
 * DatingFraDiscount, DatingFraHigh or DatingFraHot, chosen by the "key_type" extra. Further pages
 * of 20 come through the presenter, whose callbacks either replace or append the list. page,
 * defaultPage, isCheckTime and loadDataTime are shared by requestData, onSuccess and finishLoad to
 * tell which request is in flight and which refresh indicator to close. Playback stops on pause
 * and on call events and resumes on resume.
 */
package zyxd.fish.live.ui.fragment.dating

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleActivity
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes
import com.callenia.baselibrary.bean.VideoPoolItem
import com.callenia.baselibrary.bean.VideoPoolList
import com.callenia.baselibrary.bean.VideoPoolReq
import com.callenia.baselibrary.event.CallVideoEvent
import com.callenia.baselibrary.extras.initRefreshLayout
import com.callenia.baselibrary.extras.postDelay
import com.callenia.baselibrary.extras.showToast
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SpUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.daltavia.frame.utils.StatusBarUtils

import java.util.Collections

import kotlinx.android.synthetic.main.activity_video_discount_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.adapter.VideoDiscountAdapter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.CallManager
import zyxd.fish.live.mvp.contract.DatingVideoView
import zyxd.fish.live.mvp.presenter.DatingVideoPre
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.MFGT

/**
 * 当前类注释:视频秀抖音滑动页面
 */
class VideoDiscountActivity : BaseSimpleActivity(), DatingVideoView,
    ScrollStateChangedHelper.ScrollStateChangedListener {
    /**
     * Forwards RecyclerView scroll states to the three listener callbacks below; only the
     * stop-scroll one acts.
     */
    private val scrollStateChangedHelper = ScrollStateChangedHelper(this)
    /**
     * Lazy, so the adapter is built on first use in initRecyclerView, after initViews has read
     * requestType from the intent.
     */
    private val mAdapter: VideoDiscountAdapter by lazy { VideoDiscountAdapter(requestType) }
    private val datingVideoPre: DatingVideoPre by lazy { DatingVideoPre(this) }
    /**
     * Page and scroll position the caller's list came from; a request for defaultPage replaces the
     * list instead of appending.
     */
    private var defaultPage = 1
    private var defaultPosition = 0
    private var requestType = 0

    /**
     * Page currently requested: refresh resets it to defaultPage and load-more increments it.
     */
    private var page = 1
    private fun initSwitchSound() {
        // A stored true shows the music-on icon, false the music-off icon.
        val sound = SpUtils.getBoolean("key_discount_video_sound")
        soundIv?.setImageResource(if (sound) R.mipmap.user_video_cover_music_bg else R.mipmap.user_video_cover_music_off_bg)
    }

    /**
     * Toggles following based on the item's current isFollow: a followed user is unfollowed,
     * otherwise followed, and callBack receives the result.
     */
    private fun requestLike(item: VideoPoolItem, callBack: RequestBack) {
        if (item.isFollow) {
            RequestManager.cancelFollow(this, CancelFollow(CacheData.mUserId, item.userId), null, callBack)
        } else {
            val follow = Follow(CacheData.mUserId, mutableListOf<Long>().apply {
                add(item.userId)
            })
            ShenCeTrackHelper.follow("滑动视频页")
            RequestManager.follow(
                this, follow, null, callBack
            )
        }

    }

    private fun toCall(userId: Long, price: Int) {
        LogUtil.print("首充入口 discount userId:$userId" + "_$price")
        // The price is passed only for requestType 1; every other type sends -1.
        CallManager().callVideoDiscount(this, userId, if (requestType == 1) price else -1, "滑动视频页")
    }

    /**
     * Users with mSex 0 get a toast and no request; otherwise the request goes out only when
     * AppUtils.updateViewTime10(1000) returns true.
     */
    private fun toLike(item: VideoPoolItem, pos: Int) {
        if (CacheData.mSex == 0) {
            showToast(this, AppUtils.getString(R.string.video_no_like_tip))
            return
        }
        if (AppUtils.updateViewTime10(1000))
            requestLike(item, object : RequestBack() {
                override fun onSuccess(data: Any?, imgUrl: String?, code: Int, followUp: Int) {
                    super.onSuccess(data, imgUrl, code, followUp)
                    // updateStatus runs before the icon is chosen, so the drawable reflects the
                    // new isFollow; if the row is off screen, getAdapterView gives null and only
                    // the item changes.
                    item.updateStatus()
                    getAdapterView(pos)?.findViewById<TextView>(R.id.likeTv)?.setCompoundDrawablesWithIntrinsicBounds(
                        null, AppUtils.getLocalDrawable(if (item.isFollow) R.mipmap.user_video_cover_un_follow_bg else R.mipmap.user_video_cover_follow_bg),
                        null, null
                    )
                }
            })
    }

    /**
     * Results for defaultPage replace the list. Later pages are appended, and an empty page steps
     * the counter back: page 3 empty makes page 2, so the next load-more asks for 3 again.
     */
    override fun onSuccess(result: VideoPoolList) {
        finishLoad()
        LogUtil.print("滑动视频秀_请求数据成功= $page" + "__$defaultPage" + "_isCheckTime= $isCheckTime" + "_current= ${result.current}")
        if (page == defaultPage) {
            initData(result.list)
        } else {
            mAdapter.addData(result.list)
            if (result.list.isEmpty()) page--
        }
    }

    override val refreshLayout: SmartRefreshLayout?
        get() = mSmartRefresh

    override fun initViews() {
        StatusBarUtils.setStatusBarHeight(stateBar)
        // Missing extras fall back to page 1, position 0 and type 0.
        defaultPage = intent.getIntExtra("key_page", 1)
        defaultPosition = intent.getIntExtra("key_position", 0)
        requestType = intent.getIntExtra("key_type", 0)
        LogUtil.print("滑动视频秀_page= " + page + "_defaultPage= " + defaultPage + "_defaultPosition= " + defaultPosition + "_requestType= " + requestType + ")")
        page = defaultPage
        // Refresh restarts from defaultPage at the top; load-more asks for the next page number.
        initRefreshLayout(this, {
            page = defaultPage
            defaultPosition = 0
            requestData()
        }, {
            page++
            requestData()
        })
        // Pull-to-refresh is switched off, so loading is driven by load-more.
        refreshLayout?.setEnableRefresh(false)
        refreshLayout?.setRefreshHeader(ClassicsHeader(this))
        backIv?.setOnClickListener {
            finish()
        }
        soundIv?.setOnClickListener {
            mAdapter.switchSound()
            initSwitchSound()
        }

        initSwitchSound()
        initRecyclerView()
        // Types other than 1 to 3 start with an empty adapter until a request returns.
        when (requestType) {
            1 -> {
                initData(DatingFraDiscount.cacheList)
            }

            2 -> {
                initData(DatingFraHigh.cacheList)
            }

            3 -> {
                initData(DatingFraHot.cacheList)
            }
        }
    }

    private fun initRecyclerView() {
        // Makes every fling settle on exactly one item, giving the one-video-per-screen paging.
        val mLinearSnapHelper = PagerSnapHelper()
        mLinearSnapHelper.attachToRecyclerView(mRecyclerView)
        mRecyclerView?.let {
            with(it) {
                layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(context)
                adapter = mAdapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        scrollStateChangedHelper.onScrollStateChanged(recyclerView, newState)
                    }
                })
            }

        }
        // Child clicks are routed by view id to the profile, call, chat and follow actions.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.getItem(position) as VideoPoolItem
            LogUtil.print("首充入口 discount click")
            when (view.id) {
                R.id.avatarIv -> {
                    LogUtil.print("首充入口 discount icon")
                    toUserInfo(item.userId)
                }

                R.id.callLayout -> {
                    LogUtil.print("首充入口 discount call")
                    toCall(item.userId, item.price)
                }

                R.id.chatTv -> {
                    toChat(item)
                    LogUtil.print("首充入口 discount chat")
                }

                R.id.likeTv -> {
                    LogUtil.print("首充入口 discount like")
                    toLike(item, position)
                }

            }
        }
    }

    /**
     * Returns null when the position is not currently laid out.
     */
    private fun getAdapterView(position: Int): View? {
        val mLayoutManager = mRecyclerView.layoutManager as? LinearLayoutManager
        return mLayoutManager?.findViewByPosition(position)
    }

    private fun toChat(item: VideoPoolItem) {
        // Users with mSex 0 only see a toast and no chat opens.
        if (CacheData.mSex == 0) {
            showToast(this, AppUtils.getString(R.string.video_no_chat_tip))
            return
        }
        IMNAgent.startChatActivity(
            this,
            item.userId.toString(),
            item.nickname,
            item.avatar,
            "视频详情：滑动视频"
        )
    }

    private fun toUserInfo(userId: Long) {
        // Users with mSex 0 are silently kept off the profile page.
        if (CacheData.mSex == 0) {
            return
        }
        MFGT.gotoUserInfoActivity(this@VideoDiscountActivity, userId, "视频秀抖音模式滑动")
    }

    /**
     * isCheckTime marks a network request for defaultPage so finishLoad closes load-more for it;
     * loadDataTime starts at 0, so the first such request always goes to the network.
     */
    private var isCheckTime: Boolean = false
    private var loadDataTime: Long = 0
    private fun requestData() {
        if (page == defaultPage) {
            val current = System.currentTimeMillis()
            // True when more than 180 seconds have passed since loadDataTime: for example 60
            // seconds later it is false and the current list is shuffled locally instead of
            // fetched.
            val withinThreeMin = (current - loadDataTime) / 1000 > 180
            LogUtil.print("滑动视频秀_请求数据= $page" + "__$defaultPage" + "__$withinThreeMin")
            if (withinThreeMin) {
                // The timestamp is set before the network check, so even an offline attempt starts
                // a new 180-second window.
                loadDataTime = System.currentTimeMillis()
                if (!NetWorkUtil.isNetworkConnected()) {
                    LogUtil.print("网络异常")
                    finishLoad()
                    return
                }
                isCheckTime = true
                datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId, requestType, page, 20), "视频秀_非当前页3分钟请求_ $requestType")
            } else {
                // Shuffles the adapter's own list in place, then feeds it back through initData so
                // playback and scroll position reset.
                Collections.shuffle(mAdapter.data)
                finishLoad()
                initData(mAdapter.data)
            }
        } else {
            if (!NetWorkUtil.isNetworkConnected()) {
                LogUtil.print("网络异常")
                finishLoad()
                return
            }
            datingVideoPre.getVideoPoolList(VideoPoolReq(CacheData.mUserId, requestType, page, 20), "视频秀_当前页请求_= $requestType")
        }
    }

    override fun onScrollStateChangedScrolling(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrollStateChangedStartScroll(recyclerView: RecyclerView, newState: Int) {
    }

    /**
     * Only the settle after a scroll triggers playback, so passing items never start.
     */
    override fun onScrollStateChangedStopScroll(recyclerView: RecyclerView, newState: Int) {
        playVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter.release()
        datingVideoPre.onDestroy()
    }

    override fun onFail(code: Int, msg: String?) {
        finishLoad()
        // A failed later page rolls the counter back so that the next load-more asks for it again.
        if (page != defaultPage) page--
    }

    /**
     * Releases the current player before swapping the list. The scroll is posted to run after
     * layout, and play waits 150 ms so the target row's view exists.
     */
    private fun initData(list: List<VideoPoolItem>) {
        mAdapter.release()
        mAdapter.setList(list)
        try {
            //滚动到指定位置
            mRecyclerView?.let {
                it.post {
                    it.scrollToPosition(defaultPosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        postDelay(150) {
            playVideo()
        }
    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {

    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {}


    override fun updateDiscountsVideoPool(type: Int) {}
    /**
     * Closes the indicator of the request that just finished: a defaultPage request flagged by
     * isCheckTime, or any later page, closes load-more, otherwise refresh; the flag is cleared
     * each time.
     */
    private fun finishLoad() {
        if (page == defaultPage) {
            if (isCheckTime) {
                refreshLayout?.finishLoadMore()
                isCheckTime = false
            } else refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    private fun playVideo() {
        try {
            mRecyclerView?.let {
                val mLayoutManager = it.layoutManager as LinearLayoutManager
                //第一个完全可见的条目的索引
                val pos = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                // Avoids restarting a video that is already the one playing.
                if (mAdapter.playIndex == pos) return
                LogUtil.print("=======>playVideo:$pos")
                val view = mLayoutManager.findViewByPosition(pos)
                view?.let { itView ->
                    val sound = SpUtils.getBoolean("key_discount_video_sound")
                    mAdapter.playVideo(
                        itView.findViewById(R.id.videoLayout),
                        itView.findViewById(R.id.playIv), pos, isMute = !sound
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtil.print("视频约会_播放视频异常" + e.message)
        }
    }

    override fun showError() {
        finishLoad()
    }

    /**
     * A call event delivered on the main thread stops playback while a call is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callVideoEvent(event: CallVideoEvent) {
        LogUtil.print("暂停视频秀播放" + event.isCall)
        if (event.isCall) {
            mAdapter.stopPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes whatever the adapter paused in onPause.
        mAdapter.resumePlay()
    }

    override fun onPause() {
        super.onPause()
        mAdapter.stopPlay()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_discount_details
    }

}
