/*
 * A title-less dialog holding a plain progress spinner on a transparent window, created through
 * Builder because the constructor is private. showLoading and hideLoading can be called repeatedly
 * without stacking dialogs or failing.
 */
package com.daltavia.pins_common.widget.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar

/**
 * A loading indicator shown over the page while a request runs.
 */
class ShapeLoadingDialog private constructor(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    fun showLoading() {
        if (!isShowing) show()
    }

    fun hideLoading() {
        if (isShowing) dismiss()
    }

    class Builder(private val context: Context) {
        fun create() = ShapeLoadingDialog(context)
    }
}
