/*
 * Lists the gift counts to pick from, one number per row; the owner's child click listener
 * receives taps on the number.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 礼物数量选择列表：每行一个可选的赠送数量，点击数字即选中。
 */
class GiftNumAdapter(data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.family_gift_num_item, data) {

    init {
        // Registering the id makes BaseQuickAdapter forward taps on the number to the child click
        // listener.
        addChildClickViewIds(R.id.familyGiftNumTv)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.familyGiftNumTv, item.toString())
    }
}
