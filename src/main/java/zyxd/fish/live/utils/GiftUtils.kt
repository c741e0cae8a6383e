/*
 * Wires a RewardLayout with an adapter that inflates one gift_reward_item per gift banner and
 * refreshes only its count on updates. initGiftListener must run before gifts arrive, and
 * clearContext destroys the layout and drops both references. checkUnique decides merging,
 * treating a matching sender and gift as the same banner.
 */
package zyxd.fish.live.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.widget.RewardLayout
import com.callenia.baselibrary.widget.SendGiftBean

/**
 * 收到礼物的横幅（RewardLayout）：每条显示送礼人头像、昵称、礼物名、礼物图和数量；
 * 同一人连送同一礼物时数量累加在原条目上。也给通话、录音页格式化时长
 */
class GiftUtils {
    private var context: Context? = null
    private var rewardLayout: RewardLayout? = null

    fun initGiftListener(rewardLayout: RewardLayout?, context: Context) {
        this.context = context
        this.rewardLayout = rewardLayout
        rewardLayout?.setGiftAdapter(object : RewardLayout.GiftAdapter<SendGiftBean> {
            override fun onInit(parent: RewardLayout, bean: SendGiftBean): View {
                // Falls back to the parent's context when the stored one is null, as after
                // clearContext.
                val view = LayoutInflater.from(context ?: parent.context).inflate(R.layout.gift_reward_item, parent, false)
                GlideUtilNew.loadCircle(view.findViewById(R.id.gift_reward_avatar), bean.userAvatar)
                view.findViewById<TextView>(R.id.gift_reward_name).text = bean.userName
                view.findViewById<TextView>(R.id.gift_reward_gift_name).text = bean.giftName
                GlideUtilNew.load(view.findViewById<ImageView>(R.id.gift_reward_img), bean.giftImg)
                view.findViewById<TextView>(R.id.gift_reward_num).text = "x" + bean.theSendGiftSize
                return view
            }

            override fun onUpdate(view: View, bean: SendGiftBean) {
                // Only the count changes on a merged banner; the avatar, names and image set in
                // onInit stay as they are.
                view.findViewById<TextView>(R.id.gift_reward_num).text = "x" + bean.theSendGiftSize
            }

            override fun checkUnique(shown: SendGiftBean, bean: SendGiftBean): Boolean {
                if (shown.userId != bean.userId || shown.giftId != bean.giftId) {
                    return false
                }
                // 连送：数量累加到新的一条上，由它替换原条目
                bean.theSendGiftSize = shown.theSendGiftSize + bean.theSendGiftSize
                // A shown count of 3 and a new send of 2 leave the new bean at 5, displayed as x5.
                return true
            }
        })
    }

    fun clearContext() {
        rewardLayout?.onDestroy()
        rewardLayout = null
        context = null
    }

    /** 秒数格式化为 00:05、01:15、1:02:05 */
    fun formatTime(second: Int): String = AppUtils.formatTime(second)
}
