/*
 * Bridges JavaScript in a WebView to native app actions. Each @JavascriptInterface method is a
 * call the page can make, and most hand off to navigation helpers, EventBus events, payment or
 * request managers, or to the CallbackWebAction proxy. The proxy in mWebUiProxy is the one route
 * back to the hosting page: it closes the page, sets the title and runs JavaScript such as
 * paySuccess() or successDress() after an asynchronous request answers. setWebUiActionProxy must
 * be called before the page can be closed or notified; until then those calls do nothing.
 * Activity-bound work looks up the current activity from ZyBaseAgent at call time instead of
 * keeping one.
 */
package zyxd.fish.live.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import com.callenia.baselibrary.base.IJsFace
import com.callenia.baselibrary.bean.LoveStoryNotPassInfo
import com.callenia.baselibrary.bean.ResetAccountRequest
import com.callenia.baselibrary.bean.Test
import com.callenia.baselibrary.callback.CallbackWebAction
import com.callenia.baselibrary.event.EventPriceSetting
import com.callenia.baselibrary.event.FamilyGiftEvent
import com.callenia.baselibrary.eventbus.EventRechargeSend
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.manager.GiftPlayHelper
import com.callenia.baselibrary.manager.UploadState
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.event.FamilySettingDisturbEvent
import zyxd.fish.live.manager.ChangeNetHelper
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.manager.PayManager
import zyxd.fish.live.manager.WxAgent
import zyxd.fish.live.mvp.presenter.FindPresenter
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.activity.AnswerActivity
import zyxd.fish.live.ui.activity.CallActivity
import zyxd.fish.live.ui.activity.DailyRewardActivity
import zyxd.fish.live.ui.activity.LoveStoryDetailWeb
import zyxd.fish.live.ui.activity.LoveStoryShareWeb
import zyxd.fish.live.ui.activity.LoveStoryUploadPage
import zyxd.fish.live.ui.activity.LoveStoryUploadPageData
import zyxd.fish.live.ui.activity.VerifyCentrePage
import zyxd.fish.live.ui.family.FamilyChatActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogUtil
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.SettingUtil

/**
 * WebView calls these bridge methods on its own background thread, not the UI thread, so work that
 * builds UI or picks photos is posted through ZyBaseAgent.HANDLER. When a name is overloaded, as
 * with recharge, rechargePay, toPayDailyGiftPack and toUserInfoPage, the page selects the overload
 * by how many arguments it passes.
 */
class CommonWebJsFace : IJsFace {

    private val TAG = "CommonWebJsFace"
    /**
     * Each use checks for null before calling it, so while no proxy is set, closing, title updates
     * and JavaScript callbacks are silently dropped.
     */
    var mWebUiProxy: CallbackWebAction? = null
    /**
     * Written as 0 by openPhotoAlbum and as 1 by openPhotoAlbumFamily just before the permission
     * flow starts.
     */
    private var photoType = 0

    /**
     * These helpers are built on first use only, so a page that never calls jumpToAppPage or
     * ddGiftAnimTask never creates them.
     */
    private val helloPaiPaiPre: HelloPaiPaiPre by lazy { HelloPaiPaiPre() }
    private val giftPlayHelper: GiftPlayHelper by lazy { GiftPlayHelper() }
    private val updateUserSettingPre by lazy { UpdateUserSettingPre() }

    /**
     * Replaces any earlier proxy; every later close, title or JavaScript callback goes to the new
     * one.
     */
    override fun setWebUiActionProxy(uiProxy: CallbackWebAction) {
        mWebUiProxy = uiProxy
    }

    /**
     * closeTestTo, gotItTo, closePage, close, closeDialog and jumpToMinePage differ only in their
     * log text; each ends in finishPage, so the page may close itself through any of these names.
     */
    @JavascriptInterface
    fun closeTestTo() {
        LogUtil.d(TAG, "防诈--关闭防诈小测试")
        finishPage()
    }

    @JavascriptInterface
    fun gotItTo() {
        LogUtil.d(TAG, "防诈--知道了刷新个人主页数据")
        finishPage()
    }

    @JavascriptInterface
    fun closePage() {
        LogUtil.d(TAG, "关闭页面----》closePage")
        finishPage()
    }

    @JavascriptInterface
    fun close() {
        LogUtil.d(TAG, "关闭页面----》close")
        finishPage()
    }

