package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.Relation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.utils.AppUtil

/**
 * Users of one relation list (1 close friends, 2 my likes, 3 who likes me, 4 blacklist). Only the
 * blacklist shows the remove button.
 */
class RelationListAdapter(data: MutableList<Relation>) :
    BaseQuickAdapter<Relation, BaseViewHolder>(R.layout.item_relation_list, data) {
    private var relationType = 1

    init {
        addChildClickViewIds(R.id.iv_remove_blacklist, R.id.layout_item)
    }

    fun setRelationType(type: Int) {
        relationType = type
    }

    override fun convert(holder: BaseViewHolder, item: Relation) {
        holder.setGone(R.id.iv_remove_blacklist, relationType != 4)
        showName(holder, item.a)
    }
}

/** The row shows the user's remark name, or the user id until one is known. */
internal fun showName(holder: BaseViewHolder, userId: Long) {
    holder.setText(R.id.relationName, "ID:$userId")
    AppUtil.getRemarkName(userId, "") { name ->
        if (name != null && name.toString().isNotEmpty()) holder.setText(R.id.relationName, name.toString())
    }
}
