/*
 * Starts the app's third-party SDKs. init ignores repeated calls, sets up the one-key login SDK on
 * the caller's thread, then runs startInit on a new thread, which calls the remaining initializers
 * in order. Most initializers catch and log their own exceptions, so one failing SDK does not stop
 * the later steps. Shared state is the time of the last accepted init, a flag that stops the
 * analytics SDK from starting twice, and the calling instance created by initSCall. initShenCe,
 * initPushOffLineAgent and initSCall are not called from startInit and must be invoked separately.
 */
package zyxd.fish.live.manager

import android.content.Context
import android.net.http.HttpResponseCache
import android.text.TextUtils

import cat.ereza.customactivityoncrash.config.CaocConfig
import com.alipay.face.api.ZIMFacade
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ImMsgInfo
import com.callenia.baselibrary.manager.CallEventManager
import com.callenia.baselibrary.manager.IMsgManager
import com.callenia.baselibrary.manager.MyNotifyManager
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.manager.YiDunHelper
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.track.TrackAgent
import com.callenia.baselibrary.trakerpoint.TrackConfiguration
import com.callenia.baselibrary.trakerpoint.TrackerPoint
import com.callenia.baselibrary.trakerpoint.UploadCategory
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SystemUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.opensource.svgaplayer.SVGACache
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.plugin.property.SAPropertyPlugin
import com.sensorsdata.analytics.android.sdk.plugin.property.beans.SAPropertiesFetcher
import com.sensorsdata.analytics.android.sdk.plugin.property.beans.SAPropertyFilter
import com.zalvetia.sdk.OneKeyLoginManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.conversation.CallComing

import java.io.File

import zyxd.fish.live.App
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.pushoffline.PushOffLineAgent
import zyxd.fish.live.ui.activity.SplashActivity
import zyxd.fish.live.ui.video.TRTCCalling
import zyxd.fish.live.ui.video.TRTCCallingImpl
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.OaidUtil

/**
 * 三方sdk初始化类
 */
object InitSdkPlat {
    /**
     * Created on the first initSCall and reused afterwards, whatever context later calls pass.
     */
    private var sCall: TRTCCalling? = null
    /**
     * Set once initShenCe gets past its switch check; later calls then return at once.
     */
    private var hasInitShenCe = false
    /**
     * Time in ms of the last init call that was allowed through; 0 means none yet.
     */
    private var lastInitTime: Long = 0

    fun init(context: Context, isOpenService: Int) {
        // Calls within 3000 ms of the last accepted one are dropped without updating the time, so
        // a burst cannot stretch the window. For example, a call accepted at 10,000 blocks one at
        // 11,500 (1,500 < 3000), while one at 13,200 runs and stores 13,200.
        if (lastInitTime != 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            val mis: Long = 3000
            if (currentTimeMillis - lastInitTime < mis) {
                LogUtil.logLogic("开始初始化，启动,已经初始化")
                return
            } else {
                lastInitTime = System.currentTimeMillis()
            }
        }
        if (lastInitTime == 0L) {
            lastInitTime = System.currentTimeMillis()
        }

        // Runs synchronously before the thread starts; everything in startInit then runs in order
        // on the new thread.
        initTendinsvSdk()
        Thread({
            LogUtil.print("开始初始化，启动")
            startInit(context, isOpenService)
        }).start()
    }

    fun startInit(context: Context, isOpenService: Int) {
        LogUtil.print("风控sdk--开始加载")
        // Analytics, crash reporting, YiDun and push set-up run only when AppInit.isCheckServer()
        // is false; the steps from initWeChat onward run either way.
        if (!AppInit.isCheckServer()) {
            LogUtil.print("风控sdk--正式服加载")
            /*
           初始化友盟（包含：oaid）
           oaid有啥用：进行广告分析时，获取OAID值
            */
            initUm(context)
            // YiDunHelper is started only when the caller passes 0.
            if (isOpenService == 0) {
                // 风控盾
                initWatchMan()
            }
            // 初始化推送
            if (CacheData.isLogin) {
                // Push is registered here only for a logged-in user; initPushOffLineAgent is the
                // separate entry for other times.
                PushOffLineAgent.init(KBaseAgent.getContext().applicationContext)
            }
        }

        // 初始化微信
        initWeChat(context)
        // 初始化http缓存
        initHttpCache()
        // 初始化埋点
        initTrackerPoint()

        initIm(context)

        // 初始化通知
        initNotify()

        // 初始化来电提醒
        initCalling()

        // 初始化获取界面生命周期
        initPageLiftCycle()

        //初始化来电提醒意外
        initCallEventType()
        //阿里实名认证sdk
        initAliAuthSDK()
    }

