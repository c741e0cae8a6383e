package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.accostEve

/**
 * One row per batch of accosted users (c, the user ids). The button sends a voice hello to the
 * batch through accostEve; z marks a batch that already got one.
 */
class Accost_AideAdapter(data: MutableList<QuickAccostUserResult>) :
    BaseQuickAdapter<QuickAccostUserResult, BaseViewHolder>(R.layout.item_accost_aide, data) {
    override fun convert(holder: BaseViewHolder, item: QuickAccostUserResult) {
        holder.setText(R.id.accostAideTitle, "已搭讪${item.c.size}人")
        holder.setText(R.id.accostAideBtn, if (item.z) "已发送" else "语音招呼")
        holder.getView<android.view.View>(R.id.accostAideBtn).setOnClickListener {
            if (item.z) return@setOnClickListener
            // The cached list is read back by Gson, so the ids may come as Double.
            val ids = item.c.mapNotNull { (it as? Number)?.toLong() ?: it.toString().toLongOrNull() }
            EventBus.getDefault().post(accostEve(ids.toMutableList(), item.e ?: ""))
        }
    }
}
