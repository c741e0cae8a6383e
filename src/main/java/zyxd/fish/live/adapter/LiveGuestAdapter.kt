/*
 * Writes each seat's text into liveGuestSeat and registers that same view for child clicks, so the
 * room page receives taps on taken and empty seats alike.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.refreshLiveRoomBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 直播间嘉宾席：a 为嘉宾id，0 为空位
 */
class LiveGuestAdapter(data: MutableList<refreshLiveRoomBean>) :
    BaseQuickAdapter<refreshLiveRoomBean, BaseViewHolder>(R.layout.item_live_guest, data) {

    init {
        addChildClickViewIds(R.id.liveGuestSeat)
    }

    override fun convert(holder: BaseViewHolder, item: refreshLiveRoomBean) {
        holder.setText(R.id.liveGuestSeat, if (item.a == 0L) "空位" else item.a.toString())
    }
}