    fun initPushOffLineAgent() {
        LogUtil.logLogic("PushOffLineAgent_首页--初始化推送")
        PushOffLineAgent.init(KBaseAgent.getApplication())
    }

    fun initAliAuthSDK() {
        try {
            LogUtil.d("初始化阿里云金融认证SDK--开始--")
            // Skipped when no Application is available; any exception from install is logged, not
            // rethrown.
            if (KBaseAgent.getApplication() != null) {
                ZIMFacade.install(KBaseAgent.getApplication())
            }
        } catch (e: Exception) {
            LogUtil.logLogic("初始化阿里云金融认证SDK--异常= " + e.message)
        }
    }


    private fun initCallEventType() {
        CallEventManager.setCallBackObj { data ->
            LogUtil.logLogic("来电消息处理 电话操作类型 接收通话消息home")
            // Passes the event data on together with the activity ZyBaseAgent currently reports.
            CallComing.acceptCallEvent(ZyBaseAgent.getActivity(), data)
        }
    }

    /**
     * 检查界面生命周期
     */
    private fun initPageLiftCycle() {
        //  悬浮通话卡，时间改变回调
        PageManager.setCallback {
            MyNotify.checkCallState()
        }
    }

    //初始化Bugly
    fun initTencentBugly() {
        try {
            // A failure anywhere in this block is printed and leaves crash reporting unset; it
            // does not affect initCrash, which initUm calls next.
            val userStrategy = CrashReport.UserStrategy(App.context)
            userStrategy.setAppChannel("ui5_tljy_vivo")
            userStrategy.appVersion = SystemUtil.getAppVer()
            userStrategy.appPackageName = "com.bbk.garvirio"
            userStrategy.deviceModel = (SystemUtil.getModelAndModel())
            // The false argument is the debug flag. The user id set next comes from the base
            // library's CacheData, not the zyxd.fish.live.data one checked in startInit.
            CrashReport.initCrashReport(
                App.context,
                InitConfig.getBuglyAppId(),
                false,
                userStrategy
            )
            //设置用户id，这样线上反馈可以关联到用户
            CrashReport.setUserId(com.callenia.baselibrary.utils.CacheData.mUserId.toString())
            LogUtil.logLogic("初始化Bugly参数--appId= " + InitConfig.getBuglyAppId() + "--userId= " + com.callenia.baselibrary.utils.CacheData.mUserId)
            LogUtil.d("初始化Bugly参数--appChannel= ui5_tljy_vivo--appVersion= " + SystemUtil.getAppVer())
            LogUtil.d("初始化Bugly参数--appPackageName= com.bbk.garvirio--deviceModel=" + SystemUtil.getModelAndModel())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bf tracker point
     */
    private fun initTrackerPoint() {
        //初始化埋点
        try {
            val builder: TrackConfiguration = TrackConfiguration()
                .setUploadCategory(UploadCategory.REAL_TIME.getValue())
            TrackerPoint.init(builder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //初始化友盟
    fun initUm(context: Context) {
        // Each step has its own guard: an exception from TrackAgent or OaidUtil is printed, and
        // Bugly and crash-screen set-up still run after it.
        try {
            // 初始化埋点
            TrackAgent.initUm()
            // 获取oaid
            OaidUtil.initByUm(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 初始化bugly
        initTencentBugly()

        initCrash()
    }

    private fun initNotify() {
        MyNotifyManager.setCallBackObj { o ->
            val info = o as ImMsgInfo
            // Any object handed to this callback must be an ImMsgInfo, or the cast above throws.
            MyNotify.showNotification(KBaseAgent.getContext(), info)
        }
    }

    private fun initCalling() {
        IMsgManager.setCallBackObj {
            val info = it as ImMsgInfo
        }
    }

    /**
     * Returns the shared calling instance, creating it from this context on the first call only.
     */
    fun initSCall(context: Context): TRTCCalling {
        try {
            if (sCall == null) {
                synchronized(InitSdkPlat::class.java) {
                    sCall = TRTCCallingImpl(context)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sCall!!
    }

    fun initHttpCache() {
        try {
            //启动文件缓存
            SVGACache.onCreate(App.context, SVGACache.Type.FILE)
            //128M
            val cacheSize = (1024 * 1024 * 128).toLong()
            val httpCacheDir =
                File(App.context.getApplicationContext().getCacheDir(), "http")
            // Installs a 134,217,728-byte (1024 * 1024 * 128) response cache in cacheDir/http; an
            // IOException from install is printed and the app continues without it.
            HttpResponseCache.install(httpCacheDir, cacheSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initWeChat(context: Context) {
        try {
            WxAgent.init(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initIm(context: Context) {
    }

    fun initWatchMan() {
        YiDunHelper.init()
    }

    fun initCrash() {
        try {
            // Sets the crash screen to show error details and a restart button, track activities,
            // and restart into SplashActivity.
            CaocConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .showRestartButton(true)
                .showErrorDetails(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.app_icon)
                .restartActivity(SplashActivity::class.java)
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initShenCe() {
        // Does nothing while ShenCeTrackHelper.openTrack is false, and otherwise runs only once
        // per process.
        if (!ShenCeTrackHelper.openTrack) return
        if (hasInitShenCe) {
            return
        }
        // The flag is set before the SDK starts, so if anything below throws, later calls still
        // return at once.
        hasInitShenCe = true
        var serverUrl = "https://sa.analytics.example/sa?project=production";
        val saConfigOptions = SAConfigOptions(serverUrl)
        saConfigOptions.enableLog(false)
        saConfigOptions.setAutoTrackEventType(13)
        //注册插件
        saConfigOptions.registerPropertyPlugin(object : SAPropertyPlugin() {
            override fun isMatchedWithFilter(filter: SAPropertyFilter?): Boolean {
                LogUtil.d("神策上报事件", "当前上报的神策事件,1：${filter?.event}")
                // Only events whose name contains AppStart reach properties() below, which hands
                // their properties to ShenCeTrackHelper.appStart.
                return filter?.event?.contains("AppStart") == true;
            }
            override fun properties(fetcher: SAPropertiesFetcher?) {
                LogUtil.d("神策上报事件", "当前上报的神策事件：${fetcher?.properties}")
                if (fetcher?.properties != null) {
                    ShenCeTrackHelper.appStart(fetcher?.properties!!)
                    LogUtil.d("神策上报事件", "当前上报的神策事件,update：${fetcher?.properties}")
                }
            }
        })
        SensorsDataAPI.startWithConfigOptions(KBaseAgent.getContext(), saConfigOptions)
        // Runs after startWithConfigOptions so the shared instance is the configured one; app-end
        // auto tracking is then turned off.
        SensorsDataAPI.sharedInstance()
            .disableAutoTrack(SensorsDataAPI.AutoTrackEventType.APP_END)
        // Ties later events to the base library's stored user id.
        ShenCeTrackHelper.loginShenCe(com.callenia.baselibrary.utils.CacheData.mUserId)
    }

    private fun initTendinsvSdk() {
        try {
            // Returns early when AppInit.isOpenTxLogin() is false.
            if (!AppInit.isOpenTxLogin()) {
                LogUtil.print("腾讯--初始化--未开启")
                return
            }
            LogUtil.print("腾讯--初始化--开启了")
            OneKeyLoginManager.getInstance().setDebug(true)
            OneKeyLoginManager.getInstance().setTimeOutForPreLogin(6)
            var appId = InitConfig.getTxAppId()
            LogUtil.print("腾讯--初始化腾讯--id= $appId")
            val context = KBaseAgent.getApplication().applicationContext
            // Initialization runs only with a non-null context and a non-empty app id. The result
            // code is only logged, and any exception is logged and swallowed.
            if (context != null && !TextUtils.isEmpty(appId)) {
                LogUtil.print("腾讯--初始化腾讯--参数正常--开始初始化")
                OneKeyLoginManager.getInstance().init(context, appId) { code, result ->
                    LogUtil.print("腾讯--初始化--结果--code= $code--result= $result")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.print("腾讯--初始化腾讯短信异常= " + e.message)
        }
    }
}