    @JavascriptInterface
    fun closeDialog() {
        LogUtil.d(TAG, "关闭页面----》closeDialog")
        finishPage()
    }

    @JavascriptInterface
    fun jumpToMinePage() {
        LogUtil.d(TAG, "jumpToMinePage--关掉当前页跳转回上一页面")
        finishPage()
    }

    @JavascriptInterface
    fun jumpToChatNext() {
        // With no current activity there is nothing to start the chat from, so the call ends here.
        val activity = ZyBaseAgent.getActivity()
        if (activity == null) {
            return
        }
        // Without a user conversation it returns quietly; otherwise the chat opens with that
        // conversation's C2C user id, nickname and avatar, plus a source label.
        val firstUserConversation = ConversationDataHelper.getFirstUserConversation() ?: return
        IMNAgent.startChatActivity(
            activity,
            firstUserConversation.c2cUserID,
            firstUserConversation.c2cNickname,
            firstUserConversation.c2cFaceUrl,
            "H5链接跳转"
        )
    }

    @JavascriptInterface
    fun jumpReturnAppPage() {
        // The answer check and the call check are independent, so if both flags are set and
        // iswindow is false, AnswerActivity and then CallActivity are both started. Either one is
        // skipped while iswindow is true.
        val data = CacheData
        if (data.isanswer && !data.iswindow) {
            val activity = ZyBaseAgent.getActivity()
            if (activity != null) {
                val answerIntent = Intent(activity, AnswerActivity::class.java)
                answerIntent.putExtra("fromEnter", "K")
                AppUtils.startActivity(ZyBaseAgent.getActivity(), answerIntent, false)
            }
        }
        if (data.iscall && !data.iswindow) {
            val activity: Context? = ZyBaseAgent.getActivity()
            if (activity != null) {
                val callIntent = Intent(activity, CallActivity::class.java)
                AppUtils.startActivity(ZyBaseAgent.getActivity(), callIntent, false)
            }
        }
        LogUtil.d(TAG, "--jumpReturnAppPage")
        // Copied into a local val because a mutable property cannot be smart-cast; the null check
        // then covers the call below it.
        val mWebUiProxy = this.mWebUiProxy
        if (mWebUiProxy != null) {
            mWebUiProxy.handleBackAction()
        }
        // The proxy's back handling runs first and the page is closed last, after any activities
        // above have been started.
        finishPage()
    }

    @JavascriptInterface
    fun DownloadLink(url: String) {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so any other scheme returns
        // before an intent is built and nothing is logged.
        if (!URLUtil.isNetworkUrl(url)) return
        ZyBaseAgent.getActivity()?.let {
            // ACTION_VIEW with CATEGORY_BROWSABLE passes the URL to whichever installed app can
            // open web links, not to this WebView.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(url)
            AppUtils.startActivity(ZyBaseAgent.getActivity(), intent, false)
        }
        LogUtil.d(TAG, "H5更新 跳转下载地址")
    }

    @JavascriptInterface
    fun title(title: String) {
        LogUtil.d(TAG, "H5更新web标题--")
        // The title is dropped while no proxy is set.
        if (mWebUiProxy != null) {
            mWebUiProxy!!.updateTitle(title)
        }
    }

    @JavascriptInterface
    fun acceptUrl(imgUrl: String) {
        // Only logs the URL; nothing is returned or stored.
        LogUtil.d(TAG, "acceptUrl--android端获取的url返给js$imgUrl")
    }

    @JavascriptInterface
    fun jumpCustomerPage() {
        LogUtil.d(TAG, "H5跳转映客客服--")
        AppUtil.startCustomerWeb()
    }


    /**
     * Both album entry points run the same permission and picker flow and differ only in the
     * photoType they record first.
     */
    @JavascriptInterface
    fun openPhotoAlbum() {
        LogUtil.d(TAG, "js 调打开相册方法 openPhotoAlbum")
        photoType = 0
        openPhotoAlbumPermission()
    }

    @JavascriptInterface
    fun openPhotoAlbumFamily() {
        LogUtil.d(TAG, "js 调打开相册方法 openPhotoAlbumFamily")
        photoType = 1
        openPhotoAlbumPermission()
    }


