/*
 * Handles app-level events. Creation installs the event bus strategy, and moving to the foreground
 * or background is only logged. Memory-trim callbacks clear the image memory cache while the app
 * is still running under memory pressure.
 */
package zyxd.fish.live.app.global

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.frame.ability.lifecycle.IAppLifecycles
import com.daltavia.frame.utils.EventBusUtils
import com.daltavia.pins_common.strategy.EventBusStrategy
import com.daltavia.pins_common.utils.ImageLoaderUtils

/**
 *  App 生命周期
 */
class GlobalAppLifecycleCallbacksImpl : IAppLifecycles {

    override fun onAppCreate(application: Application) {
        EventBusUtils.setBusStrategy(EventBusStrategy())
        LogUtil.d("GlobalAppLifecycle", "onAppCreate")
    }

    override fun onAppForegrounded() {
        LogUtil.d("GlobalAppLifecycle", "onAppForegrounded")
    }

    override fun onAppBackgrounded() {
        LogUtil.d("GlobalAppLifecycle", "onAppBackgrounded")
    }

    /**
     * Left empty: nothing is done before the base context is attached.
     */
    override fun attachBaseContext(base: Context) {

    }

    /**
     * 内存过低回调
     * @param application
     * @param level
     */
    override fun onAppTrimMemory(application: Application, level: Int) {
        LogUtil.d("GlobalAppLifecycle", "onTrimMemory: =========> ${level}")
        // 运行中内存紧张时清除图片内存缓存
        when (level) {
            // Only the three RUNNING levels clear the cache; any other level, such as
            // TRIM_MEMORY_UI_HIDDEN, is only logged.
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                ImageLoaderUtils.clearMemoryCache(application)
            }
        }
    }

}
