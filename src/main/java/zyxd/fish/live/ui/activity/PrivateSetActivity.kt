/*
 * Builds a privacy settings screen in which each toggle row maps a flag held in Constants or
 * CacheData to an open or closed image. On start it asks SetPresenter for the user's setting info;
 * that callback paints the anonymous and family rows, and initState wires every other row from
 * values already cached. Most taps send the flipped value through RequestManager.updateSayHello.
 * Only the onSuccess callback in updateState writes the new value back into Constants and repaints
 * the icon with a toast. The recommend and Huawei rows instead flip their state locally and hand
 * it straight to DataUtil or HuaWeiAuthManager.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import kotlinx.android.synthetic.main.activity_private_set.*
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.EventCloseRecommend
import zyxd.fish.live.manager.HuaWeiAuthManager
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.presenter.SetPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DataUtil
import zyxd.fish.live.utils.SettingUtil

class PrivateSetActivity : BaseActivity(), SetContract.View {

    /**
     * Created on first access. attachView in initData gives it this activity, so
     * getSettingInfoSuccess and showError can be called back here.
     */
    private val mPresenter by lazy {
        SetPresenter()
    }

    /**
     * Huawei authorization state kept only in this activity. It is seeded from
     * HuaWeiAuthManager.authorState() and flipped on each tap of the Huawei row.
     */
    private var authorState = 0

    override fun attachLayoutRes(): Int {
        return R.layout.activity_private_set
    }

    override fun start() {
    }

    override fun initData() {
        mPresenter.attachView(this)
        AppUtil.initBackView(this@PrivateSetActivity, "隐私设置", 0, false, null)
    }

    override fun initView() {
        // The result arrives in getSettingInfoSuccess. That is the only place the anonymous and
        // family icons get painted, because their init methods attach click listeners only.
        mPresenter.getSettingInfo(User(CacheData.mUserId))
        initState()
    }

    /**
     * Each row reads the cached flags as they stand now, so it shows the old values until a
     * request succeeds and repaints it.
     */
    private fun initState() {
        initHello()
        initAuth()
        initLocation()
        initRichCharLv()
        initRecommend()
        initExchangeContact()
        // 华为
        initHuaWeiAuthor()
        // 优质女神开关
        initSuperWomanSwitch()
        // 匿名上电视
        initAnonymous()
        // 个人主页展示中出现个人家族信息
        initFamilyPersonal()
    }

    /**
     * 是否显示或者隐藏他人发起的自动打招呼消息按钮
     */
    private fun initHello() {
        if (CacheData.mSex == 1) {
            // 男性
            layout_say_hello.visibility = View.GONE
        } else {
            // 女性
            layout_say_hello.visibility = View.GONE
        }
        // true代表有提示
        updateHello(false)
        // A tap sends the opposite of the current value: 0 sends 1, and any other value sends 0.
        // Type 1 tells updateState which field to copy back on success.
        settingOpenBg.setOnClickListener {
            if (Constants.sayHelloSwitch == 0) {
                updateState(1, SayHelloInfo(CacheData.mUserId, 1, null))
            } else {
                updateState(1, SayHelloInfo(CacheData.mUserId, 0, null))
            }
        }
    }

    /**
     * 自动打招呼授权开关
     */
    private fun initAuth() {
        if (CacheData.mSex == 1) {
            // 男性
            layoutHelloAuth.visibility = View.GONE
        } else {
            // 女性
            layoutHelloAuth.visibility = View.GONE
        }
        // true代表有提示
        updateAuth(false)
        // In updateAuth a value of 0 shows the open image. So a tap while the value is 0 is logged
        // as turning greeting off and sends 1, and otherwise it is logged as turning it on and
        // sends 0.
        helloAuthSwitch.setOnClickListener {
            if (Constants.sayHelloAuthSwitch == 0) {
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOffAutomaticGreeting_InSet")
                updateState(2, SayHelloInfo(CacheData.mUserId, null, 1))
            } else {
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnAutomaticGreeting_InSet")
                updateState(2, SayHelloInfo(CacheData.mUserId, null, 0))
            }
        }
    }

    private fun initLocation() {
        // Initial paint with no toast. The empty message strings are never shown because isToast
        // is false.
        updateSwitchToast(false, Constants.locationSwitch, "", "", locationSwitch)
        locationSwitch.setOnClickListener {
            // Hiding location is logged when the value is 0, and 1 is sent as type 3 in the fourth
            // constructor slot.
            if (Constants.locationSwitch == 0) {
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnHideLocation_InSet")
                updateState(
                    3,
                    SayHelloInfo(CacheData.mUserId, null, null, 1)
                )
            } else {
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOffHideLocation_InSet")
                updateState(
                    3,
                    SayHelloInfo(CacheData.mUserId, null, null, 0)
                )
            }
        }
    }

    private fun initRichCharLv() {
        updateSwitchToast(false, Constants.richCharmSwitch, "", "", wealthSwitch)
        // The listener sits on the whole layoutWealth row, not on the wealthSwitch icon.
        layoutWealth.setOnClickListener {
            // If the level gate is not met, the user gets a toast naming the required level, and
            // no request is sent. Sex 0 gets the charm-level wording; any other value gets the
            // wealth-level wording.
            if (!Constants.richCharmLvClick) {
                if (CacheData.mSex == 0) {
                    AppUtil.showToast(this, "魅力等级达${Constants.richCharmLvClickLv}级可使用")
                } else {
                    AppUtil.showToast(this, "财富等级达${Constants.richCharmLvClickLv}级可使用")
                }
                return@setOnClickListener
            }
            if (Constants.richCharmSwitch == 0) {
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOffHideLevel_InSet")
                updateState(
                    4,
                    SayHelloInfo(CacheData.mUserId, null, null, null, 1)
                )
            } else {
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_TurnOnHideLevel_InSet")
                updateState(
                    4,
                    SayHelloInfo(CacheData.mUserId, null, null, null, 0)
                )
            }
        }
    }

    // isToast == true 代表有提示
    fun updateHello(isToast: Boolean) {
        // Here 0 paints the open image, the reverse of updateSwitchToast, where 0 paints the
        // closed image.
        if (Constants.sayHelloSwitch == 0) {
            if (isToast) {
                AppUtil.showToast(this, "已隐藏自动打招呼消息")
            }
            settingOpenBg.setImageResource(R.mipmap.setting_open)
        } else {
            if (isToast) {
                AppUtil.showToast(this, "已显示自动打招呼消息")
            }
            settingOpenBg.setImageResource(R.mipmap.setting_close)
        }
    }

    fun updateAuth(isToast: Boolean) {
        if (Constants.sayHelloAuthSwitch == 0) {
            if (isToast) {
                AppUtil.showToast(this, "自动打招呼授权已开启")
            }
            helloAuthSwitch.setImageResource(R.mipmap.setting_open)
        } else {
            if (isToast) {
                AppUtil.showToast(this, "自动打招呼授权已关闭")
            }
            helloAuthSwitch.setImageResource(R.mipmap.setting_close)
        }
    }

    /**
     * Sends the request and, on success, copies the sent value into the matching Constants field
     * before repainting with a toast. For example, type 3 with locationSwitch 0 sends 1; on
     * success locationSwitch becomes 1, and updateSwitchToast takes its non-zero branch, showing
     * the open image and the second message.
     */
    private fun updateState(type: Int, request: SayHelloInfo) {
        RequestManager.updateSayHello(request, object :
            RequestBack() {
            override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(obj, msg, code, flag)
                // A type with no branch here ignores the response, so nothing cached or shown
                // changes.
                when (type) {
                    1 -> {
                        // The !! throws if the field is null. Each type depends on its click
                        // handler having filled the field read here: b for 1, c for 2, d for 3, e
                        // for 4, g for 5, i for 6 and j for 7.
                        Constants.sayHelloSwitch = request.b!!
                        updateHello(true)
                    }

                    2 -> {
                        Constants.sayHelloAuthSwitch = request.c!!
                        updateAuth(true)
                    }

                    3 -> {
                        Constants.locationSwitch = request.d!!
                        updateSwitchToast(
                            true,
                            Constants.locationSwitch,
                            "已显示位置",
                            "已隐藏位置",
                            locationSwitch
                        )
                    }

                    4 -> {
                        Constants.richCharmSwitch = request.e!!
                        updateSwitchToast(
                            true,
                            Constants.richCharmSwitch,
                            "已显示财富等级、魅力等级",
                            "已隐藏财富等级、魅力等级",
                            wealthSwitch
                        )
                    }

                    5 -> {
                        Constants.superWomanSwitch = request.g!!
                        updateSwitchToast(
                            true,
                            Constants.superWomanSwitch,
                            "已显示优质图标",
                            "已隐藏优质图标",
                            superWomanSwitch
                        )
                    }

                    6 -> {
                        Constants.anonymousSwitch = request.i!!
                        updateSwitchToast(
                            true,
                            Constants.anonymousSwitch,
                            "已关闭匿名上电视",
                            "已打开匿名上电视",
                            anonymousSwitch
                        )
                    }

                    7 -> {
                        Constants.familyPersonalSwitch = request.j!!
                        updateSwitchToast(
                            true,
                            Constants.familyPersonalSwitch,
                            "在个人主页已对外隐藏家族信息",
                            "在个人主页已对外显示家族信息",
                            familyPersonSwitch
                        )
                    }
                }
            }
        })

    }

    /**
     * 不接受其他人的推荐
     */
    private fun initRecommend() {
        // The row is always shown. True in CacheData.isCloseRecommend paints the closed image.
        recommendLayout.visibility = View.VISIBLE
        if (CacheData.isCloseRecommend) {
            recommendSwitch.setImageResource(R.mipmap.setting_close)
        } else {
            recommendSwitch.setImageResource(R.mipmap.setting_open)
        }
        recommendSwitch.setOnClickListener {
            // Flips the flag and repaints at once, with no server round trip and no confirmation.
            if (CacheData.isCloseRecommend) {
                CacheData.isCloseRecommend = false
                recommendSwitch.setImageResource(R.mipmap.setting_open)
            } else {
                CacheData.isCloseRecommend = true
                recommendSwitch.setImageResource(R.mipmap.setting_close)
            }
            // These run after the flag has changed, so both DataUtil and EventCloseRecommend
            // subscribers see the new value.
            DataUtil.setCloseRecommendState()
            EventBus.getDefault().post(EventCloseRecommend())
        }
    }

    private fun initExchangeContact() {
        // With the phone limit active the row is hidden and gets no listener, whatever wxInSwitch
        // holds.
        if (ConfigValue.isLimitPhone()) {
            layoutExchangeContact.visibility = View.GONE
            return
        }
        // Only the value 1 shows the row and wires the click. Any other value leaves the
        // visibility as the layout sets it.
        if (Constants.wxInSwitch == 1) {
            layoutExchangeContact.visibility = View.VISIBLE
            layoutExchangeContact.setOnClickListener {
                // The page is opened before the event is tracked. Sex 0 is logged as female; any
                // other value is logged as male.
                AppUtils.startActivity(this, SetContactInformationActivity::class.java, false)
                if (CacheData.mSex == 0) {
                    AppUtil.trackEvent(this, "click_SetContactDetails_InMyPage_Female")
                } else {
                    AppUtil.trackEvent(this, "click_SetContactDetails_InMyPage_Male")
                }
            }
        }
    }

    /**
     * 获取华为授权信息
     */
    private fun initHuaWeiAuthor() {
        // When this returns false the row keeps its layout visibility and gets no listener or
        // initial paint.
        if (!InitConfig.showWellComeDialog()) {
            return
        }
        authorState = HuaWeiAuthManager.authorState()
        huaWeiAuthorLayout.visibility = View.VISIBLE
        updateSwitchToast(false, authorState, "", "", huaWeiAuthorSwitch)
        huaWeiAuthorLayout.setOnClickListener {
            // 0 becomes 1 and any other value becomes 0. The new state is reported first, then
            // repainted without a toast.
            authorState = if (authorState == 0) {
                1
            } else {
                0
            }
            HuaWeiAuthManager.report(authorState)
            updateSwitchToast(false, authorState, "", "", huaWeiAuthorSwitch)
        }
    }

    /**
     * 优质女神开关
     */
    private fun initSuperWomanSwitch() {
        // Rows are hidden for sex 1; every other value shows the row.
        if (CacheData.mSex == 1) {
            superWomanLl.visibility = View.GONE
            return
        }
        superWomanLl.visibility = View.VISIBLE
        updateSwitchToast(false, Constants.superWomanSwitch, "", "", superWomanSwitch)
        superWomanLl.setOnClickListener {
            // Users whose isSuperWoman flag is false get a toast and no request, so the switch
            // cannot change for them.
            if (!Constants.isSuperWoman) {
                AppUtil.showToast(this, "当前还不是优质女神哦")
                return@setOnClickListener
            } else {
                // The value goes in the seventh constructor slot as type 5. It is 1 when the
                // switch is currently 0, otherwise 0.
                if (Constants.superWomanSwitch == 0) {
                    updateState(
                        5,
                        SayHelloInfo(CacheData.mUserId, null, null, null, null, null, 1)
                    )
                } else {
                    updateState(
                        5,
                        SayHelloInfo(CacheData.mUserId, null, null, null, null, null, 0)
                    )
                }
            }
        }
    }

    /**
     * 匿名上电视
     */
    private fun initAnonymous() {
        // Until getSettingInfoSuccess has set anonymousSwitch, a tap uses whatever Constants
        // already held.
        anonymousSwitch.setOnClickListener {
            // The value travels in the ninth constructor slot, after the user id and seven nulls,
            // under type 6.
            if (Constants.anonymousSwitch == 0) {
                updateState(
                    6,
                    SayHelloInfo(
                        CacheData.mUserId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        1
                    )
                )
            } else {
                updateState(
                    6,
                    SayHelloInfo(
                        CacheData.mUserId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0
                    )
                )
            }
        }
    }

    /**
     * 个人主页展示中出现个人家族信息
     */
    private fun initFamilyPersonal() {
        // Like the anonymous row, this relies on getSettingInfoSuccess for its first paint and
        // fresh value.
        familyPersonSwitch.setOnClickListener {
            if (Constants.familyPersonalSwitch == 0) {
                // The value travels in the tenth constructor slot, after the user id and eight
                // nulls, under type 7.
                updateState(
                    7,
                    SayHelloInfo(
                        CacheData.mUserId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        1
                    )
                )
            } else {
                updateState(
                    7,
                    SayHelloInfo(
                        CacheData.mUserId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0
                    )
                )
            }
        }
    }

    // isToast == true 代表有提示
    fun updateSwitchToast(
        isToast: Boolean,
        switchType: Int,
        zeroToast: String,
        toast: String,
        img: ImageView
    ) {
        // Shared painter for most switches. Only 0 counts as off; any other value, negatives
        // included, paints the open image and picks the second message.
        LogUtil.print("更新开关= $switchType")
        if (switchType == 0) {
            img.setImageResource(R.mipmap.setting_close)
            if (isToast) {
                AppUtil.showToast(this, zeroToast)
            }
        } else {
            img.setImageResource(R.mipmap.setting_open)
            if (isToast) {
                AppUtil.showToast(this, toast)
            }
        }
    }

    /**
     * Left empty; update results are handled in the RequestBack passed by updateState.
     */
    override fun getupdateSayHelloSuccess(settingInfo: HttpResult<Any>) {
    }

    /**
     * Only fields k and l are applied, to the anonymous and family switches. Each is stored in
     * Constants first, so a later tap flips the fresh server value.
     */
    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        LogUtil.print("获取设置接口开关_匿名= ${settingInfo.k}")
        Constants.anonymousSwitch = settingInfo.k
        updateSwitchToast(false, Constants.anonymousSwitch, "", "", anonymousSwitch)
        Constants.familyPersonalSwitch = settingInfo.l
        updateSwitchToast(false, Constants.familyPersonalSwitch, "", "", familyPersonSwitch)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Every presenter error is handed to SettingUtil.errorCode with this activity, the message
        // and a false flag.
        SettingUtil.errorCode(code, this@PrivateSetActivity, msg, false)
    }
}
