/*
 * Plays SVGA animations in an SVGAImageView, decoding them from an asset name or from a URL
 * through the shared SVGAParser. Each public play method first calls clear() and then stores the
 * view in a SoftReference in animationRef. URL decodes capture that reference and, when decoding
 * completes, play only if animationRef still holds the same object. clear() stops the current
 * view, resets animationRef and dismisses any dialog, so it also cancels the effect of any URL
 * decode still in flight. The single-play URL path calls clear() itself when the animation
 * finishes and can then close the current activity.
 */
package com.callenia.baselibrary.utils

import com.callenia.baselibrary.callback.Callback
import com.callenia.baselibrary.dialog.CustomDialog
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.SoftReference
import java.net.URL

class SvgaPlayHelper {
    private var customDialog: CustomDialog? = null
    /**
     * Held softly so the helper does not keep the view alive; if the view has been collected,
     * get() returns null and a finished decode is skipped. Its object identity also marks which
     * request is the current one.
     */
    private var animationRef: SoftReference<SVGAImageView>? = null
    /**
     * clear() restores this resource into the view only when it is non-zero, then resets it to 0.
     */
    private var mBgResId: Int = 0
    var finishCallBack: Callback? = null
        private set

    fun play(animationView: SVGAImageView, svgaName: String) {
        clear()
        animationRef = SoftReference(animationView)
        SVGAParser.shareParser().init(KBaseAgent.context.applicationContext)
        startShowGiftAnimation(animationView, svgaName, SVGAParser.shareParser())
    }

    fun playUrl(view: SVGAImageView?, svgaUrl: String, finish: Boolean) {
        if (view == null) {
            return
        }
        clear()
        animationRef = SoftReference(view)
        SVGAParser.shareParser().init(KBaseAgent.context)
        // playUrl is the only caller of startPlayUrlLoop and passes isLoop = false, so this path
        // always plays once and clears itself in onFinished.
        startPlayUrlLoop(svgaUrl, SVGAParser.shareParser(), finish, false)
    }

    private fun startPlayUrlLoop(svgaUrl: String, parser: SVGAParser, finish: Boolean, isLoop: Boolean) {
        try {
            LogUtil.print("startPlayUrlLoop init:" + svgaUrl)
            val requestRef = animationRef
            // URL(svgaUrl) throws for a malformed string; that exception reaches the catch below
            // and nothing plays. Decoding finishes later through ParseCompletion.
            parser.decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogUtil.print("startPlayUrlLoop init:onComplete")
                    // This compares the helper's current reference with the one captured at call
                    // time. If clear() or another play ran while decoding, the decoded item is dropped.
                    if (this@SvgaPlayHelper.animationRef == null || this@SvgaPlayHelper.animationRef !== requestRef) {
                        return
                    }
                    val view = this@SvgaPlayHelper.animationRef!!.get() ?: return
                    view.setVideoItem(videoItem)
                    // Clear fill mode leaves the view blank after the last frame, unlike the
                    // Forward mode used by playUrlPauseLast.
                    view.fillMode = SVGAImageView.FillMode.Clear
                    if (isLoop) {
                        view.loops = 0
                    } else {
                        view.loops = 1
                    }
                    view.startAnimation()
                    view.callback = object : SVGACallback {
                        override fun onPause() {
                            LogUtil.print("startPlayUrlLoop init:onPause")
                        }

                        override fun onFinished() {
                            LogUtil.print("startPlayUrlLoop init:onFinished")
                            if (!isLoop) {
                                // Nulling animationRef here makes any later decode completion for
                                // this request return early, and the next play starts from an
                                // empty state.
                                clear()
                            }
                            if (finish) {
                                // The current activity is finished with a fade pair in place of
                                // the default transition, only when AppUtils.isPageFinish returns
                                // false.
                                val activity = ZyBaseAgent.getActivity()
                                if (!AppUtils.isPageFinish(activity)) {
                                    activity.finish()
                                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                                }
                            }
                        }

                        override fun onRepeat() {
                            LogUtil.print("startPlayUrlLoop init:onRepeat")
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            LogUtil.print("startPlayUrlLoop init:onStep")
                        }
                    }
                }

                // A failed decode only logs; the view keeps what it showed and animationRef stays
                // set until the next clear().
                override fun onError() {
                    LogUtil.print("startPlayUrlLoop init:onError")
                }
            }, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playUrlPauseLast(view: SVGAImageView?, svgaUrl: String) {
        if (view == null) {
            return
        }
        try {
            clear()
            animationRef = SoftReference(view)
            // Taken after animationRef is reassigned, so it refers to this call's reference.
            val requestRef = animationRef
            SVGAParser.shareParser().init(KBaseAgent.context)
            LogUtil.print("startPlayUrlLoop init:" + svgaUrl)
            SVGAParser.shareParser().decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    LogUtil.print("startPlayUrlLoop init:onComplete")
                    if (this@SvgaPlayHelper.animationRef == null || this@SvgaPlayHelper.animationRef !== requestRef) {
                        return
                    }
                    val view = this@SvgaPlayHelper.animationRef!!.get() ?: return
                    view.loops = 1
                    // Forward keeps the final frame on screen; with loops = 1 and an onFinished
                    // that only logs, the view stays on that frame and animationRef is kept until
                    // the next clear() or play.
                    view.fillMode = SVGAImageView.FillMode.Forward
                    val drawable = SVGADrawable(svgaVideoEntity)
                    view.setVideoItem(svgaVideoEntity)
                    view.setImageDrawable(drawable)
                    view.startAnimation()
                    view.callback = object : SVGACallback {
                        override fun onPause() {
                            LogUtil.print("startPlayUrlLoop init:onPause")
                        }

                        override fun onFinished() {
                            LogUtil.print("startPlayUrlLoop init:onFinished")
                        }

                        override fun onRepeat() {
                            LogUtil.print("startPlayUrlLoop init:onRepeat")
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            LogUtil.print("startPlayUrlLoop init:onStep")
                        }
                    }
                }

                override fun onError() {
                    LogUtil.print("startPlayUrlLoop init:onError")
                }
            }, null)
        } catch (e: Exception) {
            // Covers a malformed URL, which is logged with its message; the previous animation has
            // already been cleared at this point.
            e.printStackTrace()
            LogUtil.print("startPlayUrlLoop init:onError:" + e.message)
        }
    }

    /**
     * Unlike the URL paths, the completion uses the view argument directly and does not compare
     * animationRef, so a clear() during decoding does not stop the asset from starting once it is
     * decoded.
     */
    private fun startShowGiftAnimation(view: SVGAImageView, svgaName: String, parser: SVGAParser) {
        try {
            val parseCompletion = object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    view.setVideoItem(videoItem)
                    view.startAnimation()
                }

                override fun onError() {
                }
            }
            parser.decodeFromAssets(svgaName, parseCompletion, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no view or dialog is held. Nulling animationRef is what makes pending URL
     * decode completions return early.
     */
    fun clear() {
        if (animationRef != null) {
            val view = animationRef!!.get()
            if (view != null) {
                view.stopAnimation()
                if (mBgResId != 0) {
                    view.setImageResource(mBgResId)
                    mBgResId = 0
                }
            }
            animationRef = null
        }
        if (customDialog != null) {
            customDialog!!.dismiss()
            customDialog = null
        }
    }
}
