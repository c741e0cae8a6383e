/*
 * Holds one Context for the process; setContext and the application setter both replace it, and
 * reads fall back to ZyBaseAgent.getApplication() while nothing is stored.
 */
package com.callenia.baselibrary.utils

import android.app.Application
import android.content.Context

/**
 * 缓存Application的Context，供不便拿到Context的地方使用
 */
class KBaseAgent {

    companion object {
        private var mContext: Context? = null

        @JvmStatic
        fun setContext(context: Context) {
            // Keeps the application context so no Activity is retained; when that is null the
            // argument itself is stored.
            mContext = context.applicationContext ?: context
        }

        @JvmStatic
        fun getContext(): Context = mContext ?: ZyBaseAgent.getApplication()

        /**
         * The cast throws if the stored context is not an Application.
         */
        @JvmStatic
        fun getApplication(): Application = getContext() as Application

        @get:JvmName("context")
        val context: Context
            get() = getContext()

        /**
         * The application sets itself here in onCreate.
         */
        @get:JvmName("application")
        var application: Application
            get() = getApplication()
            set(value) {
                mContext = value
            }
    }
}
