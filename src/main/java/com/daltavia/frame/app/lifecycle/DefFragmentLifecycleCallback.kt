/*
 * Forwards FragmentManager lifecycle callbacks to a per-fragment delegate, but only for fragments
 * that implement IFragment. On attach, a FragmentLifecycleDelegate is created and cached under the
 * fragment's hashCode. Each later callback looks the delegate up in that cache and forwards the
 * same arguments to it. On detach, the delegate is told first and then dropped from the cache. Any
 * callback whose fragment has no cached entry, because it was never attached here or was evicted,
 * is silently skipped.
 */
package com.daltavia.frame.app.lifecycle

import android.content.Context
import android.os.Bundle
import android.util.LruCache
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.daltavia.frame.ability.lifecycle.IFragmentLifecycles
import com.daltavia.frame.ability.page.IFragment
import com.daltavia.frame.app.delegate.FragmentLifecycleDelegate

internal class DefFragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * LruCache does not override sizeOf here, so the limit is 30 entries. If a 31st IFragment
     * attaches while 30 are cached, the least recently used delegate is evicted, and its
     * fragment's remaining callbacks are no longer forwarded.
     */
    private val mFragCacheMap = LruCache<Int, IFragmentLifecycles>(30)

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        if (fragment is IFragment) {
            // A delegate already cached under this hashCode is reused, so a fragment that attaches
            // again keeps its delegate instead of getting a new one.
            fetchFragmentDelegate(fragment).let {
                var delegate = it
                if (delegate == null) {
                    delegate = FragmentLifecycleDelegate()
                    cacheFragmentDelegate(fragment, delegate)
                }
                // The delegate receives attach only after it is cached, so the later callbacks can
                // find it.
                delegate.onFragmentAttached(fm, fragment, context)
            }
        }
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        // The null-safe call skips forwarding when the fragment is not an IFragment or has no
        // cached delegate.
        fetchFragmentDelegate(fragment)?.onFragmentCreated(fm, fragment, savedInstanceState)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        fetchFragmentDelegate(fragment)?.onFragmentViewCreated(fm, fragment, view, savedInstanceState)
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        fetchFragmentDelegate(fragment)?.onFragmentActivityCreated(fm, fragment, savedInstanceState)
    }

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        fetchFragmentDelegate(fragment)?.onFragmentStarted(fm, fragment)
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        fetchFragmentDelegate(fragment)?.onFragmentResumed(fm, fragment)
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        fetchFragmentDelegate(fragment)?.onFragmentPaused(fm, fragment)
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        fetchFragmentDelegate(fragment)?.onFragmentStopped(fm, fragment)
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
        fetchFragmentDelegate(fragment)?.onFragmentSaveInstanceState(fm, fragment, outState)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        fetchFragmentDelegate(fragment)?.onFragmentViewDestroyed(fm, fragment)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        fetchFragmentDelegate(fragment)?.onFragmentDestroyed(fm, fragment)
    }

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        if (fragment is IFragment) {
            fetchFragmentDelegate(fragment)?.let {
                it.onFragmentDetached(fm, fragment)
                // Removal happens after forwarding, so the delegate still sees detach. The next
                // attach of the same fragment then builds a fresh delegate.
                removeFragmentDelegate(fragment) //remove delegate cache
            }
        }
    }


    private fun fetchFragmentDelegate(fm: Fragment): IFragmentLifecycles? {
        // Lookups are keyed by hashCode alone, so two fragments with equal hash codes would share
        // one cache entry.
        return if (fm is IFragment) mFragCacheMap[fm.hashCode()] else null
    }

    private fun cacheFragmentDelegate(fm: Fragment, delegate: IFragmentLifecycles) {
        mFragCacheMap.put(fm.hashCode(), delegate)
    }

    private fun removeFragmentDelegate(fm: Fragment) {
        mFragCacheMap.remove(fm.hashCode())
    }
}