    /**
     * This two-argument form posts the same event as the three-argument one below, with an empty
     * extraInfo; in both, the second JavaScript argument fills the same event slot, followed by 0
     * and the fixed source label.
     */
    @JavascriptInterface
    fun recharge(type: Int, salary: Int) {
        LogUtil.d(TAG, "当前的信息支付信息啊：${type}_$salary")
        EventBus.getDefault().post(EventRechargeSend(type, salary, 0, "", "H5链接"))
    }

    @JavascriptInterface
    fun recharge(type: Int, source: Int, extraInfo: String) {
        LogUtil.d(TAG, "当前的信息支付信息啊：${type}_$source")
        EventBus.getDefault().post(EventRechargeSend(type, source, 0, extraInfo, "H5链接"))
    }


    @JavascriptInterface
    fun applyRewardsPoints() {
        // Returns when no daily-sign helper exists. DailyRewardActivity opens only when the
        // request reports code 1; any other code does nothing.
        val dailySign = HomePageData.getDailySign() ?: return

        dailySign.request { code ->
            if (code == 1) {
                AppUtils.startActivity(ZyBaseAgent.getActivity(), DailyRewardActivity::class.java, false)
            }
        }
    }

    @JavascriptInterface
    fun rechargePay(type: Int) {
        LogUtil.print("${TAG}跳转充值页= $type")
        // Only type 1 opens the recharge dialog; any other value, such as 0, 2 or -1, opens the
        // activity instead.
        if (type == 1) {
            DialogUtil.showRechargeDialog("H5链接跳转")
        } else {
            MFGT.gotoEtcActivity("H5链接跳转")
        }
    }

    @JavascriptInterface
    fun rechargePay(type: Int, from: String?) {
        LogUtil.print("${TAG}跳转充值页= $type")
        if (type == 1) {
            // Same branching as the one-argument form, but the source label comes from
            // AppUtils.getHtmlRechargeSource(from) rather than a fixed string.
            DialogUtil.showRechargeDialog(AppUtils.getHtmlRechargeSource(from))
        } else {
            MFGT.gotoEtcActivity(AppUtils.getHtmlRechargeSource(from))
        }
    }

    @JavascriptInterface
    fun toPayDailyGiftPack(packType: Int, from: Int) {
        // Tracking is recorded before the purchase is requested, so it fires whatever the purchase
        // outcome. The result is posted through ZyBaseAgent.HANDLER before any JavaScript runs on
        // the page.
        ShenCeTrackHelper.recharge(AppUtils.getHtmlRechargeSource(""), true)
        PayManager.requestGift(
            ZyBaseAgent.getActivity(),
            packType,
            from,
            ""
        ) { payMsg, status ->
            ZyBaseAgent.HANDLER.post {
                // Only status 1 counts as success; every other status goes to payFail.
                if (status == 1) {
                    LogUtil.d(TAG, "购买成功后刷新页面数据_$payMsg")
                    mWebUiProxy?.invokeJsFun("javascript:paySuccess()")
                } else {
                    LogUtil.d(TAG, "购买失败后刷新页面数据__$payMsg")
                    // 转义后再拼进 JS 字符串
                    val safeMsg = payMsg?.replace("\\", "\\\\")?.replace("'", "\\'")
                    // Backslashes are doubled before quotes are escaped, so the backslash put in
                    // front of each quote is not doubled a second time. For example, payMsg a'b
                    // becomes a\'b, giving payFail('a\'b'). A null payMsg leaves safeMsg null, and
                    // the template writes the text null.
                    mWebUiProxy?.invokeJsFun("javascript:payFail('$safeMsg')")
                }
            }
        }
    }

    @JavascriptInterface
    fun toPayDailyGiftPack(packType: Int, from: Int, extraInfo: String) {
        // Same flow as the overload above, except that extraInfo sets both the tracking source and
        // the purchase request.
        ShenCeTrackHelper.recharge(AppUtils.getHtmlRechargeSource(extraInfo), true)
        PayManager.requestGift(
            ZyBaseAgent.getActivity(),
            packType,
            from,
            extraInfo
        ) { payMsg, status ->
            ZyBaseAgent.HANDLER.post {
                if (status == 1) {
                    LogUtil.d(TAG, "购买成功后刷新页面数据_$payMsg")
                    mWebUiProxy?.invokeJsFun("javascript:paySuccess()")
                } else {
                    LogUtil.d(TAG, "购买失败后刷新页面数据__$payMsg")
                    // 转义后再拼进 JS 字符串
                    val safeMsg = payMsg?.replace("\\", "\\\\")?.replace("'", "\\'")
                    mWebUiProxy?.invokeJsFun("javascript:payFail('$safeMsg')")
                }
            }
        }
    }

