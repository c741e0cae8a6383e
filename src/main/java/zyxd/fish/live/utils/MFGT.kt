/*
 * Gathers the app's page jumps in one singleton. Each method turns a few arguments into Intent
 * extras, or into a map for AppUtils.startActivity, or hands off to a module router, and most
 * return quietly when the Activity is null. Some jumps are gated first: by runtime permission
 * checks through PermissionAgent, by a lookup of joined IM groups before the family chat or
 * manager page opens, or by guards that record why a call page was not opened. The home-tab
 * helpers bring HomePage forward when the caller is elsewhere, then post an EventBus event or a
 * bottom-tab event naming the tab or sub-list to show. The object keeps no state of its own and
 * reads shared caches such as CacheData and ConversationDataHelper.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.callenia.baselibrary.bean.Anchor
import com.callenia.baselibrary.bean.TopicSquareData
import com.callenia.baselibrary.bean.atInfo
import com.callenia.baselibrary.bean.sendRemind
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.em.FragTag
import com.callenia.baselibrary.event.EventFraChange
import com.callenia.baselibrary.manager.PageManager
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.HtmlHelper
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.PermissionAgent
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.google.gson.Gson
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.tencent.imsdk.conversation.IMConversation
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupAtInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.daltavia.module_mine.router.MineRouter
import com.daltavia.module_riches.router.RichesRouter

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.manager.CallManager
import zyxd.fish.live.manager.MineFragmentManager
import zyxd.fish.live.ui.activity.AlbumMyActivity
import zyxd.fish.live.ui.activity.CallActivity
import zyxd.fish.live.ui.activity.DynamicDetailPage
import zyxd.fish.live.ui.activity.DynamicTopicSquareActivity
import zyxd.fish.live.ui.activity.EditHelloActivity
import zyxd.fish.live.ui.activity.EditHelloHiActivity
import zyxd.fish.live.ui.activity.EditHelloPhotoActivity
import zyxd.fish.live.ui.activity.EditHelloVoiceActivity
import zyxd.fish.live.ui.activity.EditMyInfoPage
import zyxd.fish.live.ui.activity.HelpActivity
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.ui.activity.LiveActivity
import zyxd.fish.live.ui.activity.OfficialAssistantActivity
import zyxd.fish.live.ui.activity.PersonaHomePage2
import zyxd.fish.live.ui.activity.PersonaHomePage3Own
import zyxd.fish.live.ui.activity.RechargePageTwo
import zyxd.fish.live.ui.activity.RelationActivityNew
import zyxd.fish.live.ui.activity.SearchActivity
import zyxd.fish.live.ui.activity.Self_introductionActivity
import zyxd.fish.live.ui.activity.SignTrueLoveActivity
import zyxd.fish.live.ui.activity.SendActivity
import zyxd.fish.live.ui.activity.SendRemindActivity
import zyxd.fish.live.ui.activity.SystemInfoActivity
import zyxd.fish.live.ui.activity.TopicDetailsActivity
import zyxd.fish.live.ui.activity.UserBaseInfoActivity
import zyxd.fish.live.ui.activity.VideoCoverActivity
import zyxd.fish.live.ui.activity.VideoEndActivity
import zyxd.fish.live.ui.activity.VideoPlayActivity2
import zyxd.fish.live.ui.activity.VisualSettingActivity
import zyxd.fish.live.ui.activity.remarkActivity
import zyxd.fish.live.ui.family.CreateFamilyActivity
import zyxd.fish.live.ui.family.FamilyBlacklistActivity
import zyxd.fish.live.ui.family.FamilyChatActivity
import zyxd.fish.live.ui.family.FamilyEditNameActivity
import zyxd.fish.live.ui.family.FamilyEditSignActivity
import zyxd.fish.live.ui.family.FamilyHomeActivity
import zyxd.fish.live.ui.family.FamilyManagerActivity
import zyxd.fish.live.ui.family.FamilyMemberAtActivity
import zyxd.fish.live.ui.family.FamilyMemberListAt
import zyxd.fish.live.ui.family.FamilyPlazaActivity
import zyxd.fish.live.ui.family.FamilyPlazaSearchActivity
import zyxd.fish.live.ui.family.FamilyRecruitBonusActivity
import zyxd.fish.live.ui.family.FamilyRedPackInfoActivity
import zyxd.fish.live.ui.family.FamilySettingActivity
import zyxd.fish.live.web.MyWebPageTwo

/**
 * A stateless singleton: callers reach each jump as MFGT.method(...), nothing is kept between
 * calls, and so the methods need no set order.
 */
object MFGT {

