package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.event.EventBannerJumpPage
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * The positive-energy list of the dynamic circle: one banner picture a row. A tap posts
 * EventBannerJumpPage, as the other banner lists do.
 */
class DynamicEnergyAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_dynamic_energy, data) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as? banner ?: return
        val img = holder.getView<ImageView>(R.id.dynamicEnergyImg)
        GlideUtilNew.loadNoBg(img, data.img)
        img.setOnClickListener {
            EventBus.getDefault().post(EventBannerJumpPage(data))
        }
    }
}
