/*
 * Presents a bottom-anchored choice dialog for uploading a custom greeting as a photo or a video,
 * and reports which option was tapped through a CallbackInt. newInstance builds the fragment,
 * stores the callback and applies a style with cancelling turned off. initView then wires the
 * three tappable views, and each one funnels into finishSelf, which dismisses the dialog and
 * forwards a code.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.callback.CallbackInt
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

import zyxd.fish.live.R as LiveR

class UploadCustomPhotoVideoDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "自定义打招呼：图片、视频招呼上传弹窗_"

        /**
         * The callback is kept only in a field, not in the bundle, and the bundle is left empty.
         */
        fun newInstance(ci: CallbackInt?): UploadCustomPhotoVideoDialog {
            val dialog = UploadCustomPhotoVideoDialog()
            val bundle = Bundle()
            dialog.arguments = bundle
            dialog.mCallBackInt = ci
            val config =
                ConfigStyle.BOTTOM
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialog.setConfig(config)
            return dialog
        }
    }

    private var mCallBackInt: CallbackInt? = null
    override val dialogWidth get() = -1


    override fun onCreateContentView(): Any {
        return R.layout.dialog_uplod_custom_photo_video
    }

    override fun initData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        setDialogInfo()
    }

    override fun lazyLoad() {
    }

    private fun initArgs() {
        arguments?.let {

        }
    }

    /**
     * The photo row sends 1, the video row sends 2, and the cancel text sends the default 0.
     */
    private fun setDialogInfo() {
        requireView().findViewById<LinearLayout>(LiveR.id.uploadCustomPhotoLl).setOnClickListener {
            finishSelf(1)
        }
        requireView().findViewById<LinearLayout>(LiveR.id.uploadCustomVideoLl).setOnClickListener {
            finishSelf(2)
        }
        requireView().findViewById<TextView>(LiveR.id.uploadCustomCancel).setOnClickListener {
            finishSelf()
        }
    }

    /**
     * Dismisses before invoking the callback, so the listener runs once the dialog is already
     * closing; with no callback set, a tap only closes it.
     */
    private fun finishSelf(clickType: Int =0) {
        dismiss()
        if (mCallBackInt != null) {
            mCallBackInt!!.onBack(clickType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
