/*
 * Inserts a MediaStore image row first and then writes the bitmap into it as JPEG.
 */
package zyxd.fish.live.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

/**
 * 保存图片到相册，返回图片的uri，失败时返回null
 * relativePath: 相册下的目录，为null时存到Pictures
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Before Android Q this column is not set, so relativePath has no effect on those
        // versions.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath ?: Environment.DIRECTORY_PICTURES)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    // Quality 100 is the maximum JPEG quality. A null output stream counts as failure, and use
    // closes the stream.
    val saved = resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
    if (!saved) {
        // Removes the row inserted above, so a failed save leaves no empty album entry.
        resolver.delete(uri, null, null)
        return null
    }
    return uri
}
