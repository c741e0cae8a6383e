/*
 * Puts each MyRewardInfo's toString() into myRewardTaskTip on a bannerview page, and uses
 * item_my_reward_banner for every view type.
 */
package zyxd.fish.live.adapter

import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.MyRewardInfo
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 我的页面竖向轮播的奖励任务提示
 */
class MyRewardBannerAdapter : BaseBannerAdapter<MyRewardInfo>() {

    override fun bindData(holder: BaseViewHolder<MyRewardInfo>, data: MyRewardInfo, position: Int, pageSize: Int) {
        holder.findViewById<TextView>(R.id.myRewardTaskTip).text = data.toString()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_my_reward_banner
}
