/*
 * A dialog fragment on BaseDialogFragment whose content view is built in code. It is a 300 dp
 * panel with a pink-to-white vertical gradient, a close icon at the end, the content text, an
 * optional grey sub-content line and one or two equal-width buttons. newInstance keeps the config,
 * tag and callback in plain fields. Every tap goes through onAction, which logs the action code
 * with the tag and passes the code and this dialog to the callback. onAction does not dismiss
 * anything, so closing is left to the callback through the dialog it receives.
 */
package com.callenia.baselibrary.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.pins_common.base.BaseDialogFragment

/**
 * 渐变背景提示弹框：内容、副内容、左右按钮
 * action：0 关闭，1 左按钮，2 右按钮
 */
class CommonGradientTipsDialog : BaseDialogFragment() {

    private var config = CommonGradientTipsDialogConfig()
    private var fragmentTag = ""
    private var callback: ((Int, BaseDialogFragment) -> Unit)? = null

    companion object {
        fun newInstance(
            config: CommonGradientTipsDialogConfig,
            fragmentTag: String = "",
            callback: (Int, BaseDialogFragment) -> Unit
        ): CommonGradientTipsDialog = CommonGradientTipsDialog().also {
            it.config = config
            it.fragmentTag = fragmentTag
            it.callback = callback
        }
    }

    override fun onCreateContentView(): Any {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding)
            // At density 3 the panel is 900 px wide; the height follows the content.
            layoutParams = ViewGroup.LayoutParams((300 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor("#FFE9F6"), Color.WHITE)
            ).apply { cornerRadius = 16 * density }
        }
        root.addView(ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener { onAction(0) }
        }, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()).apply { gravity = Gravity.END })
        root.addView(TextView(context).apply {
            text = config.content
            textSize = 16f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, padding / 2)
        })
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves out the
        // sub-content line.
        if (!TextUtils.isEmpty(config.subContent)) {
            root.addView(TextView(context).apply {
                text = config.subContent
                textSize = 12f
                setTextColor(Color.GRAY)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, padding / 2)
            })
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        buttons.addView(button(config.leftBtnText, padding) { onAction(1) })
        // With isTwoBtn false only the left button is added, and its weight of 1 lets it take the
        // whole row.
        if (config.isTwoBtn) {
            buttons.addView(button(config.rightBtnText, padding) { onAction(2) })
        }
        root.addView(buttons)
        return root
    }

    private fun button(label: String?, padding: Int, click: () -> Unit) =
        TextView(requireContext()).apply {
            text = label
            textSize = 15f
            setTextColor(Color.parseColor("#AA52F5"))
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, padding / 2)
            // Zero width with weight 1 splits the row evenly, so two buttons get half each.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setOnClickListener { click() }
        }

    private fun onAction(action: Int) {
        LogUtil.print("CommonGradientTipsDialog_${fragmentTag}_action= $action")
        // Without a callback a tap is only logged and the dialog stays open.
        callback?.invoke(action, this)
    }

    /**
     * Left empty because the whole view is built in onCreateContentView.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }
}
