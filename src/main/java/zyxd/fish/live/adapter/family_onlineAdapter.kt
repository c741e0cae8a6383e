/*
 * Binds the family online list: a circular avatar, a status badge whose background and label
 * follow onlineStatus, and a row click that opens a profile. The click opens the current user's
 * own homepage when the row's userId matches CacheData.mUserId. Otherwise it opens that user's
 * info page with the source label "家族在线".
 */
package zyxd.fish.live.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.getFamilyOnlineListBean
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.GlideUtilNew
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.frame.utils.ActivityUtils
import zyxd.fish.live.utils.MFGT

class family_onlineAdapter(data: MutableList<getFamilyOnlineListBean>) :
    BaseQuickAdapter<getFamilyOnlineListBean, BaseViewHolder>(R.layout.family_online_adapter, data) {
    override fun convert(holder: BaseViewHolder, item: getFamilyOnlineListBean) {
        GlideUtilNew.loadCircleIcon(holder.getView(R.id.family_online_img), item.avatar)
        // 复用的条目可能已被隐藏，先恢复显示
        holder.getView<TextView>(R.id.family_online_text).visibility = View.VISIBLE
        // Status 0 hides the badge. Status 1 shows "在线中" (online), 2 shows "游戏中" (in game) and 3
        // shows "直播中" (live). Any other value falls back to the same badge as 1.
        when (item.onlineStatus) {
            0 -> {
                holder.getView<TextView>(R.id.family_online_text).visibility = View.GONE
            }
            1 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon)
                holder.getView<TextView>(R.id.family_online_text).text = "在线中"
            }
            2 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon3)
                holder.getView<TextView>(R.id.family_online_text).text = "游戏中"
            }
            3 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon2)
                holder.getView<TextView>(R.id.family_online_text).text = "直播中"
            }
            else->{
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon)
                holder.getView<TextView>(R.id.family_online_text).text = "在线中"
            }
        }

        // The listener is replaced on each bind, so it captures this item's userId rather than
        // that of the row the holder showed before.
        holder.getView<RelativeLayout>(R.id.layout_item).setOnClickListener { v ->
            val activity = ActivityUtils.getTopActivity()
            // With no top activity nothing opens, but the click is still passed to the analytics
            // tracker below.
            activity?.let {
                if (item.userId == CacheData.mUserId) {
                    MFGT.goToPersonaHomePage3Own(it, item.userId)
                } else {
                    MFGT.gotoUserInfoActivity(it, item.userId, "家族在线")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
