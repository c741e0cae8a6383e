/*
 * A dialog fragment that builds its view in code: a white, rounded, vertical panel with the given
 * description centred above a single button that closes it. newInstance keeps the user id,
 * description and source in plain fields and turns a null description into an empty one.
 * onCreateView logs the user id with the source, then lays out the panel. onStart makes the window
 * background transparent so only the rounded panel shows, and fixes the width at 300 dp with
 * wrapped height. show() does nothing when the fragment manager is destroyed or has already saved
 * its state.
 */
package com.callenia.baselibrary.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.callenia.baselibrary.utils.LogUtil

/**
 * 对方账号不可用（封禁、注销等）的提示弹框
 */
class CommonAccountUnavailableDialog : AppCompatDialogFragment() {

    private var userId = ""
    private var des = ""
    private var source = ""

    companion object {
        fun newInstance(userId: String, des: String?, source: String): CommonAccountUnavailableDialog =
            CommonAccountUnavailableDialog().also {
                it.userId = userId
                it.des = des ?: ""
                it.source = source
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LogUtil.print("CommonAccountUnavailableDialog_${source}_userId= $userId")
        val context = requireContext()
        val density = resources.displayMetrics.density
        // At density 3 the padding is 60 px. The top and sides use all of it, while the bottom and
        // the gaps around each text use half, 30 px.
        val padding = (20 * density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
            addView(TextView(context).apply {
                text = des
                textSize = 15f
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, padding / 2)
            })
            addView(TextView(context).apply {
                text = "我知道了"
                textSize = 16f
                setTextColor(Color.parseColor("#AA52F5"))
                gravity = Gravity.CENTER
                setPadding(0, padding / 2, 0, padding / 2)
                // dismissAllowingStateLoss closes the dialog even if the host has already saved
                // its state, where a plain dismiss would throw.
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }

    override fun onStart() {
        super.onStart()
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
