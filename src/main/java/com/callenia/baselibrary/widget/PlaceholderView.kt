/*
 * Shows a loading, error or empty placeholder by inflating one layout into this FrameLayout and
 * toggling its loading pane and message pane. The state methods look child views up by ID, so they
 * rely on init having inflated the layout during construction. Tapping the retry button switches
 * to loading and then calls the listener, which can end that state through showContent, showError
 * or showEmpty.
 */
package com.callenia.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.callenia.baselibrary.R
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible

class PlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When null, a retry tap only switches to the loading state.
     */
    var listener : (() -> Unit)? = null

    init {
        init(context)
    }

    fun init(context: Context) {
        val view = inflate(context, R.layout.placeholder_layout, this)

        val contentButton = view.findViewById<TextView>(R.id.contentButton)
        view.findViewById<View>(R.id.contentLayout).setOnClickListener {  } // 拦截点击事件
        contentButton.setOnClickListener {
            // Loading is shown before the listener runs, so a listener that finishes at once and
            // calls showError or showContent overrides it.
            showLoading()
            listener?.invoke()
        }
    }

    /**
     * 加载中
     */
    fun showLoading() {
        findViewById<LinearLayout>(R.id.contentLayout)?.gone()
        findViewById<FrameLayout>(R.id.loadingView)?.visible()
    }

    /**
     * 加载异常
     */
    fun showError(errorValue: String? = "") {
        findViewById<FrameLayout>(R.id.loadingView)?.gone()
        findViewById<LinearLayout>(R.id.contentLayout)?.visible()
        // When errorValue fails isNoEmpty, contentTv keeps whatever text it last had.
        if (errorValue.isNoEmpty()) {
            findViewById<TextView>(R.id.contentTv)?.text = errorValue
            Success(Unit)
        } else {
            OtherWise
        }

        // The retry button is visible only in the error state; showEmpty hides it again.
        findViewById<Button>(R.id.contentButton)?.visible()
    }

    /**
     * 隐藏所有视图
     */
    fun showContent() {
        findViewById<FrameLayout>(R.id.loadingView)?.gone()
        findViewById<LinearLayout>(R.id.contentLayout)?.gone()
    }

    /**
     * 显示空布局
     */
    fun showEmpty(icon: Int = 0, emptyValue: String = "") {
        // Hiding both panes first clears any loading pane before the message pane appears.
        showContent()
        findViewById<LinearLayout>(R.id.contentLayout)?.visible()
        // An icon of 0 is not a valid resource ID, so the current image is kept.
        if (icon != 0) {
            findViewById<ImageView>(R.id.contentIcon)?.setImageResource(icon)
        }
        if (emptyValue.isNoEmpty()) {
            findViewById<TextView>(R.id.contentTv)?.text = emptyValue
            Success(Unit)
        } else {
            OtherWise
        }
        findViewById<Button>(R.id.contentButton)?.gone()
    }

    /**
     * 提供给外界设置监听
     */
    fun setOnPlaceholderListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun isLoading() : Boolean {
        // Returns false when the loading pane cannot be found.
        val loadingView = findViewById<FrameLayout>(R.id.loadingView) ?: return false
        return loadingView.visibility == View.VISIBLE
    }

}
