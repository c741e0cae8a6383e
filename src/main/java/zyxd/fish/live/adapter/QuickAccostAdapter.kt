/*
 * Registers the card and its video button as child-click views; convert binds no data, so each
 * card keeps the layout as inflated and both taps are handled by the page's child-click listener.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.QuickAccostUserManBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 上线通知（男号）的推荐卡片：卡片和视频按钮的点击交给页面（子控件点击）
 */
class QuickAccostAdapter(data: MutableList<QuickAccostUserManBean>) :
    BaseQuickAdapter<QuickAccostUserManBean, BaseViewHolder>(R.layout.item_accost_aide_man, data) {

    init {
        addChildClickViewIds(R.id.accostAideManItem, R.id.accostAideManToVideo)
    }

    override fun convert(holder: BaseViewHolder, item: QuickAccostUserManBean) {
    }
}
