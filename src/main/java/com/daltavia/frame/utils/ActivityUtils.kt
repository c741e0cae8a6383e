/*
 * Keeps a process-wide list of activities and a separately held current activity. getTopActivity
 * prefers the current one and falls back to the most recently added list entry. Add and remove
 * lock on the class object.
 */
package com.daltavia.frame.utils

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityUtils {

    private val mActivityList = LinkedList<Activity>()

    /**
     * The weak reference does not keep the activity alive. Once that activity is collected,
     * getTopActivity falls back to the list's last element.
     */
    private var curActivityRef: WeakReference<Activity?> = WeakReference(null)

    val activityList: LinkedList<Activity>
        get() = mActivityList

    fun getTopActivity(): Activity? {
        return curActivityRef.get() ?: activityList.lastOrNull()
    }

    fun setCurrentActivity(activity: Activity?) {
        curActivityRef = WeakReference(activity)
    }

    fun addActivity(activity: Activity) {
        synchronized(ActivityUtils::class.java) {
            // The contains check keeps each activity in the list at most once.
            if (!activityList.contains(activity)) {
                activityList.add(activity)
            }
        }
    }

    fun removeActivity(activity: Activity?) {
        synchronized(ActivityUtils::class.java) {
            if (activityList.contains(activity)) {
                activityList.remove(activity)
            }
        }
    }

}
