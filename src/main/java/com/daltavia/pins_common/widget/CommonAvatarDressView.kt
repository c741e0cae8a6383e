/*
 * Frame layout that inflates its binding into itself and shows a circular avatar, an optional
 * avatar frame image and an online indicator. setAvatar loads the avatar and shows or hides the
 * frame, while updateOnlineState toggles the indicator on its own.
 */
package com.daltavia.pins_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.callenia.baselibrary.utils.GlideUtilNew
import com.daltavia.pins_common.databinding.CommonAvatarDressViewBinding

/**
 * 头像：圆形头像、头像框、在线标识
 */
class CommonAvatarDressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent true adds the inflated layout to this view as its child, so the binding's
     * views are part of this frame from construction.
     */
    private val mBinding = CommonAvatarDressViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * @param avatarFrame 头像框地址，空时不显示头像框
     */
    fun setAvatar(avatar: String?, sex: Int, avatarFrame: String?) {
        GlideUtilNew.loadCircleIcon(mBinding.ivAvatar, avatar)
        // A null, empty or whitespace-only frame URL hides the frame view, and GONE also frees the
        // space it took.
        if (avatarFrame.isNullOrBlank()) {
            mBinding.ivAvatarFrame.visibility = View.GONE
        } else {
            mBinding.ivAvatarFrame.visibility = View.VISIBLE
            GlideUtilNew.loadNoBg(mBinding.ivAvatarFrame, avatarFrame)
        }
    }

    fun updateOnlineState(isOnline: Boolean) {
        mBinding.ivOnline.visibility = if (isOnline) View.VISIBLE else View.GONE
    }
}
