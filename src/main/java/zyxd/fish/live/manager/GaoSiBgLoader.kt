/*
 * Builds a background bitmap for avatarGaoSiBg and shows it under a mask. The bitmap comes from
 * userIconUrl through getBitmap. If the URL is empty, or loading it throws, the raw resource
 * defaultIcon is decoded and passed through setGaussblur instead. The view changes are posted
 * through doOnUiThread.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.bbk.garvirio.R
import com.callenia.baselibrary.extras.doOnUiThread
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.view.GaoSiImageView

internal class GaoSiBgLoader(
    private val userIconUrl: String?,
    private val avatarGaoSiBg: GaoSiImageView,
    private val manager: MineFragmentManager,
    private val activity: Activity,
    private val defaultIcon: Int
) : () -> Unit {

    override fun invoke() {
        var bitmap: Bitmap? = null


        // A null or empty URL skips getBitmap and goes straight to the resource fallback.
        if (!TextUtils.isEmpty(userIconUrl)) {
            try {
                bitmap = avatarGaoSiBg.getBitmap(userIconUrl, 20f)
            } catch (e: Exception) {
                LogUtil.print(manager.TAG + "高斯头像背景加载失败= ${e.message}")
                // The use block closes the resource stream once decoding finishes, even if
                // decoding fails.
                bitmap = activity.getResources()?.openRawResource(defaultIcon)?.use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) {
                    bitmap = avatarGaoSiBg.setGaussblur(bitmap, 25f)
                }
            }
        } else {
            bitmap = activity.getResources()?.openRawResource(defaultIcon)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                bitmap = avatarGaoSiBg.setGaussblur(bitmap, 25f)
            }
        }

        // If every path yields null, the view keeps what it showed before and no mask is applied.
        if (bitmap != null) {
            doOnUiThread {
                avatarGaoSiBg.setImageBitmap(bitmap)
                avatarGaoSiBg.setMaskColor(activity.getColor(R.color.color_CC27211B))
                avatarGaoSiBg.showMask()
            }
        }
    }
}
