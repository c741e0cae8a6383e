/*
 * Binds each MyLoveInfo to a row with a round avatar and a nickname; taps on companionLayout go to
 * the child click listener that the owner sets.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.MyLoveInfo
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 我的情侣列表：头像、昵称，点一行去聊天
 */
class CompanionAdapter(data: MutableList<MyLoveInfo>) :
    BaseQuickAdapter<MyLoveInfo, BaseViewHolder>(R.layout.item_companion, data) {

    init {
        // Registering the id makes BaseQuickAdapter forward taps on that view to its child click
        // listener.
        addChildClickViewIds(R.id.companionLayout)
    }

    override fun convert(holder: BaseViewHolder, item: MyLoveInfo) {
        GlideUtilNew.loadCircleIcon(holder.getView(R.id.companionIcon), item.avatar)
        // A null nickname is shown as empty text.
        holder.setText(R.id.companionName, item.nickname ?: "")
    }
}