    /**
     * 跳转话题发动态页面
     *
     * @param activity      Activity
     * @param topicId       话题id（默认为0）
     * @param topicContent  话题内容（默认为空）
     * @param isStartResult 是否需要返回信息（默认false 非 false--> true）
     */
    private fun gotoSendDynamicActivity(
        activity: Activity?,
        topicId: Int? = 0,
        topicContent: String? = "",
        isStartResult: Boolean = false
    ) {
        // A null activity ends the jump with nothing logged or launched. The topic id and content
        // travel as the extras topic_id and topic_content. Within this object the only caller,
        // gotoSendDynamicActivityCheck, passes all four arguments, so the defaults here do not
        // apply to it.
        if (activity == null) {
            return
        }
        LogUtil.print("跳转发动态页面_话题id= $topicId, 话题内容= $topicContent, 是否返回结果= $isStartResult")
        val intent = Intent(activity, SendActivity::class.java)
        intent.putExtra("topic_id", topicId)
        intent.putExtra("topic_content", topicContent)
        when (isStartResult) {
            // With isStartResult true the page is started for result under request code 100, so
            // the caller's onActivityResult must test that code to read what SendActivity returns;
            // otherwise it is a plain start.
            true -> activity.startActivityForResult(intent, 100)
            else -> activity.startActivity(intent)
        }
    }


    /**
     * 跳转话题发动态页面 - 检测权限
     *
     * @param activity      Activity
     * @param topicId       话题id（默认为-1）
     * @param topicContent  话题内容（默认为空）
     * @param isStartResult 是否需要返回信息（默认false 非 false--> true）
     */
    fun gotoSendDynamicActivityCheck(
        activity: Activity?,
        topicId: Int? = -1,
        topicContent: String? = "",
        isStartResult: Boolean = false
    ) {
        // A null activity returns before any permission work. The cast to FragmentActivity below
        // requires the caller to be one, or it throws ClassCastException.
        if (activity == null) {
            return
        }
        // 不需要检测相机权限的用户
        val permissionList = if (ConfigValue.isForbidCamera()) {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }
        // checkRequest reports through the lambda, and only result 1 leads on to the page; any
        // other result drops the jump silently. The permission array is spread into the vararg
        // with the * operator.
        PermissionAgent.checkRequest(activity as FragmentActivity, { result ->
            when (result) {
                1 -> {
                    LogUtil.print("权限已开启_跳转发动态页面")
                    gotoSendDynamicActivity(activity, topicId, topicContent, isStartResult)
                }
            }
        }, *permissionList)
    }