    @JavascriptInterface
    fun toUserInfoPage(type: Int) {
        LogUtil.d(TAG, "toUserInfoPage:$type")
        // The JavaScript integer is used as the user id, widened to Long.
        MFGT.gotoUserInfoActivity(
            ZyBaseAgent.getActivity(),
            type.toLong(),
            "h5链接"
        )
    }

    @JavascriptInterface
    fun toUserInfoPage(userid: Int, sex: Int) {
        // Opens the profile only when sex differs from the signed-in user's CacheData.mSex. With
        // mSex 1, sex 2 opens the profile and sex 1 does nothing.
        if (sex != CacheData.mSex) {
            toUserInfoPage(userid)
        }
    }

    @JavascriptInterface
    fun shareUrl(url: String, type: String, title: String, content: String, image: String) {
        LogUtil.print("分享_shareUrl：$url 类型：$type 标题 $title $content $image")
        // The user id comes from this package's CacheData and the nickname from the base library's
        // CacheData, which are two separate classes.
        MyWebManager.doShare(
            ZyBaseAgent.getActivity(), url, type, title, content, image,
            CacheData.mUserId, com.callenia.baselibrary.utils.CacheData.mNick
        )
    }

    @JavascriptInterface
    fun shareTextToWxFriends(content: String) {
        // Sends only the text: url, title and image are empty and the type is fixed at "2". The
        // sender's id and nickname are attached as in shareUrl.
        MyWebManager.doShare(
            ZyBaseAgent.getActivity(),
            "",
            "2",
            "",
            content,
            "",
            CacheData.mUserId,
            com.callenia.baselibrary.utils.CacheData.mNick
        )
    }

    @JavascriptInterface
    fun shareImgBase64(imgBase64: String, type: String) {
        LogUtil.d(TAG, "分享_shareImgBase64：$imgBase64\n类型：$type")
        // Unlike doShare, this passes only the share type and the image data, with no user fields.
        MyWebManager.doShare2(ZyBaseAgent.getActivity(), type, imgBase64)
    }

    @JavascriptInterface
    fun shareUrlAdvertise(url: String, type: String, title: String, content: String, image: String) {
        LogUtil.d(
            TAG,
            "分享_shareUrlAdvertise：$url 类型：$type 标题_$title $content $image"
        )
        // Same call as shareUrl; only the log text differs.
        MyWebManager.doShare(
            ZyBaseAgent.getActivity(), url, type, title, content, image,
            CacheData.mUserId, com.callenia.baselibrary.utils.CacheData.mNick
        )
    }

    @JavascriptInterface
    fun jumpToLoginPage() {
        LogUtil.d(TAG, "跳转登录注册页 jumpToLoginPage")
        LoginManger.startActivity(ZyBaseAgent.getActivity(), 9, true)
    }

    @JavascriptInterface
    fun jumpToAppPage(type: Int, loginMethod: String?) {
        // The page is notified through jumpToSuccess() only when jumpTask reports code 1; other
        // codes produce no callback.
        MyWebManager.jumpTask(
            ZyBaseAgent.getActivity(), type, loginMethod, false,
            helloPaiPaiPre
        ) { code ->
            if (code == 1) {
                LogUtil.d("${TAG}拍一拍关注成功刷新")
                mWebUiProxy?.invokeJsFun("javascript:jumpToSuccess()")
            }
        }
    }

    @JavascriptInterface
    fun jumpToH5Page(h5Url: String) {
        // An empty string fails at the first check, so isAppWebUrl is never called on it. Only
        // URLs that AppUtil.isAppWebUrl accepts reach the proxy.
        if (h5Url.isEmpty() || !AppUtil.isAppWebUrl(h5Url)) { // 只在原处打开 App 自己的网页
            return
        }
        mWebUiProxy?.invokeJsFun(h5Url)
    }

    @JavascriptInterface
    fun adjustPriceChat() {
        // adjustPriceChat and adjustPriceVideo post the same event built from Constants.chatUserId
        // converted to Long, and differ only in the second argument: 1 here, 2 in
        // adjustPriceVideo.
        EventBus.getDefault().post(
            EventPriceSetting(
                AppUtils.toLong(Constants.chatUserId),
                1, null
            )
        )
    }

