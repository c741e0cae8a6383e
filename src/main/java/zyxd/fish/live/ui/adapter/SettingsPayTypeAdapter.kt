/*
 * Binds each item by its toString text and passes taps on the item's switch to the listener set
 * through setOnItemSwitchClickLister.
 */
package zyxd.fish.live.ui.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.SettingsPayTypeUpdateReq
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 缘分天使设置页的付费类型列表：点开关、拖动排序结束都回调所在位置
 */
class SettingsPayTypeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_settings_pay_type) {
    private var switchListener: ((Int) -> Unit)? = null
    private var dragEndListener: ((Int) -> Unit)? = null

    fun setOnItemSwitchClickLister(listener: (Int) -> Unit) {
        switchListener = listener
    }

    fun setOnItemDragEndLister(listener: (Int) -> Unit) {
        dragEndListener = listener
    }

    fun geUpdatePayTypeReq(currPos: Int, isSort: Boolean): SettingsPayTypeUpdateReq {
        return SettingsPayTypeUpdateReq()
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        holder.setText(R.id.payTypeName, item.toString())
        holder.getView<android.view.View>(R.id.payTypeSwitch).setOnClickListener {
            // bindingAdapterPosition is read when the switch is tapped, not when the row is bound,
            // so the reported position stays correct after items move.
            switchListener?.invoke(holder.bindingAdapterPosition)
        }
    }
}
