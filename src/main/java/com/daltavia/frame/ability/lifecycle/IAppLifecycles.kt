package com.daltavia.frame.ability.lifecycle

import android.app.Application
import android.content.Context

/**
 * Application lifecycle, dispatched by AppLifecycleDelegate.
 */
interface IAppLifecycles {

    fun attachBaseContext(base: Context)

    fun onAppCreate(application: Application)

    /**
     * The first activity of the app has started.
     */
    fun onAppForegrounded()

    /**
     * The last started activity of the app has stopped.
     */
    fun onAppBackgrounded()

    fun onAppTrimMemory(application: Application, level: Int) {}
}
