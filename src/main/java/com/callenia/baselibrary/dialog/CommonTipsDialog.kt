/*
 * A dialog fragment built in code from a CommonTipsDialogConfig. It shows an optional close icon,
 * an optional bold title, the content, an optional line made from the config's map values, and a
 * cancel and confirm pair. newInstance stores the config, source and a Boolean listener, and the
 * second overload adapts a CommonTipsDialogListener into that lambda. The icon and both buttons go
 * through onButton, which logs, dismisses, then reports true for confirm and false otherwise.
 * onStart applies the config's cancel flags and sizes the window to 300 dp wide. show() skips
 * managers that are destroyed or have saved state.
 */
package com.callenia.baselibrary.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.callenia.baselibrary.utils.LogUtil

/**
 * 通用提示弹框：标题、内容、取消和确定
 */
class CommonTipsDialog : AppCompatDialogFragment() {

    private var config = CommonTipsDialogConfig()
    private var source = ""
    private var listener: ((Boolean) -> Unit)? = null

    companion object {
        fun newInstance(
            config: CommonTipsDialogConfig,
            source: String = "",
            listener: (Boolean) -> Unit
        ): CommonTipsDialog = CommonTipsDialog().also {
            it.config = config
            it.source = source
            it.listener = listener
        }

        fun newInstance(
            config: CommonTipsDialogConfig,
            source: String,
            listener: CommonTipsDialogListener
        ): CommonTipsDialog = newInstance(config, source) { listener.onClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restart) it has lost its config and the caller's
        // listener, so it closes rather than show empty text and a confirm that reaches no one.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
        }
        if (config.showBackImg) {
            root.addView(ImageView(context).apply {
                setImageResource(if (config.backImgRes != 0) config.backImgRes else android.R.drawable.ic_menu_close_clear_cancel)
                // The icon reports false, exactly like the cancel button.
                setOnClickListener { onButton(false) }
            }, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()).apply { gravity = Gravity.END })
        }
        if (!TextUtils.isEmpty(config.title)) {
            root.addView(TextView(context).apply {
                text = config.title
                textSize = 17f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            })
        }
        root.addView(TextView(context).apply {
            text = config.content
            textSize = 14f
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, padding / 2)
        })
        // Keys are dropped, and only the values are joined one per line in map iteration order, so
        // {a=x, b=y} becomes x and y on two lines. A null map gives null and an empty map gives an
        // empty string, and both hide the line.
        val dialogParam = config.getDialogParam?.values?.joinToString("\n")
        if (!TextUtils.isEmpty(dialogParam)) {
            root.addView(TextView(context).apply {
                text = dialogParam
                textSize = 12f
                setTextColor(Color.GRAY)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, padding / 2)
            })
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Cancel is always on the left and confirm on the right, each taking half the row through
        // the zero width and weight of 1 in button().
        buttons.addView(button(config.cancelText, Color.GRAY, padding) { onButton(false) })
        buttons.addView(button(config.sureText, Color.parseColor("#AA52F5"), padding) { onButton(true) })
        root.addView(buttons)
        return root
    }

    private fun button(label: String?, color: Int, padding: Int, click: () -> Unit) =
        TextView(requireContext()).apply {
            text = label
            textSize = 16f
            setTextColor(color)
            gravity = Gravity.CENTER
            setPadding(0, padding / 2, 0, padding / 2)
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setOnClickListener { click() }
        }

    private fun onButton(isSure: Boolean) {
        LogUtil.print("CommonTipsDialog_${source}_isSure= $isSure")
        // The dismiss is issued before the listener runs, so the listener sees a dialog that is
        // already closing.
        dismissAllowingStateLoss()
        listener?.invoke(isSure)
    }

    override fun onStart() {
        super.onStart()
        // Set here because the Dialog exists by onStart. With cancelable false the back key no
        // longer closes it, and the outside-touch flag follows separately.
        isCancelable = config.cancelable
        dialog?.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((300 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed || manager.isStateSaved) return
        super.show(manager, tag)
    }
}
