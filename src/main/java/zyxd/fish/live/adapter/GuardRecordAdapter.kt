/*
 * Shows guard records with a name and a round avatar; taps on guardLayout go to the child click
 * listener that the owner sets.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.GuardRecordInfo
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 守护记录列表：点一行（guardLayout）进入与对方的聊天
 */
class GuardRecordAdapter(data: MutableList<GuardRecordInfo>) :
    BaseQuickAdapter<GuardRecordInfo, BaseViewHolder>(R.layout.item_guard_record, data) {

    init {
        // Registering the id makes BaseQuickAdapter forward row taps to the child click listener.
        addChildClickViewIds(R.id.guardLayout)
    }

    override fun convert(holder: BaseViewHolder, item: GuardRecordInfo) {
        // A null name is shown as empty text.
        holder.setText(R.id.guardName, item.name ?: "")
        GlideUtilNew.loadCircleIcon(holder.getView<ImageView>(R.id.guardIcon), item.icon)
    }
}
