/*
 * Shows recommended users with a round avatar c and a name b. The action button's text follows
 * flag j, and taps on it go to the owner's child click listener.
 */
package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.superUserRecommendBean
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 优质对象推荐弹窗的列表：头像、昵称，按钮可以拍一拍（j）时为拍一拍，否则为私聊
 */
class GoodGirlAdapter(data: MutableList<superUserRecommendBean>) :
    BaseQuickAdapter<superUserRecommendBean, BaseViewHolder>(R.layout.item_good_girl, data) {

    init {
        addChildClickViewIds(R.id.goodGirlAction)
    }

    override fun convert(holder: BaseViewHolder, item: superUserRecommendBean) {
        GlideUtilNew.loadCircleIcon(holder.getView(R.id.goodGirlIcon), item.c)
        holder.setText(R.id.goodGirlName, item.b)
        // When j is true the button reads "拍一拍"; otherwise it reads "私聊". The click handler must
        // follow the same flag.
        holder.setText(R.id.goodGirlAction, if (item.j) "拍一拍" else "私聊")
    }
}
