/*
 * A plain RecyclerView adapter over the IM message list: each bind formats the message time, hands
 * the message content to AppUtil.parseSystem, and shows the parsed text and an optional image. It
 * holds no state besides the activity and the list it reads by position.
 */
package zyxd.fish.live.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.GlideUtilNew
import com.tencent.imsdk.conversation.IMConversationManager
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.live.utils.AppUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 系统消息列表：每条显示时间、内容和可点的图片（有跳转链接时打开网页）
 */
class SystemMessageAdapter(private val activity: Activity, private val dataList: List<V2TIMMessage>) :
    RecyclerView.Adapter<SystemMessageAdapter.VH>() {

    /**
     * The three views are looked up once per holder, not on every bind.
     */
    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.systemMessageTime)
        val content: TextView = view.findViewById(R.id.systemMessageContent)
        val image: ImageView = view.findViewById(R.id.systemMessageImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.system_message_item, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val msg = dataList[position]
        // timestamp is in seconds and Date takes milliseconds, so 90 becomes 90000; the pattern is
        // formatted in the device's default locale.
        holder.time.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(msg.timestamp * 1000))
        val info = AppUtil.parseSystem(IMConversationManager.getContent(msg))
        holder.content.text = info?.desc ?: ""
        // A null parse result also lands here, with the text already emptied by the line above.
        if (info == null || TextUtils.isEmpty(info.imgUrl)) {
            holder.image.visibility = View.GONE
            return
        }
        // Set back to VISIBLE because holders are recycled from rows that hid the image.
        holder.image.visibility = View.VISIBLE
        GlideUtilNew.load(holder.image, info.imgUrl)
        holder.image.setOnClickListener {
            // A tap on an image whose imgJumpUrl is empty does nothing.
            if (!TextUtils.isEmpty(info.imgJumpUrl)) {
                AppUtil.jumpToMyWebPage(activity, info.imgJumpUrl, "系统消息", false)
            }
        }
    }

    override fun getItemCount(): Int = dataList.size
}
