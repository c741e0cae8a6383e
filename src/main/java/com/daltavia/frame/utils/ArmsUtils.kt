/*
 * Holds the Application and an app-wide ViewModelStore, and builds context-based helpers on them.
 * init must run before any other member is used.
 */
package com.daltavia.frame.utils

import android.app.Application
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

object ArmsUtils {
    private var mApplication: Application? = null
    private lateinit var mAppViewModelStore: ViewModelStore

    fun init(context: Application, viewModelStore: ViewModelStore) {
        this.mApplication = context
        this.mAppViewModelStore = viewModelStore
    }

    fun getContext(): Application {
        if (mApplication == null) {
            // Before init, getContext throws, and every helper below calls it.
            throw NullPointerException("u should init first")
        }
        return mApplication!!
    }

    /**
     * mAppViewModelStore is lateinit, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    fun getAppViewModelStore() = mAppViewModelStore
    fun appViewModelProvider(): ViewModelProvider {
        // The factory can build AndroidViewModel subclasses with the Application. Models live as
        // long as the shared store rather than a single screen.
        return ViewModelProvider(
            getAppViewModelStore(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(getContext())
        )
    }


    fun dp2px(dpValue: Float): Int {
        val scale = getContext().resources.displayMetrics.density
        // The result is rounded, not truncated. For example, 10 dp at density 2.75 gives 27.5,
        // which rounds to 28 px.
        return Math.round(dpValue * scale)
    }

    @ColorInt
    fun getColor(@ColorRes resId: Int): Int {
        // Id 0 and a missing resource both yield 0, which is also a valid color int, so callers
        // cannot tell a failure from a real zero color.
        if (resId == 0) {
            return 0
        }
        try {
            return getContext().resources.getColor(resId, getContext().theme)
        } catch (e: android.content.res.Resources.NotFoundException) {
            e.printStackTrace()
            return 0
        }

    }

    @Dimension
    fun getDimen(@DimenRes id: Int): Float {
        // Like getColor, both id 0 and a missing resource return 0F instead of throwing.
        if (id == 0) {
            return 0F
        }
        try {
            return getContext().resources.getDimension(id)
        } catch (e: android.content.res.Resources.NotFoundException) {
            e.printStackTrace()
            return 0F
        }
    }
}
