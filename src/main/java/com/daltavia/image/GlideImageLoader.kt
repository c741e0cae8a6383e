/*
 * Loads images into an ImageView through Glide, turning ImageLoaderOptions into a chain of bitmap
 * transformations: a center crop, then a circle or rounded corners, then an optional border drawn
 * by BorderTransformation. The chain runs in list order, so each step works on the previous step's
 * output.
 */
package com.daltavia.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.daltavia.image.config.ImageLoaderOptions
import com.daltavia.image.config.enum_.ImageLoadPriority
import java.security.MessageDigest

object GlideImageLoader {

    fun loadImage(context: Context, options: ImageLoaderOptions) {
        // Without a target view there is nothing to load into, so the call returns before Glide is
        // touched.
        val targetView = options.targetView ?: return
        val transformations = mutableListOf<Transformation<Bitmap>>(CenterCrop())
        if (options.isCircle) {
            transformations.add(CircleCrop())
        } else if (options.roundRadius > 0f) {
            transformations.add(RoundedCorners(options.roundRadius.toInt()))
        }
        // Added last so the border is drawn over the already cropped and shaped bitmap.
        if (options.borderWidth > 0f) {
            transformations.add(BorderTransformation(options.borderWidth, options.borderColor, options.isCircle, options.roundRadius))
        }
        // The placeholder also serves as the error image, and any priority other than HIGH maps to
        // Glide's NORMAL.
        Glide.with(context)
            .load(options.res)
            .placeholder(options.placeholderResId)
            .error(options.placeholderResId)
            .priority(if (options.loadPriority == ImageLoadPriority.HIGH) Priority.HIGH else Priority.NORMAL)
            .transform(*transformations.toTypedArray())
            .into(targetView)
    }

    fun clearMemoryCache(context: Context) {
        Glide.get(context).clearMemory()
    }

    /**
     * Draws a border of the given width and color along the edge of the circle or rounded
     * rectangle.
     */
    private class BorderTransformation(
        private val borderWidth: Float,
        private val borderColor: Int,
        private val isCircle: Boolean,
        private val roundRadius: Float
    ) : BitmapTransformation() {

        /**
         * Every constructor value is in the id, so borders that differ in any of them get
         * different cache keys and compare unequal.
         */
        private val id = "com.daltavia.image.BorderTransformation:$borderWidth:$borderColor:$isCircle:$roundRadius"

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // The output keeps the input's size; outWidth and outHeight are not used.
            val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(toTransform, 0f, 0f, null)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = borderColor
            }
            // A stroke straddles its path, so insetting by half the width keeps all of it inside
            // the bitmap: a 4 px border on a 100 by 80 bitmap gives a circle of radius 40 minus 2,
            // which is 38.
            val half = borderWidth / 2
            if (isCircle) {
                val size = minOf(result.width, result.height) / 2f
                canvas.drawCircle(result.width / 2f, result.height / 2f, size - half, paint)
            } else {
                canvas.drawRoundRect(half, half, result.width - half, result.height - half, roundRadius, roundRadius, paint)
            }
            return result
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(id.toByteArray(CHARSET))
        }

        override fun equals(other: Any?) = other is BorderTransformation && other.id == id

        override fun hashCode() = id.hashCode()
    }
}
