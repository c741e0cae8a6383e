// Stand-in for SVGAPlayer (com.opensource.svgaplayer): no SVGA decoder runs here. Each decode call
// reports, on the main thread, an animation with no frames, so the caller's play path goes on.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.InputStream
import java.net.URL

class SVGAParser(context: Context?) {
    private var context: Context? = context?.applicationContext

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: MutableList<File>)
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmOverloads
    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null) = complete(callback)

    @JvmOverloads
    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) = complete(callback)

    @JvmOverloads
    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false,
        playCallback: PlayCallback? = null,
        alias: String? = null
    ) {
        if (closeInputStream) runCatching { inputStream.close() }
        complete(callback)
    }

    /**
     * ParseCompletion.onError is never called here, even for a missing asset or an unreachable
     * URL, both of which SVGAPlayer reports through onError.
     */
    private fun complete(callback: ParseCompletion?) {
        callback ?: return
        mainHandler.post { callback.onComplete(SVGAVideoEntity()) }
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val shared = SVGAParser(null)

        @JvmStatic
        fun shareParser(): SVGAParser = shared
    }
}
