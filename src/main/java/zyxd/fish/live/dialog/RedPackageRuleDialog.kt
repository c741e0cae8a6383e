/*
 * Shows a centered, dimmed, non-cancelable rules dialog with a fixed layout, whose one bound
 * control, guideCloseImg, closes it. newInstance keeps the optional callback in a field and sets
 * an empty argument bundle. initView binds the close listener, and finishSelf dismisses the dialog
 * and then calls the callback with 0.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bbk.garvirio.R as LayoutR
import com.callenia.baselibrary.callback.CallbackInt
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import zyxd.fish.live.R

/**
 * 女用户新人红包_活动规则弹框
 */
class RedPackageRuleDialog : BaseDialogFragment() {
    /**
     * Null when RedPackageDialog opens this dialog, so closing then only dismisses.
     */
    private var mCallBackInt: CallbackInt? = null

    companion object {
        private const val TAG = "女用户新人红包弹框_新人红包活动规则_弹窗_"
        fun newInstance(callback: CallbackInt?): RedPackageRuleDialog {
            return RedPackageRuleDialog().apply {
                arguments = Bundle().apply {
                }
                mCallBackInt = callback
                setConfig(ConfigStyle.CENTER.apply {
                    cancelable = false
                    canceledOnTouchOutside = false
                    dimAmount = 0.5f
                })
            }
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    override fun onCreateContentView(): Any {
        return LayoutR.layout.dialog_guide_package_rule
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setRedInfo()
    }

    private fun initArgs() {
        arguments?.apply {

        }
    }

    private fun setRedInfo() {
        // requireView works here only because this runs from initView, after the view exists.
        requireView().findViewById<ImageView>(R.id.guideCloseImg).setOnClickListener {
            finishSelf()
        }
    }


    private fun finishSelf() {
        dismiss()
        mCallBackInt?.onBack(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