    @JavascriptInterface
    fun adjustPriceVideo() {
        EventBus.getDefault().post(
            EventPriceSetting(
                AppUtils.toLong(Constants.chatUserId),
                2, null
            )
        )
    }

    @JavascriptInterface
    fun familyBoxSign(json: String?) {
        LogUtil.print("家族宝箱调用签到方法:$json")

        // The presenter is taken from a newly constructed FamilyChatActivity. If it is null, or
        // json is empty, no sign-in request is sent and the page gets no reply.
        ZyBaseAgent.HANDLER.post {
            val provider = FamilyChatActivity()
            val manager = provider.getFamilyChatPresenter()

            if (manager != null && json.isNoEmpty()) {
                manager.executeFamilySign(json!!, object : CallBackAny {
                    override fun onBack(code: Int, tag: String?, aim: Any?) {
                        // Here code 0 means success, unlike the payment and jump callbacks above,
                        // which treat 1 as success. Only success notifies the page and posts
                        // FamilySettingDisturbEvent(1); other codes are silent.
                        val flag = code == 0
                        if (flag) {
                            LogUtil.print("家族宝箱调用签到方法成功")
                            mWebUiProxy?.invokeJsFun("javascript:familyBoxSignSuccess()")
                            EventBus.getDefault()
                                .post(FamilySettingDisturbEvent(1))
                        }
                    }
                })
            }
        }
    }

    @JavascriptInterface
    fun bindPhone() {
        LogUtil.d("bindPhone")
        if (CacheData.verifyType == 1) {
            LoginManger.startActivity(
                ZyBaseAgent.getActivity(), 1, true, false, "VerifyCentrePage"
            )
        } else {
            LoginManger.startActivity(
                ZyBaseAgent.getActivity(), 1, true, false, "VerifyCentrePage"
            )
        }
    }

    @JavascriptInterface
    fun certerVideo() {
        LogUtil.d("certerVideo")
        // Opens the same VerifyCentrePage as jumpToVerifyInAppPage.
        AppUtils.startActivity(ZyBaseAgent.getActivity(), VerifyCentrePage::class.java, true)
    }

    @JavascriptInterface
    fun wechatAuthor() {
        LogUtil.d("wechatAuthor")
        // Without WeChat installed the user only sees a toast. Otherwise CacheData.wxlogin is set
        // to 1 before the request is sent, so the flag is already in place when any response comes
        // back. The snsapi_userinfo scope asks for user-info authorization.
        if (!WxAgent.isWXAppInstalled(ZyBaseAgent.getActivity())) {
            ToastUtil.showToast("您还未安装微信客户端！")
        } else {
            CacheData.wxlogin = 1
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            WxAgent.sendReq(ZyBaseAgent.getActivity(), req)
        }
    }

    @JavascriptInterface
    fun jumpToRealPersonVerifyPage() {
        LogUtil.d("跳转真人认证页面 jumpToRealPersonVerifyPage ")
        AppUtil.startRealPersonPage()
    }

    @JavascriptInterface
    fun jumpToMineInfoPage() {
        LogUtil.d("重新加载收益页面 jumpToMyIncomePage ")
        AppUtils.startActivity(
            ZyBaseAgent.getActivity(), MyInComeActivity::class.java, true
        )
    }

    @JavascriptInterface
    fun jumpToVerifyInAppPage() {
        LogUtil.d("跳转我要认证页面 jumpToVerifyInAppPage")
        AppUtils.startActivity(ZyBaseAgent.getActivity(), VerifyCentrePage::class.java, true)
    }

    @JavascriptInterface
    fun toStoryList(path: String, title: String) {
        LogUtil.logLogic("链接地址 投稿页面：$title path: $path")
        // The page URL and title travel as the webUrl and title extras; loveStoryDetail passes the
        // same extras to LoveStoryDetailWeb.
        val loveStoryShareWeb = Intent(ZyBaseAgent.getActivity(), LoveStoryShareWeb::class.java)
        loveStoryShareWeb.putExtra("webUrl", path)
        loveStoryShareWeb.putExtra("title", title)
        ZyBaseAgent.getActivity().startActivity(loveStoryShareWeb)
    }

