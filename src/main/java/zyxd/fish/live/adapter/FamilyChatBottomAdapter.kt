/*
 * Shows the family chat quick buttons with icon a and label b. A tap posts FamilyChatBottomEvent
 * with the item's c and d, leaving the action to the event's subscriber.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyChatBottomData
import com.callenia.baselibrary.event.FamilyChatBottomEvent
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * 家族聊天底部快捷按钮：点击交给 FamilyChatActivity 按类型处理。
 */
class FamilyChatBottomAdapter(data: MutableList<FamilyChatBottomData>) :
    BaseQuickAdapter<FamilyChatBottomData, BaseViewHolder>(R.layout.family_chat_bottom_item, data) {

    override fun convert(holder: BaseViewHolder, item: FamilyChatBottomData) {
        GlideUtilNew.loadNoBg(holder.getView(R.id.familyBottomIv), item.a)
        // A null label is shown as empty text.
        holder.setText(R.id.familyBottomTv, item.b ?: "")
        holder.itemView.setOnClickListener {
            // Only c and d travel with the event, so the subscriber decides the action from those
            // two values alone.
            EventBus.getDefault().post(FamilyChatBottomEvent(item.c, item.d))
        }
    }
}
