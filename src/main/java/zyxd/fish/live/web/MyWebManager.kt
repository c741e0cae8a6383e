/*
 * Entry points that H5 pages call to share and to jump to app pages. Sharing goes through
 * ShareUtils. A jump maps a task type to one MFGT, LoginManger or AppUtil call and may then close
 * the calling page.
 */
package zyxd.fish.live.web

import android.app.Activity
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.EditDataManager
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.ui.activity.DynamicSelfPage
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.ShareUtils

/**
 * H5 页面的分享和任务跳转
 */
object MyWebManager {
    private const val TAG = "MyWebManager_"

    /**
     * 分享网页到微信；没有链接时只分享文字
     */
    @JvmStatic
    fun doShare(activity: Activity?, url: String?, type: String?, title: String?, content: String?, image: String?, userId: Long, nick: String?) {
        activity ?: return
        LogUtil.d(TAG, "分享：用户 $userId $nick 类型 $type")
        // No link gives flag 0 (text only). Otherwise the flag is the type as a number, or 1 when
        // the type is missing or not a number: "2" gives 2 and "abc" gives 1.
        val flag = if (url.isNullOrEmpty()) 0 else (type?.toIntOrNull() ?: 1)
        // Null strings are passed on as empty ones.
        ShareUtils().shareToWxUrl2(flag, activity, url ?: "", title ?: "", content ?: "", image ?: "")
    }

    /**
     * 分享 base64 图片到微信
     */
    @JvmStatic
    fun doShare2(activity: Activity?, type: String?, imgBase64: String?) {
        activity ?: return
        LogUtil.d(TAG, "分享图片：类型 $type")
        // A null image is passed on as an empty string.
        ShareUtils().shareToWXPicture(activity, imgBase64 ?: "")
    }

    /**
     * 任务跳转，类型同每日奖励任务：1 首页 2 动态 3 消息 4 更换封面 5 编辑招呼 6 我的动态 7 完善资料 8 绑定手机
     * 9 自定义链接 11 相册 12 绑定微信 15 认证 16 定位权限（开启后回调 3） 17 推送权限（回调 2）
     * 18 家族广场 19 交友 20 直播列表
     *
     * @param finish 跳转后是否关闭当前页
     */
    @JvmStatic
    fun jumpTask(activity: Activity?, type: Int, param: String?, finish: Boolean, helloPaiPaiPre: HelloPaiPaiPre?, callback: CallbackInt?) {
        activity ?: return
        LogUtil.logLogic("${TAG}任务跳转 type= $type param= $param")
        when (type) {
            // Sex 0 lands on the found tab, and any other value lands on the recommend tab.
            1 -> if (CacheData.mSex == 0) MFGT.gotoHomeFoundFra(activity) else MFGT.gotoHomeRecommendFra(activity)
            2 -> MFGT.gotoDynamicTabFra(activity)
            3 -> MFGT.gotoMessageTabFra(activity)
            4 -> MFGT.gotoVideoCoverAt(activity)
            5 -> MFGT.gotoEditHelloAt(activity)
            6 -> AppUtils.startActivity(activity, DynamicSelfPage::class.java, false)
            7 -> {
                // Clears the shared edit state before the edit page opens.
                EditDataManager.reset()
                MFGT.gotoEditActivity(activity, false)
            }
            8 -> LoginManger.startActivity(activity, 1, false, false, "MyWebManager")
            9 -> AppUtil.jumpToMyWebPage(activity, param, "", false)
            11 -> MFGT.gotoMyAlbumActivity(activity)
            12 -> LoginManger.startActivity(activity, 3, false)
            15 -> AppUtil.startRealPersonPage()
            16 -> MFGT.gotoOpenLocation(activity) { callback?.onBack(3) }
            17 -> {
                // Code 2 is sent before the settings open, not after the user returns.
                callback?.onBack(2)
                MFGT.gotoSystemPushSetting(activity)
            }
            18 -> MFGT.gotoFamilyPlazaListFra(activity)
            19 -> MFGT.gotoDatingListFra(activity)
            20 -> MFGT.gotoLiveListFra(activity)
            else -> return
        }
        // Unknown types, such as 10, 13 or 14, return above and leave the page open.
        if (finish) activity.finish()
    }
}
