/*
 * Shows a centered dialog where the user types a room password into a code input. When the input
 * is complete, the room id and password go to the view model. A true result from the view model
 * calls the caller's callback with true and closes the dialog. The room id travels in the fragment
 * arguments, while the callback is kept only in a field set by newInstance; view model errors are
 * shown as toasts.
 */
package com.daltavia.pins_chatroom.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.callenia.baselibrary.utils.ToastUtil
import com.daltavia.pins_chatroom.databinding.ChatroomDialogVerifyRoomPasswordBinding
import com.daltavia.pins_chatroom.viewmodel.ChatRoomPinsViewModel
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import com.daltavia.pins_common.widget.VerifyCodeEditText
import kotlinx.coroutines.delay

internal class ChatRoomVerifyRoomPasswordDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(
            roomId: Long,
            callBack: ((Boolean) -> Unit)?
        ): ChatRoomVerifyRoomPasswordDialog {
            val dialog = ChatRoomVerifyRoomPasswordDialog()
            val arg = Bundle()
            arg.putLong("intent_room_id", roomId)
            dialog.arguments = arg
            dialog.mVerifyRoomPasswordResultCallBack = callBack

            // Closing by back press or an outside tap dismisses the dialog without calling the
            // callback.
            dialog.setConfig(ConfigStyle.CENTER.apply {
                cancelable = true
                canceledOnTouchOutside = true
            })
            return dialog
        }
    }

    private lateinit var mBinding: ChatroomDialogVerifyRoomPasswordBinding
    /**
     * Stays 0 when the arguments or the key are missing, because initArgs falls back to the
     * current value.
     */
    private var mRoomId = 0L
    private var mVerifyRoomPasswordResultCallBack: ((Boolean) -> Unit)? = null
    private val mViewModel: ChatRoomPinsViewModel by viewModels()

    override fun onCreateContentView(): Any {
        mBinding = ChatroomDialogVerifyRoomPasswordBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initVerifyCode()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()
    }

    override fun lazyLoad() {
        // Request focus on the code input shortly after the dialog is resumed
        lifecycleScope.launchWhenResumed {
            delay(50)
            mBinding.verifyCode.requestFocus()
        }
    }

    private fun initArgs() {
        arguments?.run {
            mRoomId = getLong("intent_room_id", mRoomId)
        }
    }

    private fun initVerifyCode() {
        mBinding.verifyCode.setOnVerifyCodeChangedListener(object :
            VerifyCodeEditText.OnVerifyCodeChangedListener {
            override fun onVerCodeChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Each completed entry sends a new request, so typing the code again after a rejected
            // password retries the check.
            override fun onInputCompleted(s: CharSequence) {
                verifyRoomPsw(s)
            }

        })
    }

    private fun registerViewClick() {
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun observeLiveDataChange() {
        // Only the second part of the pair, the message, is shown.
        mViewModel.mLiveData4DataErrorOrEmpty.observe(this) {
            ToastUtil.showToast(it.second)
        }

        mViewModel.mLiveData4VerifyRoomPasswordResult.observe(this) {
            // A false result is ignored, so the dialog stays open for another attempt.
            if (it) {
                mVerifyRoomPasswordResultCallBack?.invoke(true)
                dismiss()
            }
        }
    }

    private fun verifyRoomPsw(password: CharSequence) {
        mViewModel.verifyRoomPassword(mRoomId, password.toString())
    }
}