    //跳转首页
    fun gotoHomeActivity(activity: Context) {
        // Starts HomePage from any Context. An exception from startActivity, such as Android's
        // error when a non-Activity context starts an activity without FLAG_ACTIVITY_NEW_TASK, is
        // printed and swallowed so that the caller carries on.
        val intent = Intent(activity, HomePage::class.java)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //跳转编辑个人信息页面
    fun gotoInfoActivity(activity: Activity) {
        val intent = Intent(activity, UserBaseInfoActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * 跳转我的个人主页
     */
    fun goToPersonaHomePage3Own(activity: Activity, userId: Long) {
        // The own-profile page gets only the userId, in a map handed to AppUtils.startActivity.
        val map = HashMap<String, Any>()
        map["userId"] = userId
        AppUtils.startActivity(
            activity,
            PersonaHomePage3Own::class.java,
            map
        )
    }

    //跳转用户详情
    fun gotoUserInfoActivity(activity: Context, anchorId: Long, source: String?) {
        // Both overloads open PersonaHomePage2 with the same three keys. This one accepts a null
        // source and sets isGoneNext to false, and the map is typed Any? so that it can hold a
        // null source.
        val map = HashMap<String, Any?>()
        map["userId"] = anchorId
        map["isGoneNext"] = false
        map["source"] = source
        AppUtils.startActivity(
            activity,
            PersonaHomePage2::class.java,
            map
        )
    }

    fun gotoUserInfoActivity(
        activity: Context,
        anchorId: Long,
        source: String,
        isGone: Boolean = false
    ) {
        // Here source must be non-null, and isGone is forwarded as isGoneNext, so the caller
        // chooses the value the profile page receives.
        val map = HashMap<String, Any>()
        map["userId"] = anchorId
        map["isGoneNext"] = isGone
        map["source"] = source
        AppUtils.startActivity(
            activity,
            PersonaHomePage2::class.java,
            map
        )
    }

    /**
     * 跳转充值页面
     * source 充值来源
     */
    fun gotoEtcActivity(source: String?) {
        // Without a current Activity from ZyBaseAgent the recharge jump is abandoned. Otherwise
        // the recharge center opens through RichesRouter with the given source, which may be null.
        val activity = ZyBaseAgent.getActivity() ?: return
        Intent(activity, RechargePageTwo::class.java)
        RichesRouter.launchRechargeCenterActivity(source)
    }

    fun gotoEditActivity(activity: Activity?, isFinish: Boolean) {
        // isFinish is forwarded unchanged to AppUtils.startActivity; a null activity means nothing
        // happens.
        if (activity != null) {
            AppUtils.startActivity(
                activity,
                EditMyInfoPage::class.java,
                isFinish
            )
        }
    }

    fun gotoEditActivity2(activity: Activity?, isFinish: Boolean, openHead: String) {
        // The openHead value reaches EditMyInfoPage under the map key openAlbumHead. The map is
        // built even when activity is null but is used only when it is not.
        val map = HashMap<String, Any>()
        map["openAlbumHead"] = openHead
        if (activity != null) {
            AppUtils.startActivity(
                activity,
                EditMyInfoPage::class.java,
                map,
                isFinish
            )
        }
    }

    //跳转视觉设置
    fun gotoVisualSettingActivity(context: Context) {
        context.startActivity(Intent(context, VisualSettingActivity::class.java))
    }

    /**
     * 关注页面
     */
    fun gotoRelationActivity(context: Context?, relation: Int, showOperationBtn: Boolean = false) {
        // Delegates to MineRouter with the fixed source label 个人主页, whichever page calls it;
        // relation and showOperationBtn pass through unchanged.
        MineRouter.launchMineRelationActivity(relation, showOperationBtn, "个人主页")
    }

    //关注页面
    fun gotoRelationActivityNew(context: Context?, relation: Int) {
        if (context == null)
            return
        // The relation number reaches RelationActivityNew under the key user_relation_new.
        val intent = Intent(context, RelationActivityNew::class.java)
        intent.putExtra("user_relation_new", relation)
        context.startActivity(intent)
    }

    //跳转系统通知
    fun gotoSystemNoticeActivity(context: Context?) {
        if (context == null)
            return
        context.startActivity(Intent(context, SystemInfoActivity::class.java))
    }

    //跳转搜索页面
    fun gotoSearchActivity(context: Context?) {
        if (context == null)
            return
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    /**
     * 跳转帮助中心
     */
    fun gotoHelpActivity(context: Context) {
        context.startActivity(Intent(context, HelpActivity::class.java))
    }

    /**
     * 跳转招商管理系统
     */
    fun gotoWebAgentActivity(context: Context, type: Int) {
        // The type number is passed unchanged as web_type, with no range check here.
        val intent = Intent(context, MyWebPageTwo::class.java)
        intent.putExtra("web_type", type)
        context.startActivity(intent)
    }

    /**
     * 进入视频通话
     */
    fun gotoCallActivity(
        context: Activity?,
        source: String,
        price: String,
        anchorAvatar: String,
        anchorNick: String,
        anchorId: Long,
        type: Int,
        soundnum: Long,
        chatsex: Int,
        orderid: String,
        discountType: Int = 0
    ) {
        // When AppUtils.isPageFinish reports the given context as finished, the current Activity
        // from ZyBaseAgent is used instead, so a call can still start after the requesting page
        // has closed.
        var activity = if (AppUtils.isPageFinish(context))
            ZyBaseAgent.getActivity()
        else
            context
        // Each refusal below is reported to CallManager.trackNoUserInfo with the callee id, the
        // source and a reason. The checks run in this order: no Activity, a call page already
        // showing, then a call to oneself.
        if (activity == null) {
            CallManager().trackNoUserInfo(anchorId, source, "获取不到activity")
            return
        }
        // 正在通话页面时不再跳转
        if (PageManager.isCallingPage()) {
            CallManager().trackNoUserInfo(anchorId, source, "正在通话中")
            return
        }
        // Comparing against the cached user id stops users from calling their own account. For
        // example, with CacheData.mUserId 1001 and anchorId 1001 the method records the reason and
        // returns without a page.
        if (anchorId == CacheData.mUserId) {
            CallManager().trackNoUserInfo(anchorId, source, "电话接听方id等于用户本身id")
            return
        }
        // All ten values go to CallActivity as extras; discountType is 0 when the caller leaves it
        // out.
        val intent = Intent(activity, CallActivity::class.java)
        intent.putExtra("user_avatar", anchorAvatar)
        intent.putExtra("user_nick", anchorNick)
        intent.putExtra("user_id", anchorId)
        intent.putExtra("video_type", type)
        intent.putExtra("soundnum", soundnum)
        intent.putExtra("chatsex", chatsex)
        intent.putExtra("orderid", orderid)
        intent.putExtra("source", source)
        intent.putExtra("price", price)
        intent.putExtra("discountType", discountType)
        activity.startActivity(intent)
    }

    //修改备注
    fun gotoRemarkActivity(
        activity: Activity,
        userId: String,
        name: String,
        remarkName: String,
        type: String
    ) {
        // The keys here are lowercase userid and remarkname, not the camel-case userId used by the
        // profile jumps, so the remark page must read these exact names.
        val map = HashMap<String, Any>()
        map["userid"] = userId
        map["name"] = name
        map["remarkname"] = remarkName
        map["type"] = type
        AppUtils.startActivity(activity, remarkActivity::class.java, map)
    }

    /**
     * 通话结束页面
     */
    fun gotoVideoEndAt(activity: Activity, roomId: String) {
        val str = when (roomId) {
            "" -> "通话结束"
            else -> "通话结束"
        }
        // The toast appears before the end page opens, for empty and non-empty room ids alike.
        // true is forwarded as the last argument of AppUtils.startActivity.
        ToastUtil.showToast(str)
        LogUtil.d("跳转通话结束页携参", "room_id= $roomId")
        val map = hashMapOf<String, Any>("room_id" to roomId)
        AppUtils.startActivity(activity, VideoEndActivity::class.java, map, true)
    }

    /**
     * 跳转视频通话封面页
     */
    fun gotoVideoCoverAt(activity: Activity?) {
        if (activity == null)
            return
        val map = HashMap<String, Any>()
        // The cover URL comes from zyxd.fish.live.data.CacheData, written out in full because the
        // imported CacheData is a different object from the base library.
        map["coverurl"] = zyxd.fish.live.data.CacheData.videoConverUrl
        AppUtils.startActivity(activity, VideoCoverActivity::class.java, map)
    }

    /**
     * 跳转话题广场页面
     */
    fun gotoTopicSquareAt(activity: Activity?) {
        if (activity == null)
            return
        // Opens the topic square with false as the last argument of AppUtils.startActivity, the
        // same form several edit-page jumps below use.
        AppUtils.startActivity(activity, DynamicTopicSquareActivity::class.java, false)
    }

    /**
     * 跳转提醒谁看页面
     */
    fun gotoSendRemindAt(activity: Activity?, list: MutableList<sendRemind>?) {
        if (activity == null) {
            LogUtil.d("跳转提醒谁看页面--activity为null")
            return
        }
        val intent = Intent(activity, SendRemindActivity::class.java)
        // The list is cast to Serializable to suit putExtra. A null list, or a list type that is
        // not Serializable, makes this cast throw before anything starts. The picked result comes
        // back under request code 20002.
        intent.putExtra("Friend_list", list as Serializable)
        activity.startActivityForResult(intent, 20002)
    }

    /**
     * 跳转话题详情页面
     *
     */
    fun gotoTopicDetailsAt(activity: Activity?, data: TopicSquareData) {
        if (activity == null) {
            return
        }
        // The whole TopicSquareData object goes in as topic_data, so putExtra must find it
        // Parcelable or Serializable.
        val intent = Intent(activity, TopicDetailsActivity::class.java)
        intent.putExtra("topic_data", data)
        activity.startActivity(intent)

        // 当前页面为话题详情页 -> 直接关闭页面
        val localClassName = activity.localClassName
        // Finishing only after the new page has started keeps detail pages from stacking. Opening
        // topic B from topic A's detail page leaves only B's page open, while from any other page
        // the caller stays.
        if (localClassName.contains("TopicDetailsActivity")) {
            activity.finish()
        }
    }

    fun gotoDynamicDetailAt(activity: Activity?, dynamicId: String, otherId: Long) {
        if (activity == null) {
            return
        }
        // dynamicId is a String and dynamicUserId a Long, so the detail page must read them with
        // matching getter types.
        val intent = Intent(activity, DynamicDetailPage::class.java)
        intent.putExtra("dynamicId", dynamicId)
        intent.putExtra("dynamicUserId", otherId)
        activity.startActivity(intent)
    }

    /**
     * 跳转编辑个人资料-打招呼页面
     */
    fun gotoEditHelloAt(activity: Activity?) {
        if (activity == null) {
            return
        }
        AppUtils.startActivity(activity, EditHelloActivity::class.java, false)
    }

    /**
     * 跳转编辑个人资料-个人特质页面
     */
    fun gotoEditHelloHiAt(activity: Activity?, isHiPai: Boolean = false, autoInput: Boolean = false) {
        if (activity == null) {
            return
        }
        // Both flags go into the map even at their false defaults, so the page receives isHiPai
        // and autoInput on every call.
        val map = hashMapOf<String, Any>(
            "isHiPai" to isHiPai,
            "autoInput" to autoInput
        )
        AppUtils.startActivity(activity, EditHelloHiActivity::class.java, map, false)
    }

    /**
     * 跳转编辑个人资料-添加语音页面
     */
    fun gotoEditHelloVoiceAt(activity: Activity?) {
        if (activity == null) {
            return
        }
        AppUtils.startActivity(activity, EditHelloVoiceActivity::class.java, false)
    }

    /**
     * 跳转编辑个人资料-添加照片页面
     */
    fun gotoEditHelloPhotoAt(activity: Activity?) {
        if (activity == null) {
            return
        }
        AppUtils.startActivity(activity, EditHelloPhotoActivity::class.java, false)
    }

    /**
     * 跳转视频直播页面
     */
    fun gotoLiveActivity(activity: Activity?, userId: Long, type: Int) {
        if (activity == null) {
            return
        }
        // Only a FragmentActivity can host the permission request; any other Activity makes this
        // jump do nothing. Camera, microphone and both storage permissions are requested together,
        // and LiveActivity starts with userType and userId only when the result is 1.
        if (activity is FragmentActivity) {
            PermissionAgent.checkRequest(
                activity as FragmentActivity,
                {
                    Log.e("gotoLiveActivity", "" + it)
                    if (it == 1) {
                        val intent = Intent(activity, LiveActivity::class.java)
                        intent.putExtra("userType", type)
                        intent.putExtra("userId", userId)
                        activity.startActivity(intent)
                    }
                },
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 填写自我介绍（enterModel 见 EnterModel）
     */
    fun gotoIntroduceActivity(activity: Activity?, enterModel: Int) {
        // The self-introduction page opens with empty content and image; enterModel reaches only
        // the log line.
        LogUtil.d("跳转自我介绍", "enterModel= $enterModel")
        goToSelfIntroductionAt(activity, "", "")
    }

    /**
     * 编辑真爱宣言
     */
    fun showEditLoveSignDetailActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        AppUtils.startActivity(activity, SignTrueLoveActivity::class.java, false)
    }

    /**
     * 跳转个人简介页面
     */
    fun goToSelfIntroductionAt(activity: Activity?, content: String, img: String) {
        if (activity == null) {
            return
        }
        // Content and image ride on a prebuilt Intent, which is handed to the Intent form of
        // AppUtils.startActivity with false as its last argument.
        val intent = Intent(activity, Self_introductionActivity::class.java)
        intent.putExtra("content", content)
        intent.putExtra("img", img)
        AppUtils.startActivity(activity, intent, false)
    }

    /**
     * 跳转至系统推送设置页面
     */
    fun gotoSystemPushSetting(activity: Activity?) {
        if (activity == null) {
            return
        }
        // NotificationManagerCompat reports whether this app may post notifications. If it may
        // not, the system app-details settings screen opens in a new task for the package named in
        // the Uri. If it may, only a toast appears and no screen opens.
        val isEnable = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        if (!isEnable) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri: Uri = Uri.fromParts("package", "com.bbk.garvirio", null)
            intent.data = uri
            activity.startActivity(intent)
        } else {
            AppUtil.showToast(activity, "通知权限已开启")
        }
    }

    /**
     * 地理位置检测，判断是否开启地理位置权限，未开启则申请位置权限
     */
    fun gotoOpenLocation(activity: Activity?, callbackInt: CallbackInt?) {
        if (activity == null) {
            return
        }
        LogUtil.print("MFGT_位置权限_开启情况= ${PermissionAgent.locationIsOpen(activity)}")
        // If location permission is already granted, a toast appears and the callback gets 1 at
        // once. Otherwise the fine and coarse location request runs and the callback fires only on
        // result 1, so a refusal leaves the caller with no answer at all.
        if (PermissionAgent.locationIsOpen(activity)) {
            AppUtil.showToast(activity, "位置权限已开启")
            callbackInt?.
            onBack(1)
        } else {
            // 申请位置权限
            PermissionAgent.request(activity as FragmentActivity, { result ->
                if (result == 1) {
                    LogUtil.print("MFGT_位置权限已开启")
                    callbackInt?.onBack(result)
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    fun gotoGoddessSubsidyCenter(activity: Activity?) {
        // checkVerify hands back a Boolean, and false ends the jump. The null-activity test sits
        // inside that callback, so the verification still runs for a null activity. A null URL
        // from HtmlHelper also ends the jump, with no message to the user.
        val mfm = MineFragmentManager()
        mfm.checkVerify { isService ->
            if (isService.not()) {
                return@checkVerify
            }
            if (activity == null)
                return@checkVerify
            val url = HtmlHelper.getGoddessSubsidyUrl()
            if (url != null) {
                LogUtil.print("女神补贴中心url= $url")
                AppUtil.jumpToMyWebPage(activity, url, "女神补贴中心", false)
            }
        }
    }

    /**
     * 跳转家族广场
     */
    fun gotoFamilyPlazaActivity(activity: Activity?, source: String) {
        if (activity == null)
            return
        // The source label travels as the source extra for the plaza page to read.
        val intent = Intent(activity, FamilyPlazaActivity::class.java)
        intent.putExtra("source", source)
        activity.startActivity(intent)
    }

    //跳转创建家族
    fun gotoCreateFamilyActivity(activity: Activity?) {
        if (activity == null)
            return
        activity.startActivity(Intent(activity, CreateFamilyActivity::class.java))
    }

    //家族主页
    fun gotoFamilyHomeActivity(activity: Activity?, familyId: String?) {
        // Both activity and familyId must be non-null, or the jump is skipped silently. The sign,
        // setting and name-edit jumps follow the same rule.
        if (activity != null && familyId != null) {
            val intent = Intent(activity, FamilyHomeActivity::class.java)
            intent.putExtra("familyId", familyId)
            activity.startActivity(intent)
        }
    }

    //跳转编辑家族签名页面
    fun gotoFamilyEditSignActivity(activity: Activity?, familyId: String?, familySign: String) {
        if (activity != null && familyId != null) {
            val intent = Intent(activity, FamilyEditSignActivity::class.java)
            intent.putExtra("familyId", familyId)
            intent.putExtra("familySign", familySign)
            activity.startActivity(intent)
        }
    }

    //跳转家族设置页面
    fun gotoFamilySettingActivity(activity: Activity?, familyId: String?) {
        if (activity != null && familyId != null) {
            val intent = Intent(activity, FamilySettingActivity::class.java)
            intent.putExtra("familyId", familyId)
            activity.startActivity(intent)
        }
    }

    /**
     * Unlike the family home jumps, a null familyId is still sent here as the familyId extra, so
     * the member list must cope with it.
     */
    fun gotoFamilyMemberListAt(activity: Activity?, familyId: String?, familyMemberType: Int) {
        if (activity == null)
            return
        val intent = Intent(activity, FamilyMemberListAt::class.java)
        intent.putExtra("familyId", familyId)
        intent.putExtra("memberType", familyMemberType)
        activity.startActivity(intent)
    }

    /**
     * 跳转家族成员页面
     */
    fun gotoFamilyMemberAtActivity(
        activity: Activity?,
        familyId: String?,
        familyMemberType: Int = 2
    ) {
        // memberType is 2 when the caller omits it, while gotoFamilyMemberListAt has no default
        // for it.
        if (activity == null)
            return
        val intent = Intent(activity, FamilyMemberAtActivity::class.java)
        intent.putExtra("familyId", familyId)
        intent.putExtra("memberType", familyMemberType)
        activity.startActivity(intent)
    }

    fun gotoFamilyChatActivityCheck(activity: Activity?, groupId: String, flag: Int) {
        // checkIsInFamilyChat echoes pageType 1 back only when the user is still in the group, so
        // both the chat jump and the tracking below run only for members. flag chooses the
        // tracking label: 0, 1 and 2 each map to one label, and any other value tracks nothing.
        checkIsInFamilyChat(groupId, 1) {
            if (it == 1) {
                gotoFamilyChatActivity(activity, groupId, "H5链接内触发跳转")
            }
            when (flag) {
                0 -> ShenCeTrackHelper.jumpToFamilyChat("H5链接内触发跳转")
                1 -> ShenCeTrackHelper.jumpToFamilyChat("首页顶部活动卡片")
                2 -> ShenCeTrackHelper.jumpToFamilyChat("官方号-跳转")
            }
        }

    }

    /**
     * 检测是否在该家族群聊中
     */
    fun checkIsInFamilyChat(familyId: String, pageType: Int, callback: CallbackInt) {
        // Fetches every group the logged-in user has joined and compares each groupID with
        // familyId exactly. A match calls back with pageType and returns at once. With no match or
        // a null list a toast appears and no callback follows, and a failed fetch only writes a
        // log line, so callers hear nothing in either of those cases.
        V2TIMManager.getGroupManager()
            .getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                override fun onSuccess(t: List<V2TIMGroupInfo>?) {
                    LogUtil.print("获取已加入群列表成功，t= $t")
                    if (t != null) {
                        for (v2TIMGroupInfo in t) {
                            if (v2TIMGroupInfo.groupID == familyId) {
                                callback.onBack(pageType)
                                return
                            }
                        }
                    }
                    LogUtil.print("未加入群聊，groupId= $familyId")
                    ToastUtil.showToast("您已不在该家族群")
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.print("获取已加入群列表失败，code= $code, desc= $desc")
                }
            })
    }

    /**
     * 检测是否在该家族群聊中-在的话可以跳转，不在可以加入
     */
    fun checkIsInFamilyChatJoin(familyId: String, callback: CallbackInt) {
        // The same lookup as checkIsInFamilyChat, except that both outcomes reach the callback: 0
        // when the group is in the joined list and 1 when it is not, so the caller can offer to
        // join. Only a failed fetch skips the callback, with a toast asking the user to log in
        // again.
        V2TIMManager.getGroupManager()
            .getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                override fun onSuccess(t: List<V2TIMGroupInfo>?) {
                    LogUtil.print("获取已加入群列表成功，t= $t")
                    if (t != null) {
                        for (v2TIMGroupInfo in t) {
                            if (v2TIMGroupInfo.groupID == familyId) {
                                callback.onBack(0)
                                return
                            }
                        }
                    }
                    LogUtil.print("未加入群聊，groupId= $familyId")
                    callback.onBack(1)
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.print("获取已加入群列表失败，code= $code, desc= $desc")
                    ToastUtil.showToast("检测失败，请重新登录重试")
                }
            })
    }

    fun gotoFamilyChatActivity(
        activity: Activity?,
        groupId: String,
        source: String?,
        callback: CallbackInt? = null
    ) {
        if (activity == null)
            return
        // Empty group ids are dropped before any SDK call.
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        // The IM conversation id is the group id with the group_ prefix, so 123 becomes group_123
        // and group_123 is kept as it is. The intent still carries the raw groupId as chatId.
        val conversationID: String =
            if (groupId.contains("group_")) groupId else ("group_" + groupId)

        LogUtil.d("family join", "family join 家族 conversationID:$conversationID")
        V2TIMManager.getConversationManager()
            .getConversation(
                conversationID,
                object : V2TIMValueCallback<V2TIMConversation> {
                    override fun onSuccess(conversation: V2TIMConversation?) {
                        LogUtil.d("family join", "family join 家族 成功 success:")
                        val intent = Intent(activity, FamilyChatActivity::class.java)
                        intent.putExtra("chatId", groupId)
                        // Pending @-mentions of the group are wrapped in atInfo and sent as JSON
                        // under at_group_list; when there are no mentions the key is left out.
                        if (conversation?.groupAtInfoList != null && conversation.groupAtInfoList.size > 0) {
                            val list = conversation.groupAtInfoList as MutableList<V2TIMGroupAtInfo>
                            val split = atInfo(list)
                            intent.putExtra("at_group_list", Gson().toJson(split))
                        }
                        // The unread count comes from the first entry of the head system list
                        // when that is a conversation. With an empty list, or a head row kept as
                        // its marker, "unread_msg" is not put at all and the receiver falls back
                        // to its own default.
                        val list = ConversationDataHelper.getHeadSystemList()
                        if (list.size > 0 && list[0] is IMConversation) {
                            intent.putExtra(
                                "unread_msg",
                                (list[0] as IMConversation).unreadCount
                            )
                        }
                        intent.putExtra("source", source)
                        activity.startActivity(intent)
                        // The optional callback hears 1 only after the chat page has started.
                        // onError below only logs, so a failed lookup neither opens the page nor
                        // calls back.
                        callback?.onBack(1)
                    }

                    override fun onError(code: Int, desc: String) {
                        LogUtil.d("family join", "family join 家族 失败:" + code + "_" + desc)
                    }
                }
            )

    }

    /**
     * 跳转家族管理页面
     */
    fun gotoFamilyManagerActivity(
        activity: Activity?,
        familyId: String
    ) {
        if (activity == null)
            return
        val intent = Intent(activity, FamilyManagerActivity::class.java)
        intent.putExtra("familyId", familyId)
        activity.startActivity(intent)
    }

    /**
     * 跳转家族管理页面
     */
    fun gotoFamilyManagerActivityCheck(activity: Activity?, groupId: String) {
        // pageType 2 is passed here, so the echoed value 2 is what marks membership. Non-members
        // get the toast from checkIsInFamilyChat and no page.
        checkIsInFamilyChat(groupId, 2) {
            if (it == 2) {
                gotoFamilyManagerActivity(activity, groupId)
            }
        }
    }

    /**
     * 跳转家族广场搜索页面
     */
    fun gotoFamilyPlazaSearchActivity(activity: Activity?) {
        if (activity == null)
            return
        activity.startActivity(Intent(activity, FamilyPlazaSearchActivity::class.java))
    }


    /**
     * 跳转编辑家族名字页面
     */
    fun gotoFamilyEditNameActivity(activity: Activity?, familyId: String?, familyName: String) {
        if (activity != null && familyId != null) {
            val intent = Intent(activity, FamilyEditNameActivity::class.java)
            intent.putExtra("familyId", familyId)
            intent.putExtra("familyName", familyName)
            activity.startActivity(intent)
        }
    }

    /**
     * 跳转家族黑名单页面
     */
    fun gotoFamilyBlackListActivity(activity: Activity?, familyId: String?) {
        if (activity == null)
            return
        // A null familyId is sent as it is, as in the member list jumps.
        val intent = Intent(activity, FamilyBlacklistActivity::class.java)
        intent.putExtra("familyId", familyId)
        activity.startActivity(intent)
    }

    /**
     * 跳转家族招募奖励页面
     */
    fun gotoFamilyRecruitBonusActivity(activity: Activity?) {
        if (activity == null)
            return
        activity.startActivity(Intent(activity, FamilyRecruitBonusActivity::class.java))
    }

    /**
     * 跳转家族红包详情
     */
    fun gotoFamilyRedPackInfoActivity(activity: Activity?, redlogid: String, type: String = "0") {
        // type defaults to the string "0", and both values go to the page as String extras.
        if (activity == null)
            return
        val intent = Intent(activity, FamilyRedPackInfoActivity::class.java)
        intent.putExtra("redlogid", redlogid)
        intent.putExtra("type", type)
        activity.startActivity(intent)
    }


    /**
     * 我的相册
     */
    fun gotoMyAlbumActivity(activity: Activity?) {
        if (activity == null)
            return
        activity.startActivity(Intent(activity, AlbumMyActivity::class.java))
    }

    /**
     * 官方小助手
     */
    fun gotoOfficialChatActivity(activity: Activity?) {
        if (activity == null)
            return
        activity.startActivity(Intent(activity, OfficialAssistantActivity::class.java))
    }

    /**
     * 跳转视频预览页
     */
    fun gotoVideoPreviewActivity(
        activity: Activity?,
        videoUrl: String,
        videoType: Int = -1,
        videoId: Long = -1,
        isVideoShow: Boolean = false
    ) {
        if (activity == null)
            return
        // The defaults of -1 for videoType and videoId and false for isVideoShow are still written
        // as extras, so the player finds all four keys on every call.
        val intent = Intent(activity, VideoPlayActivity2::class.java)
        intent.putExtra("videoPath", videoUrl)
        intent.putExtra("videoType", videoType)
        intent.putExtra("videoId", videoId)
        intent.putExtra("isVideoShow", isVideoShow)
        // Assigning flags replaces any earlier flags on this Intent with FLAG_ACTIVITY_NEW_TASK
        // alone.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * 跳转到娱乐页-家族广场列表Fra
     */
    fun gotoFamilyPlazaListFra(activity: Activity?) {
        if (activity == null)
            return
        // On HomePage nothing new is started. From any other page HomePage is launched and the
        // caller is left open. Either way the event is posted right after.
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
        }
        // The tags are ordered with ENTERTAINMENT first and FAMILY_PLAZA after it, and
        // EventFraChange subscribers on the default EventBus act on them.
        val list = arrayListOf(FragTag.ENTERTAINMENT, FragTag.FAMILY_PLAZA)
        val change = EventFraChange(list)
        EventBus.getDefault().post(change)
    }

    /**
     * 跳转到娱乐页 - 相亲广场列表Fra
     */
    fun gotoDatingListFra(activity: Activity?) {
        if (activity == null) {
            return
        }
        // The same pattern as the family plaza jump, ending at DATING; the caller is not finished
        // here.
        if (activity is HomePage) {
        } else {
            gotoHomeActivity(activity)
        }
        val list = arrayListOf(FragTag.ENTERTAINMENT, FragTag.DATING)
        val change = EventFraChange(list)
        EventBus.getDefault().post(change)
    }

    /**
     * 跳转到娱乐页 - 相亲福利推荐列表Fra
     */
    fun gotoDatingDiscountFra(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Away from HomePage, HomePage is started and the caller is finished, unlike the plaza,
        // dating list and live list jumps, which keep it open.
        if (activity is HomePage) {
        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // Three tags this time: ENTERTAINMENT, DATING, then DAT_DISCOUNT.
        val list = arrayListOf(FragTag.ENTERTAINMENT, FragTag.DATING, FragTag.DAT_DISCOUNT)
        val change = EventFraChange(list)
        EventBus.getDefault().post(change)
    }

    /**
     * 跳转到娱乐页 - 相亲高颜受欢迎列表Fra
     */
    fun gotoDatingHighFra(activity: Activity?) {
        if (activity == null) {
            return
        }
        if (activity is HomePage) {
        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // The same as the discount jump, but the last tag is DAT_HIGH_BEAUTY.
        val list = arrayListOf(FragTag.ENTERTAINMENT, FragTag.DATING, FragTag.DAT_HIGH_BEAUTY)
        val change = EventFraChange(list)
        EventBus.getDefault().post(change)
    }

    /**
     * 跳转到娱乐页 - 恋爱活动列表Fra
     */
    fun gotoDatingActiveFra(activity: Activity?) {
        if (activity == null) {
            return
        }
        if (activity is HomePage) {
        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // The same again, but the last tag is DAT_ACTIVITY.
        val list = arrayListOf(FragTag.ENTERTAINMENT, FragTag.DATING, FragTag.DAT_ACTIVITY)
        val change = EventFraChange(list)
        EventBus.getDefault().post(change)
    }


    /**
     * 跳转到娱乐页-直播列表Fra
     */
    fun gotoLiveListFra(activity: Activity?) {
        if (activity == null)
            return
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
        }
        // A two-tag path ending at HOME_LIVE; as in the plaza jump, the caller stays open.
        val list = arrayListOf(FragTag.ENTERTAINMENT, FragTag.HOME_LIVE)
        val change = EventFraChange(list)
        EventBus.getDefault().post(change)
    }

    /**
     * 跳转到动态Tab Fra
     */
    fun gotoDynamicTabFra(activity: Activity?) {
        if (activity == null)
            return
        // From here on the bottom-tab jumps finish any caller that is not HomePage. They then
        // select a HomePageIndex tab through AppUtils.sendBottomTabEvent instead of posting
        // EventFraChange.
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        AppUtils.sendBottomTabEvent(HomePageIndex.DYNAMIC)
    }

    /**
     * 跳转到消息Tab Fra
     */
    fun gotoMessageTabFra(activity: Activity?) {
        if (activity == null)
            return
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // Selects HomePageIndex.CHAT once HomePage is in front.
        AppUtils.sendBottomTabEvent(HomePageIndex.CHAT)
    }

    /**
     * 跳转到首页tab - 推荐
     */
    fun gotoHomeRecommendFra(activity: Activity?) {
        if (activity == null)
            return
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // Selects HomePageIndex.RECOMMEND.
        AppUtils.sendBottomTabEvent(HomePageIndex.RECOMMEND)
    }

    /**
     * 跳转到发现Tab Fra
     */
    fun gotoHomeFoundFra(activity: Activity?) {
        if (activity == null)
            return
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // Selects HomePageIndex.FOUND.
        AppUtils.sendBottomTabEvent(HomePageIndex.FOUND)
    }

    /**
     * 跳转到首页Tab - 附近
     */
    fun gotoNearbyTabFra(activity: Activity?) {
        if (activity == null)
            return
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // Selects HomePageIndex.NEARBY.
        AppUtils.sendBottomTabEvent(HomePageIndex.NEARBY)
    }

    /**
     * 跳转到我的Tab Fra
     */
    fun gotoMineTabFra(activity: Activity?) {
        if (activity == null)
            return
        if (activity is HomePage) {

        } else {
            gotoHomeActivity(activity)
            activity.finish()
        }
        // Selects HomePageIndex.MINE.
        AppUtils.sendBottomTabEvent(HomePageIndex.MINE)
    }

     fun gotoLiveRoomActivity(activity: Context, anchor: Anchor?, type: Boolean) {
    }


}
