/*
 * Shows a banner across the top of the current activity saying that a named user is placing a
 * video call, but only while the app is on the video page. receive() is the entry point: it moves
 * work to the main thread through ZyBaseAgent.HANDLER when needed, clears any earlier banner,
 * records the activity and calls show(). show() inflates a fresh view on every call through
 * initView(); the layout params, the pixel height and the two animation sets are built once and
 * reused. Each banner slides and fades in, then after 5000 ms animates out and is detached by
 * remove(), which also cancels the pending exit.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.extras.doOnEnd
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

// 通话时悬浮提醒
class CallVideoRemindHelper {

    /**
     * One touch listener is shared by every banner view and is created on first use.
     */
    private val scrollListener by lazy { CallVideoRemindHelperScrollListener() }

    /**
     * Show task posted from a background caller; a newer receive() cancels it, so only the latest
     * name is displayed.
     */
    private var executeTask: Runnable? = null
    /**
     * Activity the current banner was added to; remove() tries this one first while it is still
     * alive.
     */
    private var showActivity: Activity? = null
    /**
     * Runs animationOutTask(); it is created once, reposted on every show and cancelled in
     * remove().
     */
    private var animationInTask: Runnable? = null
    private var showView: View? = null
    private var animationView: LinearLayout? = null

    private var params: LinearLayout.LayoutParams? = null
    private var animationSetIn: AnimationSet? = null
    private var animationSetOut: AnimationSet? = null

    /**
     * Banner height in pixels (104dp converted once); it is also the slide distance of both
     * animations.
     */
    private var height = 0
    private val tag = "IMMsgFloat_"

    /**
     * 收到消息
     */
    fun receive(userName: String) {
        // Read before any thread hop, so the posted task works with the activity that was current
        // when the call arrived.
        val currActivity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(currActivity)) {
            return
        }
        if (!AppUtils.isOnVideoPage())
            return
        if (AppUtils.isUiThread()) {
            // Drops a show queued by an earlier background call, so it cannot add a second banner
            // after this one.
            executeTask?.let {
                ZyBaseAgent.HANDLER.removeCallbacks(it)
                executeTask = null
            }
            // Clears the previous banner from the activity that shows it if that activity is
            // alive, otherwise from the current activity.
            if (!AppUtils.isPageFinish(showActivity))
                remove(showActivity!!)
            else
                remove(currActivity)
            showActivity = currActivity
            show(userName)
        } else {
            executeTask?.let {
                ZyBaseAgent.HANDLER.removeCallbacks(it)
                executeTask = null
            }
            // executeTask was nulled just above, so a new runnable capturing this userName is
            // always built.
            if (executeTask == null) {
                executeTask = Runnable {
                    LogUtil.d("${tag}切换线程成功")
                    if (!AppUtils.isPageFinish(showActivity))
                        remove(showActivity!!)
                    else
                        remove(currActivity)
                    showActivity = currActivity
                    show(userName)
                }
            }
            LogUtil.d("${tag}切换线程")
            ZyBaseAgent.HANDLER.post(executeTask!!)
        }
    }

    private fun show(userName: String) {
        LogUtil.d("${tag}预备")
        initView()
        // initView() can return before inflating when there is no application context, so the view
        // and both animations are checked here.
        if (showView == null || animationSetIn == null || animationSetOut == null) {
            LogUtil.d("${tag}预备 初始化失败")
            return
        }
        showView.visible()
        // The entry animation starts now and the exit is scheduled 5000 ms later.
        animationIn()
        animationOut()

        val tv = showView?.findViewById<TextView>(R.id.videoRemindContent)
        val content =
            "系统提示：${userName}正在给你拨打视频，请注意未接来电哦"
        tv?.text = content
        // Colours the user name inside the message text.
        AppUtils.specialTextColor(tv, userName, "#FF007AFF")

        showView?.setOnTouchListener(scrollListener)
        // Overlays the banner on top of the activity content, full width and wrap_content height.
        showActivity?.addContentView(showView, params)

    }

    /**
     * 进场动画
     */
    private fun animationIn() {
        animationView = showView!!.findViewById(R.id.videoRemindParent)
        showView.visible()
        animationView?.visible()
        LogUtil.d("${tag}开始入场动画")
        animationView?.startAnimation(animationSetIn)
    }

    private fun animationOut() {
        if (animationInTask == null) {
            animationInTask = Runnable {
                animationOutTask()
            }
        }
        // Reposting the same runnable means remove() can cancel it with one removeCallbacks call.
        ZyBaseAgent.HANDLER.postDelayed(animationInTask!!, 5000)
    }

    fun animationOutTask() {
        // If the activity is finishing, the banner is detached at once and no exit animation runs.
        if (AppUtils.isPageFinish(showActivity)) {
            remove(showActivity!!)
            return
        }
        // animationSetOut is shared between banners, so the end callback checks that the banner it
        // dismisses is still the current one; a banner shown meanwhile is not removed by an older
        // exit.
        val outView = showView
        animationSetOut?.doOnEnd {
            if (outView !== showView) return@doOnEnd
            showView?.visibility = View.GONE
            animationView?.visibility = View.GONE
            remove(showActivity)
        }
        animationView?.startAnimation(animationSetOut)
    }

    private fun initView() {
        if (height == 0)
            height = AppUtils.dip2px(104f)
        if (params == null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            params = LinearLayout.LayoutParams(-1, -2)
        }

        if (animationSetIn == null) {
            // Entry animation: alpha 0→1 together with a slide from -height to 0, both over 300
            // ms. For example, 104dp at density 3 starts 312px above its final place.
            animationSetIn = AnimationSet(true)
            var alphaAnimation: Animation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 300
            animationSetIn!!.addAnimation(alphaAnimation)
            // 向下 移动
            var translateAnimation: Animation = TranslateAnimation(
                0f,
                0f,
                (-height).toFloat(), 0f
            )
            translateAnimation.duration = 300
            animationSetIn!!.addAnimation(translateAnimation)
        }

        if (animationSetOut == null) {
            // Exit animation is the reverse: alpha 1→0 and a slide from 0 up to -height, over 300
            // ms.
            animationSetOut = AnimationSet(true)
            var alphaAnimation: Animation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 300
            animationSetOut!!.addAnimation(alphaAnimation)
            var translateAnimation: Animation = TranslateAnimation(
                0f,
                0f,
                0f,
                (-height).toFloat()
            )
            translateAnimation.duration = 300
            animationSetOut!!.addAnimation(translateAnimation)
        }

        val appContext = KBaseAgent.getApplication().applicationContext ?: return
        // Inflated with no parent; params are applied when addContentView() attaches it.
        showView = LayoutInflater.from(appContext).inflate(R.layout.float_video_remind_view, null)
    }

    /**
     * Tries several ways to detach a banner: by id in act's tree, from showView's actual parent,
     * by id under android.R.id.content, then showView itself. Any exception is caught and printed.
     */
    private fun remove(act: Activity?) {
        try {
            if (!AppUtils.isPageFinish(act)) {
                val remindParent: LinearLayout? =
                    act?.findViewById(R.id.videoRemindParent)
                remindParent?.let {
                    val parent: ViewParent? = it.parent
                    if (parent != null && parent is ViewGroup) {
                        parent.removeView(remindParent) // 移除消息
                        LogUtil.d("${tag}移除横幅消息 -1")
                    }

                }
            }
            val parent: ViewParent? = showView?.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(showView) // 移除消息
                LogUtil.d(tag + "移除横幅消息 0")
            }
            animationInTask?.let {
                ZyBaseAgent.HANDLER.removeCallbacks(it)
            }
            // For a finishing activity only the parent-based detach above and the task cancel are
            // done.
            if (AppUtils.isPageFinish(act)) {
                LogUtil.d("${tag}移除横幅消息 页面已销毁")
                return
            }
            val remindParent: View? =
                act?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                    ?.findViewById(R.id.videoRemindParent)
            remindParent?.let {
                act?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                    ?.removeView(it)
                LogUtil.d("${tag}移除横幅消息 1")
            }

            showView?.gone()
            if (showView != null) {
                act?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                    ?.removeView(showView)
                LogUtil.d(tag + "移除横幅消息 2")
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The host activity calls this so the banner and the pending exit task are cleared.
     */
    fun onDestroy(act: Activity) {
        remove(act)
    }

}
