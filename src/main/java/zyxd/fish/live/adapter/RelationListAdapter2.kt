package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.visiter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Users who visited my home page; a tap is handled by the page.
 */
class RelationListAdapter2(data: MutableList<visiter>) :
    BaseQuickAdapter<visiter, BaseViewHolder>(R.layout.item_relation_list, data) {
    override fun convert(holder: BaseViewHolder, item: visiter) {
        holder.setGone(R.id.iv_remove_blacklist, true)
        showName(holder, item.a)
    }
}
