/*
 * Binds one selectable topic row. The selected flag swaps both the check image and the topic
 * name's colour. The text views show the topic as "#name" and its post count followed by "条动态"
 * (posts).
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.TopicListdata
import com.callenia.baselibrary.utils.ZyBaseAgent

class send_topicAdapter(data: MutableList<TopicListdata>) : BaseQuickAdapter<TopicListdata, BaseViewHolder>(R.layout.send_topic_adapter,data) {
    override fun convert(holder: BaseViewHolder, item: TopicListdata) {
        if (item.selected){
            holder.getView<ImageView>(R.id.topic_item_img).setImageResource(R.mipmap.topic_chaeck_select)
            // Colours are read through the application context from ZyBaseAgent, not through the
            // row's own context.
            holder.getView<TextView>(R.id.topic_item_check).setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color))
        }else{
            holder.getView<ImageView>(R.id.topic_item_img).setImageResource(R.mipmap.topic_check_normal)
            holder.getView<TextView>(R.id.topic_item_check).setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color2))
        }
        holder.getView<TextView>(R.id.topic_item_check).text = "#"+item.topicName
        // For example, postCount 12 shows "12条动态".
        holder.getView<TextView>(R.id.topic_item_text).text = item.postCount.toString()+"条动态"
    }
}
