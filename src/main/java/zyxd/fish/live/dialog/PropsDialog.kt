/*
 * Shows a single item-card popup built from ItemCardPopupWindowBody. resetDialog first dismisses
 * any earlier popup and checks that the activity is still usable, and showPropsDialog returns null
 * when that check fails. The popup shows the item name and expiry. Its close button just dismisses
 * it. Its look button dismisses it and opens the URL from HtmlHelper.getVideoCardUrl in an in-app
 * web page. The shown dialog is kept in dialog, so dismiss and isShow act on the latest popup.
 */
package zyxd.fish.live.dialog

import android.app.Activity
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ItemCardPopupWindowBody
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HtmlHelper
import com.callenia.baselibrary.utils.LogUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import zyxd.fish.live.utils.AppUtil

class PropsDialog {
    private val TAG: String = "道具弹框"
    /**
     * Holds the most recently shown popup, or null before the first show or after a reset.
     */
    var dialog: AlertDialog? = null
        private set // 外部可以访问，但只有类内部可以修改

    fun dismiss() {
        DialogManger.dismiss(dialog)
    }

    /**
     * Reports false when no popup has been created.
     */
    val isShow: Boolean
        get() = dialog?.isShowing ?: false

    /**
     * Clears any previous popup so that only one is kept. The result tells the caller whether the
     * activity can still host a new one.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    DialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return !AppUtils.isPageFinish(activity)
    }

    /**
     * pop 弹框
     */
    fun showPropsDialog(activity: Activity?, data: ItemCardPopupWindowBody): AlertDialog? {
        // Returns null without showing anything when the activity is finishing, and the old popup
        // has already been cleared.
        if(!resetDialog(activity)) {
            return null
        }
        LogUtil.print("${TAG}道具卡数据= $data")
        val dia: AlertDialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_props)
            .setText(R.id.propName, data.itemName)
            .setText(R.id.propUseTime, data.expireStr)
            .setOnClickListener(R.id.propsClose) { v ->
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setOnClickListener(R.id.propsLook) { v ->
                dismiss()
                val url = HtmlHelper.getVideoCardUrl()
                LogUtil.print("${TAG}道具卡查看道具url= $url")
                // A null URL skips the navigation, but the popup has still been dismissed.
                url?.apply {
                    AppUtil.jumpToMyWebPage(activity, this, "我的道具", false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setCancelable(false)
            .show()
        // The icon view is looked up on the shown dialog, and it is only loaded when both that
        // view and data.icon exist.
        val videoImg = dia.getView<ImageView>(R.id.propImg)
        if (videoImg != null) {
            data.icon?.apply {
                GlideUtilNew.loadNoBg(videoImg, this)

            }
        }
        this.dialog = dia
        return dialog
    }

}
