package com.daltavia.frame.ability

import android.app.Application
import androidx.fragment.app.FragmentManager
import com.daltavia.frame.ability.lifecycle.IAppLifecycles

/**
 * A module of global configuration. The app names its modules in the manifest, as meta-data under
 * <application> whose name is the module's class and whose value is "IConfigModule";
 * AppLifecycleDelegate builds each one with its no-argument constructor.
 */
interface IConfigModule {

    /**
     * Runs once in Application.onCreate, before the registered lifecycles.
     */
    fun applyOptions(application: Application)

    fun registerAppLifecycleCallback(appLifecycleList: MutableList<IAppLifecycles>)

    fun registerActivityLifecycleCallback(activityLifecycleList: MutableList<Application.ActivityLifecycleCallbacks>)

    fun registerFragmentLifecycleCallback(fragmentLifecycleList: MutableList<FragmentManager.FragmentLifecycleCallbacks>)
}
