/*
 * Renders live-room chat entries, choosing one of four row layouts by the message's type string:
 * system notices, gift notices, text messages and positive-energy tips. The row holds all four
 * containers; each known branch shows one, hides the rest, turns the loosely typed body into its
 * concrete class by a Gson round trip and fills the views. Gift and text rows get a tap handler
 * that first posts a UsercardEve on the default EventBus, then requests the sender's room info and
 * opens a user card on success or shows a toast otherwise. Text rows color nickname and content
 * with spans whose offsets depend on the text type and the sender's identity.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.LiveRoomGiftMsg
import com.callenia.baselibrary.bean.LiveRoomMsg
import com.callenia.baselibrary.bean.LiveRoomSystemMsg
import com.callenia.baselibrary.bean.LiveRoomTextMsg
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.HttpUtil
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.UsercardEve
import zyxd.fish.live.utils.DialogHelper2
import com.callenia.baselibrary.utils.ToastUtil

/**
 * @Description 直播间聊天消息适配器
 */
class LiveMsgAdapter(data: MutableList<LiveRoomMsg>) :
    BaseQuickAdapter<LiveRoomMsg, BaseViewHolder>(R.layout.live_room_msg, data) {

    private val mDialogHelper: DialogHelper2 by lazy {
        DialogHelper2()
    }

    private val apiService: ApiService by lazy {
        HttpUtil.getInstance().apiService
    }

    override fun convert(holder: BaseViewHolder, item: LiveRoomMsg) {
        // Each known branch sets all four containers' visibility because rows are recycled; a row
        // last used for another type would otherwise keep that type's container showing. Unknown
        // types change nothing, so the row keeps what its last bind set.
        when (item.type) {
            "Live:System" -> {
                holder.getView<LinearLayout>(R.id.live_system_msg_lin).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.live_gift_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_lin).visibility = View.GONE
                // The body is serialized back to JSON and parsed as LiveRoomSystemMsg, which turns
                // whatever object it holds into the typed message; the gift and text branches use
                // the same round trip.
                val liveRoomSystemMsg = Gson().fromJson(
                    Gson().toJson(item.body),
                    LiveRoomSystemMsg::class.java
                )
                // Title and content share one builder, so the title ends at title.length: with a
                // title of length 6, pink covers 0 to 6 and the message's own color covers 6 to
                // the end.
                val spanTitle = SpannableStringBuilder(liveRoomSystemMsg.title + liveRoomSystemMsg.content)
                //前面一段设定颜色
                spanTitle.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFBBD3")),
                    0,
                    liveRoomSystemMsg.title.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The content color string comes from the message, and Color.parseColor throws
                // IllegalArgumentException on a value it cannot parse.
                spanTitle.setSpan(
                    ForegroundColorSpan(Color.parseColor("" + liveRoomSystemMsg.contentColor)),
                    liveRoomSystemMsg.title.length,
                    spanTitle.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                holder.setText(
                    R.id.live_system_msg,
                    spanTitle
                )
            }
            "Live:Gift" -> {
                holder.getView<LinearLayout>(R.id.live_gift_lin).visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_system_msg_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_lin).visibility = View.GONE
                val liveroomgiftmsg = Gson().fromJson(
                    Gson().toJson(item.body),
                    LiveRoomGiftMsg::class.java
                )

                holder.setText(
                    R.id.live_gift_level_text,
                    liveroomgiftmsg.wealthLevel.toString() + ""
                )
                holder.setText(R.id.live_gift_username, liveroomgiftmsg.nickname.toString() + "")
                // The count is prefixed with x, so a giftNum of 3 reads x3.
                holder.setText(R.id.live_gift_num, "x" + liveroomgiftmsg.giftNum)
                GlideUtilNew.load(
                    holder.getView(R.id.live_gift_giftbg),
                    liveroomgiftmsg.giftUrl
                )

                // The handler captures this message's userId; setting it on every bind replaces
                // whatever listener a recycled row had.
                holder.getView<TextView>(R.id.live_gift_username)
                    .setOnClickListener {

                        // The event is posted before the request starts, so subscribers hear of
                        // the tap even if the lookup later fails.
                        EventBus.getDefault().post(UsercardEve())

                        apiService.getLiveRoomUserInfo(
                            getLiveRoomUserInfoReq(
                                CacheData.mUserId,
                                CacheData.anchorId,
                                liveroomgiftmsg.userId
                            )
                        ).compose(SchedulerUtils.ioToMain())// 线程调度
                            .retryWhen(RetryWithDelay()) // 重试机制
                            .subscribe({ userinfo ->
                                // 处理用户信息
                                Log.e("getLiveRoomUserInfo", userinfo.toString())
                                // A zero code opens the card through a new DialogHelper2 with the
                                // anchor id from CacheData; any other code shows the server's msg
                                // as a toast.
                                if (userinfo.code == 0) {
                                    DialogHelper2().showLiveUserCard(
                                        (userinfo.data as getLiveRoomUserInfoData).a,
                                        CacheData.anchorId!!,
                                        userinfo.data as getLiveRoomUserInfoData,
                                        context!!,
                                        object : MsgCallback {
                                            override fun onUpdate(num: Int) {
                                            }
                                        })
                                } else {
                                    ToastUtil.showToast(userinfo.msg)
                                }
                            }, { error ->
                                // 网络错误处理
                                ToastUtil.showToast(error.message)
                            })
                    }
            }
            "Live:Text" -> {
                // Only the fallback branch of the type switch below uses this empty builder.
                val spanTitle = SpannableStringBuilder()
                val liveRoomTextMsg = Gson().fromJson(
                    Gson().toJson(item.body),
                    LiveRoomTextMsg::class.java
                )
                holder.getView<LinearLayout>(R.id.live_gift_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_system_msg_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_lin).visibility = View.VISIBLE
                // The level text is set before the type switch, so it is filled for every text
                // type, including the fallback.
                holder.setText(R.id.text_level_text, liveRoomTextMsg.wealthLevel.toString() + "")


                // Like the gift branch, this captures the message's userId and posts UsercardEve
                // before requesting the card data.
                holder.getView<TextView>(R.id.text_msg_content).setOnClickListener {

                    EventBus.getDefault().post(UsercardEve())

                    apiService.getLiveRoomUserInfo(
                        getLiveRoomUserInfoReq(
                            CacheData.mUserId,
                            CacheData.anchorId,
                            liveRoomTextMsg.userId
                        )
                    ).compose(SchedulerUtils.ioToMain())// 线程调度
                        .retryWhen(RetryWithDelay()) // 重试机制
                        .subscribe({ userinfo ->
                            // 处理用户信息
                            Log.e("getLiveRoomUserInfo", userinfo.toString())
                            if (userinfo.code == 0) {
                                DialogHelper2().showLiveUserCard(
                                    (userinfo.data as getLiveRoomUserInfoData).a,
                                    CacheData.anchorId!!,
                                    userinfo.data as getLiveRoomUserInfoData,
                                    context!!,
                                    object : MsgCallback {
                                        override fun onUpdate(num: Int) {
                                        }
                                    })
                            } else {
                                ToastUtil.showToast(userinfo.msg)
                            }
                        }, { error ->
                            // 网络错误处理
                            ToastUtil.showToast(error.message)
                        })
                }

                // Type 1 writes "nickname: content" in pink then grey, and type 2 puts a space
                // instead of the colon. Type 3 colors nickname and content alike in pink. Other
                // type values clear the text, so the row shows nothing left from before.
                when (liveRoomTextMsg.type) {
                    1L -> {

                        // Identity 2 shows the manager icon and uses a 5-character prefix; any
                        // other identity hides the icon and uses a 3-character prefix.
                        if (liveRoomTextMsg.identity == 2) {
                            holder.getView<TextView>(R.id.text_manage_icon).visibility = View.VISIBLE

                            // note carries the separator, so its length includes it: for a
                            // nickname Amy, note is "Amy: " with length 5.
                            var note = liveRoomTextMsg.nickname + ": "
                            val contentText =
                                "力等级房管" + note + liveRoomTextMsg.content
                            // With the 5-character prefix and a note of length 5, transparent
                            // covers 0 to 5, pink 5 to 10 and grey 10 to the end; the transparent
                            // prefix keeps its width at the line start while showing nothing.
                            val spanTitle = SpannableStringBuilder(contentText)
                            //前缀占位文字设为透明
                            spanTitle.setSpan(
                                ForegroundColorSpan(Color.TRANSPARENT),
                                0, 5,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spanTitle.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FFBBD3")),
                                5,
                                note.length + 5,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spanTitle.setSpan(
                                ForegroundColorSpan(Color.parseColor("#E4E4E4")),
                                note.length + 5,
                                spanTitle.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                            holder.setText(
                                R.id.text_msg_content,
                                spanTitle
                            )
                        } else {
                            holder.getView<TextView>(R.id.text_manage_icon).visibility = View.GONE
                            var note = liveRoomTextMsg.nickname + ": "
                            // With the 3-character prefix every offset shifts by 3: for Amy,
                            // transparent 0 to 3, pink 3 to 8, grey from 8.
                            val contentText = "力等级" + note + liveRoomTextMsg.content
                            val spanTitle = SpannableStringBuilder(contentText)
                            //前缀占位文字设为透明
                            spanTitle.setSpan(
                                ForegroundColorSpan(Color.TRANSPARENT),
                                0, 3,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spanTitle.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FFBBD3")),
                                3,
                                note.length + 3,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            spanTitle.setSpan(
                                ForegroundColorSpan(Color.parseColor("#E4E4E4")),
                                note.length + 3,
                                spanTitle.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                            holder.setText(
                                R.id.text_msg_content,
                                spanTitle
                            )
                        }
                    }
                    // Same offsets as the non-manager type 1 layout, but note ends in a plain
                    // space, so Amy gives length 4: pink 3 to 7, grey from 7.
                    2L -> {

                        // The icon is hidden explicitly so a recycled row that showed it for a
                        // type 1 manager message does not keep it.
                        holder.getView<TextView>(R.id.text_manage_icon).visibility = View.GONE
                        var note = liveRoomTextMsg.nickname + " "
                        val contentText = "力等级" + note + liveRoomTextMsg.content
                        val spanTitle = SpannableStringBuilder(contentText)
                        //前缀占位文字设为透明
                        spanTitle.setSpan(
                            ForegroundColorSpan(Color.TRANSPARENT),
                            0,
                            3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spanTitle.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFBBD3")),
                            3,
                            note.length + 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spanTitle.setSpan(
                            ForegroundColorSpan(Color.parseColor("#E4E4E4")),
                            note.length + 3,
                            spanTitle.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        holder.setText(
                            R.id.text_msg_content,
                            spanTitle
                        )
                    }
                    3L -> {

                        holder.getView<TextView>(R.id.text_manage_icon).visibility = View.GONE
                        var note = liveRoomTextMsg.nickname + " "
                        val contentText = "力等级" + note + liveRoomTextMsg.content
                        val spanTitle = SpannableStringBuilder(contentText)
                        //前缀占位文字设为透明
                        spanTitle.setSpan(
                            ForegroundColorSpan(Color.TRANSPARENT),
                            0,
                            3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        // One pink span runs from the end of the prefix to the end of the text, so
                        // nickname and content get the same color.
                        spanTitle.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FFBBD3")),
                            3,
                            spanTitle.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        holder.setText(
                            R.id.text_msg_content,
                            spanTitle
                        )
                    }
                    else -> {
                        // The icon is hidden here as well, so nothing from an earlier bind stays
                        // visible in the text row.
                        holder.getView<TextView>(R.id.text_manage_icon).visibility = View.GONE
                        holder.setText(R.id.text_msg_content, spanTitle)
                    }
                }
            }
            "Live:PositiveEnergy" -> {
                holder.getView<LinearLayout>(R.id.live_gift_lin).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.live_system_msg_lin).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.live_msg_tip_lin).visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.live_msg_lin).visibility = View.GONE
                // item.body is appended as text after six spaces, which push it right from the
                // start of the tip line.
                holder.setText(R.id.live_msg_tip, "      " + item.body)
            }
            else -> {
            }
        }
    }
}
