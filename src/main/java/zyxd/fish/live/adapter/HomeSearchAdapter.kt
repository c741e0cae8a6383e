/*
 * Labels each row with "ID：" followed by the item's a and registers searchUserItem, so a tap on a
 * row reaches the page's child-click listener rather than being handled here.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HomeSearchItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 搜索到的用户：一行一个用户 id，点一行打开资料页
 */
class HomeSearchAdapter(data: MutableList<HomeSearchItem>) :
    BaseQuickAdapter<HomeSearchItem, BaseViewHolder>(R.layout.item_home_search, data) {

    init {
        addChildClickViewIds(R.id.searchUserItem)
    }

    override fun convert(holder: BaseViewHolder, item: HomeSearchItem) {
        holder.setText(R.id.searchUserId, "ID：${item.a}")
    }
}
