/*
 * Keeps ActivityUtils in step with activity creation, resume and destruction, and turns
 * per-activity start and stop into app-wide foreground and background events. mStartedCount holds
 * the number of started, not yet stopped activities, and only its moves from 0 to 1 and from 1 to
 * 0 reach the IAppLifecycles list.
 */
package com.daltavia.frame.app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.daltavia.frame.ability.lifecycle.IAppLifecycles
import com.daltavia.frame.utils.ActivityUtils

/**
 * Keeps ActivityUtils' list and current activity, registers the fragment callbacks on every
 * FragmentActivity, and tells the app lifecycles when the app comes to and leaves the foreground.
 */
internal class DefActivityLifecycleCallback(
    private val mAppLifecycles: List<IAppLifecycles>,
    private val mFragmentLifecycles: List<FragmentManager.FragmentLifecycleCallbacks>
) : Application.ActivityLifecycleCallbacks {

    /**
     * Created on first use, after which the same instance is registered with every
     * FragmentActivity's fragment manager.
     */
    private val mDefFragmentLifecycle by lazy { DefFragmentLifecycleCallback() }

    private var mStartedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityUtils.addActivity(activity)
        if (activity is FragmentActivity) {
            val fm = activity.supportFragmentManager
            // recursive: fragments nested in fragments get the callbacks too.
            fm.registerFragmentLifecycleCallbacks(mDefFragmentLifecycle, true)
            mFragmentLifecycles.forEach { fm.registerFragmentLifecycleCallbacks(it, true) }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment compares the old value: the first start sees 0, notifies and leaves 1,
        // while a second activity starting during the first sees 1 and notifies nobody.
        if (mStartedCount++ == 0) mAppLifecycles.forEach { it.onAppForegrounded() }
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityUtils.setCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from dropping below zero; a stop that finds 0 changes nothing
        // and notifies nobody.
        if (mStartedCount > 0 && --mStartedCount == 0) mAppLifecycles.forEach { it.onAppBackgrounded() }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtils.removeActivity(activity)
        // Runs after removeActivity, and clears the current activity only when ActivityUtils still
        // reports the destroyed one as top.
        if (ActivityUtils.getTopActivity() === activity) ActivityUtils.setCurrentActivity(null)
    }
}
