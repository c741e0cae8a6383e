/*
 * Shows a bottom sheet that asks the user to reconsider an abandoned first recharge, filling its
 * rows from a RechargeFirstLineInfo. show() wires the close and continue buttons before it reads
 * the item list, so the buttons work even when that list is empty. The isClickRecharge field links
 * the continue button to the dismiss listener: if continue was tapped, the later dismissal skips
 * the abandonment tracking event.
 */
package zyxd.fish.live.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.RechargeFirstLineInfo
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.eventbus.EventRechargeSend
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.data.HomePageData

class RechargeDialogStay {

    //是否点击了重新支付
    private var isClickRecharge = false

    fun show(rechargeFirstLineInfo: RechargeFirstLineInfo, rechargeSize: Int, rechargeId: Int, source: String) {
        val activity = ZyBaseAgent.getActivity()
        // Stops before building anything when the current activity is already finishing.
        if (AppUtils.isPageFinish(activity)) {
            return
        }

        LogUtil.d("当前首充选中的信息数据：$rechargeFirstLineInfo")
        val dialog = CustomDialog(activity, R.layout.dialog_recharge_stay_view)
        dialog.cancelable()
        dialog.fromBottom()
        dialog.show()
        // Returning true for the back key consumes it, so back cannot close the sheet; any other
        // key returns false and is handled normally.
        val keyListener = object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // 拦截返回键
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        dialog.setOnKeyListener(keyListener)
        // Runs on every dismissal, whatever causes it. Unless continue was tapped first, it
        // reports the recharge as not completed, tagged with the source label.
        dialog.setOnDismissListener {
            // 点击了重新支付不上报
            if (!isClickRecharge) {
                ShenCeTrackHelper.recharge("二次挽留充值弹窗：$source", false)
            }
        }

        val closeView = dialog.findViewById<View>(R.id.rechargeFirstRefuse)
        closeView.setOnClickListener {
            // Closing here triggers the dismiss listener above, then closeRechargeFirst is called
            // on the home page presenter when one exists.
            dialog.closeDialog()
            HomePageData.getPresenter()?.closeRechargeFirst()
        }
        val rechargeView = dialog.findViewById<View>(R.id.rechargeFirstContinue)
        rechargeView.setOnClickListener {
            // Set before posting so a later dismissal is not tracked as abandonment; this handler
            // does not close the sheet itself.
            isClickRecharge = true
            EventBus.getDefault().post(EventRechargeSend(rechargeId, rechargeSize, 0, "", "二次挽留充值弹窗：$source"))
        }

        val dataList = rechargeFirstLineInfo.d
        // With no items, the title and rows stay as the layout defines them, while the buttons are
        // already wired.
        if(dataList.isEmpty()){
            return
        }

        // Exactly two items use the second parent layout; one item, or three or more, use the
        // first.
        val parentLayout = if(dataList.size == 2){
            dialog.findViewById<LinearLayout>(R.id.rechargeStayParent2)
        }else{
            dialog.findViewById<LinearLayout>(R.id.rechargeStayParent)
        }
        parentLayout.visible()

        val stayTitleView = dialog.findViewById<TextView>(R.id.rechargeStayTitle)
        val h = rechargeFirstLineInfo.h
        if (h) {

            // When h is true, only the first child row and the first list entry are used, and the
            // text comes from i into the second title view instead of from each entry's g.
            stayTitleView.text = "是否放弃购买超值礼包？"
            // 显示item view
            val itemContainer = parentLayout.getChildAt(0).findViewById<LinearLayout>(R.id.rechargeFirstStayItemContainer)
            itemContainer.visible()
            val imageView = itemContainer.findViewById<ImageView>(R.id.rechargeFirstItemIcon)
            GlideUtilNew.load(imageView, dataList[0].f)
            val title2 = itemContainer.findViewById<TextView>(R.id.rechargeFirstItemTitle2)
            title2.visible()
            title2.text = rechargeFirstLineInfo.i
        } else {
            stayTitleView.visible()
            stayTitleView.text = "是否放弃${rechargeFirstLineInfo.e}"

            val childCount = parentLayout.childCount
            // Each row is hidden first and shown again only when a list entry exists for its
            // index, so extra rows stay gone; for example, three entries in a four-row layout show
            // rows 0 to 2 and hide row 3.
            for (i in 0 until childCount) {
                val itemContainer = parentLayout.getChildAt(i).findViewById<LinearLayout>(R.id.rechargeFirstStayItemContainer)
                itemContainer.gone()

                // 底部数据
                if (i < dataList.size) {
                    itemContainer.visible()
                    val imageView = itemContainer.findViewById<ImageView>(R.id.rechargeFirstItemIcon)
                    GlideUtilNew.load(imageView, dataList[i].f)
                    val title = itemContainer.findViewById<TextView>(R.id.rechargeFirstItemTitle)
                    title.visible()
                    title.text = dataList[i].g
                }
            }

        }
    }


}
