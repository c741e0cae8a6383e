/*
 * Bottom sheet that reads an amount and a count from two fields, checks that both are positive and
 * posts a send request for the cached user and the given family. Fields are set by newInstance,
 * not read from fragment arguments. Success closes the sheet, a nonzero code goes to the shared
 * error handler and a failed request is only logged.
 */
package zyxd.fish.live.ui.family.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.sendFamilyRedPackagePageData
import com.callenia.baselibrary.bean.sendFamilyRedPackageReq
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import zyxd.fish.live.api.RetrofitHelper
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.SettingUtil

/**
 * 家族群聊发红包弹框：填写金币数与个数后发出
 */
class FamilyGiveRedPacketsDialog : BaseDialogFragment() {

    private var pageData: sendFamilyRedPackagePageData? = null
    private var familyId = ""
    private var source = ""

    companion object {
        /**
         * Use this rather than the constructor so the family id, source and bottom placement are
         * set.
         */
        fun newInstance(data: sendFamilyRedPackagePageData, familyId: String, source: String): FamilyGiveRedPacketsDialog {
            val dialog = FamilyGiveRedPacketsDialog()
            dialog.pageData = data
            dialog.familyId = familyId
            dialog.source = source
            dialog.setConfig(ConfigStyle.BOTTOM)
            return dialog
        }
    }

    override fun onCreateContentView(): Any = R.layout.dialog_family_give_red

    override fun initView(view: View, savedInstanceState: Bundle?) {
        LogUtil.print("家族发红包_来源= $source")
        view.findViewById<TextView>(R.id.familyRedSend).setOnClickListener {
            // Empty, non-numeric or out-of-range text parses to null and becomes 0, which the
            // check below rejects; "500" gives 500.
            val amount = view.findViewById<EditText>(R.id.familyRedAmountEt).text.toString().toLongOrNull() ?: 0L
            // The count is parsed the same way, as an Int.
            val count = view.findViewById<EditText>(R.id.familyRedCountEt).text.toString().toIntOrNull() ?: 0
            // Both must be positive; for example 100 coins with a count of 0 shows the toast and
            // sends nothing.
            if (amount <= 0 || count <= 0) {
                ToastUtil.showToast("请填写金币数和红包个数")
                return@setOnClickListener
            }
            sendRedPackage(sendFamilyRedPackageReq(CacheData.mUserId, familyId, amount, count))
        }
    }

    private fun sendRedPackage(req: sendFamilyRedPackageReq) {
        RetrofitHelper.service.sendFamilyRedPackage(req).compose(SchedulerUtils.ioToMain())
            .subscribe({
                if (it.code == 0) {
                    // dismissAllowingStateLoss still closes after the state has been saved, where
                    // dismiss would throw.
                    dismissAllowingStateLoss()
                } else {
                    // activity can be null once the dialog is detached; errorCode receives it as
                    // it is.
                    SettingUtil.errorCode(it.code, activity, it.msg)
                }
            }, {
                // Network errors are only logged, and the sheet stays open with the entered
                // values.
                LogUtil.print("家族发红包失败= ${it.message}")
            })
    }

    override fun initData() {}

    override fun lazyLoad() {}
}
