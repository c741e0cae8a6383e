/*
 * Shows each entry's toString() as the privilege name, so the list can hold objects of any type
 * whose toString gives the text.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 会员中心特权列表
 *
 * @param type 0 VIP，1 SVIP
 */
class VipCenterPrivilegeAdapter(data: MutableList<Any>, private val type: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_vip_center_privilege, data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        holder.setText(R.id.vipPrivilegeName, item.toString())
    }
}
