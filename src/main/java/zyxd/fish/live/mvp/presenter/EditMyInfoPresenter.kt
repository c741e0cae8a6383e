/*
 * Keeps the user's editable profile and persona tag data cached as Gson JSON in SpUtils2 and
 * broadcasts them on EventBus; it also fetches the user's own info, HTML info and gift list. The
 * edit chain runs requestEditInfo, then requestPersonaInfo, then dispatchingEditInfo, and each
 * step continues only after the previous one succeeds. dispatchingEditInfo posts an event only
 * when both cached strings parse; otherwise it restarts the chain. cacheMineUserInfo copies server
 * flags into the global Constants, CacheData and CacheData3 holders and into the shared account
 * bean.
 */
package zyxd.fish.live.mvp.presenter

import android.text.TextUtils
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.GiftListInfo
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.bean.UserInfo
import com.callenia.baselibrary.event.EventDispatchingEditInfo
import com.callenia.baselibrary.event.EventDispatchingHtmlInfo
import com.callenia.baselibrary.event.EventDispatchingMineUserInfo
import com.callenia.baselibrary.event.EventGiftInfo
import com.callenia.baselibrary.event.EventTabTaskState
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.google.gson.Gson
import com.daltavia.pins_account.helper.AppAccountHelper
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.mvp.model.EditMyInfoModel

class EditMyInfoPresenter {

    private val model: EditMyInfoModel by lazy {
        EditMyInfoModel()
    }
    private val tag = "EditMyInfoPresenter_"


