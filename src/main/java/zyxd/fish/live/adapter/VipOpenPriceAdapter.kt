/*
 * Fills price rows in the caller's layout and drives two states on vipPriceItem: isSelected from
 * each item's i, and isActivated from the adapter-wide flag, which setFlag changes for every row
 * at once.
 */
package zyxd.fish.live.adapter

import android.view.View
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GoodsInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 会员开通价格列表：i == 1 为选中项；flag 为当前标签（0 VIP，1 SVIP）
 */
class VipOpenPriceAdapter(data: MutableList<GoodsInfo>, layoutId: Int) :
    BaseQuickAdapter<GoodsInfo, BaseViewHolder>(layoutId, data) {
    private var flag = 0

    init {
        addChildClickViewIds(R.id.vipPriceItem)
    }

    fun setFlag(flag: Int) {
        this.flag = flag
        // flag reaches every row, so the whole list is rebound rather than one item.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: GoodsInfo) {
        holder.setText(R.id.vipPriceName, item.k ?: "")
        holder.setText(R.id.vipPrice, item.d)
        holder.setText(R.id.vipPriceDesc, item.m ?: "")
        // Null or empty m hides the description; VISIBLE is set back for recycled rows.
        holder.getView<View>(R.id.vipPriceDesc).visibility = if (item.m.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.vipPriceItem).isSelected = item.i == 1
        // flag 1 activates every row; 0 or any other value clears it.
        holder.getView<View>(R.id.vipPriceItem).isActivated = flag == 1
    }
}
