package zyxd.fish.live.manager

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

/**
 * The app's one video cache proxy, built on first use with the application context.
 */
object MyVideoManager {

    private var proxy: HttpProxyCacheServer? = null

    /**
     * Null only while no context has been given yet.
     */
    @JvmStatic
    @Synchronized
    fun getProxy(context: Context?): HttpProxyCacheServer? {
        if (proxy == null && context != null) {
            // 1024 * 1024 * 1024 bytes: a 1 GiB cache.
            proxy = HttpProxyCacheServer.Builder(context.applicationContext)
                .maxCacheSize(1024L * 1024 * 1024)
                .build()
        }
        return proxy
    }
}
