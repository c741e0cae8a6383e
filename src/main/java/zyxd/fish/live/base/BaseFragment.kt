/*
 * Base fragment that inflates the subclass's layout and runs the subclass's `lazyLoad` once per
 * view, only after the view exists and the fragment is visible to the user. `onViewCreated` and
 * `setUserVisibleHint(true)` both try the load, so whichever arrives second does it.
 * `onDestroyView` clears the loaded flag, so a recreated view loads again. Subclasses can opt into
 * EventBus, which re-runs `doReConnected` on each connect event. Lifecycle and visibility changes
 * are also forwarded to the Sensors tracking helper.
 */
package zyxd.fish.live.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callenia.baselibrary.em.FragTag
import com.callenia.baselibrary.event.NetworkChangeEvent
import com.callenia.baselibrary.utils.LogUtil
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.callenia.baselibrary.utils.Preference

/**
 * desc   : 所有fragment基类
 */
abstract class BaseFragment : Fragment() {

    var farTag: FragTag? = null
    /**
     * Stops `lazyLoad` from running twice for the same view. It is cleared only in
     * `onDestroyView`.
     */
    private var hasLoadData = false
    /**
     * Set in `onViewCreated` and never cleared afterwards.
     */
    private var isViewPrepare = false
    private var startTime = 0L
    /**
     * Backed by `Preference` under the key "has_network", with default true.
     */
    protected var hasNetwork by Preference<Boolean>("has_network", true)

    open fun useEventBus(): Boolean {
        // Reads the `evepd` flag, so a subclass can either override this or set `evepd` to false
        // before `onViewCreated` to skip EventBus registration and unregistration.
        return evepd
    }

    open fun doReConnected() {
        // Calls `lazyLoad` directly, so it runs even when `hasLoadData` is already true.
        lazyLoad()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The timing covers only `attachLayoutRes` and inflation. For example, a 12 ms inflate
        // logs "<ClassName>_12_layoutId:<id>".
        startTime = System.currentTimeMillis()
        val layoutId = attachLayoutRes()
        val view = inflater.inflate(layoutId, container, false)
        printName("${javaClass.simpleName}_${(System.currentTimeMillis() - startTime)}_layoutId:$layoutId")
        return view
    }

    fun printName(clsName: String) {
        LogUtil.print("当前Fragment加载时间：$clsName")
    }

    /**
     * 获得全局的，防止使用getActivity()为空
     */
    private val mWeakContext: WeakReference<Context?> by lazy {
        // Captures `context` on first access. If that happens while the fragment is detached, the
        // reference holds null.
        WeakReference<Context?>(context)
    }

    // 检测网络时是否要添加事件分发
    var evepd = true

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Loads here only if the view already exists; otherwise `onViewCreated` does it later.
            lazyLoadDataIfPrepared()
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView()
        if (useEventBus()) {
            // The check avoids EventBus rejecting a second registration when this same instance
            // gets a new view.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        lazyLoadDataIfPrepared()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun lazyLoadDataIfPrepared() {
        // Example: the hint is false when the view is created, so nothing loads. A later
        // `setUserVisibleHint(true)` then loads once and sets the flag.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }

    abstract fun attachLayoutRes(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        // Disconnect events are ignored.
        if (event.isConnected()) {
            doReConnected()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            // Unregistering here rather than in `onDestroyView` keeps the subscription for the
            // whole instance lifetime, matching the guarded register above.
            EventBus.getDefault().unregister(this)
        }
        mWeakContext.clear()
    }

    fun getWeakContext(): Context {
        // Falls back to `requireContext` when the reference is null or cleared, which throws if
        // the fragment is not attached.
        return mWeakContext.get() ?: requireContext()
    }

    private val mDialog: Any? by lazy {
        null
    }
    private var loadText = "玩命加载中..."

    fun setDialogText(text: String) {
        loadText = text
    }

    fun showLoadingDialog() {
    }

    fun hideLoadingDialog() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasLoadData = false
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

}
