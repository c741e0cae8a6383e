/*
 * Centred notice dialog with a single acknowledge button that logs the tap and dismisses. The
 * title is kept in the fragment's arguments Bundle rather than in a field, so it survives the
 * fragment being recreated; here it only appears in the log line.
 */
package com.daltavia.module_riches.dialog

import android.os.Bundle
import android.view.View
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.module_riches.R
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

/**
 * 充值问题（充值未到账）弹框
 */
class RechargeQuestionDialog : BaseDialogFragment() {

    companion object {
        private const val KEY_TITLE = "dialog_title"

        fun newInstance(title: String = ""): RechargeQuestionDialog {
            return RechargeQuestionDialog().apply {
                arguments = Bundle().apply { putString(KEY_TITLE, title) }
                setConfig(ConfigStyle.CENTER)
            }
        }
    }

    override fun onCreateContentView(): Any {
        return R.layout.recharge_remind_dialog_view
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.rechargeIKnow).setOnClickListener {
            // The default empty title logs as "_我知道了", and a missing arguments Bundle logs as
            // "null_我知道了".
            LogUtil.d("RechargeQuestionDialog", "${arguments?.getString(KEY_TITLE)}_我知道了")
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }
}
