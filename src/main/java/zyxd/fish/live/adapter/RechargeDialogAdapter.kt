/*
 * Fills goods rows in whichever layout the caller passes, so every such layout needs each of the
 * ids looked up here.
 */
package zyxd.fish.live.adapter

import android.view.View
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GoodsInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 充值弹窗的商品列表：金币数 c，价格 d，附加说明 m，i == 1 为选中项
 *
 * @param type 0 充值弹窗，1 首充弹窗
 */
class RechargeDialogAdapter(data: MutableList<GoodsInfo>, private val type: Int, layoutId: Int) :
    BaseQuickAdapter<GoodsInfo, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: GoodsInfo) {
        holder.setText(R.id.rechargeCoinsTv, item.c.toString())
        holder.setText(R.id.rechargeRmbTv, item.d)
        val rmb2 = holder.getView<View>(R.id.rechargeRmbTv2)
        if (item.m.isNullOrEmpty()) {
            rmb2.visibility = View.GONE
        } else {
            // VISIBLE is set again because a recycled holder may come from a row whose m was
            // empty.
            rmb2.visibility = View.VISIBLE
            holder.setText(R.id.rechargeRmbTv2, item.m)
        }
        // Selection shows through isSelected: i == 1 marks the row, and 0 or any other value
        // clears it.
        holder.getView<View>(R.id.rechargeItemCheckBg).isSelected = item.i == 1
    }
}
