/*
 * Extension functions on BaseSimpleFragment that find views by id in the fragment's root view and
 * set their visibility, text, text colour or text size, show toasts, and set up the refresh
 * layout. Each id-based overload looks the view up with findView and passes it to the matching
 * View-based overload. The View-based overloads do nothing when the view is null. findView throws
 * when the fragment has no root view, so id-based calls must run only while the view exists.
 */
package com.callenia.baselibrary.extras

import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.view.ScrollHeaderView

/**
 * The cast to T cannot be checked at runtime, so asking for the wrong view type fails where the
 * caller uses the result, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> BaseSimpleFragment.findView(@IdRes resId: Int): T? {
    // Fails fast when called before the root view is created or after it is destroyed, instead of
    // quietly returning null.
    if (view == null) {
        throw NullPointerException("ViewDelegate：rootView not be null.")
    }
    // Returns null when no view with this id exists under the root.
    return view?.findViewById(resId) as T?
}

/*=================================================
 * Visibility 系列 Ext
 *=================================================*/

fun BaseSimpleFragment.setVisibility(@IdRes ids: Int, visibility: Int) {
    val view = findView<View>(ids)
    setVisibility(view, visibility)
}

fun BaseSimpleFragment.setVisibility(view: View?, visibility: Int) {
    // Any visibility constant is written unchanged, including View.INVISIBLE.
    view?.run { this.visibility = visibility }
}

fun BaseSimpleFragment.setVisibility(@IdRes ids: Int, isVisible: Boolean) {
    val view = findView<View>(ids)
    setVisibility(view, isVisible)
}

fun BaseSimpleFragment.setVisibility(view: View?, isVisible: Boolean) {
    // False maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
    if (isVisible) setVisible(view) else setGone(view)
}

fun BaseSimpleFragment.setVisible(@IdRes ids: Int) {
    val view = findView<View>(ids)
    setVisible(view)
}

fun BaseSimpleFragment.setVisible(view: View?) {
    // For a null view the comparison is true, but run is skipped, so nothing happens; an already
    // visible view is left untouched.
    if (view?.visibility != View.VISIBLE) {
        view?.run { this.visibility = View.VISIBLE }
    }
}

fun BaseSimpleFragment.setGone(@IdRes ids: Int) {
    val view = findView<View>(ids)
    setGone(view)
}

fun BaseSimpleFragment.setGone(view: View?) {
    if (view?.visibility != View.GONE) {
        view?.run { this.visibility = View.GONE }
    }
}

/*=================================================
 * Text 系列 Ext
 *=================================================*/

fun BaseSimpleFragment.setText(@IdRes viewId: Int, text: CharSequence?) {
    setText(findView<TextView>(viewId), text)
}

fun BaseSimpleFragment.setText(@IdRes viewId: Int, @StringRes strId: Int) {
    // Fragment.getString resolves the resource through the fragment's context, so the fragment
    // must be attached.
    setText(viewId, getString(strId))
}

fun BaseSimpleFragment.setText(textView: TextView?, text: CharSequence?) {
    textView?.run { this.text = text }
}

fun BaseSimpleFragment.setText(textView: TextView?, @StringRes textId: Int) {
    setText(textView, getString(textId))
}

/*=================================================
 * color and paint 系列 Ext
 *=================================================*/

fun BaseSimpleFragment.setTextColor(textView: TextView?, @ColorInt color: Int) {
    textView?.run { setTextColor(color) }
}

fun BaseSimpleFragment.setTextColor(@IdRes viewId: Int, @ColorInt color: Int) {
    setTextColor(findView<TextView>(viewId), color)
}

fun BaseSimpleFragment.setTextSize(@IdRes textViewId: Int, size: Float) {
    setTextSize(findView<TextView>(textViewId), size)
}

fun BaseSimpleFragment.setTextSize(textView: TextView?, size: Float) {
    // The textSize setter treats the value as scaled pixels (sp), not raw pixels.
    textView?.run { textSize = size }
}

/*=================================================
 * Toast 系列 Ext
 *=================================================*/

/**
 * 显示提示信息
 */
fun BaseSimpleFragment.showToast(message: String?) {
    ToastUtil.showToast(message)
}

/**
 * 显示提示信息
 */
fun BaseSimpleFragment.showToast(@StringRes resId: Int) {
    // The resource is resolved by AppUtils and then shown through the String overload.
    showToast(AppUtils.getString(resId))
}

/**
 * 初始化刷新布局
 */
fun BaseSimpleFragment.initRefreshLayout(
    refreshListener: OnRefreshListener? = null,
    loadMoreListener: OnLoadMoreListener? = null
) {
    // Does nothing when the fragment has no refresh layout.
    refreshLayout?.run {
        // The header and footer are built from the refresh layout's own context.
        setRefreshHeader(ScrollHeaderView(context))
        setRefreshFooter(ClassicsFooter(context))
        setOnRefreshListener(refreshListener)
        setOnLoadMoreListener(loadMoreListener)
    }
}
