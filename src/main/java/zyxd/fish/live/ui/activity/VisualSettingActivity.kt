/*
 * Shows a charge settings screen where the user picks prices for text-and-picture messages, video,
 * a contact detail and, for female users, a time-limited video rate. start() asks the presenter
 * for the config, and getVisualConfigSuccess fills the price-tier lists, the stored current prices
 * and the row labels. Tapping a row opens a CoinsView overlay through showPriDialog. Confirming
 * there calls notifyServiceRefreshData, which submits every price at once, reusing stored values
 * for the types not being changed, and then re-fetches the config. Leaving the screen posts
 * SetPriceBackEvent(true) on EventBus.
 */
package zyxd.fish.live.ui.activity

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bbk.garvirio.R as AppR
import com.callenia.baselibrary.bean.PriceData
import com.callenia.baselibrary.bean.VideoConfig
import com.callenia.baselibrary.bean.VideoConfigInfo
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.event.SetPriceBackEvent
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.VisualContract
import zyxd.fish.live.mvp.presenter.VisualPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.view.CoinsView
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.showToast

/*
价格设置
 */
class VisualSettingActivity : BaseActivity(), VisualContract.View {
    /**
     * Set from the fetched config field g on every fetch; getMaxCoin uses it only when positive
     * and otherwise falls back to CacheData.userCharmLevel.
     */
    private var charmLevel = 0//最高魅力等级值
    /**
     * Set from the config field m and read only by getVideoMaxCoin, which compares it against each
     * tier's c.
     */
    private var highGradeLev = 0//最高跨类型魅力等级值
    override fun attachLayoutRes(): Int {
        return AppR.layout.activity_visual_setting
    }

    /**
     * Stays 0 until a config arrives, and is loaded only in the verified-or-female branch, so an
     * early tap opens the picker with 0 preselected.
     */
    private var setTxtPrice = 0//设置的文字与图片价格
    private var setVideoPrice = 0//设置的视频价格
    /**
     * Never edited on this screen; it is kept from the config so each submit sends it back
     * unchanged.
     */
    private var voicePrice = 0//语音价格

    /**
     * -1 marks no time-limited price; showPriDialog then preselects the default tier from
     * discountCurrentPrice, and the row label reads as unset.
     */
    private var setDiscountVideoPrice = -1//设置的限时视频价格
    /**
     * An empty tier list makes the matching row ignore taps, which is the state before the first
     * config fetch.
     */
    private val mVideoPrices = ArrayList<PriceData>()//视频价格档
    private val mSoundPrices = ArrayList<PriceData>()//语音价格档

    override fun initData() {}

    private val chatPrices = ArrayList<PriceData>()//聊天价格档
    private val contactList = ArrayList<PriceData>()//联系方式价格档
    private val mDiscountVideoPrices = ArrayList<PriceData>()  //限时视频价格档

    private fun initBackView() {
        AppUtil.initBackView(this, "收费设置", 0, false, null)
    }

    /**
     * Lazily created; initView attaches the view before start() asks it for the config.
     */
    private val mPresenter by lazy { VisualPresenter() }

    /**
     * Attaches the view to the presenter first, then sets the title bar and wires each row; no
     * prices appear until start() fetches the config.
     */
    override fun initView() {
        mPresenter.attachView(this)
        initBackView()
        videoTipAndClick()
        videoPriceSetClick()
        textAndPictureSetClick()
        contactPriceSetClick()
        discountVideoPriceSetClick()
    }

    private fun discountVideoPriceSetClick() { //限时视频收费设置
        findViewById<LinearLayout>(R.id.discount_video_price_set).setOnClickListener {

            // With no tiers loaded the tap does nothing.
            if (mDiscountVideoPrices.isNotEmpty()) {
                showPriDialog(
                    mDiscountVideoPrices,
                    findViewById(R.id.tv_discount_video_price), 3
                )
            }
        }
    }

