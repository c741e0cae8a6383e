package com.daltavia.image.config

import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.daltavia.image.config.enum_.ImageLoadPriority

/**
 * One image load: what to load into which view, and how to shape it.
 */
class ImageLoaderOptions {

    var targetView: ImageView? = null

    /**
     * A url, file, uri or resource id.
     */
    var res: Any? = null

    /**
     * Cropped to a circle; roundRadius is then not used.
     */
    var isCircle = false

    var roundRadius = 0f

    @DrawableRes
    var placeholderResId = 0

    /**
     * No border when 0.
     */
    var borderWidth = 0f

    @ColorInt
    var borderColor = 0

    var loadPriority = ImageLoadPriority.NORMAL
}
