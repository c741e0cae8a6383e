/*
 * Fills one conversation row's views for the three row kinds in ConversationFraAdapter: the system
 * message row, the secretary row and user rows. Each load method sets avatar, name, preview text,
 * time and unread badge, then replaces the click listener on itemView with one that opens that
 * row's screen. The preview comes from SystemMessageHelper for the system row, from
 * IMConversationManager.getContent for the secretary and from ConversationUtil for user rows.
 * loadTime and loadUnread hold the formatting that all three share.
 */
package com.tencent.imsdk.conversation

import android.content.Intent
import android.view.View
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.GlideUtilNew
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.page.SecretaryPage
import zyxd.fish.live.ui.activity.SystemInfoActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 会话行的数据加载：系统消息行、小秘书行和用户会话行
 */
class ConversationLoader {

    fun loadSystemMassage(vh: ConversationFraAdapter.VH, conversation: IMConversation?) {
        val top = SystemMessageHelper.topSystemInfo
        vh.icon?.setImageResource(R.mipmap.system_icon)
        vh.nickName?.text = "系统消息"
        val title = SystemMessageHelper.pushTitle(top)
        // The preview shows pushTitle and falls back to pushContent only when the title is empty;
        // with no stored message both are empty strings.
        vh.msgContent?.text = if (title.isEmpty()) SystemMessageHelper.pushContent(top) else title
        loadTime(vh, top)
        // A null conversation counts as 0 unread, so the badge is hidden.
        loadUnread(vh, conversation?.unreadCount ?: 0)
        vh.itemView.setOnClickListener {
            it.context.startActivity(Intent(it.context, SystemInfoActivity::class.java))
        }
    }

    fun loadSecretaryMsg(vh: ConversationFraAdapter.VH, conversation: IMConversation) {
        vh.icon?.let { GlideUtilNew.load(it, conversation.c2cFaceUrl) }
        vh.nickName?.text = conversation.c2cNickname
        vh.msgContent?.text = IMConversationManager.getContent(conversation.lastMessage)
        loadTime(vh, conversation.lastMessage)
        loadUnread(vh, conversation.unreadCount)
        vh.itemView.setOnClickListener {
            // The mark-read request is sent before the page opens; it runs asynchronously and its
            // result is only logged.
            SecretaryDataHelper.allRead()
            it.context.startActivity(Intent(it.context, SecretaryPage::class.java))
        }
    }

    fun loadConversation(vh: ConversationFraAdapter.VH, conversation: IMConversation) {
        vh.icon?.let { GlideUtilNew.load(it, conversation.c2cFaceUrl) }
        vh.nickName?.text = conversation.c2cNickname
        // User rows take their preview from ConversationUtil with argument 0 instead of the raw
        // text that the secretary row uses.
        vh.msgContent?.text = ConversationUtil.getConversationLastContent(conversation, 0)
        loadTime(vh, conversation.lastMessage)
        loadUnread(vh, conversation.unreadCount)
        vh.itemView.setOnClickListener {
            IMNAgent.startChatActivity(
                it.context, conversation.c2cUserID, conversation.c2cNickname,
                conversation.c2cFaceUrl, "会话列表"
            )
        }
    }

    /**
     * A null message clears the time, so a reused row does not keep an older time.
     */
    private fun loadTime(vh: ConversationFraAdapter.VH, msg: V2TIMMessage?) {
        vh.msgTime?.text = if (msg == null) "" else
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(msg.timestamp * 1000))
    }

    /**
     * Visibility and text are both set on every call because rows are reused.
     */
    private fun loadUnread(vh: ConversationFraAdapter.VH, count: Int) {
        vh.unReadView?.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Counts above 99 are capped: 150 shows "99+", 7 shows "7"; at 0 the text is "0", but the
        // badge is hidden.
        vh.unReadCount?.text = if (count > 99) "99+" else count.toString()
    }
}
