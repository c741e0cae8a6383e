/*
 * Base activity for the app's screens. onCreate sets up the status bar and top padding, wraps the
 * subclass layout inside a shared base layout, locks portrait, registers with EventBus and then
 * runs the initData, initView and start hooks in that order. EventBus handlers show a quick-match
 * popup as a system overlay window, slide a network tip bar in or out and call doReConnected when
 * the network returns. They also restart the app and pass JS events on. Lifecycle overrides report
 * to the page managers, and onDestroy unregisters and removes the overlay.
 */
package zyxd.fish.live.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.JsEvent
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.bean.matchMsg
import com.callenia.baselibrary.event.Baseevent
import com.callenia.baselibrary.event.NetWorkErrorEve
import com.callenia.baselibrary.event.NetworkChangeEvent
import com.callenia.baselibrary.event.RestartAppEvent
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.manager.CallPageManager
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.PkgConfig
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.imsdk.v2.SystemNewMsgHelper
import com.therouter.TheRouter
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.NetworkChangeReceiver
import zyxd.fish.live.manager.JsHelper
import zyxd.fish.live.manager.RemindFriends
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import com.callenia.baselibrary.utils.Preference
import com.callenia.baselibrary.utils.SystemUtil
import zyxd.fish.live.utils.showToast

abstract class BaseActivity : AppCompatActivity() {

    /*************************** 重新连接服务器方法 ****************************/
    open fun doReConnected() {
        start()
    }

    protected abstract fun attachLayoutRes(): Int

    /**
     * Stored through the Preference delegate under the key "has_network", defaulting to true when
     * nothing is stored.
     */
    protected var hasNetwork by Preference("has_network", true)


    /**
     * Obtained from the application context in showFloatingWindowView2 and used again to remove
     * the popup, so it must remain the manager the view was added to.
     */
    private var aaWindowManager: WindowManager? = null
    /**
     * Current quick-match popup view. Hiding it only sets GONE, so it stays attached until the
     * next popup replaces it or the activity is destroyed.
     */
    private var mFloatingLayout: View? = null
    var mParamsbase: WindowManager.LayoutParams? = null

    companion object {
        /**
         * Shared by every BaseActivity instance. EventBus delivers one Baseevent to each
         * registered activity, and this reference lets only the first of them show a popup for it.
         */
        private var lastMatchEvent: Baseevent? = null
    }

    protected var mTipView: View? = null
    protected lateinit var mWindowManager: WindowManager
    protected lateinit var mLayoutParams: WindowManager.LayoutParams

    /**
     * Weak reference to this activity, created on first use and cleared in onDestroy.
     */
    private val mWeakContext: WeakReference<Context>  by lazy {
        WeakReference(this)
    }

    private val model by lazy { BaseActivityModel }

    val weakContext: WeakReference<Context>
        get() = mWeakContext

    abstract fun initData()

    abstract fun initView()

    //初始化后开始
    abstract fun start()

    protected var mNetworkChangeReceiver: NetworkChangeReceiver? = null