    @JavascriptInterface
    fun refreshDetailPage() {
        LogUtil.logLogic("链接地址 投稿页面：刷新界面")
        // Only sets a flag; the actual reload is left to whichever page reads it on resume.
        LoveStoryUploadPageData.setRefreshOnResume(true)
    }

    @JavascriptInterface
    fun toStoryAdd(userId: String, friendId: String, type: Int) {
        LogUtil.logLogic("链接地址：" + userId + "_" + friendId + "_" + type)
        val intent = Intent(ZyBaseAgent.getActivity(), LoveStoryUploadPage::class.java)

        // Types 2, 3 and 4 select their own title; any other value, including 1, 0 or 5, keeps the
        // default. For example, type 3 gives "我们订婚了".
        var title = "我们恋爱了"
        when (type) {
            2 -> title = "我们约会了"
            3 -> title = "我们订婚了"
            4 -> title = "我们结婚了"
        }

        // The shared upload state is cleared first so nothing from an earlier story carries over.
        // It is then filled before the activity starts, so the upload page finds it ready. Ids are
        // parsed with AppUtils.toLong.
        LoveStoryUploadPageData.recycle()
        LoveStoryUploadPageData.setType(type)
        LoveStoryUploadPageData.setTitle(title)
        LoveStoryUploadPageData.setUserId(AppUtils.toLong(userId))
        LoveStoryUploadPageData.setFriendId(AppUtils.toLong(friendId))

        AppUtils.startActivity(ZyBaseAgent.getActivity(), intent, true)
    }


    @JavascriptInterface
    fun loveStoryDetail(path: String, title: String?) {
        LogUtil.logLogic("链接地址 投稿页面：$path")
        val loveStoryShareWeb = Intent(ZyBaseAgent.getActivity(), LoveStoryDetailWeb::class.java)
        loveStoryShareWeb.putExtra("webUrl", path)
        loveStoryShareWeb.putExtra("title", title)
        ZyBaseAgent.getActivity().startActivity(loveStoryShareWeb)
    }

    @JavascriptInterface
    fun notPassLoveStory(storyId: Long, userId: Long) {
        // While another story is in the PUBLISH state, the request is refused with a toast and
        // nothing is loaded.
        if (LoveStoryUploadPageData.getUploadState() == UploadState.PUBLISH) {
            ToastUtil.showToast("当前有投稿正在发布，请稍后再试")
            return
        }
        LogUtil.logLogic("未通过审核：${storyId}_$userId")
        loadNotPassInfo(storyId, userId)
    }

    /**
     * The not-passed info is stored in LoveStoryUploadPageData before the feedback page opens, so
     * that page can read it. A result that is not LoveStoryNotPassInfo ends quietly. Failures are
     * not overridden here and fall to RequestBack's default. userId goes into the page URL as a
     * query parameter, and isNoPassInfoPage marks the page's mode.
     */
    private fun loadNotPassInfo(storyId: Long, userId: Long) {
        RequestManager.getLoveStoryNoPassInfo(
            storyId,
            object : RequestBack() {
                override fun onSuccess(o: Any?, msg: String?, code: Int, position: Int) {
                    val info = o as? LoveStoryNotPassInfo ?: return

                    LoveStoryUploadPageData.setNotPassInfo(info)

                    val loveStoryShareWeb = Intent(
                        ZyBaseAgent.getActivity(),
                        LoveStoryShareWeb::class.java
                    )
                    loveStoryShareWeb.putExtra(
                        "webUrl",
                        "https://h5.example/invite/rejected_cue_home.html?params_user_id=$userId"
                    )
                    loveStoryShareWeb.putExtra("title", "问题反馈")
                    loveStoryShareWeb.putExtra("isNoPassInfoPage", true)
                    ZyBaseAgent.getActivity().startActivity(loveStoryShareWeb)
                }
            })
    }

    @JavascriptInterface
    fun sureToResetAccount(userId: Int, logoutReason: String) {
        LogUtil.d(TAG, "注销的用户——$userId--理由--$logoutReason")

        // The id must be positive and the reason non-empty; TextUtils.isEmpty treats "" as empty.
        // userId 0 or a blank reason shows a toast and sends nothing.
        if (userId <= 0) {
            ToastUtil.showToast("用户失效，请重新注销")
            return
        }
        if (TextUtils.isEmpty(logoutReason)) {
            ToastUtil.showToast("请至少选择一个注销理由")
            return
        }
        LogUtil.d(TAG, "注销账号_sureToResetAccount：" + userId + "注销理由：" + logoutReason)
        startSureResetAccount(userId.toLong(), logoutReason)
    }

