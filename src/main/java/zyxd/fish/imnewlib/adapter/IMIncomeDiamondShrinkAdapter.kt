/*
 * Feeds strings into a bannerview carousel, placing each string in the TextView of one fixed item
 * layout.
 */
package zyxd.fish.imnewlib.adapter

import android.widget.TextView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import zyxd.fish.imnewlib.R

/**
 * 收益钻石补贴收起时的竖向轮播：每页一条文案
 */
class IMIncomeDiamondShrinkAdapter : BaseBannerAdapter<String>() {

    /**
     * A null item leaves the TextView empty.
     */
    override fun bindData(holder: BaseViewHolder<String>, data: String?, position: Int, pageSize: Int) {
        holder.findViewById<TextView>(R.id.chatPageIncomeShrinkText).text = data
    }

    /**
     * Ignores viewType, so every page uses the same layout.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.chat_page_income_shrink_item
}
