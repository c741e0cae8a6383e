/*
 * Built with a context, the delegate loads the config modules, and its constructor lets each
 * module add callbacks to three lists. attachBaseContext and onAppTrimMemory forward to the app
 * lifecycles. onAppCreate initialises ArmsUtils, applies the module options, registers the
 * activity callbacks and the network receiver, and finally calls onAppCreate on each app
 * lifecycle.
 */
package com.daltavia.frame.app.delegate

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStore
import com.daltavia.frame.ability.IConfigModule
import com.daltavia.frame.ability.lifecycle.IAppLifecycles
import com.daltavia.frame.app.lifecycle.DefActivityLifecycleCallback
import com.daltavia.frame.utils.ArmsUtils
import com.daltavia.frame.utils.NetWorkStateUtil

/**
 * The Application's delegate. It builds the IConfigModules that the manifest names (meta-data
 * under <application> with the module's class as name and "IConfigModule" as value), collects the
 * app, activity and fragment lifecycle callbacks they register, and runs them.
 */
class AppLifecycleDelegate(context: Context) {

    private val mConfigModules: List<IConfigModule> = parseConfigModules(context)

    private val mAppLifecycles = mutableListOf<IAppLifecycles>()

    private val mActivityLifecycles = mutableListOf<Application.ActivityLifecycleCallbacks>()

    private val mFragmentLifecycles = mutableListOf<FragmentManager.FragmentLifecycleCallbacks>()

    /**
     * This init block must stay below the three list properties. Kotlin runs initializers in
     * source order, so if it were moved above them it would hand the modules uninitialised lists.
     */
    init {
        mConfigModules.forEach {
            it.registerAppLifecycleCallback(mAppLifecycles)
            it.registerActivityLifecycleCallback(mActivityLifecycles)
            it.registerFragmentLifecycleCallback(mFragmentLifecycles)
        }
    }

    fun attachBaseContext(base: Context) {
        mAppLifecycles.forEach { it.attachBaseContext(base) }
    }

    fun onAppCreate(application: Application) {
        ArmsUtils.init(application, ViewModelStore())
        mConfigModules.forEach { it.applyOptions(application) }
        // The default callback receives the app and fragment lists and is registered ahead of the
        // modules' own activity callbacks.
        application.registerActivityLifecycleCallbacks(
            DefActivityLifecycleCallback(mAppLifecycles, mFragmentLifecycles)
        )
        mActivityLifecycles.forEach { application.registerActivityLifecycleCallbacks(it) }
        NetWorkStateUtil.registerNetStatusReceiver()
        mAppLifecycles.forEach { it.onAppCreate(application) }
    }

    fun onAppTrimMemory(application: Application, level: Int) {
        mAppLifecycles.forEach { it.onAppTrimMemory(application, level) }
    }

    private companion object {
        const val MODULE_VALUE = "IConfigModule"

        fun parseConfigModules(context: Context): List<IConfigModule> {
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                ?: return emptyList()
            // Meta-data entries whose value is not exactly "IConfigModule" are skipped. A class
            // that cannot be found, lacks a no-argument constructor or does not implement
            // IConfigModule throws, and construction fails.
            return metaData.keySet()
                .filter { MODULE_VALUE == metaData.get(it) }
                .map { Class.forName(it).getDeclaredConstructor().newInstance() as IConfigModule }
        }
    }
}
