/*
 * Plays queued gift animations one at a time in a full-screen overlay on the current activity,
 * then shows a certificate dialog for the last gift that was played. Callers pass JSON strings to
 * addTask. A background HandlerThread handles all queue work through message codes: 1 enqueues, 2
 * plays the next item, 3 tears down and 4 shows the certificate. Playback itself runs on the UI
 * thread, and every finish, failure or skipped item calls executeTask, so the chain keeps draining
 * the queue. Once the queue is empty, the certificate step and quit1 recycle everything, and the
 * next addTask builds a fresh thread.
 */
package zyxd.fish.imnewlib.util

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.ActivityGift
import com.callenia.baselibrary.bean.Gold
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

import java.io.File
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

import zyxd.fish.imnewlib.dialog.LoveCertificateDialog

class GiftPlayCertificateHelper {

    private val tag = "GiftPlayHelper_"
    /**
     * Created lazily by initThreadTask and set back to null by recycle, so the thread and handler
     * exist only while a run is active.
     */
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    private val taskList = CopyOnWriteArrayList<String>()
    private var svgaParser: SVGAParser? = null
    private var containerView: View? = null
    /**
     * Set when the first task of a run is enqueued and cleared only by recycle. Later addTask
     * calls during a run just append to the queue and do not start a second play chain.
     */
    private var isPlay = false  //是否正在播放
    /**
     * Each gift with a non-null l overwrites this value, so after the queue drains only the last
     * gift reaches the certificate dialog.
     */
    private var playCertificateInfo: ActivityGift? = null

    /**
     * 加入执行队列
     */
    fun addTask(path: String) {
        // Starts the worker thread again if a previous run was recycled. The list append happens
        // on that thread, not on the caller's thread.
        initThreadTask()
        val message = Message()
        message.what = 1
        message.obj = path
        LogUtil.print(tag + "addTask send:" + path)
        handler?.sendMessage(message)
    }

    /**
     * 执行任务
     */
    private fun executeTask() {
        // Called from UI-thread animation callbacks. Posting code 2 keeps every queue pop on the
        // worker thread.
        initThreadTask()
        val message = Message()
        message.what = 2
        message.obj = ""
        LogUtil.print(tag + "playTask send")
        handler?.sendMessage(message)
    }


