/*
 * Sends content to WeChat through WxAgent and saves base64 images to the device album. Webpage and
 * picture shares first check that WeChat is installed and show a toast if it is not. They then do
 * bitmap work in a GlobalScope coroutine, build a WXMediaMessage with a JPEG thumbnail from
 * FileUtil.bitmapToByteJpg, wrap it in a SendMessageToWX.Req stamped with the current time, and
 * hand it to WxAgent.sendReq. Text shares skip the coroutine and send directly. Album saving
 * decodes base64 the same way as the picture share and reports the result with a toast posted
 * through ZyBaseAgent.HANDLER.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.TextUtils
import com.bbk.garvirio.R
import com.bumptech.glide.Glide
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.FileUtil
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.callenia.baselibrary.extras.showToast
import zyxd.fish.live.App
import zyxd.fish.live.manager.WxAgent

class ShareUtils {

    /**
     * 根据上下文判断是否安装 包名
     *
     * @param packName 包名
     * @return : 是否已安装该包名的应用
     */
    @Synchronized
    fun isContainPackName(mContext: Context, packName: String): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
        // block is the not-installed path and a non-null result counts as installed.
        try {
            val packageInfo: PackageInfo? =
                    mContext.packageManager.getPackageInfo(
                            packName,
                            PackageManager.GET_GIDS
                    )
            if (packageInfo != null) return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 分享网页
     * */
    fun shareToWxUrl2(flag: Int, context: Activity, url: String, title: String, content: String, image: String) {
        if (!WxAgent.isWXAppInstalled(context)) {
            showToast(context, AppUtils.getString(R.string.plase_install_wx))
            return
        }

        //flag为0时只分享文字
        if (flag == 0) {
            // Flag 0 ignores url, title and image and sends only content, as plain text, to a chat
            // session.
            this.shareWxText(context, content)
            return
        }

        val webpage: WXWebpageObject = WXWebpageObject()
        webpage.webpageUrl = url
        LogUtil.logLogic("分享地址= $url")

        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content
        // Glide's submit().get() blocks until the image loads and cannot be called on the main
        // thread, so the thumbnail fetch and the send run in a background coroutine; this method
        // returns before anything is sent.
        GlobalScope.launch {
            try {
                val thumb =
                        Glide.with(context).asBitmap().load(image).submit(100, 100).get()
                if (thumb != null) {
                    // This size is only logged; for example, a 100×100 ARGB_8888 bitmap has 400
                    // row bytes × 100 rows = 40000 bytes.
                    val byteCount = thumb.rowBytes * thumb.height
                    LogUtil.logLogic("weiXinShare--thumb= $$byteCount")

                    msg.thumbData = FileUtil.bitmapToByteJpg(thumb)

                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                    WxAgent.sendReq(context, req)
                }
            } catch (e: Exception) {
                // A failed image load or send is only logged, and the user sees no message.
                LogUtil.logLogic("weiXinShare--抛异常--eMsg= " + e.message)
            }
        }
    }

    private fun shareWxText(context: Activity, content: String) {
        //文字
        val textObj = WXTextObject()
        // fromHtml strips markup so the chat receives plain text, while description below keeps
        // the raw content string.
        textObj.text = android.text.Html.fromHtml(content).toString()

        //用WXTextObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = content

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString() //transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        //调用api接口，发送数据到微信
        WxAgent.sendReq(context, req)
    }

    /**分享到微信图片
     * @param base64Data 分享的图片（base64）
     */

    fun shareToWXPicture(context: Activity, base64Data: String) {
        // Empty input returns silently, before the install check, so no toast appears in that
        // case.
        if (TextUtils.isEmpty(base64Data)) {
            return
        }
        LogUtil.d("shareToWXPicture--base64Data= " + base64Data)
        if (!WxAgent.isWXAppInstalled(context)) {
            showToast(
                    context,
                    AppUtils.getString(R.string.plase_install_wx)
            )
            return
        }
        GlobalScope.launch {
            try {
                val bitMap = FileUtil.stringToBitmap(base64Data)
                if (bitMap != null) {
                    LogUtil.d("shareToWXPng--bitMap= " + bitMap.byteCount)
                    val image = WXImageObject(bitMap)
                    val msg = WXMediaMessage()
                    msg.mediaObject = image
                    // Scaling to a fixed 100×100 ignores aspect ratio, so a 200×100 image becomes
                    // a squashed square thumbnail.
                    val thumbBmp = Bitmap.createScaledBitmap(bitMap, 100, 100, true)
                    LogUtil.d("shareToWXPng--thumbBmp= " + (thumbBmp.rowBytes * thumbBmp.height))
                    bitMap.recycle()
                    msg.thumbData = FileUtil.bitmapToByteJpg(thumbBmp) //设置缩略图

                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    WxAgent.sendReq(context, req)
                } else {
                    // A null bitmap means the base64 string did not decode; the failure is only
                    // logged and nothing is sent.
                    LogUtil.logLogic("shareToWXPng--bitMap为空")
                }
            } catch (e: Exception) {
                LogUtil.logLogic("shareToWXPng--抛异常--eMsg= " + e.message)
            }
        }
    }

    /**
     * 将base64图片保存到相册
     * */
    fun saveBase64ToPicture(context: Activity, base64Data: String) {
        // Empty input returns with no toast and starts no coroutine.
        if (TextUtils.isEmpty(base64Data)) {
            return
        }
        LogUtil.d("saveBase64ToPicture--base64Data= " + base64Data)
        GlobalScope.launch {
            val bitmap = FileUtil.stringToBitmap(base64Data)
            LogUtil.logLogic("saveBase64ToPicture--base64转bitmap= $bitmap")

            // If decoding yields null, the coroutine ends without any toast, so the user gets no
            // feedback.
            if (bitmap != null) {
                // The file name comes from System.currentTimeMillis(), so successive saves get
                // distinct names unless two land in the same millisecond; a null uri is treated as
                // a failed save.
                val uri = bitmap.saveToAlbum(context,
                        "${System.currentTimeMillis()}.jpg", null)
                LogUtil.logLogic("saveBase64ToPicture--保存图片uri= $uri")
                if (uri != null) {
                    // The coroutine runs off the main thread, so both result toasts are posted
                    // through ZyBaseAgent.HANDLER rather than shown directly.
                    ZyBaseAgent.HANDLER.post {
                        ToastUtil.showToast("图片保存成功，可以去相册查看")
                    }
                } else {
                    ZyBaseAgent.HANDLER.post {
                        ToastUtil.showToast("图片保存失败")
                    }
                }
            }
        }
    }
}
