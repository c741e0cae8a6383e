/*
 * Shows activity entry images above the family chat input. A tap posts EventBannerJumpPage with
 * the row's banner, so whichever subscriber handles that event decides where to go.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.event.EventBannerJumpPage
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * 家族聊天输入框上方的活动入口，点击按轮播图的跳转处理。
 */
class FamilyChatActiveAdapter(data: List<banner>) :
    BaseQuickAdapter<banner, BaseViewHolder>(R.layout.family_chat_active_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: banner) {
        // loadNoBg loads the image without a placeholder background.
        GlideUtilNew.loadNoBg(holder.getView(R.id.familyActiveIv), item.img)
        holder.itemView.setOnClickListener {
            // The adapter does not jump itself; the event carries the whole banner to its
            // subscriber.
            EventBus.getDefault().post(EventBannerJumpPage(item))
        }
    }
}
