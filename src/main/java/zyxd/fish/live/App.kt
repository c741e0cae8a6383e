/*
 * Sets up the application process: it registers refresh-layout defaults, installs MultiDex,
 * forwards lifecycle events to AppLifecycleDelegate, and runs a fixed sequence of global
 * initialisers in onCreate. It also pins the font scale to 1.0, routes stray RxJava errors to
 * logging, and gives secondary processes their own WebView data directory.
 */
package zyxd.fish.live

import android.app.ActivityManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.DisplayManager
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpUtils
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.ScrollFooterView
import com.callenia.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.daltavia.frame.app.delegate.AppLifecycleDelegate
import com.daltavia.pins_common.manager.GlobalAppConfigManager

import io.reactivex.plugins.RxJavaPlugins

import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

import zyxd.fish.live.data.HomeTopIndexData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.manager.InitSdkPlat
import zyxd.fish.live.manager.StartAppManager
import zyxd.fish.live.ui.video.TRTCCalling
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.log.XLogManager
import zyxd.fish.live.web.CommonWebJsFace

class App : MultiDexApplication(), ComponentCallbacks {

    /**
     * These static defaults are set in the instance initializer, before onCreate, so every
     * SmartRefreshLayout created later uses these header and footer views.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ScrollHeaderView(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ScrollFooterView(context)
        }
    }

    companion object {
        private const val TAG = "APPlog"
        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        var context: Context by Delegates.notNull()
            private set

        /**
         * Builds the call object from the global context, so it is usable only after onCreate has
         * run.
         */
        fun sCall(): TRTCCalling {
            return InitSdkPlat.initSCall(context)
        }
    }

    private val mAppDelegate by lazy { AppLifecycleDelegate(this) }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed before the delegate runs, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(this)
        mAppDelegate.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        mAppDelegate.onAppCreate(this)
        Constants.isAppStart = true//app是否开始启动
        // The global context is assigned before the initialisers below that may read it.
        context = applicationContext//设置全局Context
        KBaseAgent.setContext(applicationContext)
        KBaseAgent.application =  this
        ZyBaseAgent.cacheApplication(this)
        ZyBaseAgent.setAppCommonJSFace(CommonWebJsFace());

        InitConfig.initBaseInfo()
        CacheData3.dailyBoyHello = ""

        // MMKV is initialised here, ahead of the start manager, the config setup and the SDK setup
        // that follow.
        MMKV.initialize(this)
        Constants.SERVER_INFO = ""
        StartAppManager.getInstance().init("app")

        initConfig()
        DisplayManager.init(context)

        AutoSizeConfig.getInstance().setCustomFragment(true)
        AutoSize.initCompatMultiProcess(this)

        MultiDex.install(this)


        LogUtil.print("AppInit_app_ AppInit.init")
        AppInit.isInit = false
        AppInit.init()
        HomeTopIndexData().init(null)

        // The SDK platform starts here only when no agreement dialog is required. Otherwise this
        // step is skipped at launch.
        if(!InitConfig.showAgreeDialog()) {
            InitSdkPlat.init(this, 0)
        }

        setRxJavaErrorHandler()
        initWebViewCachePath()
        GlobalAppConfigManager.updateBaseHttpUrl(CacheData3.requestDomain)

    }

    /**
     * rxjava的全局错误处理，防止rx里面的错误异常直接抛出去导致app异常闪退重启
     */
    private fun setRxJavaErrorHandler() {
        // In RxJava 2, errors that cannot be delivered are rethrown and crash the app when no
        // handler is set. This handler only prints and logs them.
        RxJavaPlugins.setErrorHandler { t ->
            t.printStackTrace()
            LogUtil.print("RxJava Error:${t.message}")
        }
    }

    private fun initConfig() {
        //初始化日记配置
        XLogManager.initXLog()
    }

    /**
     * 若按字体系数重设了文字大小，则饭回原大小。解决部分app增加了支持手机按照系统中文字体大小设置调整文字大小时产生的问题
     */
    override fun getResources(): Resources {
        // Runs on every getResources call. For example, a system font scale of 1.3 is reset to
        // 1.0, so sp-sized text ignores the user's font-size setting.
        val res = super.getResources()
        if (null != res) {
            if (res.getConfiguration().fontScale != 1.0f) {//非默认值
                val newConfig = res.getConfiguration()
                newConfig.fontScale = 1.0f
                res.updateConfiguration(newConfig, res.getDisplayMetrics())
            }
        }
        return res
    }

    /*
    * 监听内存分配情况
    * */
    override fun onLowMemory() {
        super.onLowMemory()
        GlideUtilNew.clearCache(this)
        LogUtil.logLogic("内存变化监听：onLowMemory")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.logLogic("内存变化监听：onConfigurationChanged_")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        mAppDelegate.onAppTrimMemory(this, level)
        LogUtil.logLogic("内存变化监听：onTrimMemory_$level")
    }

    private fun initWebViewCachePath() {
        // From API 28, processes cannot share one WebView data directory. A secondary process such
        // as "pkg:push" gets its own suffix. setDataDirectorySuffix throws if WebView was already
        // used in this process, and that exception is caught here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageName: String = getPackageName()
            val processName: String? = getProcessName2()
            try {
                if (!TextUtils.isEmpty(processName) && packageName != processName) { //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName!!)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // This flag is written as false on every start.
        SpUtils.putBoolean("hasInitWebPath", false)
    }

    private fun getProcessName2(): String? {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        // Returns an empty string when the process cannot be found, and the caller then skips
        // setting a suffix.
        if (processInfos == null || processInfos.size == 0) return ""
        for (processInfo in processInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        return ""
    }


}
