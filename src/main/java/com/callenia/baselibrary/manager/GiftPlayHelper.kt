/*
 * Queues gift animations and plays them one at a time over the current activity, as MP4 through
 * AnimView or SVGA through SVGAImageView. Callers enqueue through addTask, which posts messages to
 * a lazily started HandlerThread. Each playback step (message 2) pops one entry, checks the
 * foreground page, then attaches a shared container view on the UI thread and picks a player by
 * path. Completion, failure and skip paths call executeTask to post the next step, so isPlay stays
 * true across the chain until an empty queue or an unsuitable page calls quit. quit posts message
 * 3, whose recycle stops the thread and clears the normal queue, so the next addTask starts a
 * fresh thread.
 */
package com.callenia.baselibrary.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.GiftPlayInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class GiftPlayHelper {
    val tag = "GiftPlayHelper_"
    /**
     * Set true only when a normal gift arrives with no chain running, and cleared only in recycle,
     * so it marks a whole run of playback steps rather than one animation.
     */
    val isPlay = AtomicBoolean(false)

    /**
     * Normal gifts waiting to play; appended at the tail and popped from index 0, so it behaves as
     * a FIFO. recycle clears it.
     */
    val taskList = CopyOnWriteArrayList<GiftPlayInfo>()

    // 互会礼物，正常礼物播放完毕后，播放
    val huHuiList = CopyOnWriteArrayList<GiftPlayInfo>()
    /**
     * Handler on threadTask's looper; null means no worker is running, which initThreadTask uses
     * as its signal to start one.
     */
    private var handler: Handler? = null
    private var threadTask: HandlerThread? = null
    /**
     * Single inflated overlay reused across gifts; attached to the activity content for each play
     * and detached through removeView.
     */
    private var containerView: View? = null
    private var isPrepare: Boolean = false
    private var svgaParser: SVGAParser? = null

    /**
     * Page names where a gift may play even if it was queued from a different page; see
     * isPlayPage.
     */
    private val showPageList = ArrayList<String>()

    init {
        showPageList.add("IMNChatActivity")
        showPageList.add("AnswerActivity")
        showPageList.add("CallActivity")
        showPageList.add("FamilyChatActivity")
    }

    /**
     * Tags the gift with the page it was queued from, so playGift can later drop it if the user
     * has moved elsewhere; inside a live room the tag is fixed to LiveRoomFragment.
     */
    fun addTask(path: String, flag: Int) {
        var pageName = AppUtils.getPageName(ZyBaseAgent.getActivity())
        if (Constants.isOnLiveRoom) {
            pageName = "LiveRoomFragment"
        }
        addTask(path, flag, pageName, false)
    }

    /**
     * Only packages the gift into a message for the worker. Flags 11 and 12 send code 4 and do not
     * start playback; any other flag sends code 1. For example addTask(url, 11, ...) only parks
     * the gift until a normal gift's chain picks it up.
     */
    @Synchronized
    fun addTask(path: String, flag: Int, pageName: String, isFromJS: Boolean) {
        LogUtil.print(tag, "addTask,flag:${flag}_${path}")
        initThreadTask()
        val message = Message()
        if (flag == 11 || flag == 12) { // 互会礼物
            message.what = 4
        } else {
            message.what = 1
        }
        val giftPlayInfo = GiftPlayInfo()
        giftPlayInfo.path = path
        giftPlayInfo.pageName = pageName
        giftPlayInfo.isFromJs = isFromJS
        // GiftPlayInfo goes in through putSerializable, so it must be Serializable, and the
        // handler reads it back with getSerializable under the same key.
        val data = Bundle().apply {
            putSerializable("GiftPlayInfo", giftPlayInfo)
        }
        message.data = data
        message.obj = path
        LogUtil.print(tag, "addTask send:$path")
        handler?.sendMessage(message)

    }

    /**
     * Posts code 2, a single playback step. Called after a gift finishes, fails or is skipped to
     * keep the chain going; it does not touch isPlay.
     */
    @Synchronized
    private fun executeTask() {
        initThreadTask()
        val message = Message()
        message.what = 2
        message.obj = ""
        LogUtil.print(tag, "playTask send")
        handler?.sendMessage(message)
    }

    /**
     * Starts the worker once: while handler is non-null it returns at once, so calls from addTask,
     * executeTask and quit share one thread. looper is read after start(), and
     * HandlerThread.getLooper waits until the thread has prepared it.
     */
    @Synchronized
    private fun initThreadTask() {
        if (handler != null) {
            return
        }
        threadTask = HandlerThread("showGiftTask").apply { start() }
        if (threadTask!!.looper != null) {
            handler = @SuppressLint("HandlerLeak")
            object : Handler(threadTask!!.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    LogUtil.print(tag, "receiver:${msg.what}")
                    val total = taskList.size
                    LogUtil.print(tag, "当前排队的队列大小,total：$total")
                    // Message codes: 1 queues a normal gift, 2 plays the next gift, 3 shuts down,
                    // 4 queues a mutual gift.
                    when (msg.what) {
                        1 -> {
                            val url = msg.obj.toString()
                            LogUtil.print(tag, "_是否播放中:${isPlay.get()}")
                            LogUtil.print(tag, "当前排队的队列大小：$total")

                            // A missing bundle entry ends handling of this message without
                            // queueing anything.
                            val obj = msg.data.getSerializable("GiftPlayInfo") ?: return
                            if (obj is GiftPlayInfo) {
                                LogUtil.print(tag, "addTask:$url")
                                taskList.add(obj)
                                // Only the first gift of an idle period starts the chain; later
                                // gifts just join taskList and are reached by the executeTask
                                // calls from player callbacks.
                                if (!isPlay.get()) {
                                    LogUtil.print(tag, "_add executeTask")
                                    isPlay.set(true)
                                    executeTask()
                                }
                            }
                        }

                        2 -> {
                            LogUtil.print(tag, "当前排队的队列大小,正在播放第：$total")
                            playGift()
                        }

                        // Shutdown runs on the worker itself, after any messages that were already
                        // queued ahead of it.
                        3 -> {
                            recycle()
                            return
                        }

                        // Unlike code 1 this never sets isPlay or posts a step, so a mutual gift
                        // waits until a normal gift's chain runs.
                        4 -> {
                            val url = msg.obj.toString()
                            val obj = msg.data.getSerializable("GiftPlayInfo") ?: return
                            if (obj is GiftPlayInfo) {
                                huHuiList.add(obj)
                            }
                            LogUtil.print(tag, "addTask huHui:$url")
                        }
                    }

                }

            }

        }
    }

    /**
     * Runs one playback step on the worker thread. Each step moves at most one mutual gift to the
     * tail of taskList before popping the head, so with taskList [A] and huHuiList [M] this step
     * plays A and leaves [M] in taskList. An empty queue, a finishing activity or a page mismatch
     * ends the chain through quit; the popped gift is not requeued.
     */
    private fun playGift() {
        if (huHuiList.size > 0) {
            val mutualGift = huHuiList[0]
            taskList.add(mutualGift)
            huHuiList.removeAt(0)
        }
        if (taskList.size == 0) {
            quit()
            return
        }
        val giftPlayInfo = taskList[0]
        taskList.removeAt(0)
        LogUtil.print(tag, "playTask:${giftPlayInfo.path}")
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            quit()
            return
        }
        if (!isPlayPage(activity, giftPlayInfo)) {
            quit()
            return
        }
        val path = giftPlayInfo.path
        // View work has to run on the UI thread; this step returns right away, and the next step
        // is posted only by a player callback or by the skip below.
        activity.runOnUiThread(Runnable {
            initView(activity)
            // A container that is still attached makes this step skip the gift and move on.
            if (containerView?.parent != null) {
                executeTask()
                return@Runnable
            }
            // The container is added full screen over the activity's content each time a gift
            // plays.
            activity.addContentView(
                containerView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            val svgaView = containerView?.findViewById<SVGAImageView>(R.id.giftViewSvga)
            val mp4View = containerView?.findViewById<AnimView>(R.id.giftViewMp4)
            if (svgaView == null || mp4View == null) return@Runnable
            // Any path containing .mp4 goes to the MP4 player; everything else is treated as an
            // SVGA URL.
            if (path.contains(".mp4")) {
                LogUtil.print(tag, "playTask:mp4")
                playMp4(activity, svgaView, mp4View, path)
            } else {
                LogUtil.print(tag, "playTask:svga")
                playSvga(activity, svgaView, mp4View, path)
            }
        })
    }

    /**
     * Decides whether a gift may still play on the foreground page. Checks in order: gifts from JS
     * always pass, then a page name equal to the one recorded at addTask, then being in a live
     * room, then membership in showPageList.
     */
    private fun isPlayPage(activity: Activity, giftPlayInfo: GiftPlayInfo): Boolean {
        val pageName = AppUtils.getPageName(activity)
        if (giftPlayInfo.isFromJs) {
            return true
        }
        if (TextUtils.equals(pageName, giftPlayInfo.pageName)) {
            return true
        }
        if (Constants.isOnLiveRoom) {// 在直播间内，无论从哪个页面打开，都允许播放礼物
            return true
        }
        if (showPageList.contains(pageName)) {
            return true
        }
        return false
    }

    /**
     * An existing container is not re-inflated; the call only requests its removal from the
     * activity so it can be attached again. On first use it inflates the layout with the
     * application context and initialises the shared SVGA parser with the activity.
     */
    private fun initView(activity: Activity) {
        if (null != containerView) {
            removeView(activity)
            return
        }
        containerView =
            LayoutInflater.from(KBaseAgent.getContext().applicationContext)
                .inflate(R.layout.gift_container_view, null)

        SVGAParser.shareParser().init(activity)
        svgaParser = SVGAParser.shareParser()

    }

    /**
     * Detaches the container only if the content root holds a view with id giftContainer. The
     * removal is posted to ZyBaseAgent.HANDLER, so it does not happen within this call. It returns
     * quietly when the activity is finishing.
     */
    fun removeView(activity: Activity) {
        LogUtil.print(tag, "removeView")
        if (containerView == null) return
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        try {
            val window = activity.window ?: return
            val decorView = window.decorView
            val rootView = decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
            val view = rootView.findViewById<View>(R.id.giftContainer) ?: return
            ZyBaseAgent.HANDLER.post {
                try {
                    rootView.removeView(containerView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            LogUtil.print(tag, "removeView success")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays an MP4 gift, downloading it first if it is not cached. Completion and playback failure
     * both detach the container and post the next step through the listener below.
     */
    private fun playMp4(
        activity: Activity,
        svgaView: SVGAImageView,
        mp4View: AnimView,
        src: String
    ) {
        mp4View.visibility = View.VISIBLE
        svgaView.visibility = View.GONE


        isPrepare = false
        mp4View.setScaleType(ScaleType.FIT_XY)
        // Uses the activity current at this moment for the cache directory; if it is finishing,
        // the gift is skipped and the next step is posted.
        val currentActivity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(currentActivity)) {
            executeTask()
            return
        }

        val externalFilesDir = currentActivity.getExternalFilesDir(null)!!
        val mp4Path = externalFilesDir.absolutePath + File.separator + "mp4_gift"

        var mp4File = File(

            mp4Path,
            src.replace("/".toRegex(), "")
        )
        if (!TextUtils.isEmpty(src)) {
            val file = File(
                mp4Path,
                src.replace("/".toRegex(), "")
            )
            // A cache hit plays without a network call. For an http source the cached file is
            // played; for other sources the original path src is played.
            if (file.exists()) {
                if (src.startsWith("http"))
                    mp4File = File(
                        mp4Path,
                        src.replace("/".toRegex(), "")
                    )
                else
                    mp4File = File(src)
                if (!(mp4File == null || mp4File.path == null || mp4File.path == "")) {
                    mp4View.startPlay(mp4File)
                }
            } else {
                try {
                    // Download the mp4 into the local cache, then play it
                    object : Thread() {
                        override fun run() {
                            runCatching {
                                Log.e("mp4礼物 : ", file.toString())
                                file.parentFile?.mkdirs()
                                // Writing into a .tmp file and renaming it only after the whole
                                // stream is written keeps a partial download from matching the
                                // cache check above.
                                val tmpFile = File(file.path + ".tmp")
                                URL(src).openStream().use { `is` ->
                                    FileOutputStream(tmpFile, false).use { os ->
                                        val bytes = ByteArray(2048)
                                        var len: Int
                                        while (`is`.read(bytes).also { len = it } != -1) {
                                            os.write(bytes, 0, len)
                                        }
                                        os.flush()
                                    }
                                }
                                // A failed rename becomes an exception so the onFailure branch
                                // advances the queue.
                                if (!tmpFile.renameTo(file)) throw IOException("rename failed")
                                mp4File = file
                                if (!(mp4File == null || mp4File!!.path == null || mp4File!!.path == "")) {
                                    mp4View.startPlay(mp4File!!)
                                }
                            }.onFailure {
                                // A failure in download, rename or start detaches the container
                                // and moves on to the next gift, so one bad URL does not stop the
                                // chain.
                                removeView(activity)
                                executeTask()
                                LogUtil.d(tag + "mp4 io fail")
                            }
                        }
                    }.start()

                } catch (e: FileNotFoundException) {
                    this@GiftPlayHelper.removeView(activity)
                    executeTask()
                } catch (e: IOException) {
                    this@GiftPlayHelper.removeView(activity)
                    executeTask()
                }
            }

        }


        // The listener is replaced for each MP4 gift, so its callbacks use this call's activity.
        mp4View.setAnimListener(object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                LogUtil.d(tag, "mp4 fail:" + errorType + "  " + errorMsg)
                this@GiftPlayHelper.removeView(activity)
                executeTask()

            }

            override fun onVideoComplete() {
                LogUtil.d(tag, "mp4 onVideoComplete")
                this@GiftPlayHelper.removeView(activity)
                executeTask()
            }

            override fun onVideoDestroy() {
                LogUtil.d(tag, "mp4 onVideoDestroy")
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                LogUtil.d(tag, "mp4 onVideoRender")
            }

            // isPrepare marks that the player actually started; it was reset to false near the
            // start of this method.
            override fun onVideoStart() {
                isPrepare = true
                LogUtil.d(tag, "mp4 onVideoStart")
            }

        })
    }

    /**
     * Plays an SVGA gift by letting the shared parser fetch and decode the URL; playback begins
     * only in onComplete.
     */
    private fun playSvga(
        activity: Activity,
        svgaView: SVGAImageView,
        mp4View: AnimView,
        src: String
    ) {
        mp4View.visibility = View.GONE
        svgaView.visibility = View.VISIBLE
        isPrepare = false
        val parseCompletion = object : SVGAParser.ParseCompletion {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                LogUtil.print(tag, "playSvga onComplete")
                isPrepare = true
                svgaView.videoItem = videoItem
                // One loop with Clear fill mode clears the last frame at the end, and onFinished
                // then detaches the container and posts the next step.
                svgaView.isClearsAfterDetached = true
                svgaView.fillMode = SVGAImageView.FillMode.Clear
                svgaView.loops = 1
                svgaView.startAnimation()
                svgaView.callback = object : SVGACallback {
                    override fun onFinished() {
                        LogUtil.print(tag, "playSvga onFinished")
                        this@GiftPlayHelper.removeView(activity)
                        executeTask()
                    }

                    override fun onPause() {
                        LogUtil.print(tag, "playSvga onPause")
                    }

                    override fun onRepeat() {
                        LogUtil.print(tag, "playSvga onRepeat")
                    }

                    override fun onStep(currentFrame: Int, percentage: Double) {

                    }

                }
            }

            // Advances the queue; isPlay stays set while the chain continues.
            override fun onError() {
                LogUtil.print(tag, "playSvga onError")
                this@GiftPlayHelper.removeView(activity)
                executeTask()
            }
        }
        // A malformed URL throws from the URL constructor and is handled like a decode error:
        // container removed, next step posted.
        try {
            val url = URL(src)
            LogUtil.print(tag, "playSvga decodeFromURL:")
            svgaParser!!.decodeFromURL(url, parseCompletion, object : SVGAParser.PlayCallback {
                override fun onPlay(file: MutableList<File>) {
                    LogUtil.print(tag, "PlayCallback")
                    LogUtil.print(tag, "PlayCallback,size:${file.size}")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.print(tag, "playSvga Exception:${e.message}")
            this@GiftPlayHelper.removeView(activity)
            executeTask()

        }
    }

    /**
     * Does nothing if no worker exists. Otherwise posts code 3 behind messages already queued, so
     * those are handled before the shutdown.
     */
    @Synchronized
    fun quit() {
        if (threadTask == null) return
        initThreadTask()
        val message = Message()
        message.what = 3
        message.obj = ""
        LogUtil.print(tag, "quit")
        handler?.sendMessage(message)
    }

    /**
     * Runs on the worker thread when code 3 arrives. Resetting isPlay and nulling handler means
     * the next addTask builds a new thread and restarts the chain. Only taskList is cleared; gifts
     * in huHuiList are kept for a later chain.
     */
    @Synchronized
    private fun recycle() {
        LogUtil.print(tag, "recycle")
        isPlay.set(false)
        threadTask?.quitSafely()
        threadTask = null
        // Messages still queued behind the shutdown, including gifts not yet added to taskList,
        // are discarded here.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        svgaParser = null
        taskList.clear()
        val activity = ZyBaseAgent.getActivity()
        // Without a container or with a finishing activity there is nothing to detach; the
        // reference is just cleared so the next play inflates a fresh view.
        if (null == containerView || AppUtils.isPageFinish(activity)) {
            containerView = null
            return
        }
        // Detaching runs on the UI thread, and containerView is nulled there too, after removeView
        // has posted its removal.
        activity.runOnUiThread(Runnable {
            removeView(activity)
            containerView = null
        })
    }
}
