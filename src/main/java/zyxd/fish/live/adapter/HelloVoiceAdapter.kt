/*
 * Lists voice greetings and plays them from a single MediaPlayer that all rows share, so at most
 * one voice plays at a time. Each bind wires the play button to play with that row's path. play
 * releases any current player first, then either stops, when the same path was tapped again, or
 * starts the new path. The delete button is reported through the child click listener.
 */
package zyxd.fish.live.adapter

import android.media.MediaPlayer
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Voice greetings of the hello editing page: f is the length text, c the voice file. A tap on a
 * row plays its voice; a second tap stops it.
 */
class HelloVoiceAdapter(data: MutableList<UserHelloContentVoV3>) :
    BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.item_hello_voice, data) {
    /**
     * This is the one player for every row; it is null whenever nothing is playing or preparing.
     */
    private var player: MediaPlayer? = null
    /**
     * This holds the path of the last player started. It is not cleared on completion, so once a
     * voice finishes, a new tap plays it again.
     */
    private var playingPath: String? = null

    init {
        addChildClickViewIds(R.id.voiceItemDelete)
    }

    override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        holder.setText(R.id.voiceItemTime, item.f ?: "")
        holder.setGone(R.id.voiceItemStatus, item.b != 0)
        // The listener is set on every bind, so a recycled row always plays its current item's
        // voice.
        holder.getView<android.view.View>(R.id.voiceItemPlay).setOnClickListener { play(item.c) }
    }

    /**
     * Example: a tap on A starts A; a second tap on A releases it and returns; a tap on B while A
     * plays releases A and starts B.
     */
    private fun play(path: String?) {
        val playing = player
        if (playing != null) {
            playing.release()
            player = null
            // The same path means this tap only stops the voice.
            if (playingPath == path) return
        }
        // An empty path still stops the current voice but starts nothing.
        if (path.isNullOrEmpty()) return
        val mp = MediaPlayer()
        try {
            mp.setDataSource(AppUtils.getCompletePath(path))
            mp.setOnCompletionListener {
                it.release()
                // The player is cleared only if it is still current, so a finished old player
                // cannot drop a newer one.
                if (player === it) player = null
            }
            mp.prepareAsync()
            mp.setOnPreparedListener { it.start() }
            // The new player and its path are recorded only after setDataSource and prepareAsync
            // succeed.
            player = mp
            playingPath = path
        } catch (e: Exception) {
            // On failure the new player is released; player stays null because the assignment was
            // never reached.
            mp.release()
            LogUtil.d("HelloVoiceAdapter", "播放语音招呼失败= " + e.message)
        }
    }
}
