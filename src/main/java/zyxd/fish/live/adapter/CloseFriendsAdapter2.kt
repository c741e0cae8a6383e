package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.Relation
import com.callenia.baselibrary.utils.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.live.utils.MFGT

/**
 * Close friends list (UI10); a tap opens the friend's home page. from names the list in logs
 * and in the page source passed on.
 */
class CloseFriendsAdapter2(data: MutableList<Relation>, private val from: String) :
    BaseQuickAdapter<Relation, BaseViewHolder>(R.layout.item_relation_list, data) {
    override fun convert(holder: BaseViewHolder, item: Relation) {
        holder.setGone(R.id.iv_remove_blacklist, true)
        showName(holder, item.a)
        holder.itemView.setOnClickListener {
            LogUtil.d("CloseFriendsAdapter2", "$from 点击= ${item.a}")
            MFGT.gotoUserInfoActivity(context, item.a, "亲密好友")
        }
    }
}
