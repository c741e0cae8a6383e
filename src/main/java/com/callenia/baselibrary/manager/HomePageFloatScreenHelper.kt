/*
 * Queues incoming IM messages that carry float-screen data and hands them out one at a time on a
 * dedicated "FloatScreenTask" HandlerThread. receive parses a message to drop unusable ones, then
 * posts it as a typeAdd message; the handler appends it to dataList and calls play. play sets
 * hasPlay and posts typePlay, and the handler takes the head of the queue, parses it again and
 * posts an EventFloatScreen. After a post, hasPlay stays true, so later items wait until hasPlay
 * is cleared and play is called again. An empty queue makes quick() stop the thread, and the next
 * receive or play starts a new one.
 */
package com.callenia.baselibrary.manager

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils

import com.callenia.baselibrary.bean.FloatScreenInfo
import com.callenia.baselibrary.eventbus.EventFloatScreen
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.imsdk.v2.V2TIMMessage

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class HomePageFloatScreenHelper {
    private val tag = "FloatScreenHelper_"
    private val typeAdd = 1
    private val typePlay = 2
    /**
     * Copy-on-write because entries are added and removed on the handler thread while play reads
     * size on whichever thread calls it.
     */
    private val dataList = CopyOnWriteArrayList<V2TIMMessage>()
    private var handler: Handler? = null
    /**
     * True from the moment play posts typePlay until the queue empties or an entry fails to parse,
     * so at most one item is in flight.
     */
    val hasPlay = AtomicBoolean(false)
    private var isStop = AtomicBoolean(false)
    private var threadTask: HandlerThread? = null
    fun isStop() = isStop

    fun receive(conversation: V2TIMMessage) {
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        LogUtil.print(tag + "receive page:${activity.localClassName}")
        // Parsed here only to reject bad messages early; the raw message is what gets queued, and
        // it is parsed again at playback.
        val flatFloatInfo = getFlatFloatInfo(conversation)
        LogUtil.d(tag + "接收到的飘屏用户信息：$flatFloatInfo")
        if (flatFloatInfo == null) {
            return
        }
        if (isStop.get()) {
            return
        }
        // Reuses the running HandlerThread, or starts one if none is running.
        val message = Message()
        val bundle = Bundle()
        bundle.putSerializable("floatScreenConversation", conversation)
        message.data = bundle
        message.what = typeAdd
        LogUtil.print(tag + "receive")
        // Locks the same monitor as the @Synchronized quick(), so creating the thread and tearing
        // it down cannot interleave, and two callers cannot both start a thread.
        synchronized(this) {
            initThreadTask()
            handler?.sendMessage(message)
        }
    }

    fun play() {
        LogUtil.print(tag + "play 1")
        if (hasPlay.get()) {
            LogUtil.print(tag + "play 2")
            return
        }
        if (isStop.get()) {
            LogUtil.print(tag + "play 3")
            return
        }
        // With nothing queued, the thread is shut down instead of posting an empty play request.
        if (dataList.size == 0) {
            hasPlay.set(false)
            LogUtil.print(tag + "play 4")
            quick()
            return
        }
        hasPlay.set(true)
        LogUtil.print(tag + "play 5")
        synchronized(this) {
            initThreadTask()
            handler?.sendEmptyMessage(typePlay)
        }
    }

    private fun initThreadTask() {
        // Both fields must be set to reuse the thread; quick() nulls both together.
        if (threadTask != null && handler != null) return
        threadTask = HandlerThread("FloatScreenTask")
        threadTask?.start()
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                LogUtil.print(tag + "receive")
                // Runs on the FloatScreenTask thread, so add and play steps are handled one after
                // another in posting order.
                if (isStop().get()) return
                when (msg.what) {
                    typeAdd -> {
                        val floatScreen = msg.data.getSerializable("floatScreenConversation")
                                ?: return
                        if (floatScreen !is V2TIMMessage) return
                        dataList.add(floatScreen)
                        LogUtil.print(tag + "receive add")
                        // If nothing is playing, this posts typePlay to the same thread, behind
                        // any typeAdd messages already queued.
                        play()
                    }
                    typePlay -> {
                        if (dataList.size <= 0) {
                            hasPlay.set(false)
                            LogUtil.print(tag + "receive play quick")
                            quick()
                            return
                        }
                        // First in, first out: the oldest message plays first.
                        val floatScreen = dataList[0]
                        dataList.removeAt(0)
                        // A null or unparsable entry clears hasPlay and calls play to move to the
                        // next one; if none are left, play calls quick.
                        if (floatScreen == null) {
                            hasPlay.set(false)
                            LogUtil.print(tag + "receive play null")
                            play()
                            return
                        }
                        val floatScreenInfo = getFlatFloatInfo(floatScreen)
                        if (floatScreenInfo == null) {
                            hasPlay.set(false)
                            LogUtil.print(tag + "receive floatInfo null")
                            play()
                            return
                        }
                        LogUtil.print(tag + "receive play send")
                        // hasPlay is left true here, so the next item waits for an outside reset.
                        EventBus.getDefault().post(EventFloatScreen(floatScreenInfo))
                    }
                }
            }

        }
    }

    /**
     * Expects JSON whose "body" field holds the FloatScreenInfo JSON. It returns null for empty
     * content or a JSON or Gson parse error. A missing "body" gives "", which Gson turns into null.
     */
    private fun getFlatFloatInfo(conversation: V2TIMMessage): FloatScreenInfo? {
        val data = AppUtils.getContent(conversation)
        if (TextUtils.isEmpty(data)) {
            return null
        }
        try {
            if (data == null) return null
            val jsonObject = JSONObject(data)
            val body = jsonObject.optString("body")
            val floatInfo = Gson().fromJson(body, FloatScreenInfo::class.java)
            if (ConfigValue.isOpenLog) {
                LogUtil.print("当前接收到的飘屏信息 1:$data")
                LogUtil.print("当前接收到的飘屏信息 2:$body")
                LogUtil.print("当前接收到的飘屏信息 3:$floatInfo")
            }
            return floatInfo
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * quitSafely lets messages already due finish, then the looper stops; nulling the fields and
     * resetting both flags lets the next receive or play start fresh. It may run on the handler
     * thread itself, from handleMessage.
     */
    @Synchronized
    fun quick() {
        (threadTask)?.quitSafely()
        threadTask = null
        handler = null
        hasPlay.set(false)
        isStop.set(false)
    }

}
