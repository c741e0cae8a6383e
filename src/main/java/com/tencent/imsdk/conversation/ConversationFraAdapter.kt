/*
 * Backs a RecyclerView conversation list whose data list mixes two header marker strings with
 * IMConversation items, and inflates one item layout for every row. onBindViewHolder decides the
 * row kind from the item and hands the shared VH to ConversationLoader, which fills the views and
 * sets the click action. The secretary row reads its conversation from SecretaryDataHelper at bind
 * time, so a refresh of that cache shows up on the next rebind. data is a CopyOnWriteArrayList, so
 * each change copies the array and any iteration sees a fixed snapshot.
 */
package com.tencent.imsdk.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 会话列表：头部的系统消息、小秘书行（HEAD_SYSTEM、HEAD_SECRETARY），其后是用户会话（IMConversation）
 */
class ConversationFraAdapter : RecyclerView.Adapter<ConversationFraAdapter.VH>() {

    companion object {
        const val HEAD_SYSTEM = "system"
        const val HEAD_SECRETARY = "secretary"
    }

    /**
     * Holds String markers equal to HEAD_SYSTEM or HEAD_SECRETARY, and IMConversation items; an
     * item of any other type matches no branch in onBindViewHolder and is not bound.
     */
    val data: MutableList<Any> = CopyOnWriteArrayList()

    private val loader = ConversationLoader()

    // 没有会话时显示空页面背景
    var showEmptyBg = true
        private set

    /**
     * Every view is nullable because findViewById returns null when the id is not in the inflated
     * layout, so every writer uses safe calls.
     */
    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView? = view.findViewById(R.id.iv_avatar)
        val unReadView: RelativeLayout? = view.findViewById(R.id.layout_unread_num)
        val unReadCount: TextView? = view.findViewById(R.id.tv_unread_num)
        val nickName: TextView? = view.findViewById(R.id.tv_nick)
        val msgContent: TextView? = view.findViewById(R.id.tv_content)
        val msgTime: TextView? = view.findViewById(R.id.tv_time)
        val containerView: View? = view.findViewById(R.id.msg_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_list, parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The string branches compare by equals, so any String equal to "system" or "secretary"
        // selects a header row, not only the constant itself.
        when (val item = data[position]) {
            // The system row has no IMConversation here, so null is passed and the loader treats
            // its unread count as 0, which hides the badge.
            HEAD_SYSTEM -> loader.loadSystemMassage(holder, null)
            HEAD_SECRETARY -> {
                val conversation = SecretaryDataHelper.getConversation()
                // Holders are reused, so without clearRow an empty secretary row would keep
                // another row's text, avatar and click listener.
                if (conversation != null) loader.loadSecretaryMsg(holder, conversation) else clearRow(holder)
            }
            is IMConversation -> loader.loadConversation(holder, item)
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * indexOf gives -1 when the marker is absent and coerceAtLeast turns that into 0; for example
     * [conversation] gives 0, the same as when the marker is first.
     */
    fun getSystemPosition(): Int = data.indexOf(HEAD_SYSTEM).coerceAtLeast(0)

    fun setShowEmptyBg(show: Boolean) {
        showEmptyBg = show
    }

    /**
     * Clears the listeners as well as the text, so tapping a blanked row does nothing.
     */
    private fun clearRow(holder: VH) {
        holder.itemView.setOnClickListener(null)
        holder.containerView?.setOnClickListener(null)
        holder.icon?.setImageDrawable(null)
        holder.nickName?.text = ""
        holder.msgContent?.text = ""
        holder.msgTime?.text = ""
        holder.unReadCount?.text = ""
        holder.unReadView?.visibility = View.GONE
    }
}
