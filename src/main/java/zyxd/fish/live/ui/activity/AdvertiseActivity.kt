/*
 * Shows a splash advertisement with a "跳过Ns" countdown that counts down once a second on the
 * shared ZyBaseAgent handler and then opens home through AppUtil.startHome. The skip button does
 * not cancel the countdown; it sets the count to -1, so the next tick ends it. When CacheData
 * holds an advertise URL, tapping the background stops the countdown and opens MyWebPage with that
 * URL and a Home or Login flag chosen by login state. onCreate must call setContentView before
 * initData, because the countdown setup writes to the skip text view straight away.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import zyxd.fish.live.R.id
import zyxd.fish.live.base.MyBaseActivity2
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.page.AdvertisePageManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.web.CommonWeb
import zyxd.fish.live.web.MyWebPage

class AdvertiseActivity : MyBaseActivity2() {
    private val TAG = "InitAdvActivity"
    /**
     * Copied from CacheData.advertiseJumpUrl; empty or null means the background cannot be tapped.
     */
    private var advJumpUrl: String? = "" // 广告的跳转链接
    /**
     * Starting at 5, the text shows 5, then 4 down to 0 one second apart, and the tick after 0
     * makes it -1 and opens home, about six seconds in all.
     */
    private var downCount = 5 // 倒计数
    /**
     * Null whenever no tick is pending; removeTask clears it, and that stops the task from posting
     * itself again.
     */
    private var downCountTask: Runnable? = null // 倒计数 任务
    private fun removeTaskRunnable() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "${TAG}onCreate:ui5_tljy_vivo")
        AppUtils.setTransBg(this)
        setContentView(R.layout.activity_splash_qixi)
        // 初始化工作
        InitConfig.init(this, CacheData.isLogin)
        initData()
        initView()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        advJumpUrl = CacheData.advertiseJumpUrl
        initTaskRunnable()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        loadGlideBg()
        jumpNextClick()
        jumpAdvertiseWebViewPage()
    }

    /**
     * 加载背景图
     */
    private fun loadGlideBg() {
        LogUtil.d(TAG, "加载闪屏图片")
        AdvertisePageManager().loadBgIv(this)
    }

    /**
     * 跳过点击事件
     */
    private fun jumpNextClick() {
        try {
            findViewById<TextView>(id.splash_jump_time).setOnClickListener {
                LogUtil.d(TAG, "跳过点击事件")
                // The pending tick then takes it below 0 and opens home, so a skip can take up to
                // one second to act.
                downCount = -1
                // 点击以后不可再点击
                findViewById<TextView>(id.splash_jump_time).isClickable = false
                AppUtil.trackEvent("click_SplashScreen_JumpBT")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转登录页面
     */
    private fun jumpToLoginPage() {
        LogUtil.print(TAG + "跳转登录页/首页")
        AppUtil.startHome(this)
    }

    /**
     * 跳转广告H5页面
     */
    private fun jumpAdvertiseWebViewPage() {
        // isEmpty covers null and "", so the background stays unclickable when no ad link is
        // cached.
        if (TextUtils.isEmpty(advJumpUrl)) {
            // 无广告，不可以点击
            findViewById<ImageView>(id.splash_img_bg).isClickable = false
        } else {
            // 有广告，可以点击
            findViewById<ImageView>(id.splash_img_bg).isClickable = true
            // 背景点击
            findViewById<ImageView>(id.splash_img_bg).setOnClickListener {
                /**
                 * 点击事件
                 */
                LogUtil.d(TAG, "背景点击事件")
                // Disabled at once so a quick second tap cannot open the web page twice.
                findViewById<ImageView>(id.splash_img_bg).isClickable = false
                AppUtil.trackEvent(this, "click_SplashScreen")
                // 终止 定时任务runnable
                removeTask()
                val map = HashMap<String, Any?>();
                map[CommonWeb.WEB_TITLE] = "活动"
                map[CommonWeb.WEB_URL] = advJumpUrl
                // The "splashAdvertise" value follows CacheData.isLogin: "Home" when logged in,
                // "Login" when not.
                if (CacheData.isLogin) {
                    // 首页
                    map["splashAdvertise"] = "Home"
                } else {
                    // 登录
                    map["splashAdvertise"] = "Login"
                }
                AppUtils.startActivity(this, MyWebPage::class.java, map, true)
            }
        }
    }

    /**
     * 循环任务：倒计时结束后再跳转
     */
    private fun initTaskRunnable() {
        // Cancels any earlier runnable first, so calling this again never leaves two countdowns
        // posting at once.
        removeTask()
        findViewById<TextView>(id.splash_jump_time).text = "跳过${downCount}s"
        downCountTask = object : Runnable {
            override fun run() {
                // The count drops before the check, so a count of 0 here becomes -1 and ends the
                // countdown.
                downCount--
                if (downCount < 0) {
                    LogUtil.d(TAG, "跳过点击事件 1")
                    removeTask()
                    // 页面跳转
                    jumpToLoginPage()
                } else {
                    findViewById<TextView>(id.splash_jump_time).text = "跳过${downCount}s"
                    // Posts itself again only if removeTask has not cleared the field in the
                    // meantime.
                    if (downCountTask != null) {
                        ZyBaseAgent.HANDLER.postDelayed(downCountTask!!, 1000L)
                    }
                }
            }
        }
        // The first tick runs one second after setup, matching the text just shown.
        ZyBaseAgent.HANDLER.postDelayed(downCountTask!!, 1000L)
    }

    /**
     * 终止 定时任务runnable
     */
    private fun removeTask() {
        // Does nothing when no task is pending.
        downCountTask?.let {
            ZyBaseAgent.HANDLER.removeCallbacks(it)
            downCountTask = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 终止 定时任务runnable
        removeTask()
        LogUtil.d(TAG, "onDestroy")
    }

    /**
     * super is not called, so the back button does nothing on this screen.
     */
    override fun onBackPressed() {
        LogUtil.d(TAG, "退出应用")
    }
}
