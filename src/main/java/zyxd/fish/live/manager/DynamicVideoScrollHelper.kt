/*
 * Attaches a scroll listener to a RecyclerView so that each time scrolling settles, a muted,
 * looping video starts in a row whose cover image sits inside a vertical band of the window, and
 * other playback is stopped. While the list moves, onScrolled stops the current video so two never
 * play at once. The playing row is kept in playVideoViewNew, and the MediaPlayer from the prepare
 * callback is kept in mediaPlayer. stopVideo restores the cover and play icon and clears both
 * fields. Callers install the listener once with playVideo(recyclerView) and call onDestroy when
 * the screen goes away.
 */
package zyxd.fish.live.manager

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.PersonaDynamicRespond
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.io.IOException
import zyxd.fish.live.ui.view.FixedTextureVideoView

/**
 * dataList is only checked for emptiness. outTopYDp and outBottomYDp are dp bounds that are
 * converted to pixels on every check. For example, if dip2px turns them into 300 and 1500, a cover
 * whose top is at window y 600 qualifies, while covers at 300 or 1500 do not, because both bounds
 * are exclusive.
 */
class DynamicVideoScrollHelper(val dataList: MutableList<PersonaDynamicRespond?>, val outTopYDp: Int, val outBottomYDp: Int) {
    private val TAG = "DynamicVideoScrollHelper_"

    //当前滚动状态
    private var scrollState = 1