    /*
    男生且未认证：跳转认证页面
    否则弹出价格选择框
     */
    private fun videoPriceSetClick() {
        findViewById<LinearLayout>(R.id.video_price_set).setOnClickListener {
            // For male users the label text doubles as the verification flag:
            // getVisualConfigSuccess writes the placeholder there when unverified, so the tap
            // opens VerifyCentrePage instead of the picker.
            if (CacheData.mSex == 1) {
                val vTv = findViewById<TextView>(R.id.tv_video_price).text
                val state = vTv.trim().toString()
                if (state == "请先认证") {
                    AppUtil.trackEvent(this, "click_VideoAuthenticateFirst_ChargeSettingsPage_Male")
                    AppUtils.startActivity(this, VerifyCentrePage::class.java, false)
                    return@setOnClickListener
                }
            }
            if (mVideoPrices.isNotEmpty()) {
                if (CacheData.mSex == 1) {
                    AppUtil.trackEvent(this, "click_VideoSet_ChargeSettingsPage_Male")
                }
                // Type 1 makes the confirmed coins go into setVideoPrice and the video slot of the
                // submit.
                showPriDialog(mVideoPrices, findViewById(R.id.tv_video_price), 1)
            }
        }
    }

    /*
    文字和图片收费
    男生且未认证：跳转认证页面
    否则弹出价格选择框
     */
    private fun textAndPictureSetClick() {

        findViewById<LinearLayout>(R.id.lin_sfmsg).setOnClickListener {

            //文字图片收费
            if (CacheData.mSex == 1) {
                // Same placeholder check as the video row, against the message label.
                val vTv = findViewById<TextView>(R.id.sfmessage_tv).text
                val state = vTv.trim().toString()
                if (state == "请先认证") {
                    AppUtil.trackEvent(this, "click_MsgAuthenticateFirst_ChargeSettingsPage_Male")
                    AppUtils.startActivity(this, VerifyCentrePage::class.java, false)
                    return@setOnClickListener
                }
            }
            if (chatPrices.isNotEmpty()) {
                if (CacheData.mSex == 1) {
                    AppUtil.trackEvent(this, "click_MsgSet_ChargeSettingsPage_Male")
                }
                // Type 0 routes the confirmed coins into setTxtPrice.
                showPriDialog(chatPrices, findViewById(R.id.sfmessage_tv), 0)
            }
        }
    }

    /*
    联系方式收费
     */
    private fun contactPriceSetClick() { //联系方式收费

        // The whole contact row is hidden when InitConfig says so, and shown otherwise.
        if (InitConfig.isRemoveExchangeContactOnVip()) {
            findViewById<LinearLayout>(R.id.settingConnectLayout).gone()
        } else {
            findViewById<LinearLayout>(R.id.settingConnectLayout).visible()
        }
        findViewById<LinearLayout>(R.id.contact_price_set).setOnClickListener {

            if (contactList.isNotEmpty()) {
                // A contact price needs a saved contact first; with none saved the user gets a
                // toast, no picker and no tracking event.
                if (TextUtils.isEmpty(CacheData.setPhoneNumber)) {
                    showToast(this, this, "请先设置联系方式")
                    return@setOnClickListener
                }
                showPriDialog(contactList, findViewById(R.id.tv_contact_price), 2)
            }

            // This event fires whenever the handler did not return early, including when
            // contactList is empty.
            if (CacheData.mSex == 0) {
                AppUtil.trackEvent(this, "click_ContactDetailsChargeSetting_InChargeSetting_Female")
            } else {
                AppUtil.trackEvent(this, "click_ContactDetailsChargeSetting_InChargeSetting_Male")
            }
        }
    }

