/*
 * Shows the love-house info dialog, built once on the current activity and reused by later show
 * calls.
 */
package zyxd.fish.imnewlib.lovehouse

import com.bbk.garvirio.R
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * 私聊底部"恋爱屋"入口弹窗；同一个实例可再次显示
 */
class LoveHouseEnterDialog {

    private var dialog: AlertDialog? = null

    fun show() {
        // A built dialog is shown again without rechecking ZyBaseAgent's activity, so it stays
        // tied to the activity it was first built on.
        dialog?.let {
            it.show()
            return
        }
        // With no current activity, or one that is finishing, nothing is built and the next call
        // tries again.
        val activity = ZyBaseAgent.getActivity() ?: return
        if (activity.isFinishing) return
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_love)
            .setText(R.id.love_title, "恋爱屋")
            .setText(R.id.love_content, "和TA多聊聊，亲密度提升后即可一起进入恋爱屋")
            .setOnClickListener(R.id.love_close) { dialog?.dismiss() }
            .setOnClickListener(R.id.love_yes) { dialog?.dismiss() }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(300f))
            .show()
    }
}
