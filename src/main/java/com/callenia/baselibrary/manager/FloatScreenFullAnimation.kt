/*
 * Shows a full-width banner over an Activity's content, slides it in, scrolls its centre text,
 * slides it out and detaches it, then reports completion through finishCallback. showFloatScreen
 * inflates and fills the view, builds two translationX animators and posts taskScroll.
 * startCenterScroll hands the HorizontalScrollView to FloatScreenScroll, whose end callback runs
 * finishCenterScroll. That starts the exit animator and posts taskOut to hide, detach and call
 * back. The view and Activity are held only through soft references, and reset or remove can cut
 * the sequence short at any point by cancelling the pending handler tasks before detaching.
 */
package com.callenia.baselibrary.manager

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.animation.ObjectAnimator
import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.GlobalFloatScreenInfoBean
import com.callenia.baselibrary.callback.Callback
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.VideoDownloadHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RichTextUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.widget.round.RoundFrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Describe：
 *  全屏飘屏 动效View  逻辑处理
 *      1、移入移除
 *      2、动画逻辑清除与取消
 */

class FloatScreenFullAnimation(private val finishCallback: Callback?) {

    private val TAG = "FloatScreenFullPlayHelper"

    /**
     * Drives the horizontal scroll of the centre text; both reset and remove stop it before
     * anything is detached.
     */
    private val floatScroll by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FloatScreenScroll() }

    /**
     * Cache of downloaded mp4 backgrounds: preDownloadMp4Effects fills it, while loadBgEffects
     * only reads from it.
     */
    private val downHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoDownloadHelper("floatScreenFullVideo") }

    //视图软引用  唯一视图
    private var softShowView: SoftReference<View>? = null

    //Activity 软引用   确保同一个Activity
    private var softShowActivity: SoftReference<Activity>? = null

    //主线程任务
    private val taskOut by lazy { Runnable { runTaskOut() } }

    //标题滚动任务
    private val taskScroll by lazy { Runnable { startCenterScroll() } }

    //屏幕宽度的负宽度 dp
    private val floatScreenOutSw by lazy { -AutoSizeUtils.getScreenWithDp().toFloat() }
    private val floatScreenOutScreenW by lazy { -AutoSizeUtils.getScreenWithDp().toFloat() }

    /**
     * Shared by every addContentView call: full width, with the height taken from the inflated
     * layout.
     */
    private val showViewLayoutParams by lazy {
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Entry animator, rebuilt for each shown view by initAnim and dropped by resetAnim;
     * finishCenterScroll cancels it before the exit starts.
     */
    private var fadeAnimIn: ObjectAnimator? = null

    private var fadeAnimOut: ObjectAnimator? = null

    /**
     * Set true right after the entry animation starts and back to false by remove and resetAnim,
     * so callers can tell whether a banner is between start and removal.
     */
    val hasPlay = AtomicBoolean(false)

    private fun getShowActivity(): Activity? {
        return if (softShowActivity != null) {
            softShowActivity!!.get()
        } else {
            null
        }
    }


    /**
     * Returns the current view, or null when no view has been shown yet or the collector has
     * cleared the soft reference.
     */
    private fun getShowView(): View? {
        if (softShowView != null) {
            val view = softShowView!!.get()
            return if (view == null) {
                null
            } else {
                softShowView!!.get()
            }
        }
        return null
    }


    /**
     * 动画执行任务
     */
    private fun runTaskOut() {
        // Hiding comes first, so the view disappears even when remove returns early because the
        // Activity is finishing.
        getShowView()?.apply { gone() }
        val showActivity = getShowActivity()
        remove(showActivity)
        // Completion is reported only here; reset and remove called on their own never invoke
        // finishCallback.
        finishCallback?.callback()
    }


    /**
     * 重置标记位
     */
    fun reset() {
        //停止滚动动画
        floatScroll.stop()
        // Drops a pending scroll start so it cannot run against a view that is about to be
        // detached.
        ZyBaseAgent.HANDLER.removeCallbacks(taskScroll)
        resetAnim()
        val showActivity = getShowActivity()
        // resetAnim has already cleared the animators and the flag; detaching is skipped for a
        // finished page, where remove would return early anyway.
        if (!AppUtils.isPageFinish(showActivity)) {
            LogUtil.d(TAG, "FloatScreenFullPlayHelper_接收到重置的消息 reset")
            remove(showActivity)
        }
    }


    fun showFloatScreen(activity: Activity?, floatInfo: GlobalFloatScreenInfoBean) {
        LogUtil.d(TAG, " showFloatScreen展示飘屏 ====>")
        // A finished Activity gets no banner, and none of the state below is touched.
        if (AppUtils.isPageFinish(activity)) return
        if (activity != null) {
            softShowActivity?.let {
                //切换Activity
                softShowActivity?.clear()
                softShowActivity = null
            }
            // Only the references are replaced here; a view from an earlier call stays attached
            // unless remove or reset ran first.
            softShowActivity = SoftReference(activity)
            // Inflated with a null parent, so the layout root's own params are dropped and
            // showViewLayoutParams apply when it is added.
            val showView =
                LayoutInflater.from(activity).inflate(R.layout.float_screen_full_view, null)
            inflateFloatView(showView, floatInfo)
            // 初始化动画
            initAnim(showView)
            LogUtil.d(TAG, " showFloatScreen展示飘屏 ====> 添加到布局中")
            activity.addContentView(showView, showViewLayoutParams)
            LogUtil.d(TAG, " showFloatScreen展示飘屏 ====> $fadeAnimIn")
            // Keyframes -w, 0, 0, 0 over 3000 ms make three 1000 ms segments: with w = 360, the
            // content slides from -360 to 0 in the first second and then holds.
            fadeAnimIn?.start()
            // Set only after start, because initAnim called resetAnim, which had cleared the flag.
            hasPlay.set(true)

            // Scrolling starts 1.5 s into the 3 s fade-in, 500 ms after the slide-in segment has
            // reached 0.
            //1.5 秒后标题开始滚动
            ZyBaseAgent.HANDLER.postDelayed(taskScroll, 1500L)

            softShowView?.let {
                //释放上次创建的
                softShowView?.clear()
                softShowView = null
            }
            // Stored long before taskScroll fires 1.5 s later, so startCenterScroll finds this
            // view through getShowView.
            softShowView = SoftReference(showView)
        }
    }


    /**
     * 中间文案横向滚动
     */
    private fun startCenterScroll() {
        LogUtil.d(TAG, " 中间文案内容滚动 ====>")
        // The scroll view is looked up from whatever getShowView returns when the task runs, not
        // from the view captured at show time.
        val scrollView = getShowView()?.findViewById<HorizontalScrollView>(R.id.floatScreenScroll)
        // When the scroll finishes, the lambda starts the exit sequence.
        floatScroll.start(scrollView) { finishCenterScroll() }
    }


    private fun finishCenterScroll() {
        // Cancel stops the entry animator where it stands; by 1.5 s it already holds 0, so the
        // exit starts from rest.
        fadeAnimIn?.cancel()
        fadeAnimOut?.start()
        LogUtil.d(TAG, " showFloatScreen展示飘屏 ====>33333")
        // At 1100 ms the exit animator has just completed its first 1000 ms segment, so taskOut
        // hides the content once it is off to the right, 100 ms into its swing back toward 0.
        ZyBaseAgent.HANDLER.postDelayed(taskOut, 1100L)
    }

    private fun initAnim(continer: View) {
        val content = continer.findViewById<View>(R.id.fullFloatScreenParent)
        resetAnim() // ✅ 先彻底清除旧动画

        fadeAnimIn = ObjectAnimator.ofFloat(
            content,
            "translationX",
            floatScreenOutSw, 0f, 0f, 0f
        ).apply {
            duration = 3000L
        }

        // Negating the negative width gives +w, so the second keyframe pushes the content off the
        // right edge; e.g. w = 360 moves it from 0 to 360 in the first 1000 ms.
        fadeAnimOut = ObjectAnimator.ofFloat(
            content,
            "translationX",
            0f, -floatScreenOutSw, 0f, 0f
        ).apply {
            duration = 3000L
        }

    }


    /**
     * 移除飘屏视图
     */
    fun remove(activity: Activity?) {
        // Any exception raised while stopping or detaching is logged and not rethrown.
        try {
            floatScroll.stop()
            ZyBaseAgent.HANDLER.removeCallbacks(taskOut)
            ZyBaseAgent.HANDLER.removeCallbacks(taskScroll)
            hasPlay.set(false)
            // Handler tasks and the flag are cleared before this check, so a finished page leaves
            // no pending task behind; only the detaching is skipped.
            if (AppUtils.isPageFinish(activity)) {
                LogUtil.d(TAG, "移除不了 页面已销毁")
                return
            }
            val continer = getShowView()
            if (continer != null) {
                val parent = continer.parent
                // Detached from the parent that addContentView gave it; a view without a ViewGroup
                // parent is left as is.
                if (parent is ViewGroup) {
                    parent.removeView(continer)
                    LogUtil.d(TAG, "移除 showView")
                }
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, " remove Exception====>${e.message}")
            e.printStackTrace()
        }
    }

    /********************************** 视图初始化   ****************************************/

    private fun inflateFloatView(continer: View, data: GlobalFloatScreenInfoBean) {
        loadBgEffects(continer, data.backgroundDisplayUrl)
        loadFloatContent(continer, data)
    }

    /**
     * 修改图标
     */
    private fun handleAvatarGroup(
        layout1: View,
        layout2: View,
        iv1: ImageView,
        iv2: ImageView,
        img1: String,
        img2: String
    ) {
        // When both urls are set, both avatars are shown. Otherwise the non-empty one goes into
        // the first slot: img1 empty and img2 "b" load b into iv1 and hide layout2, and both empty
        // hide both layouts.
        when {
            img1.isNotEmpty() && img2.isNotEmpty() -> {
                GlideUtilNew.loadCircle(iv1, img1)
                GlideUtilNew.loadCircle(iv2, img2)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
            }

            else -> {
                val fallback = img1.ifEmpty { img2 }
                if (fallback.isNoEmpty()) {
                    GlideUtilNew.loadCircle(iv1, fallback)
                    layout1.visibility = View.VISIBLE
                    layout2.visibility = View.GONE
                } else {
                    layout1.visibility = View.GONE
                    layout2.visibility = View.GONE
                }
            }
        }
    }


    private fun loadBgEffects(continer: View, url: String) {
        // The type is chosen by substring, and "mp4" is tested first, so a url containing both
        // "mp4" and "svga" plays as video; anything else is loaded as a static image.
        if (url.contains("mp4")) {
            // ✅ 视频动画
            val animVideo = continer.findViewById<AnimView>(R.id.animVideoBg)
            // Only a cached file is played; if no download for this url is in the cache, the
            // method returns and no background view is made visible here.
            val videoFile = downHelper.getCacheFile(url) ?: return
            animVideo.setLoop(Int.MAX_VALUE)
            animVideo.setScaleType(ScaleType.FIT_XY)
            animVideo.startPlay(videoFile)
            animVideo.visible()
            LogUtil.d(TAG, "videoFile:" + "startPlay")
        } else if (url.contains("svga")) {
            // ✅ SVGA 动画
            val svgaView = continer.findViewById<SVGAImageView>(R.id.svgaFloatBg)
            AppUtils.playGiftAnimation(continer.context, svgaView, url)
        } else {
            // ✅ 静态图片
            val bgIv = continer.findViewById<ImageView>(R.id.ivFloatBg)
            GlideUtilNew.loadNoBg(bgIv, url)
            bgIv.visible()
        }
    }

    private fun loadFloatContent(continer: View, data: GlobalFloatScreenInfoBean) {
        // 头像组 1（左）
        val content1Layout = continer.findViewById<RoundFrameLayout>(R.id.flAvatarLeft1)
        val content1Image = continer.findViewById<ImageView>(R.id.ivAvatarLeft1)

        val content2Layout = continer.findViewById<RoundFrameLayout>(R.id.flAvatarLeft2)
        val content2Image = continer.findViewById<ImageView>(R.id.ivAvatarLeft2)

        // Null urls become empty strings, so handleAvatarGroup can test them with isNotEmpty.
        val leftUrl1 = data.leftLayoutImg1 ?: ""
        val leftUrl2 = data.leftLayoutImg2 ?: ""
        handleAvatarGroup(
            content1Layout, content2Layout,
            content1Image, content2Image,
            leftUrl1, leftUrl2
        )

        val right1FrameWrapper = continer.findViewById<RoundFrameLayout>(R.id.flAvatarRight1)
        val right1FrameImg = continer.findViewById<ImageView>(R.id.ivAvatarRight1)

        val right2FrameWrapper = continer.findViewById<RoundFrameLayout>(R.id.flAvatarRight2)
        val right2FrameImg = continer.findViewById<ImageView>(R.id.ivAvatarRight2)

        val rightUrl1 = data.rightLayoutImg1 ?: ""
        val rightUrl2 = data.rightLayoutImg2 ?: ""
        handleAvatarGroup(
            right1FrameWrapper, right2FrameWrapper,
            right1FrameImg, right2FrameImg,
            rightUrl1, rightUrl2
        )


        // 中间文案
        continer.findViewById<TextView>(R.id.tvFloatContent).text =
            Html.fromHtml(data.middleLayoutText1)

        // 第二行文案
        val tv2 = continer.findViewById<TextView>(R.id.tvFloatSubContent)
        // The second line is hidden when it is null or empty; otherwise it is rendered as HTML,
        // like the first.
        if (data.middleLayoutText2.isNullOrEmpty()) {
            tv2.gone()
        } else {
            tv2.text = Html.fromHtml(data.middleLayoutText2)
            tv2.visible()
        }

        // 点击跳转
        val realView = continer.findViewById<View>(R.id.fullFloatScreenParent)
        // The listener sits on the animated container, the same view that both translationX
        // animators move.
        realView.setOnClickListener {
            onFloatContentClick(data, realView)
        }
    }

    /**
     * 飘屏点击事件
     */
    private fun onFloatContentClick(globalFloatScreenInfoBean: GlobalFloatScreenInfoBean, it: View) {
        // Jump logic runs only when AppUtils.updateViewTime(1000) returns true, while the tracking
        // call below runs on every click.
        if (AppUtils.updateViewTime(1000)) {
            RichTextUtil.doClickLogic(globalFloatScreenInfoBean.globalJumpConfig)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }


    /**
     * Call this with the mp4 background url before showFloatScreen, since loadBgEffects plays only
     * a file that is already cached.
     */
    fun preDownloadMp4Effects(videoPath: String) {
        if (videoPath.isNoEmpty()) {
            downHelper.addTask(videoPath)
        }
    }

    /**重置动画引用 **/
    fun resetAnim() {
        // Nulling both animators lets the next initAnim build fresh ones bound to the new view
        // instead of the old one.
        fadeAnimIn?.cancel()
        fadeAnimIn = null
        fadeAnimOut?.cancel()
        fadeAnimOut = null
        hasPlay.set(false)
    }


}
