/*
 * Binds full-page video cards and keeps a single player for the list. playVideo releases the
 * previous video, builds a FixedTextureVideoView in the caller's FrameLayout and remembers that
 * row's play icon; the MediaPlayer is held only once prepared. The icon shows whenever nothing
 * plays and is hidden on prepare or resume. switchSound, stopPlay and resumePlay act on whatever
 * is held at that moment.
 */
package zyxd.fish.live.adapter

import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.VideoPoolItem
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.ui.view.FixedTextureVideoView

/**
 * 滑动视频秀：一页一个视频，只播放屏幕上完全可见的那一条
 * @param requestType 1 特惠，2 高颜值，3 热门
 */
class VideoDiscountAdapter(private val requestType: Int) :
    BaseQuickAdapter<VideoPoolItem, BaseViewHolder>(R.layout.item_video_discount) {

    /** 正在播放的位置，-1 为没有 */
    var playIndex = -1
        private set

    private var videoView: FixedTextureVideoView? = null
    private var playIv: ImageView? = null
    /**
     * Set only in the prepared callback, so it is null between playVideo and preparation, and
     * setVolume does nothing then.
     */
    private var player: MediaPlayer? = null

    init {
        addChildClickViewIds(R.id.avatarIv, R.id.callLayout, R.id.chatTv, R.id.likeTv)
    }

    override fun convert(holder: BaseViewHolder, item: VideoPoolItem) {
        GlideUtilNew.loadCircleIcon(holder.getView(R.id.avatarIv), item.avatar)
        holder.setText(R.id.nameTv, item.nickname ?: "")
        holder.setText(R.id.descTv, item.e ?: "")
        holder.setText(R.id.priceTv, "${item.price}金币/分钟")
        holder.setText(R.id.likeTv, if (item.isFollow) "已关注" else "关注")
        holder.setText(R.id.chatTv, "私信")
        // Each bind shows the play icon; for the playing row it is hidden again by playVideo's
        // prepared callback or by resumePlay.
        holder.getView<ImageView>(R.id.playIv).visibility = View.VISIBLE
    }

    /**
     * 播放 pos 位置的视频，先停掉正在播放的
     */
    fun playVideo(videoLayout: FrameLayout, playIv: ImageView, pos: Int, isMute: Boolean) {
        // An out-of-range pos returns before release(), so the current video keeps playing.
        val item = getItemOrNull(pos) ?: return
        release()
        LogUtil.print("视频约会_播放视频 type= $requestType pos= $pos")
        playIndex = pos
        this.playIv = playIv
        val view = FixedTextureVideoView(videoLayout.context)
        videoLayout.removeAllViews()
        videoLayout.addView(view, FrameLayout.LayoutParams(-1, -1))
        videoView = view
        view.setOnPreparedListener { mp ->
            player = mp
            mp.isLooping = true
            setVolume(isMute)
            playIv.visibility = View.GONE
        }
        view.setVideoPath(item.i)
        view.start()
    }

    /**
     * 切换声音开关，对正在播放的视频立即生效
     */
    fun switchSound() {
        // The stored flag means sound on: stored false becomes true, is saved, and
        // setVolume(false) sets volume 1. The prepared callback in playVideo uses its own isMute
        // argument, not this flag.
        val sound = !SpUtils.getBoolean("key_discount_video_sound")
        SpUtils.putBoolean("key_discount_video_sound", sound)
        setVolume(!sound)
    }

    private fun setVolume(isMute: Boolean) {
        try {
            val volume = if (isMute) 0f else 1f
            player?.setVolume(volume, volume)
        } catch (e: IllegalStateException) {
            LogUtil.print("视频约会_设置声音异常" + e.message)
        }
    }

    fun stopPlay() {
        // Pauses without releasing, so resumePlay continues the same view and playIndex stays set.
        videoView?.pause()
        playIv?.visibility = View.VISIBLE
    }

    fun resumePlay() {
        val view = videoView ?: return
        view.start()
        playIv?.visibility = View.GONE
    }

    fun release() {
        videoView?.let {
            it.release()
            (it.parent as? FrameLayout)?.removeView(it)
        }
        playIv?.visibility = View.VISIBLE
        videoView = null
        playIv = null
        player = null
        playIndex = -1
    }
}
