/*
 * Runs a rotating "TV wall" banner on the home page. It asks the presenter for a list of items,
 * with requests at least 30 seconds apart, and keeps them in a queue. A background HandlerThread
 * counts down each item's ttl once per second, then moves on to the next item. The item on display
 * is saved as JSON in shared preferences, so hasTask can bring back a leftover item. Views
 * registered through addView are redrawn by a shared Runnable posted to ZyBaseAgent.HANDLER. The
 * worker thread is only created after the first successful request started by checkLoadTask, and
 * loginOut tears it down by sending message 2.
 */
package zyxd.fish.live.data

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.TvResInfo
import com.callenia.baselibrary.bean.TvResInfoItem
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import zyxd.fish.live.event.TvWallEvent
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.ui.activity.HomePagePresenter
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogUtil

/**
 * The presenter is nullable; when it is null, requestData sends nothing and no worker thread is
 * ever created.
 */
class TvWallHelper(private var homepagePre: HomePagePresenter?) {
    /**
     * Created lazily by initTask. Its handler handles message 0 (pick the queue head), 1 (one
     * countdown tick) and 2 (release).
     */
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Holds the start time of the last request. Zero means no request has been made yet, so the
     * first checkLoadTask requests at once.
     */
    private var checkTime: Long = 0
    private var intervalTime: Long = 0
    /**
     * Stays true from the start of a request until the queue drains, the request fails or the
     * response is unusable. While it is true, checkLoadTask starts nothing.
     */
    private val isExecuting: AtomicBoolean = AtomicBoolean(false)
    /**
     * The minimum gap between two requests, in milliseconds (30 s).
     */
    private val taskTime = 30 * 1000
    /**
     * The head of the queue is the item on display. Each successful response replaces the whole
     * list rather than appending to it.
     */
    private val taskList = CopyOnWriteArrayList<TvResInfoItem>()
    private val tag = "TvWallHelper_"
    /**
     * The item on display. Its ttl is decremented in place every tick, and refresh reads that live
     * value.
     */
    private var showTask: TvResInfoItem? = null
    /**
     * Keyed by the index passed to addView; a second view for the same index is ignored.
     */
    private val itemViewMap = ConcurrentHashMap<Int, View>()
    /**
     * Created once and reused. It reads showTask when it runs, not when it is posted.
     */
    private var timeTask: Runnable? = null
    /**
     * Holds the last ttl drawn by refresh. Zero forces the next refresh to rebind all of the
     * view's content, not only the timer.
     */
    private var currentTime = 0
    private var tvWallEvent: TvWallEvent? = null
    private var positionY = 0

    /**
     * Receives the first item of each successful response, or null when the request fails. It is
     * not called when the payload is not a TvResInfo.
     */
    var onGetTvResInfoResultCallback: ((TvResInfoItem?) -> Unit)? = null


    /**
     * Release runs on the worker thread after any messages already queued ahead of it. If the
     * handler was never created, this does nothing.
     */
    fun loginOut() {
        LogUtil.print("TvWallHelper_loginOut send")
        handler?.sendEmptyMessage(2)
    }

    /**
     * quitSafely lets messages that are already due finish but drops delayed ticks. The registered
     * views, timeTask and currentTime are kept.
     */
    private fun release() {
        LogUtil.print("TvWallHelper_loginOut clear")
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        checkTime = 0
        intervalTime = 0
        isExecuting.set(false)
        showTask = null
        taskList.clear()
        LogUtil.print("TvWallHelper_loginOut finish")
    }

    /**
     * 是否存在遗留或待执行的任务
     */
    fun hasTask(): Boolean {
        // Restores an item saved by cacheData. Its ttl is zeroed so it is shown without a
        // countdown (see onResume) and is dropped on the first tick.
        if (showTask == null) {
            val taskString = SpUtils2.getString(SpKey.KEY_TV_WALL, "")
            if (!TextUtils.isEmpty(taskString)) {
                showTask = Gson().fromJson(taskString, TvResInfoItem::class.java)
                showTask!!.ttl = 0
            }
        }
        if (showTask != null) {
            LogUtil.print(tag, "has tvWall true")
            return true
        }
        // A non-empty queue also counts as pending work, even when nothing is on display.
        if (taskList.size > 0) {
            LogUtil.print(tag, "has tvWall true")
            return true
        }
        LogUtil.print(tag, "has tvWall false")
        return false
    }

    /**
     * Each index is bound once, so a view for an index already present is ignored.
     */
    fun addView(contentView: View, i: Int) {
        if (!itemViewMap.containsKey(i)) {
            itemViewMap[i] = contentView
            initView(contentView)
        }
    }