    private fun initThreadTask() {
        if (threadTask != null) return
        threadTask = HandlerThread("showGiftTask")
        threadTask?.start()
        val looper = threadTask?.looper
        // Message codes map as follows: 1 stores the path and starts the chain only if no run is
        // active, 2 plays the next item, 3 recycles, and 4 shows the certificate.
        handler = object : Handler(looper!!) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.print(tag + "receiver:" + msg.what)
                when (msg.what) {
                    1 -> {
                        val obj = msg.obj.toString()
                        LogUtil.print("${tag}addTask:$obj")
                        taskList.add(obj)
                        if (!isPlay) {
                            isPlay = true
                            executeTask()
                        }
                    }

                    2 -> {
                        playGift()
                    }

                    3 -> {
                        recycle()
                    }

                    4 -> {
                        playCertificate()
                    }
                }
            }
        }
    }

    private fun playGift() {
        // An empty queue ends the run. sendCertificate either shows the dialog or quits.
        if (taskList.size == 0) {
            sendCertificate()
            return
        }
        val data = taskList[0]
        taskList.removeAt(0)
        LogUtil.print(tag + "playTask:" + data)
        val activity = ZyBaseAgent.getActivity()
        // quit1 leads to recycle, which also clears any tasks still queued.
        if (AppUtils.isPageFinish(activity)) {
            quit1()
            return
        }
        activity.runOnUiThread {
            initView(activity)
            if (containerView?.parent != null) return@runOnUiThread //已经添加就不用再添加了
            activity.addContentView(
                containerView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            val svgaView = containerView?.findViewById<SVGAImageView>(R.id.giftViewSvga) //Svga
            val mp4View = containerView?.findViewById<AnimView>(R.id.giftViewMp4)
            // Each task is parsed as Gold. An entry whose l is null is skipped: the overlay is
            // removed and the next item is requested without playing anything.
            val gold: Gold = Gson().fromJson(data, Gold::class.java)
            val gift = gold.l
            if (gift == null) {
                removeView(activity)
                executeTask()
                return@runOnUiThread
            }
            playCertificateInfo = gift
            val url = gold.localAnimaPath

            if (svgaView != null && mp4View != null) {
                // The type is chosen by substring. For example, "gift/rose.mp4" goes to AnimView,
                // and anything without ".mp4" is decoded as SVGA from a URL.
                if (url!!.contains(".mp4")) {
                    LogUtil.print(tag + "playTask:mp4")
                    playMp4(
                        activity = activity,
                        svagaView = svgaView,
                        mp4View = mp4View,
                        path = url
                    )
                } else {
                    LogUtil.print(tag + "playTask:svga")
                    playSvga(
                        activity = activity,
                        svagaView = svgaView,
                        mp4View = mp4View,
                        path = url
                    )
                }
            }
        }

    }

    private fun initView(activity: Activity) {
        // The first call inflates the overlay and initialises the shared SVGA parser. Later calls
        // only detach the existing overlay and keep the inflated view for reuse.
        if (containerView != null) {
            removeView(activity)
            return
        }
        containerView = LayoutInflater.from(KBaseAgent.getContext().applicationContext)
            .inflate(R.layout.gift_container_view, null)
        SVGAParser.shareParser().init(activity)
        svgaParser = SVGAParser.shareParser()
    }

    fun removeView(activity: Activity) {
        LogUtil.print(tag + "removeView")
        if (containerView == null) return
        if (AppUtils.isPageFinish(activity)) return
        val window = activity.window ?: return
        val decorView = window.decorView
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
        // Removal is attempted only when the giftContainer view is found under the content view.
        // The actual removal is posted to the main handler, so it runs after the current UI work.
        if (contentView == null || contentView.findViewById<View>(R.id.giftContainer) == null) return
        ZyBaseAgent.HANDLER.post { contentView.removeView(containerView) }
        LogUtil.print(tag + "removeView success")
    }

    private fun playMp4(
        activity: Activity,
        svagaView: SVGAImageView,
        mp4View: AnimView,
        path: String
    ) {
        mp4View.visibility = View.VISIBLE
        svagaView.visibility = View.GONE // 隐藏SVG动画
        mp4View.setScaleType(ScaleType.FIT_XY)
        val dataDir = ZyBaseAgent.getActivity().getExternalFilesDir(null)
        val cachePath = dataDir!!.absolutePath
        // The cache file name is the path with every slash stripped. For example, "/gift/rose.mp4"
        // resolves to mp4_gift/giftrose.mp4 under the external files directory.
        val file =
            File(cachePath + File.separator + "mp4_gift", Regex("/").replace(path, ""))
        if (file.path != null && file.path != "") {
            mp4View.startPlay(file)
        }
        // Failure and completion both detach the overlay and advance the queue, so one bad file
        // does not stall later gifts.
        mp4View.setAnimListener(object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                removeView(activity)
                executeTask()
            }

            override fun onVideoComplete() {
                removeView(activity)
                executeTask()
            }

            override fun onVideoDestroy() {
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

            }

            override fun onVideoStart() {
            }
        })
    }

    private fun playSvga(
        activity: Activity,
        svagaView: SVGAImageView,
        mp4View: AnimView,
        path: String
    ) {
        mp4View.visibility = View.GONE
        svagaView.visibility = View.VISIBLE // 显示SVG动画
        val parseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // A single loop makes onFinished fire once per gift, which advances the queue
                // exactly once.
                svagaView.loops = 1
                svagaView.setVideoItem(videoItem)
                // 播放结束后移除视图并继续下一个任务
                svagaView.callback = object : SVGACallback {
                    override fun onFinished() {
                        removeView(activity)
                        executeTask()
                    }

                    override fun onPause() {
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }
                }
                svagaView.startAnimation()
            }

            override fun onError() {
                removeView(activity)
                executeTask()
            }
        }
        // The path is treated as a URL. A decode error also detaches the overlay and moves on to
        // the next task.
        svgaParser!!.decodeFromURL(URL(path), parseCompletion, null)
    }

    private fun sendCertificate() {
        // When no gift was recorded during the run, the certificate step is skipped and the run
        // goes straight to teardown.
        if (playCertificateInfo == null) {
            quit1()
            return
        }
        initThreadTask()
        val message = Message()
        message.what = 4
        message.obj = ""
        LogUtil.print(tag + "Certificate")
        handler?.sendMessage(message)
    }

    private fun playCertificate() {
        val data = playCertificateInfo ?: kotlin.run {
            quit1()
            return
        }
        // The value is cleared before posting, so a repeated code-4 message would quit instead of
        // showing the dialog twice.
        playCertificateInfo = null
        // This runs on the main thread. The teardown is queued before the dialog opens, so the
        // worker thread stops while the certificate is shown.
        ZyBaseAgent.HANDLER.post {
            quit1()
            LoveCertificateDialog().show(data)
        }
    }

    fun quit1() {
        // Does nothing once the helper is recycled. Otherwise teardown runs on the worker thread
        // after the messages already queued there.
        if (threadTask == null) return
        initThreadTask()
        val message = Message()
        message.what = 3
        message.obj = ""
        LogUtil.print(tag + "quit")
        handler?.sendMessage(message)
    }

    private fun recycle() {
        LogUtil.print(tag + "recycle")
        isPlay = false
        // quitSafely still delivers messages that are already due. Setting the handler to null
        // makes the next addTask build a fresh thread.
        threadTask?.quitSafely()
        threadTask = null
        handler = null
        svgaParser = null
        taskList.clear()
        val activity = ZyBaseAgent.getActivity()
        // The overlay is detached on the UI thread while the activity is alive. Otherwise the
        // reference is simply dropped.
        if (containerView != null && !AppUtils.isPageFinish(activity)) {
            activity.runOnUiThread {
                removeView(activity)
                containerView = null
            }
        } else {
            containerView = null
        }
    }
}
