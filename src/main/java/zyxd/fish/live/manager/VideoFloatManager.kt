/*
 * show adds a small overlay window above other apps with its own video view, moves the remote
 * user's stream into it, and keeps the window's views in shared fields so later calls can toggle
 * the camera-off and cover images. Tapping the window reopens the stored call page. remove takes
 * the window down and clears the views; recycle also forgets the call page and window manager.
 * Each show first removes an earlier window, so at most one exists.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.rtmp.ui.TXCloudVideoView
import zyxd.fish.live.App

/**
 * 视频通话悬浮窗：通话页退到后台时，在悬浮窗里继续显示对方画面，点击回到通话页。
 */
object VideoFloatManager {
    private const val TAG = "VideoFloatManager_"

    /**
     * Fetched from the application context in show and kept so remove uses the same manager.
     */
    private var windowManager: WindowManager? = null
    private var floatView: FrameLayout? = null
    private var videoView: TXCloudVideoView? = null
    private var closeBg: ImageView? = null
    private var sexBg: ImageView? = null
    /**
     * Survives remove; only recycle clears it, and the next show replaces it.
     */
    private var callActivity: Activity? = null

    /**
     * 打开悬浮框
     * @param activity 通话页
     * @param context 悬浮窗所用的 context
     * @param videoType 通话类型
     * @param userId 对方id
     * @param closeVideo 对方是否已关闭摄像头
     * @param isCall true 拨打方，false 接听方
     */
    fun show(activity: Activity, context: Context, videoType: Int, userId: Long, closeVideo: Boolean, isCall: Boolean) {
        LogUtil.d(TAG, "show videoType= $videoType userId= $userId isCall= $isCall")
        remove()
        callActivity = activity
        // The views are built on the application context, not on the call page passed in.
        val appContext = context.applicationContext
        windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A 108 by 192 dp frame, a 9:16 ratio.
        val width = AppUtils.dip2px(108f)
        val height = AppUtils.dip2px(192f)
        val root = FrameLayout(appContext)
        val video = TXCloudVideoView(appContext)
        // -1 is MATCH_PARENT: the video and both covers fill the whole window, stacked in add
        // order so the covers lie above the video.
        root.addView(video, FrameLayout.LayoutParams(-1, -1))
        val close = ImageView(appContext)
        close.scaleType = ImageView.ScaleType.CENTER_CROP
        close.setImageResource(R.mipmap.video_close_bg)
        root.addView(close, FrameLayout.LayoutParams(-1, -1))
        val sex = ImageView(appContext)
        sex.scaleType = ImageView.ScaleType.CENTER_CROP
        sex.setImageResource(R.mipmap.video_close_bg)
        sex.visibility = View.GONE
        root.addView(sex, FrameLayout.LayoutParams(-1, -1))
        // Starts matching the remote camera state; updateCloseBg changes it later.
        close.visibility = if (closeVideo) View.VISIBLE else View.GONE
        root.setOnClickListener { backToCall() }

        // TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE before; FLAG_NOT_FOCUSABLE leaves key
        // input to the windows below.
        val params = WindowManager.LayoutParams(
            width, height,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // Top right corner, 80 dp down from the top.
        params.gravity = Gravity.TOP or Gravity.END
        params.y = AppUtils.dip2px(80f)
        // addView throws when the overlay can't be added, e.g. without overlay permission; then
        // the fields stay null and the stream is not moved.
        try {
            windowManager?.addView(root, params)
        } catch (e: Exception) {
            LogUtil.d(TAG, "show 失败 " + e.message)
            return
        }
        floatView = root
        videoView = video
        closeBg = close
        sexBg = sex
        // Stops the remote view for this user id, then starts it again with the window's video
        // view as its target.
        App.sCall().stopRemoteView(userId.toString())
        App.sCall().startRemoteView(userId.toString(), video)
    }

    /**
     * 点击悬浮窗回到通话页
     */
    private fun backToCall() {
        val activity = callActivity ?: return
        // An intent for the call page's own class with REORDER_TO_FRONT brings the existing page
        // forward rather than stacking a new copy.
        val intent = Intent(activity, activity.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * 对方关闭/打开摄像头
     */
    fun updateCloseBg(close: Boolean) {
        // Does nothing when no window is shown.
        closeBg?.visibility = if (close) View.VISIBLE else View.GONE
    }

    /**
     * 对方开启/关闭遮挡画面
     */
    fun updateSex(activity: Activity, isOpen: Boolean) {
        if (AppUtils.isPageFinish(activity)) return
        sexBg?.visibility = if (isOpen) View.VISIBLE else View.GONE
    }

    /**
     * 隐藏悬浮窗（通话页已回到前台）
     */
    fun hideFloat() {
        // Only hides the window; it stays attached until remove.
        floatView?.visibility = View.GONE
    }

    /**
     * 通话计时中检查：通话页已回到前台时，移除悬浮窗，画面回到通话页
     * @param type 1 拨打方，2 接听方
     */
    fun checkBgToFront(activity: Activity, type: Int) {
        // Nothing to do when no window exists; type is only logged.
        if (floatView == null) return
        if (PageManager.isAppFront() && PageManager.isCallingPage()) {
            LogUtil.d(TAG, "checkBgToFront type= $type")
            remove()
        }
    }

    /**
     * 移除悬浮窗
     */
    fun remove() {
        // Returns at once when no window exists, so repeated calls do nothing.
        val view = floatView ?: return
        try {
            // A failed removal is logged and the fields are cleared anyway, so a later show starts
            // fresh.
            windowManager?.removeView(view)
        } catch (e: Exception) {
            LogUtil.d(TAG, "remove 失败 " + e.message)
        }
        floatView = null
        videoView = null
        closeBg = null
        sexBg = null
    }

    /**
     * 通话结束，释放通话页
     */
    fun recycle() {
        remove()
        callActivity = null
        windowManager = null
    }
}
