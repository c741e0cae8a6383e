/*
 * Logs each Activity lifecycle step with the class name under the tag "GlobalAppConfigModule", and
 * onActivityCreated also logs the task id. The only state it changes is Constants.pageVisitTime,
 * which is set on every resume.
 */
package zyxd.fish.live.app.global

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil

/**
 * Activity生命周期
 */
class GlobalActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtil.d("GlobalAppConfigModule", "onActivityCreated   :${activity.javaClass.name} TaskId = ${activity.taskId}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtil.d("GlobalAppConfigModule", "onSaveInstanceState :${activity.javaClass.name}")
    }

    override fun onActivityStarted(activity: Activity) {
        LogUtil.d("GlobalAppConfigModule", "onActivityStarted   :${activity.javaClass.name}")
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtil.d("GlobalAppConfigModule", "onActivityPaused    :${activity.javaClass.name}")
    }

    override fun onActivityResumed(activity: Activity) {
        // This is set before logging, and it holds the wall-clock time in milliseconds of the
        // latest resume of any activity. For example, if two activities resume one after the
        // other, it keeps the second one's time.
        Constants.pageVisitTime = System.currentTimeMillis()
        LogUtil.d("GlobalAppConfigModule", "onActivityResumed   :${activity.javaClass.name}")
    }

    override fun onActivityStopped(activity: Activity) {
        LogUtil.d("GlobalAppConfigModule", "onActivityStopped   :${activity.javaClass.name}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtil.d("GlobalAppConfigModule", "onActivityDested :${activity.javaClass.name}")
    }
}
