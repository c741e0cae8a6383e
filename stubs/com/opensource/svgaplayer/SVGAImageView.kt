// Stand-in for SVGAPlayer (com.opensource.svgaplayer): an ImageView that plays nothing. A finite
// animation (loops > 0) ends at once and reports onFinished on the main thread; an endless one
// (loops == 0) counts as running until it is stopped.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    enum class FillMode { Backward, Forward, Clear }

    var loops: Int = 0
    var clearsAfterStop: Boolean = true
    var clearsAfterDetached: Boolean = true
    var fillMode: FillMode = FillMode.Forward
    var callback: SVGACallback? = null
    private var animating = false
    private var videoItem: SVGAVideoEntity? = null

    fun isAnimating(): Boolean = animating

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        animating = true
        if (loops > 0) {
            post {
                if (animating) {
                    animating = false
                    if (clearsAfterStop || fillMode == FillMode.Clear) setImageDrawable(null)
                    callback?.onFinished()
                }
            }
        }
    }

    fun pauseAnimation() {
        if (!animating) return
        animating = false
        callback?.onPause()
    }

    @JvmOverloads
    fun stopAnimation(clear: Boolean = clearsAfterStop) {
        animating = false
        if (clear) setImageDrawable(null)
    }
}
