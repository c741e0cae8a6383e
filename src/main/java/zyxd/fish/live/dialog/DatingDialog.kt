/*
 * Shows two system alert dialogs for the discount video pool. The join dialog lists each price as
 * "N金币/分钟" and turns the tapped position into a type, and the leave dialog confirms with type 0.
 * Both dialogs pass the type to DatingVideoPre.updateDiscountsVideoPool, and neither appears on a
 * finishing activity.
 */
package zyxd.fish.live.dialog

import android.app.Activity
import android.app.AlertDialog
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.utils.AppUtils
import zyxd.fish.live.mvp.presenter.DatingVideoPre

/**
 * 约会特惠：加入时选价格（价格列表的第 n 个为特惠类型 n），退出时确认（类型 0）。
 */
class DatingDialog {

    fun joinDiscountDialog(
        activity: Activity?,
        res: CheckDiscountsVideoPoolRes,
        datingVideoPre: DatingVideoPre,
        callback: CallbackInt?
    ) {
        if (activity == null || AppUtils.isPageFinish(activity)) return
        // Without a price list no dialog is shown and callback is not called.
        val prices = res.priceList ?: return
        val items = prices.map { "${it}金币/分钟" }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle("加入特惠")
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                // Positions start at 0, so tapping the first price (which 0) gives type 1 and the
                // third gives type 3. The presenter and callback get the same value.
                datingVideoPre.updateDiscountsVideoPool(activity, which + 1)
                callback?.onBack(which + 1)
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun outDiscountDialog(activity: Activity, datingVideoPre: DatingVideoPre) {
        if (AppUtils.isPageFinish(activity)) return
        AlertDialog.Builder(activity)
            .setMessage("确定退出特惠吗？")
            .setPositiveButton("退出") { dialog, _ ->
                dialog.dismiss()
                datingVideoPre.updateDiscountsVideoPool(activity, 0)
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
