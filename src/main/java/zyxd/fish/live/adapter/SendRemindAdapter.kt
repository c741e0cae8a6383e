/*
 * Binds sendRemind rows into item_send_remind: a rounded avatar, a nickname that
 * AppUtil.getRemarkName may replace, optional sign and intimacy texts, and a selected or normal
 * check icon chosen by item.isChose. Taps on remindItem reach the adapter's child-click listener.
 */
package zyxd.fish.live.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.sendRemind
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.utils.AppUtil

class SendRemindAdapter(data: MutableList<sendRemind>) : BaseQuickAdapter<sendRemind, BaseViewHolder>(R.layout.item_send_remind, data) {
    override fun convert(holder: BaseViewHolder, item: sendRemind) {
        LogUtil.d("提醒谁看用户参数 = $item")
        if (!TextUtils.isEmpty(item.c))
           // An empty item.c clears the drawable, so a recycled row does not keep a previous
           // avatar.
           GlideUtilNew.loadRoundIcon(holder.getView<ImageView>(R.id.remindAvatar),item.c, GlideEnum.ALL,3)
        else
           holder.getView<ImageView>(R.id.remindAvatar).setImageDrawable(null)
        holder.setText(R.id.remindNick, item.b)

        // Item.b is shown first, and the callback overwrites it only when it returns a non-null
        // name that differs from item.b.
        AppUtil.getRemarkName(item.a, item.b) { name ->
            if (name != null && item.b != name) {
                holder.setText(R.id.remindNick, name as String)
            }
        }
        if (!TextUtils.isEmpty(item.d)){
            holder.getView<TextView>(R.id.remindSign).visibility = View.VISIBLE
            holder.setText(R.id.remindSign, item.d)
        }else{
            // INVISIBLE rather than GONE keeps the view's space, so rows keep the same layout
            // whether or not these texts appear.
            holder.getView<TextView>(R.id.remindSign).visibility = View.INVISIBLE
        }
        if (item.e > 0){
            holder.getView<TextView>(R.id.remindIntimacy).visibility = View.VISIBLE
            // For example, item.e = 25 shows "25℃", while zero or negative values hide the view.
            holder.setText(R.id.remindIntimacy, item.e.toString()+ "℃")
        }else{
            holder.getView<TextView>(R.id.remindIntimacy).visibility = View.INVISIBLE
        }
        if (item.isChose){
            holder.setImageResource(R.id.remindChose,R.mipmap.icon_send_remind_select)
        }else{
            holder.setImageResource(R.id.remindChose,R.mipmap.icon_send_remind_normal)
        }
        addChildClickViewIds(R.id.remindItem)
        bindViewClickListener(holder, R.id.remindItem)
    }
}
