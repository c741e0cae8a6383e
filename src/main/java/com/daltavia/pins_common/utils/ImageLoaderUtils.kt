/*
 * Wraps GlideImageLoader for avatars and icons. The avatar methods choose a sex-based default
 * placeholder when none is given, load at high priority, and delegate to loadCircleIcon or
 * loadRoundIcon. Those two fill an ImageLoaderOptions, set circle or corner radius plus border,
 * and start the load.
 */
package com.daltavia.pins_common.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.daltavia.image.GlideImageLoader
import com.daltavia.image.config.ImageLoaderOptions
import com.daltavia.image.config.enum_.ImageLoadPriority
import com.daltavia.pins_common.R

object ImageLoaderUtils {

    fun loadAvatarFrame(imageView: ImageView, path: Any) {
        // Because Int.MIN_VALUE is not 0, no default avatar is chosen. That value goes to the
        // loader as the placeholder, with zero radius and no border.
        loadAvatarRound(imageView, path, 0, 0.0f, Int.MIN_VALUE, 0.0f, 0)
    }

    fun loadAvatarCircle(
        imageView: ImageView,
        path: Any,
        sex: Int,
        @DrawableRes placeholderResId: Int = 0,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0,
    ) {
        loadCircleIcon(
            imageView,
            path,
            if (placeholderResId == 0) getDefCircleAvatarBySex(sex) else placeholderResId,
            borderWidth,
            borderColor,
            ImageLoadPriority.HIGH
        )
    }

    fun loadAvatarRound(
        imageView: ImageView,
        path: Any,
        sex: Int,
        roundRadius: Float = 0f,
        @DrawableRes placeholderResId: Int = 0,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0,
    ) {
        loadRoundIcon(
            imageView,
            path,
            roundRadius,
            if (placeholderResId == 0) getDefAvatarBySex(sex) else placeholderResId,
            borderWidth,
            borderColor,
            ImageLoadPriority.HIGH
        )
    }

    fun loadCircleIcon(
        imageView: ImageView,
        path: Any,
        @DrawableRes placeholderResId: Int,
        borderWidth: Float,
        @ColorInt borderColor: Int,
        imageLoadPriority: ImageLoadPriority,
    ) {
        val context = imageView.context
        // The load happens only when the view's context can still show it. An Activity that is
        // finishing or destroyed is skipped silently; other contexts always load.
        if (isAvailableContextForGlide(context)) {
            GlideImageLoader.loadImage(context, ImageLoaderOptions().apply {
                targetView = imageView
                res = path
                isCircle = true
                // this. is needed because inside apply the parameters shadow the option fields of
                // the same names.
                this.placeholderResId = placeholderResId
                this.borderColor = borderColor
                this.borderWidth = borderWidth
                loadPriority = imageLoadPriority
            })
        }
    }

    fun loadRoundIcon(
        imageView: ImageView,
        path: Any,
        roundRadius: Float = 0f,
        @DrawableRes placeholderResId: Int = R.mipmap.common_default_placeholder_ic,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0,
        imageLoadPriority: ImageLoadPriority = ImageLoadPriority.NORMAL,
    ) {
        val context = imageView.context
        if (isAvailableContextForGlide(context)) {
            GlideImageLoader.loadImage(context, ImageLoaderOptions().apply {
                targetView = imageView
                res = path
                this.placeholderResId = placeholderResId
                // roundRadius 0 is passed as is, so the default call asks the loader for square
                // corners.
                this.roundRadius = roundRadius
                this.borderColor = borderColor
                this.borderWidth = borderWidth
                loadPriority = imageLoadPriority
            })
        }
    }

    fun clearMemoryCache(context: Context) {
        GlideImageLoader.clearMemoryCache(context)
    }

    private fun isAvailableContextForGlide(context: Context): Boolean = when (val target: Any = context) {
        is Activity -> target.run { !isFinishing && !isDestroyed }
        is Fragment -> target.run { isAdded && !isDetached && !isRemoving }
        else -> true
    }

    /**
     * Any value other than 0, including unknown ones, falls back to the male default.
     */
    @DrawableRes
    private fun getDefAvatarBySex(sex: Int) =
        if (sex == 0) R.mipmap.common_default_avatar_female_ic else R.mipmap.common_default_avatar_male_ic

    @DrawableRes
    private fun getDefCircleAvatarBySex(sex: Int) =
        if (sex == 0) R.mipmap.common_default_avatar_female_circle_ic else R.mipmap.common_default_avatar_male_circle_ic
}
