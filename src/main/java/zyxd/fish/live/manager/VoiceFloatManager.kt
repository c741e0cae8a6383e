/*
 * show adds a square overlay window of 72 dp holding one TextView with the formatted call time,
 * and updateTime rewrites that text while the window exists. No timer runs here, so the caller has
 * to push each new second. Tapping the window reopens the stored call page. remove takes the
 * window down and forgets that page.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil

/**
 * 语音通话悬浮窗：通话页退到后台时显示通话时长，点击回到通话页。
 */
object VoiceFloatManager {
    private const val TAG = "VoiceFloatManager_"

    /**
     * Unlike timeView, kept after remove and replaced on the next show.
     */
    private var windowManager: WindowManager? = null
    private var timeView: TextView? = null
    private var callActivity: Activity? = null

    /**
     * 打开悬浮框
     * @param second 已通话秒数，悬浮窗从这里继续计时
     * @param isCall true 拨打方，false 接听方
     */
    fun show(activity: Activity, second: Int, isCall: Boolean) {
        LogUtil.d(TAG, "show second= $second isCall= $isCall")
        // Drops an earlier window, so only one exists at a time.
        remove()
        callActivity = activity
        val appContext = activity.applicationContext
        windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val tv = TextView(appContext)
        tv.setBackgroundResource(R.mipmap.video_close_bg)
        tv.setTextColor(Color.WHITE)
        tv.gravity = Gravity.CENTER
        // Shows the seconds already spoken at once, before any updateTime call.
        tv.text = AppUtils.formatTime(second)
        tv.setOnClickListener {
            val act = callActivity ?: return@setOnClickListener
            val intent = Intent(act, act.javaClass)
            // REORDER_TO_FRONT brings the existing call page forward rather than stacking a new
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
            act.startActivity(intent)
        }
        val size = AppUtils.dip2px(72f)
        val params = WindowManager.LayoutParams(
            size, size,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.END
        params.y = AppUtils.dip2px(80f)
        try {
            // timeView is set only after addView succeeds, so after a failure remove and
            // updateTime see no window.
            windowManager?.addView(tv, params)
            timeView = tv
        } catch (e: Exception) {
            LogUtil.d(TAG, "show 失败 " + e.message)
        }
    }

    /**
     * 更新悬浮窗上的通话时长
     */
    fun updateTime(second: Int) {
        timeView?.text = AppUtils.formatTime(second)
    }

    /**
     * 移除悬浮窗
     */
    fun remove() {
        val view = timeView ?: return
        try {
            windowManager?.removeView(view)
        } catch (e: Exception) {
            LogUtil.d(TAG, "remove 失败 " + e.message)
        }
        timeView = null
        callActivity = null
    }
}
