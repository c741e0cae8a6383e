// Stand-in for the VAP animation player (com.tencent.qgame.animplayer): a view that renders
// nothing, as no VAP decoder runs here. Playing a file reports start, then completion and release,
// on the main thread, so the caller's play path goes on.
package com.tencent.qgame.animplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: IAnimListener? = null
    private var scaleType = ScaleType.FIT_XY
    private var loop = 1
    private var running = false

    fun setAnimListener(listener: IAnimListener?) {
        this.listener = listener
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun setLoop(playLoop: Int) {
        loop = playLoop
    }

    fun isRunning(): Boolean = running

    fun startPlay(file: File) {
        running = true
        val l = listener
        post {
            if (!running) return@post
            running = false
            l?.onVideoStart()
            l?.onVideoComplete()
            l?.onVideoDestroy()
        }
    }

    fun stopPlay() {
        if (!running) return
        running = false
        listener?.onVideoDestroy()
    }
}
