/*
 * Downloads and decodes an SVGA file from a URL with SVGAParser, then plays it on the given view
 * with a GiftAnimListener attached.
 */
package zyxd.fish.live.utils

import android.app.Activity
import com.callenia.baselibrary.utils.LogUtil
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * 在给定的svga控件上播放网络svga动画（礼物、进场座驾）
 */
class GiftAnimView(private val animView: SVGAImageView?, private val activity: Activity?) {

    /**
     * loop 为 true 时循环播放，否则播一次；播完回调 listener.finished
     */
    fun loadAnimation(url: String?, loop: Boolean, listener: GiftAnimListener.PlayFinishListener?) {
        // A null view returns at once without calling finished.
        val view = animView ?: return
        // Every other failure path here and below calls finished instead of playing.
        if (url.isNullOrEmpty() || activity == null || activity.isFinishing) {
            listener?.finished()
            return
        }
        try {
            // URL throws on a malformed address, which is caught below.
            SVGAParser(activity).decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Decoding is asynchronous, so the activity is checked again before the view
                    // is touched.
                    if (activity.isFinishing) {
                        return
                    }
                    // In SVGAImageView, 0 loops means repeating without end.
                    view.loops = if (loop) 0 else 1
                    view.callback = GiftAnimListener(view, listener)
                    view.setVideoItem(videoItem)
                    view.startAnimation()
                }

                override fun onError() {
                    LogUtil.print("svga动画解析失败：$url")
                    listener?.finished()
                }
            })
        } catch (e: Exception) {
            LogUtil.print("svga动画地址错误：$url")
            listener?.finished()
        }
    }
}
