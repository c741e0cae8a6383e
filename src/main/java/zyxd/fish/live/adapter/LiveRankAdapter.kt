/*
 * Fills each row of the room's contribution ranking with a rank number, avatar, name, level and a
 * shortened contribution figure. convert derives the rank from the row position offset by 4,
 * abbreviates values of 100000 and up into units of 10000 with a w suffix, and registers the row's
 * item_view so its taps reach the adapter's item-child click listener.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.getLiveRoomDonationRankBean
import com.callenia.baselibrary.utils.GlideUtilNew
import zyxd.fish.live.utils.DialogHelper2
import java.text.DecimalFormat

/**
 * @Description 直播间贡献排行榜适配器
 */
class LiveRankAdapter(data: MutableList<getLiveRoomDonationRankBean>) :
    BaseQuickAdapter<getLiveRoomDonationRankBean, BaseViewHolder>(R.layout.live_rank_item, data) {

    private val mDialogHelper: DialogHelper2 by lazy {
        DialogHelper2()
    }

    override fun convert(holder: BaseViewHolder, item: getLiveRoomDonationRankBean) {
        val itemRank = holder.getView<TextView>(R.id.item_rank)
        val itemImg = holder.getView<ImageView>(R.id.item_img)
        val itemName = holder.getView<TextView>(R.id.item_name)
        val itemLevel = holder.getView<TextView>(R.id.item_level)
        val itemNum = holder.getView<TextView>(R.id.item_num)

        //排行榜序列号
        val mPosition = holder.position + 4
        // The rank is the holder's position plus 4: position 0 shows 4, position 1 shows 5, and so
        // on.
        itemRank.text = mPosition.toString() + ""
        itemName.text = item.b
        itemLevel.text = item.e.toString() + ""
        // From 100000 up the value is divided by 10000 and written with one decimal, so 123456
        // becomes 12.3w; exactly 100000 is special-cased to 10w rather than 10.0w, and anything
        // lower shows in full, such as 99999.
        if (item.d >= 100000) {
            if (item.d==100000L) {
                itemNum.text = "10w"
            } else {
                val diamond = item.d.toDouble() / 10000
                val df = DecimalFormat("0.0")
                itemNum.text = df.format(diamond) + "w"
            }
        } else {
            itemNum.text = item.d.toString() + ""
        }
        GlideUtilNew.loadCircle(itemImg, item.c)
        addChildClickViewIds(R.id.item_view)
        bindViewClickListener(holder, R.id.item_view)

    }
}
