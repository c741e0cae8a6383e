/*
 * Binds each room admin entry to a list row and turns a tap on that row into a user-card popup.
 * convert fills the avatar, name, level and contribution text from the bean's fields, labels the
 * button with the shared CacheData.liveMangerTitle, and sets the row's tap handler. That handler
 * asks ApiService for the tapped user's room info, keyed by the current user id, the anchor id and
 * the row's a field. A zero response code opens the card through a fresh DialogHelper2, while any
 * other code or a failed request ends in a toast. Taps on the button go to the adapter's
 * item-child listener instead.
 */
package zyxd.fish.live.adapter

import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.getLiveRoomAdminListBean
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.HttpUtil
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.DialogHelper2
import com.callenia.baselibrary.utils.ToastUtil

/**
 * @Description 管理员列表适配器
 */
class LiveManageAdapter(data: MutableList<getLiveRoomAdminListBean>) :
    BaseQuickAdapter<getLiveRoomAdminListBean, BaseViewHolder>(R.layout.live_manage_item, data) {

    private val mDialogHelper: DialogHelper2 by lazy {
        DialogHelper2()
    }

    /**
     * Fetched from the HttpUtil singleton only when the first row tap needs it, then reused for
     * later taps.
     */
    private val apiService: ApiService by lazy {
        HttpUtil.getInstance().apiService
    }

    override fun convert(holder: BaseViewHolder, item: getLiveRoomAdminListBean) {
        val liveManageImg = holder.getView<ImageView>(R.id.live_manage_img)
        val liveManageName = holder.getView<TextView>(R.id.live_manage_name)
        val liveManageLevel = holder.getView<TextView>(R.id.live_manage_level)
        val liveManageIcon = holder.getView<TextView>(R.id.live_manage_icon)
        val liveManageNum = holder.getView<TextView>(R.id.live_manage_num)
        val liveManagebutton = holder.getView<TextView>(R.id.live_manage_btn)
        GlideUtilNew.loadCircle(liveManageImg, item.c)
        liveManageName.text = item.b
        // The number is converted to a string because the text property takes a CharSequence; a
        // bare Int given to setText would be read as a string resource id.
        liveManageLevel.text = item.d.toString() + ""
        liveManageNum.text = "贡献值：" + item.e

        // Every row gets the same label, read from CacheData at bind time, so a change there shows
        // only on rows bound afterwards.
        liveManagebutton.text = CacheData.liveMangerTitle


        // setOnClickListener replaces any earlier listener, so a recycled row always queries the
        // user of the item it is now bound to.
        holder.getView<LinearLayout>(R.id.item_lin).setOnClickListener {
            apiService.getLiveRoomUserInfo(
                getLiveRoomUserInfoReq(
                    CacheData.mUserId,
                    CacheData.anchorId,
                    item.a
                )
            )
                .compose(SchedulerUtils.ioToMain())// 线程调度
                .retryWhen(RetryWithDelay()) // 重试机制
                .subscribe({ userinfo ->
                    // 处理用户信息
                    Log.e("getLiveRoomUserInfo", userinfo.toString())
                    // Only a zero code opens the card; the response data is cast to
                    // getLiveRoomUserInfoData, and both its a field and the whole object go to
                    // showLiveUserCard.
                    if (userinfo.code == 0) {
                        DialogHelper2().showLiveUserCard(
                            (userinfo.data as getLiveRoomUserInfoData).a,
                            CacheData.anchorId!!,
                            userinfo.data as getLiveRoomUserInfoData,
                            context!!,
                            object : MsgCallback {
                                // The card's update callback does nothing, so any count it reports
                                // is dropped here.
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

        // Registering the button id lets BaseQuickAdapter route its taps to the item-child click
        // listener set by the adapter's owner, apart from the row tap above.
        addChildClickViewIds(R.id.live_manage_btn)
        bindViewClickListener(holder, R.id.live_manage_btn)

    }
}
