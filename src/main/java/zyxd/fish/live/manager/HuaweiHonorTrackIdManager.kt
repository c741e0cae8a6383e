/*
 * Reads an install time and a track id for a package from a market app's content provider and
 * returns them as Pair(installedTime, trackId). The public entry picks one of two private readers
 * by the channel string. Each reader queries with the package name, takes the first row by column
 * index, and closes the cursor in finally. A null cursor, too few columns or any exception leaves
 * the values as empty strings.
 */
package zyxd.fish.live.manager

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.frame.utils.ArmsUtils

/**
 * 从华为、荣耀应用市场读取安装时间和 trackId，返回 Pair(installedTime, trackId)
 */
object HuaweiHonorTrackIdManager {

    /**
     * Matching is by substring and checked in order, so a channel containing both markers takes
     * the first branch. A channel containing neither returns ("", "") without any query.
     */
    fun getSubPackageParams(channel: String, pkgName: String): Pair<String, String> {
        if (channel.contains("huawei")) {
            return getHuaweiTrackId(pkgName)
        } else if (channel.contains("honor")) {
            return getHonorTrackId(pkgName)
        }
        return Pair("", "")
    }


    //华为
    private fun getHuaweiTrackId(pkgName: String): Pair<String, String> {
        LogUtil.d("HuaweiHonorTrackIdManager", "getTrackId = pkgName = $pkgName")

        var uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        val contentResolver: ContentResolver = ArmsUtils.getContext().contentResolver
        var cursor: Cursor? = null
        var trackId = ""
        var installedTime = ""
        try {
            // The selection is null and the package name is the only selection argument, so any
            // filtering by package is left to the provider.
            cursor = contentResolver.query(uri, null, null, arrayOf(pkgName), null)
            if (cursor == null) {
                LogUtil.e("HuaweiHonorTrackIdManager", "AppGallery not support" + " cursor == null")
            } else {
                // The boolean from moveToFirst is not checked. On an empty cursor the getString
                // calls throw, and the catch below turns that into the empty result.
                cursor.moveToFirst()
                LogUtil.d("HuaweiHonorTrackIdManager","getHuaweiTrackId packageName= $pkgName")
                // Index 4 is read, so at least five columns are required; index 2 holds the
                // install time.
                if (cursor.columnCount > 4) {
                    installedTime = cursor.getString(2)
                    trackId = cursor.getString(4)

                    LogUtil.d("HuaweiHonorTrackIdManager","getHuaweiTrackId trackId= $trackId  installedTime= $installedTime ")
                } else {
                    LogUtil.e("HuaweiHonorTrackIdManager","AppGallery not support")
                }
            }
        } catch (e: Exception) {
            LogUtil.e("HuaweiHonorTrackIdManager","AppGallery Exception = $e")
        } finally {
            // Closing in finally releases the cursor on every path, including after a caught
            // exception.
            cursor?.close()
        }

        return Pair(installedTime, trackId)
    }

    //荣耀
    private fun getHonorTrackId(pkgName: String): Pair<String, String> {
        LogUtil.d("HuaweiHonorTrackIdManager","getTrackId = pkgName = $pkgName")

        var uri = Uri.parse("content://com.hihonor.appmarket.commondata/item/wisepackage")
        val contentResolver: ContentResolver = ArmsUtils.getContext().contentResolver
        var cursor: Cursor? = null
        var trackId = ""
        var installedTime = ""
        try {
            cursor = contentResolver.query(uri, null, null, arrayOf(pkgName), null)
            if (cursor == null) {
                LogUtil.e("HuaweiHonorTrackIdManager","AppGallery not support" + " cursor == null")
            } else {
                cursor.moveToFirst()
                LogUtil.d("HuaweiHonorTrackIdManager","getHonorTrackId packageName= $pkgName")
                // This provider uses the same install-time index (2) but keeps the track id at
                // index 3, so four columns are enough.
                if (cursor.columnCount > 3) {
                    installedTime = cursor.getString(2)
                    trackId = cursor.getString(3)

                    LogUtil.d("HuaweiHonorTrackIdManager","getHonorTrackId trackId= $trackId  installedTime= $installedTime ")
                } else {
                    LogUtil.e("HuaweiHonorTrackIdManager","AppGallery not support")
                }
            }
        } catch (e: Exception) {
            LogUtil.e("HuaweiHonorTrackIdManager","AppGallery Exception = $e")
        } finally {
            cursor?.close()
        }

        return Pair(installedTime, trackId)
    }


}
