/*
 * Binds each call record's name, avatar and time, and registers the video icon for child clicks.
 */
package zyxd.fish.live.adapter

import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CallRecord
import com.callenia.baselibrary.utils.GlideUtilNew
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 通话记录列表：a 通话时间，b 对方id，c 昵称，d 头像；点视频图标回拨
 */
class CallRecordsListAdapter(data: MutableList<CallRecord>) :
    BaseQuickAdapter<CallRecord, BaseViewHolder>(R.layout.item_call_records, data) {

    init {
        // Without this registration, the adapter's child click listener is not called for taps on
        // the video icon.
        addChildClickViewIds(R.id.call_records_video)
    }

    override fun convert(holder: BaseViewHolder, item: CallRecord) {
        holder.setText(R.id.call_records_name, item.c)
        // item.a is passed to Date as epoch milliseconds and formatted in the device time zone.
        holder.setText(R.id.call_records_time, SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(item.a)))
        GlideUtilNew.loadCircleIcon(holder.getView<ImageView>(R.id.call_records_avatar), item.d)
    }
}
