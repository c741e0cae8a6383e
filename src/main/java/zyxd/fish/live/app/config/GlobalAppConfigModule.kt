/*
 * Supplies the app-wide setup through the IConfigModule hooks. One call stores a
 * GlobalAppConfigBean holding the log switch, numeric settings, HTTP interceptors and three helper
 * objects. Three other calls each append one callback object to a list handed in by the caller.
 * The GlobalImMessageHelper and GlobalAccountStateManager instances created here are handed over
 * as the IM message listener and the account-state handler.
 */
package zyxd.fish.live.app.config

import android.app.Application
import androidx.fragment.app.FragmentManager
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.http.interceptor.BaseUrlInterceptor
import com.callenia.baselibrary.utils.http.interceptor.CacheInterceptor
import com.callenia.baselibrary.utils.http.interceptor.HeaderInterceptor
import com.callenia.baselibrary.utils.http.interceptor.RequestEncryptInterceptor
import com.callenia.baselibrary.utils.http.interceptor.ResponseDecryptInterceptor
import com.callenia.baselibrary.utils.http.interceptor.SaveCookieInterceptor
import com.daltavia.frame.ability.IConfigModule
import com.daltavia.frame.ability.lifecycle.IAppLifecycles
import com.daltavia.pins_common.config.GlobalAppConfigBean
import com.daltavia.pins_common.manager.GlobalAppConfigManager
import okhttp3.Interceptor
import zyxd.fish.live.app.global.GlobalAccountStateManager
import zyxd.fish.live.app.global.GlobalActivityLifecycleCallbacksImpl
import zyxd.fish.live.app.global.GlobalAppLifecycleCallbacksImpl
import zyxd.fish.live.app.global.GlobalFragmentLifecycleCallbacksImpl
import zyxd.fish.live.app.global.GlobalHttpStatusErrorHelper
import zyxd.fish.live.app.global.GlobalImMessageHelper

/**
 *  全局配置和接口
 */
class GlobalAppConfigModule : IConfigModule {

    override fun applyOptions(application: Application) {
        // Each call builds a new bean, with new interceptor and helper instances, and passes it to
        // setAppConfig; nothing is reused between calls. The six interceptors are listed in this
        // order: base URL, request encryption, response decryption, headers, cookie saving, cache.
        // Reordering the list changes the order in which the config holds them.
        GlobalAppConfigManager.setAppConfig(
            GlobalAppConfigBean(
                ConfigValue.isOpenLog,
                0,
                60,
                60,
                60,
                mutableListOf<Interceptor>(
                    BaseUrlInterceptor(),
                    RequestEncryptInterceptor(),
                    ResponseDecryptInterceptor(),
                    HeaderInterceptor(),
                    SaveCookieInterceptor(),
                    CacheInterceptor()
                ),
                GlobalHttpStatusErrorHelper(),
                GlobalImMessageHelper(),
                GlobalAccountStateManager()
            )
        )
    }

    /**
     * Each register method only appends, so entries already in the list stay, and a second call
     * adds a second instance.
     */
    override fun registerAppLifecycleCallback(appLifecycleList: MutableList<IAppLifecycles>) {
        appLifecycleList.add(GlobalAppLifecycleCallbacksImpl())
    }

    override fun registerActivityLifecycleCallback(activityLifecycleList: MutableList<Application.ActivityLifecycleCallbacks>) {
        activityLifecycleList.add(GlobalActivityLifecycleCallbacksImpl())
    }

    override fun registerFragmentLifecycleCallback(fragmentLifecycleList: MutableList<FragmentManager.FragmentLifecycleCallbacks>) {
        fragmentLifecycleList.add(GlobalFragmentLifecycleCallbacksImpl())
    }

}
