package zyxd.fish.live.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.callenia.baselibrary.callback.CallBackObj
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.PictureUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.io.File
import java.io.FileOutputStream

/**
 * 图片压缩：在子线程把图片按采样率缩到 1080x1920 以内，以 JPEG 80 写进缓存目录，
 * 在主线程回调压缩后的 File；失败时回调 null（调用方改用原图）。
 */
object PicManager {

    private const val MAX_WIDTH = 1080
    private const val MAX_HEIGHT = 1920
    private const val QUALITY = 80

    fun compressor(sourcePath: String, callback: CallBackObj?) {
        Thread {
            val target = compress(sourcePath)
            ZyBaseAgent.HANDLER.post { callback?.onBack(target) }
        }.start()
    }

    private fun compress(sourcePath: String): File? {
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(sourcePath, options)
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            options.inSampleSize = PictureUtil.calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT)
            options.inJustDecodeBounds = false
            val bitmap = BitmapFactory.decodeFile(sourcePath, options) ?: return null
            val dir = File(ZyBaseAgent.getApplication().cacheDir, "compress")
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, "${File(sourcePath).nameWithoutExtension}_${System.currentTimeMillis()}.jpg")
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
            bitmap.recycle()
            return target
        } catch (e: Throwable) {
            LogUtil.d("图片压缩失败：" + e.message)
            return null
        }
    }
}
