/*
 * Binds video-pool items into dating cards and runs at most one inline video for the list. Price
 * taps reach the host through the child-click view registered in init. playVideo calls release()
 * before it builds a fresh FixedTextureVideoView inside the caller's FrameLayout, so the adapter
 * holds a single view and playIndex names its row. onPausePlay and onResumePlay flip isPaused,
 * which also keeps a video loaded by a later playVideo from starting until resume.
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.VideoPoolItem
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.ui.view.FixedTextureVideoView

/**
 * 约会视频（热门、高颜、特惠）：封面、昵称、描述、价格，点价格拨打视频；同一时间只播放一条视频。
 */
class HomeDatingAdapter(data: MutableList<VideoPoolItem>? = null) :
    BaseQuickAdapter<VideoPoolItem, BaseViewHolder>(R.layout.item_home_dating, data) {

    /** 正在播放的位置，-1 为没有 */
    var playIndex = -1
        private set

    private var videoView: FixedTextureVideoView? = null
    /**
     * Set by onPausePlay and kept across playVideo calls; while it is true a new video is loaded
     * but not started.
     */
    private var isPaused = false

    init {
        addChildClickViewIds(R.id.callLayout)
    }

    override fun convert(holder: BaseViewHolder, item: VideoPoolItem) {
        GlideUtilNew.load(holder.getView<ImageView>(R.id.coverIv), item.avatar)
        holder.setText(R.id.nameTv, item.nickname ?: "")
        holder.setText(R.id.descTv, item.e ?: "")
        holder.setText(R.id.priceTv, "${item.price}金币/分钟")
    }

    /**
     * 在 videoLayout 里播放 position（或 index）位置的视频，先停掉正在播放的。
     * 不循环时播完回调 onComplete（调用方接着挑下一条）。
     */
    fun playVideo(
        videoLayout: FrameLayout?,
        position: Int = -1,
        index: Int = position,
        isMute: Boolean = true,
        isAutoPlay: Boolean = true,
        isLoop: Boolean = true,
        isTopItem: Boolean = false,
        isDating: Boolean = true,
        onComplete: (() -> Unit)? = null
    ) {
        videoLayout ?: return
        // index wins when it is 0 or more, so playVideo(layout, 3, index = 5) plays row 5, while
        // index = -1 falls back to position 3.
        val pos = if (index >= 0) index else position
        val item = getItemOrNull(pos) ?: return
        // A row whose i is null or empty returns before release(), so whatever is playing keeps
        // playing.
        if (item.i.isNullOrEmpty()) return
        release()
        LogUtil.print("约会视频_播放 pos= $pos isTopItem= $isTopItem isDating= $isDating")
        playIndex = pos
        val view = FixedTextureVideoView(videoLayout.context)
        videoLayout.removeAllViews()
        videoLayout.addView(view, FrameLayout.LayoutParams(-1, -1))
        videoView = view
        view.setOnPreparedListener { mp ->
            mp.isLooping = isLoop
            val volume = if (isMute) 0f else 1f
            mp.setVolume(volume, volume)
            mp.setOnCompletionListener {
                if (!isLoop) {
                    // release() runs before onComplete, so the callback sees playIndex -1 and can
                    // call playVideo for the next row.
                    release()
                    onComplete?.invoke()
                }
            }
        }
        view.setVideoPath(item.i)
        if (isAutoPlay && !isPaused) {
            view.start()
        }
    }

    fun onPausePlay() {
        isPaused = true
        videoView?.pause()
    }

    fun onResumePlay() {
        isPaused = false
        videoView?.start()
    }

    fun release() {
        videoView?.let {
            it.release()
            (it.parent as? FrameLayout)?.removeView(it)
        }
        videoView = null
        playIndex = -1
    }
}
