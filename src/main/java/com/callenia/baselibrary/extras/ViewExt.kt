/*
 * Null-tolerant Android view helpers: visibility toggles, fade and rotate animations, TextView
 * paint tweaks, and dp and colour lookups through the application from ZyBaseAgent. setVisible,
 * setGone and setInvisible route through visible, gone and invisible. The View? extensions near
 * the end only forward to those top-level functions, and JvmName gives them distinct JVM names so
 * the static signatures do not clash. The fade-out helpers change visibility only in the end
 * callback installed by doOnEnd.
 */
package com.callenia.baselibrary.extras

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.utils.ZyBaseAgent

/*=================================================
 * Visibility 系列 Ext
 *=================================================*/

fun visible(view: View?) {
    // For a null view the check is true, but the safe call then skips the write.
    if (view?.visibility != View.VISIBLE) {
        view?.visibility = View.VISIBLE
    }
}

fun gone(view: View?) {
    if (view?.visibility != View.GONE) {
        view?.visibility = View.GONE
    }
}

fun invisible(view: View?) {
    view?.visibility = View.INVISIBLE
}

fun visibleAlphaAnimation(target: View?, duration: Long = 500) {
    // The view is made VISIBLE first so the 0-to-1 fade is drawn, and fillAfter keeps it fully
    // opaque afterwards.
    target?.visibility = View.VISIBLE
    target?.run {
        val alphaAnim = AlphaAnimation(0f, 1f)
        alphaAnim.duration = duration
        alphaAnim.fillAfter = true
        startAnimation(alphaAnim)
    }
}

/**
 * Runs block once when the animation ends; the listener is then removed.
 */
fun Animation.doOnEnd(block: () -> Unit) {
    // This replaces any listener set earlier on this Animation, so only the latest doOnEnd block
    // runs.
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            setAnimationListener(null)
            block()
        }
    })
}

fun goneAlphaAnimation(target: View?, duration: Long = 500) {
    // The fade runs first and the view is set to GONE when it ends. The alpha is not kept after
    // the animation ends.
    target?.run {
        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.duration = duration
        alphaAnim.fillAfter = false
        // Here visibility is the target's, because this lambda sits inside target?.run.
        alphaAnim.doOnEnd { visibility = View.GONE }
        startAnimation(alphaAnim)
    }
}

fun invisibleAlphaAnimation(target: View?, duration: Long = 500) {
    target?.run {
        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.duration = duration
        alphaAnim.fillAfter = false
        // The view stays laid out during the fade, and once INVISIBLE it keeps its space, unlike
        // GONE.
        alphaAnim.doOnEnd { visibility = View.INVISIBLE }
        startAnimation(alphaAnim)
    }
}

/**
 * 透明度的动画
 */
fun View?.animateAlpha(alpha: Float, times: Long = 0) {
    // A NaN alpha is ignored, and the default times of 0 gives the animator zero duration.
    if (alpha.isNaN()) return
    this?.animate()
        ?.alpha(alpha)
        ?.setDuration(times)
        ?.start()
}

/*=================================================
 * BindView & init 系列 Ext
 *=================================================*/
/**
 * 设置TextView的加粗或者去除加粗
 */
fun setTextViewBold(view: Array<TextView?>, isBold: Boolean = true) {
    view.forEach { it?.paint?.isFakeBoldText = isBold }
}

/**
 * 给一组view设置集合监听
 */
fun setClickListener(view: Array<View?>, onClickListener: View.OnClickListener) {
    view.forEach { it?.setOnClickListener(onClickListener) }
}

/**
 * 动态设置textview的渐变
 */
fun TextView.gradient(content: String, colors: IntArray) {
    val textPaint = paint
    val width: Float = textPaint.measureText(content)
    val textFontMetrics = textPaint.fontMetrics
    // The gradient runs from the origin to the measured width of content and |top| minus bottom,
    // so top -30 and bottom 8 give 22.
    val height: Float = Math.abs(textFontMetrics.top) - textFontMetrics.bottom
    val shader = LinearGradient(
        0f, 0f, width, height, colors, null, Shader.TileMode.CLAMP
    )
    textPaint.shader = shader
    // LinearGradient needs at least two colors, and colors[0] is also set as the plain text
    // colour.
    setTextColor(colors[0])
}

fun TextView.gradient(content: String) {
    gradient(
        content, intArrayOf(
            Color.parseColor("#90FF4A4A"),
            Color.parseColor("#FF4A4A")
        )
    )
}

/**
 * 获取recyclerview最上方的item位置
 */
fun findFistItemPosition(recyclerView: RecyclerView?): Int {
    val layoutManager = recyclerView?.layoutManager
    val linearManager = layoutManager as? LinearLayoutManager
    // Gives 0 for a null view or a layout manager that is not a LinearLayoutManager, while
    // findFirstVisibleItemPosition can itself return -1 when no item is shown.
    return linearManager?.findFirstVisibleItemPosition() ?: 0
}

/**
 * 快速获取TextView类型view的文字内容
 */
fun TextView.content() = this.text.toString().trim()

/**
 * 快速获取TextView类型view的文字内容但是无空格
 */
fun TextView.contentAcc() = this.text.toString().trim().replace(" ", "")

fun TextView.underline() {
    // Assigning flags replaces every paint flag, so anti-aliasing is set again next, and underline
    // and deleteline clear each other.
    this.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    this.paint.isAntiAlias = true
}

fun TextView.deleteline() {
    this.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    this.paint.isAntiAlias = true
}

/*=================================================
 * 动态/静态 设置显示隐藏 系列 Ext
 *=================================================*/

fun setVisible(view: View?, isVisible: Boolean) {
    if (isVisible) view?.let { visible(it) } else view?.let { gone(it) }
}

fun setGone(view: View?, isGone: Boolean) {
    if (isGone) view?.let { gone(it) } else view?.let { visible(it) }
}

fun setInvisible(view: View?, isInvisible: Boolean) {
    // Hides with INVISIBLE, which keeps layout space, whereas setVisible and setGone hide with
    // GONE.
    if (isInvisible) view?.let { invisible(it) } else view?.let { visible(it) }
}

fun EditText.getFocus() {
    // Focusability is enabled first because requestFocus does nothing on a view that cannot take
    // focus.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    findFocus()
}

/**
 * 开启旋转的动画
 */
fun starRotateAnimation(mView: View) {
    val rotate = RotateAnimation(
        0.0f, 360.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    )
    val lin = LinearInterpolator()
    rotate.duration = 800L
    rotate.fillAfter = true
    rotate.repeatMode = Animation.RESTART
    rotate.interpolator = lin
    // One turn every 800 ms around the view centre, until the animation is cleared.
    rotate.repeatCount = Animation.INFINITE
    mView.startAnimation(rotate)
}

@JvmName("visibleView")
fun View?.visible() = visible(this)

@JvmName("goneView")
fun View?.gone() = gone(this)

@JvmName("invisibleView")
fun View?.invisible() = invisible(this)

@JvmName("setGoneView")
fun View?.setGone(isGone: Boolean) = setGone(this, isGone)

/**
 * Adding 0.5 before truncating rounds to nearest for positive values, so 10 dp at density 2.75
 * gives 27.5 + 0.5, or 28 px.
 */
fun dp2px(dp: Int): Int = (dp * ZyBaseAgent.getApplication().resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxInt")
fun Int.dp2px(): Int = dp2px(this)

fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(ZyBaseAgent.getApplication(), id)