    fun checkLoadTask() {
        // With an empty queue the flag is cleared, so a run that ended without resetting it cannot
        // block new requests forever.
        if (taskList.size == 0) {
            isExecuting.set(false)
        }
        if (isExecuting.get()) {
            LogUtil.print(tag, "isExecuting")
            return
        }
        // Example: a first call at t=0 s requests at once. A call at t=20 s returns because 20000
        // < 30000. A call at t=31 s requests and moves checkTime to 31 s.
        if (checkTime == 0L) {
            checkTime = System.currentTimeMillis()
        } else {
            intervalTime = System.currentTimeMillis() - checkTime
            Log.d(
                tag,
                "checkLoadTask: intervalTime = $intervalTime  taskTime = $taskTime "
            )
            if (intervalTime < taskTime) {
                //未到达时间
                LogUtil.print(tag, "not arrival time")
                return
            }
        }
        // Both values are set before the asynchronous request, so repeated calls made while the
        // response is pending return early.
        checkTime = System.currentTimeMillis()
        isExecuting.set(true)
        requestData()
    }

    private fun requestData() {
        LogUtil.print(tag, "request")
        homepagePre?.requestTvWall(object : RequestDataBack {
            // Clearing the flag lets a later checkLoadTask retry, once the 30 s gap has passed.
            override fun onFail(desc: String?, code: Int, extra1: Any?, flag: Int) {
                LogUtil.print(tag, "request fail")
                isExecuting.set(false)
                onGetTvResInfoResultCallback?.invoke(null)
            }

            override fun onSuccess(
                extra1: Any?,
                desc: String?,
                extra2: String?,
                code: Int,
                pageCount: Int?,
                extra4: Any?,
                flag: Int
            ) {
                LogUtil.print(tag, "request success")
                // An unexpected payload ends the run without invoking the callback.
                if (extra1 == null || extra1 !is TvResInfo) {
                    isExecuting.set(false)
                    return
                }
                val list = extra1.a
                // The callback fires before the queue is touched, and receives null for an empty
                // list.
                onGetTvResInfoResultCallback?.invoke(list?.firstOrNull())
                if (list != null && list.size > 0) {
                    // The queue is replaced. initTask builds the thread only on the first success.
                    // Message 0 then makes the worker take the new head as showTask.
                    taskList.clear()
                    taskList.addAll(list)
                    initTask()
                    LogUtil.print(tag, "send")
                    handler?.sendEmptyMessage(0)
                } else {
                    isExecuting.set(false)
                    LogUtil.print(tag, "no data")
                }
            }
        })
    }