    // 0文字 1视频 2微信  3限时视频
    private fun showPriDialog(mPrices: List<PriceData>, tv: TextView, mType: Int) {
        // The discount value is worked out for every type but only becomes the preselected coin
        // for type 3. Example: with setDiscountVideoPrice -1 and tiers (a=20, g=0), (a=30, g=1),
        // the picker opens at 30.
        var settingCurrentDiscountPrice = setDiscountVideoPrice
        //设置使用的用户特惠金币--未设置取后台默认值
        if (settingCurrentDiscountPrice == -1) {
            settingCurrentDiscountPrice =
                discountCurrentPrice(mPrices)
        }

        LogUtil.print("当前用户特惠价格---$settingCurrentDiscountPrice")
        //设置使用的用户原始金币--未设置取后台默认值
        val settingCurrentCoin = when (mType) {
            1 -> setVideoPrice
            // The contact price is read back from its label, which getVisualConfigSuccess and the
            // type-2 callback both fill with a bare number.
            2 -> findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
            3 -> settingCurrentDiscountPrice
            else -> setTxtPrice
        }
        LogUtil.d("当前用户价格---$settingCurrentCoin")
        val coinsView = CoinsView(this, mPrices, settingCurrentCoin)
        // Only state 4 submits; every callback, whatever its state, removes the overlay.
        coinsView.setCallback { coins, state, desc ->
            LogUtil.d("选择回调-选中金币-$coins" + "_选中的价格描述= " + desc)
            //点击确认时刷新数据提交服务器
            if (state == 4) {
                // Labels and fields change only inside this CallbackInt, which runs after the
                // server call reports success.
                notifyServiceRefreshData(mType,
                    coins,
                    CallbackInt {
                        LogUtil.d("设置价格：${coins}")
                        // The contact label keeps the bare number so later toInt reads of it work;
                        // the other labels show the picker's description text.
                        tv.text = if (mType == 2) coins.toString() else desc
                        when (mType) {
                            1 -> {
                                setVideoPrice = coins //设置的视频价格
                            }

                            2 -> {
                            }

                            3 -> {
                                setDiscountVideoPrice = coins // 设置的限时视频价格
                            }

                            else -> {
                                setTxtPrice = coins//设置的文字价格
                            }

                        }
                    }
                )
            }
            LogUtil.d("设置价格：执行价格框移除")
            AppUtils.removeView(this, coinsView, null)//价格框移除
        }
        // Matching the parent in both directions lets the overlay cover the whole content area.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // addContentView stacks the overlay on top of the existing layout instead of replacing it.
        this.addContentView(coinsView, params)
    }

    /**
     * Returns a of the first tier whose g is 1, or 0 when none matches or the list is empty;
     * return@run leaves only the run block.
     */
    private fun discountCurrentPrice(mPrices: List<PriceData>) =
        run {
            LogUtil.d("特惠视频价格设置= " + setDiscountVideoPrice + " 价格列表= " + mPrices)
            mPrices.forEach {
                if (it.g == 1) {
                    return@run it.a
                }
            }
            return@run 0
        }

    //根据用户魅力值等级判断金币最大值
    private fun getMaxCoin(ascendingPriceList: List<PriceData>): Int {
        var coin = 0
        val level = if (charmLevel > 0) {
            charmLevel
        } else
            CacheData.userCharmLevel
        LogUtil.d("最终魅力等级值-$level-缓存魅力等级-${CacheData.userCharmLevel}-接口魅力等级-$charmLevel")
        for (i in ascendingPriceList.indices) {
            if (ascendingPriceList[i].b <= level) {
                coin = ascendingPriceList[i].a
            } else {
                break
            }
        }
        return coin
    }

    /**
     * Fetches the config for the cached user id; the result arrives in getVisualConfigSuccess.
     */
    override fun start() {
        mPresenter.getVisualConfigInfo(User(CacheData.mUserId))
    }

