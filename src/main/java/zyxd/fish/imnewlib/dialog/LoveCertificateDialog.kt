/*
 * Builds a 300dp-wide, cancelable certificate dialog on ZyBaseAgent's current activity. It shows
 * the gift's e, f and h texts, and both buttons only dismiss it.
 */
package zyxd.fish.imnewlib.dialog

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ActivityGift
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * 活动礼物播完后展示的爱的证书
 */
class LoveCertificateDialog {

    private var dialog: AlertDialog? = null

    fun show(gift: ActivityGift) {
        // With no current activity, or one that is finishing, nothing is shown.
        val activity = ZyBaseAgent.getActivity() ?: return
        if (activity.isFinishing) return
        // Null fields among e, f and h are dropped before joining, so with only e and h set the
        // content is two lines, and with all three null it is empty.
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_love)
            .setText(R.id.love_title, "爱的证书")
            .setText(R.id.love_content, listOfNotNull(gift.e, gift.f, gift.h).joinToString("\n"))
            .setOnClickListener(R.id.love_close) { dialog?.dismiss() }
            .setOnClickListener(R.id.love_yes) { dialog?.dismiss() }
            .location2()
            .setCancelable(true)
            .fullWidth2(AppUtils.dip2px(300f))
            .show()
    }
}
