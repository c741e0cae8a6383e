/*
 * Logs the class name of each fragment under the tag GlobalAppConfigModule as it is attached,
 * created, resumed, paused and destroyed, for any FragmentManager this callback is registered
 * with. Only these five events are overridden, and the other events keep the empty behaviour of
 * FragmentLifecycleCallbacks. The padded labels line the class names up in one column of the log.
 */
package zyxd.fish.live.app.global

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.callenia.baselibrary.utils.LogUtil

/**
 * Fragment生命周期
 */
class GlobalFragmentLifecycleCallbacksImpl : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        LogUtil.d("GlobalAppConfigModule", "onFragmentAttached  :${f.javaClass.name}")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        LogUtil.d("GlobalAppConfigModule", "onFragmentCreated   :${f.javaClass.name}")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        LogUtil.d("GlobalAppConfigModule", "onFragmentResumed   :${f.javaClass.name}")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        LogUtil.d("GlobalAppConfigModule", "onFragmentPaused    :${f.javaClass.name}")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        LogUtil.d("GlobalAppConfigModule", "onFragmentDestroyed :${f.javaClass.name}")
    }
}