    @JavascriptInterface
    fun cancelResetAccount() {
        LogUtil.d(TAG, "取消注销")
        finishPage()
    }

    @JavascriptInterface
    fun applyLogout(userId: Int, logoutReason: String) {
        // Same checks as sureToResetAccount, but success here calls back into the page through
        // successRevoke() instead of showing a toast.
        LogUtil.d(TAG, "注销的用户——$userId--理由--$logoutReason")

        if (userId <= 0) {
            ToastUtil.showToast("用户失效，请退出页面重新走注销流程")
            return
        }
        if (TextUtils.isEmpty(logoutReason)) {
            ToastUtil.showToast("请至少选择一个注销理由")
            return
        }
        LogUtil.d(TAG, "注销账号_applyLogout：" + userId + "注销理由：" + logoutReason)
        applyLogOut(userId.toLong(), logoutReason)
    }

    @JavascriptInterface
    fun recalledLogout(userId: Int) {
        LogUtil.d(TAG, "撤回注销的用户——$userId")

        // Only the id is checked, since withdrawing a request needs no reason.
        if (userId <= 0) {
            ToastUtil.showToast("用户失效，请退出页面重新走注销流程")
            return
        }
        LogUtil.d(TAG, "撤回注销账号_recalledLogout：$userId")
        recalledLogOut(userId.toLong())
    }

    @JavascriptInterface
    fun ddGiftAnimTask(effectUrl: String) {
        val fragmentActivity = ZyBaseAgent.getActivity()
        // Skips the animation when the current page is finishing. Otherwise the effect is queued
        // under that page's name so playback is tied to the page.
        if (!AppUtils.isPageFinish(fragmentActivity)) {
            giftPlayHelper.addTask(
                effectUrl, 0,
                AppUtils.getPageName(fragmentActivity), true
            )
        }
    }

    @JavascriptInterface
    fun sendGiftOnGiftWall(
        receiverId: Long,
        receiverName: String,
        receiverAvatar: String,
        giftId: Int,
        giftNum: Int,
        giftPrice: Int,
        giftIcon: String
    ) {
        // The JavaScript arguments are passed straight into the event, after a leading 1; whoever
        // handles FamilyGiftEvent does the actual sending.
        val infoEvent = FamilyGiftEvent(
            1,
            receiverId, receiverName, receiverAvatar,
            giftId, giftNum, giftPrice, giftIcon
        )
        EventBus.getDefault().post(infoEvent)
    }

    @JavascriptInterface
    fun dressSet(id: Int, dressName: String, imgUrl: Int, position: Int) {
        // On failure the tag string is shown as a toast; on success the page runs successDress().
        // Both overrides call super first, so the base class's handling still runs.
        RequestManager.dressSet(id, dressName, imgUrl, position, object : RequestBack() {
            override fun onFail(tag: String, code: Int, position: Int) {
                super.onFail(tag, code, position)
                ToastUtil.showToast(tag)
            }

            override fun onSuccess(o: Any, tag: String, code: Int, position: Int) {
                super.onSuccess(o, tag, code, position)
                mWebUiProxy?.invokeJsFun("javascript:successDress()")
            }
        })
    }

    @JavascriptInterface
    fun gameExit() {
        // The family chat for the current CacheData.mFamilyGroupId is opened before this page
        // closes.
        MFGT.gotoFamilyChatActivityCheck ( ZyBaseAgent.getActivity (),
            com.callenia.baselibrary.utils.CacheData.mFamilyGroupId,
            3)

        finishPage ()
    }

    /**
     * Every close path in this class ends here; with no proxy set, the page stays open.
     */
    private fun finishPage() {
        mWebUiProxy?.closePage()
    }

