/*
 * Shows a level-up notice for the current user in a CustomDialog, keeping at most one instance per
 * UserUpRemindDialog object. showUserRemindDialog first calls resetDialog, which closes and
 * forgets any previous dialog and checks the activity. It then inflates and shows the layout, and
 * fills the level icon, text, tip and avatar from the message body and cached profile. Finally it
 * stores the new dialog, so the next call or getDialog can reach it.
 */
package zyxd.fish.live.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserUpRemindMsgBody
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.extras.getColor
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundFrameLayout

class UserUpRemindDialog {

    private val TAG = "全局用户升级提示弹框"

    private var dialog: CustomDialog? = null

    fun getDialog(): CustomDialog? {
        return dialog
    }

    /**
     * Returns null without showing anything when resetDialog reports the activity as finished;
     * otherwise returns the dialog it just showed.
     */
    fun showUserRemindDialog(activity: Activity?, data: UserUpRemindMsgBody): CustomDialog? {
        if (!resetDialog(activity)) {
            return null
        }
        LogUtil.print("${TAG}升级数据= $data")
        val dialog =
            CustomDialog(activity!!, R.layout.dialog_user_up_remind)
        // The dialog is shown first, and its views are looked up and filled afterwards.
        dialog.show()
        val upRemindBg = dialog.getView<View>(R.id.upRemindBg)
        val upRemindHeadBg = dialog.getView<RoundFrameLayout>(R.id.upRemindHeadBg)
        val upRemindLevIcon = dialog.getView<ImageView>(R.id.upRemindLevIcon)
        val upRemindLevTxt = dialog.getView<TextView>(R.id.upRemindLevTxt)
        val remindTip = dialog.getView<TextView>(R.id.remindTip)
        // Any type other than 2 falls through to the rich-level styling in the else branch.
        if (data.type == 2) { //等级类型，2=魅力等级
            upRemindBg.setBackgroundResource(R.mipmap.user_up_remind_woman_bg_app)
            upRemindHeadBg.getDelegate().setStrokeColor(getColor(R.color.color_73FFEE))
            upRemindLevIcon.setImageResource(R.mipmap.my_icon_love)
            upRemindLevTxt.text = AppUtils.getString(R.string.family_charm) + data.level
            val tstr = AppUtils.getString(R.string.up_remind_woman_tip)
            // With level 5 the placeholder receives "Lv.5"; the formatted string is then parsed as
            // HTML, so markup in the string resource is rendered.
            val s = String.format(tstr, "Lv." + data.level)
            remindTip.text = Html.fromHtml(s)
        } else {
            upRemindBg.setBackgroundResource(R.mipmap.user_up_remind_man_bg_app)
            upRemindHeadBg.getDelegate().setStrokeColor(getColor(R.color.color_FFE500))
            upRemindLevIcon.setImageResource(R.mipmap.my_icon_rich)
            upRemindLevTxt.text = AppUtils.getString(R.string.family_rich) + data.level
            val tstr = AppUtils.getString(R.string.up_remind_man_tip)
            val s = String.format(tstr, "Lv." + data.level)
            remindTip.text = Html.fromHtml(s)
        }
        // Only the placeholder image differs by gender; both branches load the cached avatar with
        // the same rounding argument 6.
        if (AppUtils.getMyGender() == 0) { // 0为女
            GlideUtilNew.loadRound(
                dialog.getView<ImageView>(R.id.upRemindHead),
                CacheData.mAvatar, GlideEnum.ALL, 6,
                R.mipmap.iv_bg_rect_girl
            )
        } else {
            GlideUtilNew.loadRound(
                dialog.getView<ImageView>(R.id.upRemindHead),
                CacheData.mAvatar, GlideEnum.ALL, 6,
                R.mipmap.iv_bg_rect_boy
            )
        }
        dialog.getView<ImageView>(R.id.closeBtn)
            .setOnClickListener(View.OnClickListener { dialog.closeDialog() })
        this.dialog = dialog
        return dialog
    }

    /**
     * Exceptions thrown while closing the old dialog are printed and ignored, and the activity
     * check below still runs; the stored reference is cleared whenever it was set.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog?.isShowing == true) {
                    dialog?.closeDialog()
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return !AppUtils.isPageFinish(activity)
    }
}
