/*
 * Holds one lazy-load flag and acts only on fragments that implement IFragment; the one exception
 * is onFragmentViewDestroyed, which resets the flag for any fragment. The empty callbacks exist
 * only to satisfy the interface.
 */
package com.daltavia.frame.app.delegate

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.daltavia.frame.ability.lifecycle.IFragmentLifecycles
import com.daltavia.frame.ability.page.IFragment
import com.daltavia.frame.utils.EventBusUtils

/**
 * Drives one IFragment page through its lifecycle: router injection on attach, event bus
 * registration from create to destroy, initView and initData once the view exists, and lazyLoad on
 * the first resume after each view creation.
 */
class FragmentLifecycleDelegate : IFragmentLifecycles {

    /**
     * The flag is not keyed by fragment, so every fragment this instance receives shares it.
     */
    private var mLazyLoaded = false

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        (fragment as? IFragment)?.initRouter()
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        val page = fragment as? IFragment ?: return
        // useEventBus is asked again on destroy, so it must give the same answer both times for
        // register and unregister to pair up.
        if (page.useEventBus()) EventBusUtils.register(fragment)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        val page = fragment as? IFragment ?: return
        page.initView(view, savedInstanceState)
        page.initData()
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
    }

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        val page = fragment as? IFragment ?: return
        // Example: the first resume loads; a later pause and resume do nothing; after the view is
        // destroyed and recreated, the next resume loads again.
        if (!mLazyLoaded) {
            mLazyLoaded = true
            page.lazyLoad()
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        // Resets the flag for any fragment, whether or not it implements IFragment.
        mLazyLoaded = false
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        val page = fragment as? IFragment ?: return
        if (page.useEventBus()) EventBusUtils.unregister(fragment)
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
    }
}