    /**
     * 打开相册处理
     */
    private fun openPhotoAlbumPermission() {
        // The picker is opened from the permission callback. When the camera is forbidden, only
        // storage permission is requested; otherwise camera and storage are both requested.
        ZyBaseAgent.HANDLER.post {
            val activity = ZyBaseAgent.getActivity() ?: return@post

            if (ConfigValue.isForbidCamera()) {
                PermissionXUtil.check(
                    activity,
                    { openPhotoAlbumFun() },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                PermissionXUtil.check(
                    activity,
                    { openPhotoAlbumFun() },
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * The two builder chains differ only in isCamera(false) in the camera-forbidden branch. Both
     * allow a single selection, skip cropping and return their result with request code 188.
     * Compression is turned off when SettingUtil.isHuaweiQ() is true. An exception while building
     * the picker is printed and shown as a toast.
     */
    private fun openPhotoAlbumFun() {
        try {
            val huaweiQ = SettingUtil.isHuaweiQ()
            LogUtil.d(
                TAG,
                ("打开相册-是否是华为Q：" + huaweiQ)
            )

            if (ConfigValue.isForbidCamera()) {
                PictureSelector.create(ZyBaseAgent.getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .compress(if (huaweiQ) false else true)
                    .enableCrop(false)
                    .withAspectRatio(876, 1000)
                    .loadImageEngine(GlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine())
                    .isCamera(false)
                    .forResult(188)
            } else {
                PictureSelector.create(ZyBaseAgent.getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .compress(if (huaweiQ) false else true)
                    .enableCrop(false)
                    .withAspectRatio(876, 1000)
                    .loadImageEngine(GlideEngine())
                    .loadCacheResourcesCallback(GlideCacheEngine())
                    .forResult(188)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("打开相机异常")
        }
    }

    /**
     * Adapts reset results into toasts. Success also calls ChangeNetHelper.finish(), and an error
     * shows the server message.
     */
    private class ResetAccountCallback : ICustomResetAccountCallback {
        override fun onBefore() {
            // Do nothing
        }

        override fun onSuccess(data: Any?) {
            ToastUtil.showToast("注销账号成功")
            ChangeNetHelper.finish()
        }

        override fun onError(code: Int, msg: String?) {
            ToastUtil.showToast("注销失败：$msg")
        }

        override fun onHttpError(msg: String?) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * 注销账号
     */
    private fun startSureResetAccount(userId: Long, reason: String) {
        // The RequestCallback adapter forwards success to back.onSuccess with only the data, and
        // failure to back.onError with its code and message; msg, code and what from a success are
        // dropped.
        val presenter = FindPresenter()
        val activity = ZyBaseAgent.getActivity()

        presenter.resetAccount(
            activity,
            ResetAccountRequest(userId, reason),
            ResetAccountCallback().let { back ->
                object : RequestCallback() {
                    override fun onSuccess(o: Any?, msg: String?, code: Int, what: Int) = back.onSuccess(o)
                    override fun onFail(msg: String?, code: Int, what: Int) = back.onError(code, msg)
                }
            }
        )
    }

    /**
     * 撤回注销
     */
    private fun recalledLogOut(userId: Long) {
        // A failure is logged and handed to SettingUtil.errorCode with its code and message. A
        // success shows a toast and calls ChangeNetHelper.finish().
        RequestManager.recalledLogout(
            ZyBaseAgent.getActivity(),
            Test(userId),
            object : RequestBack() {
                override fun onFail(tag: String?, code: Int, position: Int) {
                    LogUtil.d("CommonWebJsFace", "撤回注销失败--code= $code -msg= $tag")
                    SettingUtil.errorCode(code, ZyBaseAgent.getActivity(), tag!!)
                }

                override fun onSuccess(o: Any?, tag: String?, code: Int, position: Int) {
                    ToastUtil.showToast("已撤销成功")
                    ChangeNetHelper.finish()
                }
            })
    }

    /**
     * 申请注销
     */
    private fun applyLogOut(userId: Long, reason: String) {
        // Failure is handled as in recalledLogOut. Success leaves this page open and calls the
        // page's successRevoke().
        RequestManager.applyLogout(
            ZyBaseAgent.getActivity(),
            ResetAccountRequest(userId, reason),
            object : RequestBack() {
                override fun onFail(tag: String?, code: Int, position: Int) {
                    LogUtil.d("CommonWebJsFace", "申请注销失败--code= $code--msg= $tag")
                    SettingUtil.errorCode(code, ZyBaseAgent.getActivity(), tag!!)
                }

                override fun onSuccess(o: Any?, tag: String?, code: Int, position: Int) {
                    mWebUiProxy?.invokeJsFun("javascript:successRevoke()")
                }
            })
    }

}
