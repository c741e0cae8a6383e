package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.TopicSquareData
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the topic square: "#" and the topic name (b), its text (d), its post count (e) and
 * the hot icon (g) when there is one.
 */
class TopicSquareAdapter(data: MutableList<TopicSquareData>) :
    BaseQuickAdapter<TopicSquareData, BaseViewHolder>(R.layout.item_topic_square, data) {
    override fun convert(holder: BaseViewHolder, item: TopicSquareData) {
        holder.setText(R.id.topicSquareName, "#" + item.b)
        holder.setText(R.id.topicSquareDesc, item.d ?: "")
        holder.setText(R.id.topicSquareNum, item.e.toString() + "条动态")
        val hot = holder.getView<ImageView>(R.id.topicSquareHot)
        holder.setGone(R.id.topicSquareHot, item.g.isNullOrEmpty())
        if (!item.g.isNullOrEmpty()) GlideUtilNew.load(hot, AppUtils.getCompletePath(item.g))
    }
}