    override fun getVisualConfigSuccess(videoConfigInfo: VideoConfigInfo) {
        LogUtil.d("videoConfigInfo-" + videoConfigInfo.toString())

        // Kept only so notifyServiceRefreshData can send it back unchanged.
        voicePrice = videoConfigInfo.e
        findViewById<TextView>(R.id.tv_contact_price).text = videoConfigInfo.l.toString()//联系方式

        // Each list is cleared before refilling so repeated fetches, such as the one after every
        // successful submit, do not pile up duplicate tiers.
        mVideoPrices.clear()
        mVideoPrices.addAll(videoConfigInfo.d)

        mSoundPrices.clear()
        mSoundPrices.addAll(videoConfigInfo.c)

        chatPrices.clear()
        chatPrices.addAll(videoConfigInfo.h)

        contactList.clear()
        contactList.addAll(videoConfigInfo.k)
        //最高最大等级值限制
        charmLevel = videoConfigInfo.g.toInt()
        highGradeLev = videoConfigInfo.m.toInt() //直接赋值
        mDiscountVideoPrices.clear()
        mDiscountVideoPrices.addAll(videoConfigInfo.t)

        /*
        未认证隐藏视频和文字图片收费金额，已认证输出实际价格。
         */
        if (CacheData.mSex == 1 && !videoConfigInfo.p) {
            //男生没认证
            findViewById<TextView>(R.id.sfmessage_tv).text = "请先认证"
            findViewById<TextView>(R.id.tv_video_price).text = "请先认证"
            findViewById<TextView>(R.id.msg_set_times).gone()
            findViewById<TextView>(R.id.video_set_times).gone()
        } else {
            //已认证或者女生
            findViewById<TextView>(R.id.sfmessage_tv).text =
                videoConfigInfo.r
            findViewById<TextView>(R.id.tv_video_price).text =
                videoConfigInfo.s
            // Stored prices are loaded only in this branch, so for unverified males setTxtPrice,
            // setVideoPrice and setDiscountVideoPrice keep their previous values.
            setTxtPrice = videoConfigInfo.i
            setVideoPrice = videoConfigInfo.f
            setDiscountVideoPrice = videoConfigInfo.u
            // A u of -1 is the same unset marker as the setDiscountVideoPrice default.
            findViewById<TextView>(R.id.tv_discount_video_price).text =
                if (videoConfigInfo.u == -1) "未设置" else videoConfigInfo.w
            findViewById<TextView>(R.id.msg_set_times).visible()
            findViewById<TextView>(R.id.video_set_times).visible()
            findViewById<TextView>(R.id.msg_set_times)
                ?.text = getString(AppR.string.price_set_times, videoConfigInfo.n.toString())
            findViewById<TextView>(R.id.video_set_times)
                ?.text = getString(AppR.string.price_set_times, videoConfigInfo.o.toString())
            findViewById<TextView>(R.id.discount_video_set_times)
                ?.text = getString(AppR.string.price_set_times, videoConfigInfo.v.toString())
        }
    }

