/*
 * Shows a one-button dialog with the new intimacy level while the given activity is still alive.
 * Each check call builds a fresh dialog into the field, and the button's listener reads that field
 * when tapped.
 */
package zyxd.fish.imnewlib.dialog

import android.app.Activity
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.IntimacyItem
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils

/**
 * 亲密度升级弹窗
 */
class IntimacyRaiseDialog {
    private var dialog: AlertDialog? = null

    /**
     * 页面仍在时显示升级后的亲密度等级
     */
    fun check(activity: Activity?, item: IntimacyItem) {
        // A null activity, or one that AppUtils reports as finishing, gets no dialog, and the
        // field keeps its old value.
        if (activity == null || AppUtils.isPageFinish(activity)) return
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_intimacy_view1)
            .setText(R.id.intimacy_txt, "恭喜！你们的亲密度升到了Lv${item.intimacyLevel}")
            .setOnClickListener(R.id.know_btn) { DialogManger.dismiss(dialog) }
            .show()
    }
}
