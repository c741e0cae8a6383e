/*
 * Mirrors methods of FragmentManager.FragmentLifecycleCallbacks with the same arguments.
 * FragmentLifecycleDelegate implements it and does work in only some of these methods.
 */
package com.daltavia.frame.ability.lifecycle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The lifecycle of one fragment, forwarded from FragmentManager's callbacks.
 */
interface IFragmentLifecycles {

    /**
     * FragmentLifecycleDelegate calls initRouter here.
     */
    fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context)

    fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?)

    /**
     * FragmentLifecycleDelegate runs initView and then initData here, each time the view is
     * created.
     */
    fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?)

    fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?)

    fun onFragmentStarted(fm: FragmentManager, fragment: Fragment)

    fun onFragmentResumed(fm: FragmentManager, fragment: Fragment)

    fun onFragmentPaused(fm: FragmentManager, fragment: Fragment)

    fun onFragmentStopped(fm: FragmentManager, fragment: Fragment)

    fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle)

    /**
     * FragmentLifecycleDelegate resets its lazy-load flag here, so the next resume loads again.
     */
    fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment)

    fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment)

    fun onFragmentDetached(fm: FragmentManager, fragment: Fragment)
}
