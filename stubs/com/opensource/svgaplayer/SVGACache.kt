// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the download cache settings and the cache key
// of a URL (its MD5 in hex).
package com.opensource.svgaplayer

import android.content.Context
import java.io.File
import java.security.MessageDigest

object SVGACache {
    enum class Type { DEFAULT, FILE }

    var type: Type = Type.DEFAULT
        private set
    private var cacheDir: File? = null

    fun onCreate(context: Context?, type: Type = Type.DEFAULT) {
        this.type = type
        cacheDir = context?.let { File(it.cacheDir, "svga") }
    }

    fun buildCacheKey(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    fun buildCacheDir(cacheKey: String): File? = cacheDir?.let { File(it, cacheKey) }
}