    /**
     * Only code 0 with an EditUserDetailInfo payload stores the JSON and chains on to
     * requestPersonaInfo. Any other result ends the chain and leaves the old cache in place.
     */
    private fun requestEditInfo() {
        model.requestEditInfo(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                s: String?,
                code: Int,
                count: Int?,
                t: Any?,
                t2: Int
            ) {
                if (code != 0 || data !is EditUserDetailInfo) {
                    return
                }

                //缓存编辑资料信息
                val json = Gson().toJson(data)
                SpUtils2.putString(SpKey.KEY_EDIT_SELF_INFO, json)

                requestPersonaInfo()
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {

            }

        })
    }


    /**
     * There are three cases. With no edit cache the whole chain runs. With an edit cache but no
     * persona cache, only the persona step runs and then dispatches. With both caches present,
     * nothing is requested and no event is posted.
     */
    fun initEditInfo() {
        if (TextUtils.isEmpty(SpUtils2.getString(SpKey.KEY_EDIT_SELF_INFO, ""))) {
            requestEditInfo()
        } else {
            if (TextUtils.isEmpty(SpUtils2.getString(SpKey.KEY_PERSONA_SELF_INFO, ""))) {
                requestPersonaInfo()
            }
        }
    }

    fun updateEditInfo() {
        // The flag is reset only when a persona response succeeds, so refreshes keep running on
        // each call until the persona step completes.
        if (!Constants.updateEditInfo) {
            return
        }
        //缓存编辑资料信息
        requestEditInfo()
    }


    private fun requestPersonaInfo() {
        model.requestPersonaInfo(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                s: String?,
                code: Int,
                count: Int?,
                t: Any?,
                t2: Int
            ) {
                if (code != 0 || data !is PersonaRespond) {
                    return
                }

                Constants.updateEditInfo = false

                //缓存个性化标签信息
                val json = Gson().toJson(data)
                SpUtils2.putString(SpKey.KEY_PERSONA_SELF_INFO, json)
                // The dispatch reads both values back from SpUtils2 rather than using the data in
                // hand, so the posted event always reflects the stored copies.
                dispatchingEditInfo()
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {
            }

        })
    }

    /**
     * If either stored string is empty, or Gson throws while parsing, control falls through to
     * requestEditInfo. That call re-caches both values and ends back here. A failed request stops
     * this loop, because its callbacks do nothing. The return after posting skips the refetch.
     */
    fun dispatchingEditInfo() {
        val editInfo =
            SpUtils2.getString(SpKey.KEY_EDIT_SELF_INFO, "")
        val personaInfo =
            SpUtils2.getString(SpKey.KEY_PERSONA_SELF_INFO, "")
        try {
            if (!TextUtils.isEmpty(editInfo) && !TextUtils.isEmpty(personaInfo)) {
                val editUserDetailInfo =
                    Gson().fromJson(editInfo, EditUserDetailInfo::class.java)
                val personaInfo1 = Gson().fromJson(personaInfo, PersonaRespond::class.java)
                val eventDispatchingEditInfo = EventDispatchingEditInfo(
                    editUserDetailInfo,
                    personaInfo1
                )
                EventBus.getDefault().post(eventDispatchingEditInfo)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requestEditInfo()
    }

    fun requestMineUserInfo() {
        model.requestMineUserInfo(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                s: String?,
                code: Int,
                count: Int?,
                t: Any?,
                t2: Int
            ) {
                // Only code 0 with a UserInfo payload updates the caches; every other response is
                // ignored.
                if (code != 0 || data !is UserInfo) {
                    return
                }
                cacheMineUserInfo(data)
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {

            }

        })
    }

    fun onDestroy() {
        model.onDestroy()
    }

    private fun cacheMineUserInfo(it: UserInfo) {
        Constants.sayHelloSwitch = it.isSyncHelloMsg
        //招呼认证开关
        Constants.sayHelloAuthSwitch = it.authHello
        Constants.locationSwitch = it.showLocation
        //富豪榜豪气等级
        Constants.richCharmSwitch = it.hideLev
        Constants.superWomanSwitch = it.superWomanSwitch
        Constants.isSuperWoman = it.isSuperUser
        // 背包小红点开关
        Constants.isBagTip = it.b1
        Constants.wxInSwitch = it.wechatInOff
        //用户手机号判断设置
        if (it.phoneNum == null) {
            CacheData.setPhoneNumber = ""
        } else {
            CacheData.setPhoneNumber = it.phoneNum!!
        }
        if (it.wechatId == null) {
            CacheData.setWeChatId = ""
        } else {
            CacheData.setWeChatId = it.wechatId!!
        }
        CacheData.isVip = it.isVip
        CacheData.vipExpirationTime = it.vipTimestamp
        //svip
        CacheData.isSVip = it.isSvip
        CacheData.svipExpirationTime = it.sVipTimestamp
        //勿扰模式入口开关
        LogUtil.d(
            tag,
            "勿扰模式入口开关--${it.quietModel}--"
                    + "是否客户端混流：${it.mixedFlow}"
        )

        CacheData.svipDisturbSwitch = it.quietModel
        //是否客户端混流
        com.callenia.baselibrary.utils.CacheData.isMixVideo = it.mixedFlow
        //青少年模式
        CacheData3.youngSetting = it.teenModel
        //缓存用户豪气
        CacheData.userCharmLevel = it.charmLev
        // videoTime is set only when CacheData.mSex is 0; any other value keeps the previous
        // videoTime.
        if (CacheData.mSex == 0) {
            CacheData.videoTime = it.limitSecond
        }
        // The task-reward state event is posted before the full user-info event, and both are
        // posted before the JSON is written to KEY_MINE_USER_INFO.
        EventBus.getDefault()
            .post(EventTabTaskState(it.isHaveTaskReward))
        EventBus.getDefault()
            .post(EventDispatchingMineUserInfo(it))
        val json = Gson().toJson(it)
        SpUtils2.putString(SpKey.KEY_MINE_USER_INFO, json)

        // userId comes from CacheData.mUserId, not from the response, and a null r1 becomes an
        // empty string.
        AppAccountHelper.getAccountInfoBean().apply {
            userId = CacheData.mUserId
            userName = it.a
            userAvatar = it.l
            userAvatarReview = it.x
            userAvatarFrame = it.r1 ?: ""
            sexType = it.b
            signature = it.e
            age = it.c
            isVip = it.isVip
            city = it.i
        }
    }


    /**
     * On code 0 with an HtmlInfo payload, the JSON is kept in CacheData3.htmlInfoData before the
     * event is posted.
     */
    fun requestHtmlInfo() {
        model.requestHtmlInfo(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                s: String?,
                code: Int,
                count: Int?,
                t: Any?,
                t2: Int
            ) {
                if (code != 0 || data !is HtmlInfo) {
                    return
                }

                val json = Gson().toJson(data)
                CacheData3.htmlInfoData = json
                EventBus.getDefault().post(EventDispatchingHtmlInfo(data))
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {
                LogUtil.d("xx", "充值成功回调：3")
            }

        })
    }

    fun requestGiftInfo() {
        model.requestGiftInfo(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                s: String?,
                code: Int,
                count: Int?,
                t: Any?,
                t2: Int
            ) {
                LogUtil.d("xx", "充值成功回调：4")
                // The code is not checked here: any GiftListInfo payload is posted, even with a
                // non-zero code.
                if (data !is GiftListInfo) {
                    return
                }
                LogUtil.d("xx", "充值成功回调：5")
                EventBus.getDefault().post(EventGiftInfo(data))
            }

            override fun onFail(msg: String?, code: Int, t: Any?, t2: Int) {

            }

        })
    }


}
