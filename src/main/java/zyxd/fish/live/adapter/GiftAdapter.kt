/*
 * Shows the live room gifts with name c, price b and picture f. Rows whose isSelect matches their
 * own position are fully opaque, and all others are dimmed.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 直播间礼物面板：isSelect 为选中项的位置，选中项高亮；价格 b 为 "单价" 或 "x:单价"
 */
class GiftAdapter(data: MutableList<GiftItem>) :
    BaseQuickAdapter<GiftItem, BaseViewHolder>(R.layout.item_live_gift, data) {

    init {
        addChildClickViewIds(R.id.giftItemLayout)
    }

    override fun convert(holder: BaseViewHolder, item: GiftItem) {
        holder.setText(R.id.giftItemName, item.c)
        // Keeps only the text after the last colon: "x:100" shows "100", and "100" with no colon
        // stays "100".
        holder.setText(R.id.giftItemPrice, item.b.substringAfterLast(":"))
        GlideUtilNew.load(holder.getView<ImageView>(R.id.giftItemImg), item.f)
        // Opacity is decided only on bind, so changing the selection needs the affected rows
        // redrawn. Example: in row 2, isSelect 2 gives alpha 1, and isSelect 0 gives 0.6.
        holder.itemView.alpha = if (item.isSelect == holder.layoutPosition) 1f else 0.6f
    }
}
