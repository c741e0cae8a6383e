/*
 * Dialog prompting the user to upload an avatar, with a close button and a confirm button. Both
 * buttons dismiss the dialog and report 0 to the callback given to `newInstance`. Confirm then
 * also opens the edit screen with "openAlbumHead". `newInstance` configures the dialog as
 * centered, with a 0.5 dim, and not closable by back press or an outside tap.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import zyxd.fish.live.utils.MFGT

/**
 * 上传头像引导弹窗
 *
 */
class AvatarTipDialog : BaseDialogFragment() {
    /**
     * Assigned only in `newInstance`. When null, dismissing notifies no one.
     */
    private var mCallBackInt: CallbackInt? = null
    override fun onCreateContentView(): Any {
        return R.layout.dialog_avatar_tip
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        initArgs()
        setDialogInfo(contentView)
    }

    private fun initArgs() {
        val arguments = arguments
    }

    private fun setDialogInfo(contentView: View?) {
        if (contentView != null) {
            // Each view is looked up nullably, so a layout missing `tip_close` or `tip_sure`
            // simply leaves that button without a listener.
            val imageView = contentView.findViewById<View?>(R.id.tip_close) as ImageView?
            if (imageView != null) {
                imageView.setOnClickListener { v ->
                    finishSelf()
                    LogUtil.d(
                        AvatarTipDialog.Companion.TAG,
                        "点击关闭按钮"
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
            val sureCard = contentView.findViewById<View?>(R.id.tip_sure) as RoundTextView?
            if (sureCard != null) {
                sureCard.setOnClickListener { v ->
                    finishSelf()
                    // Runs after `finishSelf`, so the callback fires before the edit screen is
                    // opened.
                    MFGT.gotoEditActivity2(activity, false, "openAlbumHead")
                    LogUtil.d(
                        AvatarTipDialog.Companion.TAG,
                        "点击确定按钮"
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

    private fun finishSelf() {
        // Both buttons reach this method, so the callback receives 0 no matter which button was
        // pressed.
        dismiss()
        if (mCallBackInt != null) {
            mCallBackInt!!.onBack(0)
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "我的页面上传头像引导弹窗_"

        /**
         * 创建一个新的Dialog对象
         */
        fun newInstance(ci: CallbackInt?): AvatarTipDialog {
            val dialog = AvatarTipDialog()
            // An empty bundle makes `arguments` non-null for `initArgs`.
            dialog.setArguments(Bundle())
            dialog.mCallBackInt = ci
            val config = ConfigStyle.CENTER
            // Together with the next line, this leaves the two buttons as the user's only way to
            // close the dialog.
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialog.setConfig(config)
            return dialog
        }
    }
}
