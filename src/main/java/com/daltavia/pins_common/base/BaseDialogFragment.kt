/*
 * Builds a frameless dialog whose content comes from a subclass as a View or a layout id, and
 * styles its window on every start. A stored ConfigStyle supplies the cancel behaviour, gravity,
 * dim and animation, while the overridable width and height size the window. A full-height dialog
 * is also laid out under the notch and the status bar. Show and dismiss catch fragment-manager
 * failures instead of passing them on.
 */
package com.daltavia.pins_common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.therouter.TheRouter
import com.daltavia.frame.ability.page.IFragment
import com.daltavia.pins_common.R

abstract class BaseDialogFragment : AppCompatDialogFragment(), IFragment {

    /**
     * A MATCH_PARENT height also turns on the notch and status bar setup in onStart.
     */
    protected open val dialogWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    protected open val dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * This is read only in onStart, so setConfig must be called before the dialog starts to affect
     * it.
     */
    private var mDialogConfig = ConfigStyle()

    abstract fun onCreateContentView(): Any

    override fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.ThemeBaseCommonDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val any = onCreateContentView()
        if (any is View) return any
        // A result that is not a View must be an Int layout id, or this cast throws.
        val rootView = inflater.inflate(any as Int, container, false)
        return rootView
    }

    override fun initRouter() {
        TheRouter.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // These settings are applied on every start, and the dialog calls are skipped when no
        // dialog exists.
        isCancelable = mDialogConfig.cancelable
        dialog?.setCanceledOnTouchOutside(mDialogConfig.canceledOnTouchOutside)
        dialog?.window?.run {
            setLayout(dialogWidth, dialogHeight)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(mDialogConfig.dialogGravity)
            setDimAmount(mDialogConfig.dimAmount)
            setWindowAnimations(mDialogConfig.dialogAnimation)
            if (dialogHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                fitsSystemWindowsOnNotchScreen(this)
                transitionStatusBar(this)
            }
        }
    }

    fun setConfig(config: ConfigStyle) {
        mDialogConfig = config
    }

    //在刘海屏手机上 ，将内容显示到刘海区(全面屏模式,只在全屏显示有效)
    fun fitsSystemWindowsOnNotchScreen(window: Window) {
        // Cutout mode exists only from API 28, so older devices keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //第一步：让窗口内容不受屏幕边界限制
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            //第二步：延伸显示区域到刘海区
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }
    }

    //兼容高版本沉浸
    private fun transitionStatusBar(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar gets dark icons, and the content is drawn beneath the bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Showing after state is saved would throw IllegalStateException, so the show is
            // skipped. Other exceptions are printed, and the caller is not told that the dialog
            // did not appear.
            val isCanShow = !manager.isDestroyed && !manager.isStateSaved
            if (isCanShow) super.show(manager, tag)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