    /**
     * Returns early once a thread exists, so one worker and one handler serve every later request
     * until release clears them.
     */
    private fun initTask() {
        if (threadTask != null) {
            return
        }
        threadTask = HandlerThread("tvWallTask")
        threadTask?.start()
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.print(tag, "receive:" + msg.what)
                // 0 starts an item, 1 is a one-second tick that reschedules itself, and 2 tears
                // everything down.
                when (msg.what) {
                    0 -> {
                        prepareTask()
                    }

                    1 -> {
                        executeTask()
                    }

                    2 -> {
                        LogUtil.print("TvWallHelper_loginOut receiver")
                        release()
                    }
                }
            }
        }
    }

    /**
     * Example: an item with ttl 3 shows 2s, 1s, and then a hidden timer on three ticks. The fourth
     * tick computes -1, removes the head and starts the next item one second later.
     */
    private fun executeTask() {
        if (showTask != null) {
            var time = showTask!!.ttl - 1
            if (time < 0) {
                if (taskList.size > 0) {
                    // Assumes the head is the item being shown. When the item was restored from
                    // preferences and the queue is empty, nothing is removed.
                    taskList.removeAt(0)
                }
                prepareTask()
            } else {
                showTask!!.ttl = time
                LogUtil.print(tag, "time:$time")
                val activity = ZyBaseAgent.getActivity()
                // The countdown keeps advancing whether or not HomePage is in front, because a
                // tick is rescheduled in both branches. Only the redraw is skipped.
                if (!AppUtils.isPageFinish(activity) && activity is HomePage) {
                    LogUtil.print(tag, "runOnUiThread view")
                    if (tvWallEvent == null) {
                        tvWallEvent = TvWallEvent(showTask!!)
                    }
                    LogUtil.print(tag, "当前点击的页面标签信息：" + Constants.clickBottomIndex)
                    // No redraw on the UI9 layout or while the chat, mine or dynamic tab is
                    // selected.
                    if ((InitConfig.UI_TYPE != AppUiType.UI9)
                        && Constants.clickBottomIndex != HomePageIndex.CHAT
                        && Constants.clickBottomIndex != HomePageIndex.MINE
                        && Constants.clickBottomIndex != HomePageIndex.DYNAMIC
                    ) {
                        if (timeTask == null) {
                            timeTask = Runnable {
                                itemViewMap.forEach { entity ->
                                    showTask?.let { refresh(entity.value, it.ttl) }
                                }
                            }
                        }
                        ZyBaseAgent.HANDLER.post(timeTask!!)
                    }

                    // Schedules the next tick one second later, which keeps the countdown running
                    // at one step per second.
                    handler?.sendEmptyMessageDelayed(1, 1000)
                } else {
                    handler?.sendEmptyMessageDelayed(1, 1000)
                }
            }
        } else {
            // With no item to show, the run ends and checkLoadTask may request again.
            isExecuting.set(false)
        }
    }

    /**
     * Resetting currentTime to 0 makes the next refresh of each view rebind it with the new item's
     * content. The item is cached with its full ttl.
     */
    private fun prepareTask() {
        if (taskList.size > 0) {
            showTask = taskList[0]
            currentTime = 0
            cacheData()
            handler?.sendEmptyMessageDelayed(1, 1000)
        } else {
            // With an empty queue, showTask is left as it was and only the flag is cleared.
            isExecuting.set(false)
        }
    }

    /**
     * Persists the whole item so that hasTask can restore it after the helper is rebuilt.
     */
    private fun cacheData() {
        if (showTask != null) {
            val json = Gson().toJson(showTask).toString()
            SpUtils2.putString(SpKey.KEY_TV_WALL, json)
        }
    }

    /**
     * Applies the UI-type styling, wires the click handler, and binds the current item right away
     * if one exists.
     */
    private fun initView(view: View) {
        updateBg(view)
        view.setOnClickListener {
            LogUtil.d("点击事件开始")
            val location = IntArray(2)//获取view 的坐标
            view.getLocationOnScreen(location)
            // The dialog is anchored 12 dp below the top edge of the tapped view, in screen
            // pixels.
            positionY = location[1] + AppUtil.dip2px(AppUtil.getContext(), 12f)
            AppUtil.trackEvent(AppUtil.getContext(), "click_OnTV")
            LogUtil.d("点击事件开始1")
            DialogUtil.showTvRemind(ZyBaseAgent.getActivity(), positionY)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (showTask != null) {
            updateBg(view)
            refresh(view, showTask!!.ttl)
        }
    }

    /**
     * A public entry point that draws the current item's remaining ttl onto a view, and does
     * nothing when there is no item.
     */
    fun refresh(view: View) {
        if (showTask != null) {
            refresh(view, showTask!!.ttl)
        }
    }

    /**
     * The parameter shadows the field of the same name. When the field is non-zero and the view
     * was already bound (tag set), only the timer text changes. Otherwise the view is shown,
     * tagged and fully rebound.
     */
    private fun refresh(view: View, currentTime: Int) {
        LogUtil.d("当前刷新的时间时长：$currentTime")
        if (this.currentTime != 0 && view.tag != null) {
            val timeTv = view.findViewById<TextView>(R.id.homeFraUserTvWallTime)
            // A ttl of zero or less hides the timer and resets the field, so the next call rebinds
            // the content.
            if (currentTime <= 0) {
                this.currentTime = 0
                timeTv.visibility = View.GONE
            } else {
                this.currentTime = currentTime
                timeTv.text = "${currentTime}s"
                timeTv.visibility = View.VISIBLE
            }
        } else {
            this.currentTime = currentTime
            view.visible()
            view.tag = 1
            val avatarIv = view.findViewById<ImageView>(R.id.homeFraUserTvWallIcon);
            val giftNameTv = view.findViewById<TextView>(R.id.homeFraUserTvWallGiftName)
            val giftBgIv = view.findViewById<ImageView>(R.id.homeFraUserTvWallGiftIcon);
            val userNameTv = view.findViewById<TextView>(R.id.homeFraUserTvWallSender);
            val anchorTv = view.findViewById<TextView>(R.id.homeFraUserTvWallReceiver);
            val desTv = view.findViewById<TextView>(R.id.homeFraUserTvWallSenderDesc);
            val timeTv = view.findViewById<TextView>(R.id.homeFraUserTvWallTime);
            val timeParent = view.findViewById<View>(R.id.homeFraUserTvWallTimeParent);
            val con = view.findViewById<TextView>(R.id.homeFraUserTvWallCon);
            val desTwoTv = view.findViewById<TextView>(R.id.homeFraUserTvWallTimeDesc);
            val desImageIv = view.findViewById<ImageView>(R.id.homeFraUserTvWallTimeIcon);
            val love = view.findViewById<TextView>(R.id.homeFraTvLove)
            // Example: ttl 5 shows "5s", while ttl 0 hides the timer view.
            if (currentTime <= 0) {
                timeTv.visibility = View.GONE
            } else {
                timeTv.text = "${currentTime}s"
                timeTv.visibility = View.VISIBLE
            }
            //视图切换
            if (InitConfig.UI_TYPE == AppUiType.UI11
                || InitConfig.UI_TYPE == AppUiType.UI6
            ) {
                //这种需要使用圆形头像
                if (!TextUtils.isEmpty(showTask!!.icon1))
                    GlideUtilNew.loadCircle(avatarIv, showTask!!.icon1)
            } else {
                //其余使用圆角头像
                if (!TextUtils.isEmpty(showTask!!.icon1))
                    GlideUtilNew.loadRound(avatarIv, showTask!!.icon1, GlideEnum.ALL, 3)
            }

            // Each text is written only when non-empty, so an empty field keeps whatever the view
            // showed before.
            if (!TextUtils.isEmpty(showTask!!.s2))
                desTv.setText(showTask!!.s2)

            if (!TextUtils.isEmpty(showTask!!.s3))
                anchorTv.setText(AppUtil.subStringEnd(showTask!!.s3, 6))

            if (!TextUtils.isEmpty(showTask!!.s1))
                userNameTv.setText(AppUtil.subStringEnd(showTask!!.s1, 6))

            if (!TextUtils.isEmpty(showTask!!.subtitle))
                con.setText(showTask!!.subtitle)

            // Type 1 shows the gift icon and name, and hides the love text. Types 3 and 4 hide the
            // gift views and show s5 when present. Type 2 and other types leave those views as
            // they were.
            when (showTask!!.tvType) {
                1 -> {
                    love.setVisibility(View.GONE)
                    //礼物的图片
                    val gitBgDatas = showTask!!.icon2;
                    //礼物的名称
                    val giftNameDatas = showTask!!.s4;
                    if (!TextUtils.isEmpty(gitBgDatas)) {
                        giftBgIv.visibility = (View.VISIBLE)
                        // R.mipmap.iv_bg_gift is passed along with the gift URL to
                        // GlideUtilNew.load.
                        GlideUtilNew.load(giftBgIv, gitBgDatas, R.mipmap.iv_bg_gift)
                    } else {
                        giftBgIv.visibility = (View.GONE)
                    }
                    if (!TextUtils.isEmpty(giftNameDatas)) {
                        giftNameTv.visibility = View.VISIBLE
                        giftNameTv.setText(giftNameDatas)
                    } else {
                        giftNameTv.visibility = View.GONE
                    }
                }

                2 -> {

                }

                3, 4 -> {
                    giftBgIv.visibility = (View.GONE)
                    giftNameTv.visibility = View.GONE
                    if (!showTask!!.s5.isNullOrEmpty()) {
                        love.visibility = View.VISIBLE
                        love.text = showTask!!.s5
                    } else {
                        love.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Redraws an item restored by hasTask, whose ttl was zeroed. A zero ttl makes refresh hide the
     * timer. Items still counting down are left to executeTask.
     */
    fun onResume() {
        //显示本地得时间
        if (showTask != null) {
            if (showTask!!.ttl == 0) {
                if (timeTask == null) {
                    timeTask = Runnable {
                        itemViewMap.forEach { entity ->
                            showTask?.let { refresh(entity.value, it.ttl) }
                        }
                    }
                }
                ZyBaseAgent.HANDLER.post(timeTask!!)
            }
        }
    }

    /**
     * UI10 keeps the layout's own styling, and UI11 only hides the gift icon. UI1, UI5 and UI6
     * have their own colours, and every other type falls through to the default branch.
     */
    private fun updateBg(view: View) {
        if (InitConfig.UI_TYPE == AppUiType.UI10) {
            return
        }

        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            view.findViewById<ImageView>(R.id.homeFraUserTvWallGiftIcon).gone()
            return
        }

        val avatarIv = view.findViewById<ImageView>(R.id.homeFraUserTvWallIcon);
        val giftNameTv = view.findViewById<TextView>(R.id.homeFraUserTvWallGiftName)
        val giftBgIv = view.findViewById<ImageView>(R.id.homeFraUserTvWallGiftIcon);
        val userNameTv = view.findViewById<TextView>(R.id.homeFraUserTvWallSender);
        val anchorTv = view.findViewById<TextView>(R.id.homeFraUserTvWallReceiver);
        val desTv = view.findViewById<TextView>(R.id.homeFraUserTvWallSenderDesc);
        val timeTv = view.findViewById<TextView>(R.id.homeFraUserTvWallTime);
        val timeParent = view.findViewById<View>(R.id.homeFraUserTvWallTimeParent);
        val con = view.findViewById<TextView>(R.id.homeFraUserTvWallCon);
        val desTwoTv = view.findViewById<TextView>(R.id.homeFraUserTvWallTimeDesc);
        val desImageIv = view.findViewById<ImageView>(R.id.homeFraUserTvWallTimeIcon);
        val love = view.findViewById<TextView>(R.id.homeFraTvLove)
        // Safe calls skip any view that the current layout does not contain, because findViewById
        // returns null for it.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> {
                view.setBackgroundResource(R.drawable.home_fra_tv_wall_bg_2)
                desImageIv?.setBackgroundResource(R.mipmap.home_fra_user_tv_wall_icon_2)
                userNameTv?.setTextColor(Color.parseColor("#FFE600"))
                anchorTv?.setTextColor(Color.parseColor("#FFE600"))
                desTv?.setTextColor(Color.parseColor("#FFFFFF"))
                con?.setTextColor(Color.parseColor("#FFFFFF"))
                giftNameTv?.setTextColor(Color.parseColor("#ffffff"))
                desTwoTv?.setTextColor(Color.parseColor("#4A4A4D"))
                timeTv?.setTextColor(Color.parseColor("#B857F4"))
                timeParent?.setBackgroundResource(R.mipmap.tv_wall_go_on_tv_bg_2)
                love?.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // This branch sets no background on desImageIv or timeParent, so those keep the layout
            // defaults.
            AppUiType.UI5 -> {
                view.setBackgroundResource(R.mipmap.eview_home_tvwall_bg)
                userNameTv?.setTextColor(Color.parseColor("#5956F8"))
                anchorTv?.setTextColor(Color.parseColor("#5956F8"))
                desTv?.setTextColor(Color.parseColor("#1C1C1E"))
                con?.setTextColor(Color.parseColor("#1C1C1E"))
                giftNameTv?.setTextColor(Color.parseColor("#FFEE3D3D"))
                desTwoTv?.setTextColor(Color.parseColor("#FFFFFFFF"))
                timeTv?.setTextColor(Color.parseColor("#FFFFFFFF"))
                love?.setTextColor(Color.parseColor("#1C1C1E"))
            }

            AppUiType.UI6 -> {
                view.setBackgroundResource(R.mipmap.fview_home_tvwall_bg)
                desImageIv?.setBackgroundResource(R.mipmap.fview_home_fra_user_tv_wall_icon)
                userNameTv?.setTextColor(Color.parseColor("#5956F8"))
                anchorTv?.setTextColor(Color.parseColor("#5956F8"))
                desTv?.setTextColor(Color.parseColor("#1C1C1E"))
                con?.setTextColor(Color.parseColor("#1C1C1E"))
                giftNameTv?.setTextColor(Color.parseColor("#FFEE3D3D"))
                desTwoTv?.setTextColor(Color.parseColor("#FF7255EF"))
                timeTv?.setTextColor(Color.parseColor("#FF7255EF"))
                timeParent?.setBackgroundResource(R.drawable.fview_tv_wall_go_on_tv_bg)
                love?.setTextColor(Color.parseColor("#1C1C1E"))
            }

            else -> {
                // The default styling applies to every UI type not matched above, including UI9.
                view.setBackgroundResource(R.drawable.home_fra_tv_wall_bg)
                desImageIv?.setBackgroundResource(R.mipmap.home_fra_user_tv_wall_icon)
                userNameTv?.setTextColor(Color.parseColor("#5956F8"))
                anchorTv?.setTextColor(Color.parseColor("#5956F8"))
                desTv?.setTextColor(Color.parseColor("#1C1C1E"))
                con?.setTextColor(Color.parseColor("#1C1C1E"))
                giftNameTv?.setTextColor(Color.parseColor("#ffbd3fff"))
                desTwoTv?.setTextColor(Color.parseColor("#FF1A76"))
                timeTv?.setTextColor(Color.parseColor("#FF1A76"))
                timeParent?.setBackgroundResource(R.drawable.tv_wall_go_on_tv_bg)
                love?.setTextColor(Color.parseColor("#1C1C1E"))
            }
        }
    }
}
