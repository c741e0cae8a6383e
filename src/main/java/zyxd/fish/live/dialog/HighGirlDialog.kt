/*
 * Shows a bottom dialog with a level icon and a tip text. Confirm closes it and opens the goddess
 * subsidy center, and close only dismisses it. Nothing is shown for an empty tip or a finishing
 * activity.
 */
package zyxd.fish.live.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import zyxd.fish.live.utils.MFGT

class HighGirlDialog {

    fun show(tip:String?){

        // Null or empty tips are logged and skipped.
        if (TextUtils.isEmpty(tip)){
            LogUtil.d("当前的提示信息为null,不展示")
            return
        }

        // The host is the agent's current activity, not a caller-supplied one.
        val activity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        val dialog = CustomDialog(activity, R.layout.dialog_style_13_layout)
        dialog.fromBottom()
        dialog.show()
        // The icon and text are filled in after show(), using views looked up on the dialog
        // itself.
        GlideUtilNew.load(dialog.findViewById<ImageView>(R.id.dialogIcon), SwitchHelper.INSTANCE.highGirlLevelIcon())
        dialog.findViewById<TextView>(R.id.dialogContent).text = tip
        dialog.findViewById<View>(R.id.dialogConfirm).setOnClickListener(
            View.OnClickListener { v ->
                dialog.closeDialog()
                // The current activity is fetched again at click time, since it may differ from
                // when the dialog opened.
                MFGT.gotoGoddessSubsidyCenter(ZyBaseAgent.getActivity())
            })
        dialog.findViewById<View>(R.id.dialogClose)
            .setOnClickListener(View.OnClickListener { v -> dialog.closeDialog() })

    }
}
