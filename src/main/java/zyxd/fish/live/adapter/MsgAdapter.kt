/*
 * Binds each call message into the single callMsgText view, either as plain content or as a span
 * built from the sender's name.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.ui.fragment.live.MessageBean

/**
 * 通话页的消息列表：系统提示只显示内容，其他消息显示“昵称：内容”，昵称另用颜色
 */
class MsgAdapter(data: MutableList<MessageBean>) :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.call_msg_item, data) {

    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        val text = holder.getView<TextView>(R.id.callMsgText)
        // A message with an empty nick is shown like a system one, with no name prefix.
        if (item.isSystem || item.nick.isEmpty()) {
            text.text = item.content
            return
        }
        val name = item.nick + "："
        val span = SpannableStringBuilder(name + item.content)
        // The colour covers only the nick and the full-width colon: nick "ab" gives name "ab：", so
        // characters 0 to 3 are coloured and the content after them keeps the view's own colour.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFD36B")), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.text = span
    }
}