    //当前播放动态的View
    private var playVideoViewNew: View? = null
    fun playVideo(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                // Only the idle state triggers the scan. Other states just record scrollState for
                // onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dataList.isEmpty()) {
                        return
                    }
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
                    var playableFound = false
                    // Only the child views currently attached to the layout manager are scanned,
                    // not the whole dataList.
                    for (i in 0 until layoutManager.childCount) {
                        val viewGroup = layoutManager.getChildAt(i) as ViewGroup?
                        if (viewGroup == null) {
                            LogUtil.logLogic("${TAG}当前滚动的用户 viewGroup == null")
                            continue
                        }
                        val parent =
                            viewGroup.findViewById<ViewGroup>(R.id.dynamicTabViewParent)
                                ?: continue
                        // Row binding must store a PersonaDynamicRespond in the tag of
                        // dynamicTabViewParent. Rows without one are skipped.
                        val tag = parent.tag
                        if (tag == null || tag !is PersonaDynamicRespond) {
                            continue
                        }

                        val respond = tag as PersonaDynamicRespond
                        //动态类型，是否是视频
                        if (respond.b != 3) {  //不是视频
                            LogUtil.print("当前用户的动态视频高度为: 非视频动态：${respond.l}")
                            continue
                        }

                        //动态列表
                        val videoAddress: MutableList<String?>? = respond.d
                        val coverAddress: MutableList<String?>? = respond.g
                        //视频为空
                        if (videoAddress == null || videoAddress.size == 0 || coverAddress == null || coverAddress.size == 0) {
                            continue
                        }

                        val container =
                            parent.findViewById<LinearLayout>(R.id.dynamicTabVideoContainer)
                        for (j in 0 until container.childCount) {
                            val inflate = container.getChildAt(j) as LinearLayout
                            // The tag is copied onto each child because stopVideo and
                            // startPlayVideo find their data through view.tag.
                            inflate.tag = tag

                            val image = inflate.findViewById<ImageView>(R.id.dynamicTabVideoPage)
                            val icon =
                                inflate.findViewById<ImageView>(R.id.dynamicTabVideoPlayIcon)
                            val videoView =
                                inflate.findViewById<FixedTextureVideoView>(R.id.dynamicTabVideoView)

                            //不可见的情况下-直接设置并填充视图即可
                            if (inflate.visibility != View.VISIBLE) {
                                visible(image)
                                visible(icon)
                                gone(videoView)
                                GlideUtilNew.loadIcon(image, AppUtils.getCompletePath(coverAddress[0]))
                                continue
                            }

                            //当前可见的情况-判断Y轴坐标信息即可
                            visible(image)
                            visible(icon)
                            gone(videoView)
                            GlideUtilNew.loadIcon(image, AppUtils.getCompletePath(coverAddress[0]))

                            val location = IntArray(2)
                            // The top edge of the cover is taken in window coordinates and
                            // compared with the pixel band.
                            image.getLocationInWindow(location)
                            val locationY = location[1]
                            val topPx = AppUtils.dip2px(outTopYDp.toFloat())
                            val bottomPx = AppUtils.dip2px(outBottomYDp.toFloat())

                            LogUtil.print("当前的视频页面的Y轴索引位置 1：" + respond.l + "_" + locationY)
                            LogUtil.print("当前的视频页面的Y轴索引位置 2：" + AppUtils.px2dip(KBaseAgent.getApplication(), locationY.toFloat()))
                            if (locationY > topPx && locationY < bottomPx) {
                                LogUtil.print("当前用户的动态视频高度为: 满足播放条件的用户：" + respond.l)
                                LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：" + 2)
                                // The previous video is stopped before the new row is assigned. If
                                // several children qualify, each one replaces the one before, so
                                // the last in child order ends up playing.
                                stopVideo(1)
                                LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：" + 3)
                                playVideoViewNew = inflate
                                playVideo(inflate)
                                LogUtil.print("当前用户的动态视频高度为: 满足播放条件的用户：" + respond.l)
                                playableFound = true
                            } else {
                                LogUtil.print("当前用户的动态视频高度为: 不满足：" + respond.l)
                            }
                        }
                    }
                    LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：XX")
                    // If no child fell inside the band, whatever was playing is stopped, for
                    // example a video that has scrolled out of the band.
                    if (!playableFound) {
                        LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：1")
                        stopVideo(3)
                    }
                    LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：AA")
                }
            }

            // While scrollState is not idle, every scroll delta stops the current video. Scroll
            // events that arrive while idle leave playback alone.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 已经停止滚动
                } else {
                    //滚动中，为避免同时播放多个视频，先停掉当前视频
                    stopVideo(2)
                }
            }
        })
    }

    //停止当前播放的视频
    private fun stopVideo(pos: Int) {
        // pos only appears in the log. The method returns early when nothing is playing or the row
        // has no tag. Otherwise it restores cover and icon, pauses, stops and hides the video
        // view, drops mediaPlayer and clears playVideoViewNew.
        val view = playVideoViewNew ?: return
        val tag = view.tag ?: return

        if (tag is PersonaDynamicRespond) {
            val background = playVideoViewNew?.findViewById<ImageView>(R.id.dynamicTabVideoPage)
            val address = tag.g
            if (address != null) {
                address.size
            }
            background?.visibility = View.VISIBLE
            val icon = playVideoViewNew?.findViewById<ImageView>(R.id.dynamicTabVideoPlayIcon)
            if (icon != null) {
                icon.visibility = View.VISIBLE
            }
            val ttv =
                playVideoViewNew?.findViewById<FixedTextureVideoView>(R.id.dynamicTabVideoView)
                    ?: return
            // Exceptions from the video view are caught, so the player reference and the row field
            // are still cleared afterwards.
            try {
                if (ttv.isPlaying) {
                    ttv.pause()
                    LogUtil.print("${TAG}pause()")
                }
                ttv.stopPlayback()
                gone(ttv)
                LogUtil.print("${TAG}STOP:" + pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (mediaPlayer != null) {
                try {
                    mediaPlayer!!.setDataSource("")
                    mediaPlayer = null
                    LogUtil.logLogic(TAG + "当前视频滑出状态 回收")
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            playVideoViewNew = null
        }
    }

    /**
     * Set to false before each start and to true in the prepare callback.
     */
    private var isPrepare = false
    private var videoUrl = ""
    /**
     * This holds the last player handed over by the prepare or size-change callbacks.
     */
    private var mediaPlayer: MediaPlayer? = null
    private fun playVideo(
        view: View,
    ) {
        // The prepared flag is reset so the new start is seen as not yet prepared.
        isPrepare = false
        startPlayVideo(view)
    }

    /**
     * Re-reads the data from the view's tag and shows the cover from the first entry of g along
     * with the play icon. It then resolves the first entry of d with AppUtils.getCompletePath and
     * passes it to the four-argument overload. It returns quietly when the tag or the video view
     * is missing.
     */
    private fun startPlayVideo(view: View?) {
        LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：4")
        if (view == null) {
            LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：5")
            return
        }
        val tag = view.tag
        if (tag == null || tag !is PersonaDynamicRespond) {
            LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：6")
            return
        }
        val image = view.findViewById<ImageView>(R.id.dynamicTabVideoPage)
        val address = tag.g
        if (address != null && address.size > 0) {
            LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：7")
            GlideUtilNew.loadIcon(image, AppUtils.getCompletePath(address[0]))
        }
        if (image != null) {
            visible(image)
        }
        val icon = view.findViewById<ImageView>(R.id.dynamicTabVideoPlayIcon)
        if (icon != null) {
            visible(icon)
        }
        val videoAddress = tag.d
        val ttv = view.findViewById<FixedTextureVideoView>(R.id.dynamicTabVideoView) ?: return

        if (videoAddress != null && videoAddress.size > 0) {
            LogUtil.print("${TAG}当前用户的动态视频高度为: 满足播放条件的用户：8:${tag.l}")
            startPlayVideo(ttv, image, icon, AppUtils.getCompletePath(videoAddress[0]))
        }
    }

    private fun startPlayVideo(
        ttv: FixedTextureVideoView?,
        image: ImageView?,
        icon: ImageView?,
        urlStr: String,
    ) {
        LogUtil.print("${TAG}9")
        if (ttv == null || image == null || icon == null) {
            LogUtil.print("${TAG}10")
            return
        }
        // With no proxy, nothing is started and the cover stays visible.
        val proxy = MyVideoManager.getProxy(KBaseAgent.getApplication())
        if (proxy == null) {
            return
        }
        run {
            try {
                var proxyUrl = proxy.getProxyUrl(urlStr)
                LogUtil.print("${TAG}aa:" + urlStr)
                LogUtil.print("${TAG}aa:" + proxyUrl)
                if (!TextUtils.isEmpty(proxyUrl)) {
                    if (!proxyUrl.contains("file://")) {
                        proxyUrl = urlStr
                    }
                } else {
                    proxyUrl = urlStr
                }
                if (ttv.isPlaying) {
                    ttv.pause()
                    ttv.stopPlay()
                    ttv.stopPlayback()
                }
                // stopPlayback always runs before setVideoPath, so a reused view drops any earlier
                // stream before the new path is set.
                ttv.stopPlayback()
                ttv.setVideoPath(proxyUrl)
                ttv.start()
                // On error, the cover is shown again and the view is hidden and stopped. Returning
                // true marks the error as handled.
                ttv.setOnErrorListener { mp, what, extra ->
                    LogUtil.print("${TAG}11")
                    image.visibility = View.VISIBLE
                    ttv.visibility = View.GONE
                    ttv.stopPlayback()
                    true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.print("${TAG}bb")
            }
        }
        LogUtil.print("${TAG}cc")
        // This listener is registered outside the try block, so it is set even when the block
        // above threw.
        ttv.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
            try {
                // Marks the video as prepared, cancels checkTask on the shared handler and keeps
                // the player. The video then loops with both volumes at 0.
                isPrepare = true
                ZyBaseAgent.HANDLER.removeCallbacks(checkTask)
                LogUtil.print("${TAG}12")
                mediaPlayer = mp
                mp.isLooping = true
                mp.setVolume(0f, 0f)
                mp.start()
                LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + urlStr)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.print("${TAG}dd")
            }
            // Only here, once the video reports its size, is the cover swapped for the video. The
            // video is sized to the cover's width and height so the row layout does not change.
            mp.setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener { mp, width, height ->
                LogUtil.print("${TAG}13")
                mp.pause()
                mediaPlayer = mp
                LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + width + "_" + height + "_image:" + image.width + "_" + image.height)
                ttv.setFixedSize(image.width, image.height)
                ttv.invalidate()
                mp.start()
                image.visibility = View.GONE
                icon.visibility = View.GONE
                ttv.visibility = View.VISIBLE
            })
        })
    }

    private val checkTask: Runnable by lazy {
        Runnable {
            if (!isPrepare) {
            }
        }
    }

    /**
     * Stops and releases the current video through stopVideo. The scroll listener added in
     * playVideo stays attached to the RecyclerView.
     */
    fun onDestroy() {
        stopVideo(4)
    }
}