    /**
     * Reads the platform "status_bar_height" dimension by name. If the resource cannot be found it
     * returns 0, and the top padding in onCreate becomes 0.
     */
    open fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 第一个参数为需要设置的activity，第二个参数为是否将状态栏文字改变
     */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        if(dark) {
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any class name containing "LiveActivity" is not registered with PageManager here.
        if(!localClassName.contains("LiveActivity")){
            PageManager.onCreate(this)
        }

        //路由初始化
        TheRouter.inject(this)
        LogUtil.logLogic("当前聊天页面 base onCreate()")

        // These screens get a transparent status bar without LAYOUT_FULLSCREEN, so their content
        // stays below the status bar and no padding is needed.
        if(localClassName.contains("ChatActivity")||localClassName.contains("ReportActivity")||localClassName.contains("LiveActivity")||localClassName.contains("LiveRankActivity")){
            try {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.TRANSPARENT

            }catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            val window = window
            // LAYOUT_FULLSCREEN lets the content draw under the status bar. The top padding set
            // below pushes it back down by the status bar height.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //设置状态栏颜色
            window.statusBarColor = Color.TRANSPARENT
            var rootView: FrameLayout? = null
            // When filterActivitybg returns true for the class name, no padding or background is
            // applied, and the page draws under the transparent status bar.
            if (!PkgConfig.filterActivitybg(localClassName)) {
                // 兼容相机页面高度
                if (localClassName.contains("CustomCameraActivity")) {
                    rootView =
                        window.decorView.rootView.findViewById<FrameLayout>(android.R.id.content)
                    if (rootView != null) {
                        rootView.setPadding(0, getStatusBarHeight(), 0, 0)
                        rootView.setBackgroundColor(Color.BLACK)
                    }
                } else {
                    rootView =
                        window.decorView.rootView.findViewById<FrameLayout>(android.R.id.content)
                    if (rootView != null) {
                        rootView.setPadding(0, getStatusBarHeight(), 0, 0)
                        rootView.setBackgroundColor(Color.WHITE)
                    }
                }
            }
        }

        // Runs before super.onCreate, so the activity is already cached while the framework
        // creates it.
        ZyBaseAgent.cacheActivity(this)
        super.onCreate(savedInstanceState)
        Log.e("baseloge",localClassName)
        if (PkgConfig.filterActivity(localClassName)) {
            AppUtil.forbidVideoPage(this)
        }
        // Goes through the override below, which wraps the subclass layout in base_page_layout2.
        setContentView(attachLayoutRes())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Registration and the matching unregistration in onDestroy both depend on useEventBus. A
        // subclass must therefore return the same value each time it is called.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
            AppUtils.sendFullFloatScreenEvent()
        }
        // Must come after setContentView, because it looks up netErrorTip inside the base layout.
        initTipView()
        initData()
        initView()
        start()
        initListener()
        // Catches a connection that was already lost before this page subscribed, since no change
        // event would arrive for it.
        if (enableNetworkTip() && !NetWorkUtil.isNetworkConnected()) {
            LogUtil.print("网络状态更新 1")
            val view = findViewById<View>(R.id.netWorkTipsParent)
            view?.visibility = View.VISIBLE
        }
    }


    /**
     * Inflates the shared base layout first, then inflates the subclass layout into its
     * baseContentView frame. Every page therefore contains the network tip views that the later
     * findViewById calls rely on.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.base_page_layout2)
        View.inflate(this, layoutResID, findViewById<FrameLayout>(R.id.baseContentView))
    }


    open fun enableNetworkTip(): Boolean {
        return true
    }

    /**
     * Only logs the given config.
     */
    fun getQuickMatchCfg(videoCall: Test) {
        Log.i("matchpre", videoCall.toString())
    }

    /**
     * 显示速配信息
     * 说明：其原理也是利用WindowManager的布局参数方法，在Activity界面往屏幕上添加视图实现
     */
    @SuppressLint("WrongConstant")
    fun showFloatingWindowView2(msg: matchMsg) {
        // Without overlay permission on Android M and later, the method returns silently and no
        // popup is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return
        }
        // Detaches any earlier popup, so this activity never holds more than one overlay at a
        // time.
        mFloatingLayout?.let { if (it.isAttachedToWindow) aaWindowManager?.removeView(it) }
        val layoutInflater: LayoutInflater = LayoutInflater.from(applicationContext);
        mFloatingLayout = layoutInflater.inflate(R.layout.call_mach, null)
        // Type 1 is labelled as a voice match. Every other type is labelled as video.
        if (msg.getType() === 1) {
            mFloatingLayout?.findViewById<TextView>(R.id.match_base_text)?.text = "用户发来语音速配"
        } else {
            mFloatingLayout?.findViewById<TextView>(R.id.match_base_text)?.text = "用户发来视频速配"
        }
        mFloatingLayout?.findViewById<TextView>(R.id.match_base_text2)?.text =
            msg.getPrice().toString() + "金币/分钟"
        mFloatingLayout?.findViewById<ImageView>(R.id.call_match_accept)?.setOnClickListener {
            if (msg.getType() === 1) {
                AppUtil.trackEvent(this, "click_VoiceDate_SnatchBT")
            } else {
                AppUtil.trackEvent(this, "click_VideoDate_SnatchBT")
            }
            // Maps the match type to a call type: 1 gives 3 and anything else gives 4.
            var type = if (msg.getType() === 1) 3 else 4

            Log.e("basecall_","接听啊")
            MFGT.gotoCallActivity(
                this,
                "速配接听",
                msg.getPrice().toString(),
                msg.getHeadImage(),
                msg.getNickname(),
                msg.getUserId(),
                type,
                30,
                1,
                msg.getOrderId()
            )
            // Hidden rather than removed. The view is detached on the next show or in onDestroy.
            mFloatingLayout?.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mFloatingLayout?.findViewById<ImageView>(R.id.call_match_reject)?.setOnClickListener {
            mFloatingLayout?.visibility = View.GONE
            showToast(this, this, "已拒绝")
            // Tracking is only sent for types 1 and 2. Other types only hide the popup and show
            // the toast.
            when (msg.getType()) {
                1 -> {
                    AppUtil.trackEvent(this, "click_VoiceDate_RefuseBT")
                }
                2 -> {
                    AppUtil.trackEvent(this, "click_VideoDate_RefuseBT")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //得到WindowManager对象
        // 得到WindowManager中的布局参数
        aaWindowManager = applicationContext.getSystemService("window") as WindowManager
        mParamsbase = getParams2()
        //接着将view对象添加到WindowManager中
        aaWindowManager?.addView(mFloatingLayout, mParamsbase)
        // The timer keeps this exact view, so an old timer cannot hide a newer popup that later
        // replaces mFloatingLayout.
        val popup = mFloatingLayout
        // Lasts 5000 ms with 1000 ms ticks that do nothing. onFinish hides the popup if the user
        // has not tapped it.
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                popup?.visibility = View.GONE
            }
        }.start()
        Log.e("visibc", "显示")

    }

    //****系统提示Window的布局参数 ****
    private fun getParams2(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        //android O限制了悬浮窗类型，需要设置为TYPE_APPLICATION_OVERLAY即可
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        params.format = PixelFormat.TRANSLUCENT
        params.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or android.view.WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        params.width= SystemUtil.getWidthPx(this) - AppUtil.dip2px(
            this,
            92f
        )
        params.height = AppUtil.dip2px(this, 70f)
        params.gravity = android.view.Gravity.LEFT
        // Moves the popup 200 px up from its gravity position.
        params.y=-100-100
        return params
    }



    /**
     * Any page other than the home page sends the user to home when CacheData.isBindForeground2
     * is true. This runs before super.onResume.
     */
    override fun onResume() {
        PageManager.onResume(this)
        CallPageManager.cachePage(this)
        LogUtil.logLogic("当前聊天页面 base onResume()")
        if(!localClassName.contains("HomePage")) {
            if(CacheData.isBindForeground2) {
                MFGT.gotoHomeActivity(this)
            }
        }
        ZyBaseAgent.cacheActivity(this)
        super.onResume()
        // Runs after the optional redirect to home, so it still runs when the redirect starts
        // another activity.
        RemindFriends.onResume(this)

        AppUtil.restartAnswerActivity(this)
        SystemNewMsgHelper.checkWxTransfer()
    }

    /**
     * Ignores any event already seen, and shows nothing while a call is in progress or being
     * answered. It parses event.string as JSON into a matchMsg. If a popup is currently visible,
     * the new match is dropped instead of replacing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseevent(event: Baseevent) {

        Log.e("msgkitnum","速配消息接受")
        if (event === lastMatchEvent) {
            return
        }
        lastMatchEvent = event
        if(!CacheData.iscall&&!CacheData.isanswer) {
            val msg = Gson().fromJson<matchMsg>(
                event.string,
                matchMsg::class.java
            )
            if (mFloatingLayout != null) {
                if (mFloatingLayout!!.getVisibility() === View.VISIBLE) {
                    Log.e("visibc", "显示")
                } else {
                    Log.e("visibc", "隐藏")
                    showFloatingWindowView2(msg)
                }
            } else {
                showFloatingWindowView2(msg)
            }
        }
    }

    /**
     * The subclass hook onNetChange runs first. The tip bar and the reconnect then follow in
     * checkNetwork.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        LogUtil.print("网络变化接收信息：" + event.isConnected + "_" + enableNetworkTip())
        onNetChange(event.isConnected)
        checkNetwork(event.isConnected)
    }

    /**
     * When connected it animates the tip bar away, and when disconnected it slides the tip bar in.
     * This happens only if enableNetworkTip is true, but the reconnect on connection happens
     * either way.
     */
    private fun checkNetwork(isConnected: Boolean) {
        LogUtil.d("网络变化通知= $isConnected")
        if (enableNetworkTip()) {
            if (isConnected) {
                LogUtil.print("网络状态更新 2")
                removeNetErrorTipView(0)
            } else {
                LogUtil.print("网络状态更新 3")
                LogUtil.print("网络变化接收信息：addNetErrorTipView")
                addNetErrorTipView()
            }
        }
        if (isConnected) {
            doReConnected()
        }
    }




    override fun onPause() {
        super.onPause()

    }

    override fun onRestart() {
        super.onRestart()

    }

    /**
     * Retrying reruns start, the same step used at the end of onCreate and on reconnect.
     */
    open val mRetryClickListener: View.OnClickListener = View.OnClickListener {
        start()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    open fun useEventBus(): Boolean {
        return true;
    }


    protected fun initToolbar(
        toolbar: Toolbar,
        homeAsUpEnabled: Boolean,
        title: String
    ) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
    }

    /**
     * The toolbar home button is routed to onBackPressed. super.onOptionsItemSelected still runs
     * afterwards, and its result is returned after the menu item is tracked.
     */
    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    /**
     * Pops the fragment back stack first, and only closes the activity once the stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    fun showError(str: String) {}
   /**
    * Undoes the setup from onCreate. It unregisters from EventBus under the same useEventBus
    * check, closes the loading view and detaches the popup only if it is still attached. It then
    * animates the tip away and clears the weak context.
    */
   override fun onDestroy() {
       super.onDestroy()
        LogUtil.d("BaseActivity", "onDestroy")
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        MyLoadViewManager.close()
        mFloatingLayout?.let { if (it.isAttachedToWindow) aaWindowManager?.removeView(it) }
        removeNetErrorTipView(1)
        mWeakContext.clear()
        AppUtils.removeClickTask()

    }


    /**
     * Starts the tip bar's hide animation as soon as the page begins finishing.
     */
    override fun finish() {
        super.finish()
        removeNetErrorTipView(0)

    }

    /**
     * Forces fontScale back to 1 on every call. For example, a system scale of 1.3 is reset, so
     * sp-sized text keeps its default size. The returned Resources have their configuration
     * updated in place.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        //app默认跟随手机字体进行调整，所以设备调整了超大字体，还需要进行下面的设置
        val config: Configuration
        if (res.configuration.fontScale != 1f) {//非默认值
            config = res.configuration
            config.fontScale = 1f
            res.updateConfiguration(config, res.displayMetrics)
        }
        return res
    }

    override fun onStop() {
        super.onStop()
        LogUtil.logLogic("当前聊天页面 base onStop():$localClassName")
        PageManager.onStop(this)
        RemindFriends.onStop(this)
    }


    /**
     * Both loading helpers delegate to MyLoadViewManager. onDestroy also closes it.
     */
    fun showLoadingDialog(){
        MyLoadViewManager.show(this)
    }

    fun hideLoadingDialog() {
        MyLoadViewManager.close()
    }

    /**
     * Subclass hook for network changes. The default only logs.
     */
    open fun onNetChange(isAvailable: Boolean) {
        LogUtil.d("网络情况--监听= $isAvailable")
    }

    private var errorMsg : String = ""

    // 点击网络错误提示打开系统网络设置
    private fun initTipView() {
        findViewById<View?>(R.id.netErrorTip)?.setOnClickListener {
            // Opens the system airplane-mode settings screen.
            startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initListener(){

    }


    // 网络恢复后以动画隐藏网络提示
    private fun removeNetErrorTipView(removeType: Int) {
        LogUtil.d("网络，检测")
        val view = findViewById<View>(R.id.netWorkTipsParent)
        if (view != null) {
            val set = AnimationSet(true)
            var animation: Animation = AlphaAnimation(1f, 0f)
            animation.duration = 300
            set.addAnimation(animation)
            animation = TranslateAnimation(0f, 0f, 0f, -AppUtils.dip2px(100f).toFloat())
            animation.duration = 300
            set.addAnimation(animation)
            view.startAnimation(set)
            ZyBaseAgent.HANDLER.postDelayed({
                if (!AppUtils.isPageFinish(this@BaseActivity)) {
                    val views = findViewById<View>(R.id.netWorkTipsParent)
                    views?.visibility = View.GONE
                }
            },300)
        }
    }

    private fun addNetErrorTipView() {
        // Sets VISIBLE before animating so the bar can be seen. It then fades in while sliding
        // down from 100 dp above its place over 300 ms.
        val view = findViewById<View>(R.id.netWorkTipsParent)
        if (view != null) {
            view.visibility = View.VISIBLE
            LogUtil.print("网络变化通知 无网络，添加提示 VISIBLE")
            val set = AnimationSet(true)
            var animation: Animation = AlphaAnimation(0f, 1f)
            animation.duration = 300
            set.addAnimation(animation)
            animation = TranslateAnimation(0f, 0f, -AppUtils.dip2px(100f).toFloat(), 0f)
            animation.duration = 300
            set.addAnimation(animation)
            view.startAnimation(set)
        }
    }

    /**
     * On every finger lift, before the event is dispatched, it stores the current time in the base
     * library's CacheData, which is a different object from zyxd.fish.live.data.CacheData.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            com.callenia.baselibrary.utils.CacheData.touchHomeTime = System.currentTimeMillis()
        }
        return super.dispatchTouchEvent(ev)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun NetWorkErrorEve(event: NetWorkErrorEve) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restartApp(msg:RestartAppEvent) {
        AppUtil.restartApp2(this)
    }

    /**
     * Creates a new JsHelper for each event. The event must be non-null, because !! throws on
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveJsEvent(event: JsEvent?) {
        var jsHelper = JsHelper()
        jsHelper.receive(event!!)
    }
}
