/*
 * Binds one ChatUpUser2 row per list position: avatar, nickname, optional location, a check-state
 * icon and a newcomer tag. Every bind sets each of these views in both branches, so a recycled row
 * never keeps the previous user's state. InitConfig.UI_TYPE is read on each bind and switches both
 * the avatar rounding argument and the check icons.
 */
package zyxd.fish.live.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.ChatUpUser2
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import zyxd.fish.live.manager.InitConfig

class chat_up_adapter(data: MutableList<ChatUpUser2>,layoutResId : Int) : BaseQuickAdapter<ChatUpUser2, BaseViewHolder>(layoutResId,data) {

    override fun convert(holder: BaseViewHolder, item: ChatUpUser2) {
        // The last argument is 12 under AppUiType.UI11 and 3 for any other UI type.
        GlideUtilNew.loadRoundIcon(
            holder.getView(R.id.chatup_heard),
            item.avatar,
            GlideEnum.ALL,
            if (InitConfig.UI_TYPE == AppUiType.UI11) {
                12
            } else {
                3
            }
        )

        val name = holder.getView<TextView>(R.id.chatup_name)
        name.text = item.nickname

        val location = holder.getView<TextView>(R.id.fate_location)
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // location view.
        if (!TextUtils.isEmpty(item.location)){
            location.visibility = View.VISIBLE
            location.text = item.location
        }else{
            location.visibility = View.GONE
        }

        var checkImg = R.mipmap.fate_item_chose_icon
        var unCheckImg = R.mipmap.fate_item_chose_normal_icon
        // Under UI11 both icons are looked up by resource name instead of using the R constants.
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            checkImg = AppUtils.getImageId("eleven_today_luck_check_icon")
            unCheckImg = AppUtils.getImageId("eleven_today_luck_uncheck_icon")
        }
        // Only checkState 0 gets checkImg; any other value, such as 1, shows unCheckImg.
        if (item.checkState==0){
            holder.getView<ImageView>(R.id.chatup_xuan).setImageResource(checkImg)
        }else{
            holder.getView<ImageView>(R.id.chatup_xuan).setImageResource(unCheckImg)
        }

        val newcomerTag = holder.getView<View>(R.id.homeFraUserNewComerParent)
        if (item.showNewcomerTag){
            newcomerTag.visible()
        }else{
            newcomerTag.gone()
        }
    }
}
