/*
 * A centered tip dialog fragment that back presses and outside taps cannot close, so only its two
 * buttons close it. newInstance puts the caller tag in arguments and keeps onSure in a field.
 * initView logs which button was tapped together with that tag.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.view.View
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

/**
 * 上传头像提示弹窗: the close button only dismisses it; the sure button dismisses it and runs
 * onSure, which opens the avatar picker of the page that showed it.
 */
class UploadAvatarTipDialogDialog : BaseDialogFragment() {
    private var onSure: (() -> Unit)? = null

    override fun onCreateContentView(): Any {
        return R.layout.dialog_avatar_tip
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        // from is read back from arguments, so it survives recreation of the fragment, while
        // onSure, held only in a field, does not.
        val from = arguments?.getString(KEY_FROM)
        // Safe calls mean a layout without this view simply gets no listener.
        contentView.findViewById<View?>(R.id.tip_close)?.setOnClickListener {
            LogUtil.d(TAG, "点击关闭按钮_$from")
            dismiss()
        }
        contentView.findViewById<View?>(R.id.tip_sure)?.setOnClickListener {
            LogUtil.d(TAG, "点击确定按钮_$from")
            // The dialog is dismissed before onSure runs.
            dismiss()
            onSure?.invoke()
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }

    companion object {
        private const val TAG = "上传头像提示弹窗_"
        private const val KEY_FROM = "from"

        fun newInstance(from: String?, onSure: () -> Unit): UploadAvatarTipDialogDialog {
            val dialog = UploadAvatarTipDialogDialog()
            dialog.arguments = Bundle().apply { putString(KEY_FROM, from) }
            dialog.onSure = onSure
            val config = ConfigStyle.CENTER
            // cancelable and canceledOnTouchOutside set to false block the back key and outside
            // taps. A dimAmount of 0.5 darkens the background by half.
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialog.setConfig(config)
            return dialog
        }
    }
}
