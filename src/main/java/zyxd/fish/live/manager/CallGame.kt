/*
 * Adds dice and rock-paper-scissors buttons to a call screen and keeps a shared message list up to
 * date for both sides. A tap picks a random gameType, sends it to the peer as a JSON C2C message
 * and adds the local result. receivedGameMsg adds the peer's result to the same list.
 * friendAppVer, set by setFriendAppVer, decides whether init shows the buttons at all.
 */
package zyxd.fish.live.manager

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.MaxHeightRecyclerView
import org.json.JSONObject
import zyxd.fish.live.adapter.MsgAdapter
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.fragment.live.MessageBean
import zyxd.fish.live.utils.ImUtils
import kotlin.random.Random

/**
 * 视频通话里的小游戏：掷骰子（gameType 1-6 为点数）、猜拳（7 石头，8 剪刀，9 布）。
 * 结果以 gameGifType 消息发给对方，双方的消息列表都显示结果。
 */
object CallGame {
    private const val TAG = "CallGame_"

    // 对方的 app 版本，为空时对方的版本收不到游戏消息，不显示游戏入口
    private var friendAppVer: String? = null

    fun setFriendAppVer(ver: String?) {
        LogUtil.d(TAG, "对方版本= $ver")
        friendAppVer = ver
    }

    /**
     * 装入游戏入口
     */
    fun init(
        parent: LinearLayout, adapter: MsgAdapter?, data: MutableList<MessageBean>,
        listView: MaxHeightRecyclerView, userId: Long
    ) {
        // Old buttons are removed first, so repeated init calls don't stack duplicates.
        parent.removeAllViews()
        // A null or empty version hides the container and adds no buttons.
        if (friendAppVer.isNullOrEmpty()) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        parent.addView(gameButton(parent, "骰子") {
            // nextInt's upper bound is exclusive, so the dice give 1 to 6 and the second button
            // gives 7 to 9.
            play(adapter, data, listView, Random.nextInt(1, 7), userId)
        })
        parent.addView(gameButton(parent, "猜拳") {
            play(adapter, data, listView, Random.nextInt(7, 10), userId)
        })
    }

    private fun gameButton(parent: LinearLayout, name: String, click: () -> Unit): TextView {
        val tv = TextView(parent.context)
        tv.text = name
        tv.gravity = Gravity.CENTER
        val padding = AppUtils.dip2px(8f)
        tv.setPadding(padding, padding, padding, padding)
        tv.setOnClickListener {
            // The click only runs when updateViewTime(1000) returns true.
            if (AppUtils.updateViewTime(1000)) click()
        }
        return tv
    }

    private fun play(
        adapter: MsgAdapter?, data: MutableList<MessageBean>, listView: MaxHeightRecyclerView,
        gameType: Int, userId: Long
    ) {
        val json = JSONObject()
        json.put("gameGifType", true)
        json.put("gameType", gameType)
        ImUtils.sendC2CMsg2(json.toString(), userId.toString())
        // Your own result is added with the cached user id and nick, so it shows without waiting
        // for anything from the peer.
        addMsg(adapter, data, listView, CacheData.mUserId.toString(), CacheData.mNick, gameType)
    }

    /**
     * 收到对方的游戏结果
     */
    fun receivedGameMsg(
        adapter: MsgAdapter?, data: MutableList<MessageBean>, listView: MaxHeightRecyclerView,
        gameType: Int, userId: Long
    ) {
        LogUtil.d(TAG, "收到游戏 gameType= $gameType userId= $userId")
        // Peer entries carry an empty nick.
        addMsg(adapter, data, listView, userId.toString(), "", gameType)
    }

    private fun addMsg(
        adapter: MsgAdapter?, data: MutableList<MessageBean>, listView: MaxHeightRecyclerView,
        userId: String, nick: String, gameType: Int
    ) {
        // Any gameType outside 1 to 9, such as 0 or 10, returns here without adding a row or
        // refreshing the adapter.
        val content = when (gameType) {
            in 1..6 -> "掷出了${gameType}点"
            7 -> "出了石头"
            8 -> "出了剪刀"
            9 -> "出了布"
            else -> return
        }
        data.add(MessageBean(userId, nick, content, 0, 0, false, 0, false, 1, System.currentTimeMillis()))
        adapter?.notifyDataSetChanged()
        // Scrolls to the row just appended, at index size minus 1.
        listView.scrollToPosition(data.size - 1)
    }
}