    /*
    刷新价格接口数据
    mType-选择的价格类型- 0文字1视频2微信3限时视频
 */
    private fun notifyServiceRefreshData(mType: Int, coins: Int, msgBack: CallbackInt?) {
        LogUtil.d("设置价格：价格提交接口")
        var videoCoins = 0
        var textCoins = 0
        var contactCoins = 0
        var discountCoin = 0

        when (mType) {
            3 -> {//切换限时视频
                val vTv = findViewById<TextView>(R.id.tv_video_price).text
                val videoState = vTv.trim().toString()
                // A placeholder label forces 0 here instead of the stored video price.
                videoCoins = if (videoState == "请先认证") {
                    0
                } else {
                    setVideoPrice
                }

                //上面文字图片的值
                val cTv = findViewById<TextView>(R.id.sfmessage_tv).text
                val txtState = cTv.trim().toString()
                textCoins = if (txtState == "请先认证") {
                    0
                } else {
                    setTxtPrice
                }
                //联系方式金额
                contactCoins =
                    findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
                // 限时视频
                discountCoin = coins
            }

            2 -> {//切换的微信，发送固定文字收费值和视频
                val vTv = findViewById<TextView>(R.id.tv_video_price).text
                val videoState = vTv.trim().toString()
                videoCoins = if (videoState == "请先认证") {
                    0
                } else {
                    setVideoPrice
                }

                //上面文字图片的值
                val cTv = findViewById<TextView>(R.id.sfmessage_tv).text
                val txtState = cTv.trim().toString()
                textCoins = if (txtState == "请先认证") {
                    0
                } else {
                    setTxtPrice
                }
                //微信数值
                contactCoins = coins
                //限时视频
                discountCoin = setDiscountVideoPrice
            }

            1 -> {//切换的视频，发送固定文字收费值和微信
                //上面文字图片的值
                val cTv = findViewById<TextView>(R.id.sfmessage_tv).text
                val txtState = cTv.trim().toString()
                textCoins = if (txtState == "请先认证") {
                    0
                } else {
                    setTxtPrice
                }
                //微信数值
                contactCoins =
                    findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
                //视频数值
                videoCoins = coins
                //限时视频
                discountCoin = setDiscountVideoPrice
            }

            0 -> {//切换的文字价格，发送固定视频收费价格和微信
                //视频值
                val videoTv = findViewById<TextView>(R.id.tv_video_price).text
                val videoState = videoTv.trim().toString()
                videoCoins = if (videoState == "请先认证") {
                    0
                } else {
                    setVideoPrice
                }
                //微信数值
                contactCoins =
                    findViewById<TextView>(R.id.tv_contact_price).text.toString().toInt()
                //变化的文字图片值
                textCoins = coins
                //限时视频
                discountCoin = setDiscountVideoPrice
            }
        }

        // voicePrice goes back as fetched, since this screen never changes it.
        RequestManager.setVisualConfig(
            this,
            VideoConfig(
                CacheData.mUserId,
                1,
                1,
                voicePrice,
                videoCoins,
                textCoins,
                contactCoins,
                discountCoin
            ),
            object :
                RequestBack() {
                override fun onSuccess(
                    obj: Any?,
                    msg: String?,
                    code: Int,
                    flag: Int
                ) {
                    LogUtil.d("设置价格：回调成功= $msg")
                    // Re-fetching refreshes labels and stored prices from the server, while
                    // msgBack lets showPriDialog update its label and field right away.
                    mPresenter.getVisualConfigInfo(User(CacheData.mUserId))
                    msgBack?.onBack(1)
                }
            })
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    /**
     * Error handling is handed to SettingUtil with both codes and the message.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    //最高跨类型魅力等级值
    private fun getVideoMaxCoin(ascendingPriceList: List<PriceData>): Int {
        var coin = 0
        val level = highGradeLev
        LogUtil.d("最终优质等级值-$level")
        for (i in ascendingPriceList.indices) {
            if (ascendingPriceList[i].c <= level) {
                LogUtil.d("最终最高视频价格--价格对应优质等级= ${ascendingPriceList[i].c}--对应金币= ${ascendingPriceList[i].a}")
                coin = ascendingPriceList[i].a
            } else {
                break
            }
        }
        return coin
    }


    /*
    mType-选择的价格类型- 0文字1视频2微信
    msgBack-回调
    弹出提示
     */
    private fun priceViewSure(mType: Int, msgBack: MsgCallback) {

        if (mType != 0 && mType != 2) {
            //视频类型等级设置
            //仅仅是文字和联系方式时忽略不进入
            val mDialogHelper = DialogHelper()
            mDialogHelper.showVideoLevelTip(this) {
                LogUtil.d("设置价格-视频价格-提示框消失后")
                msgBack.onUpdate(1)
                AppUtil.trackEvent(
                    this,
                    "click_BecameGoddess_InPriceSettingPage_Female"
                )
                //认证问题导入活动中心
                AppUtil.jumpToGoddessWebView(this)
            }
            return
        }

        val mDialogHelper = DialogHelper()
        mDialogHelper.showVisualLevelTip(this) {
            LogUtil.d("设置价格-其他-提示框消失后")
            msgBack.onUpdate(1)
            AppUtil.trackEvent(this, "click_GotItBT_InChargeSettingsPage")
        }
    }

    /**
     * Only female users (mSex 0) see the video tip and the time-limited video row; any other value
     * hides both.
     */
    private fun videoTipAndClick() {
        if (CacheData.mSex == 0) {
            findViewById<LinearLayout>(R.id.video_price_set_tip_ll).visible()
            findViewById<TextView>(R.id.video_set_good_woman).setOnClickListener {
                AppUtil.jumpToGoddessWebView(this)
            }
            findViewById<LinearLayout>(R.id.discount_video_price_set).visible()
        } else {
            findViewById<LinearLayout>(R.id.discount_video_price_set).gone()
            findViewById<LinearLayout>(R.id.video_price_set_tip_ll).gone()
        }
    }

    /**
     * The event is posted after super.onDestroy on every exit, whether or not a price was changed.
     */
    override fun onDestroy() {
        super.onDestroy() //退出页面通知刷新数据
        EventBus.getDefault().post(SetPriceBackEvent(true))
    }
}
