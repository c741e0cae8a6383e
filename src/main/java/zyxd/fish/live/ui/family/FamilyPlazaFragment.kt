/*
 * Shows a family plaza page with four parts: a card for the current user's family, a top banner, a
 * recruit red-packet entrance with an SVGA animation, and a ViewPager2 of family list pages tied
 * to a TabLayout. initViews styles the views, reads the arguments, wires clicks and builds the
 * tabs, then plays the entrance animation and loads its state. onResume asks for the
 * recommend-join dialog only once, but refreshes the user's family on every resume, and that
 * result decides whether the banner is requested. The main-thread subscriber methods reload the
 * entrance state. Some of them are throttled to one request per ten seconds through lastTime.
 */
package zyxd.fish.live.ui.family

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.FamilyGuideRepo
import com.callenia.baselibrary.bean.FamilyRecruitBonusEntranceRepo
import com.callenia.baselibrary.bean.FamilyTabInfo
import com.callenia.baselibrary.em.FloatScreenTypeEnum
import com.callenia.baselibrary.event.DatingClickEvent
import com.callenia.baselibrary.event.FamilyPlazaRefreshEvent
import com.callenia.baselibrary.event.FamilyPlazaTabClickEvent
import com.callenia.baselibrary.event.FamilyRecruitBonusRefreshEvent
import com.callenia.baselibrary.event.FamilyUserFamilyEvent
import com.callenia.baselibrary.extras.getColor
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.manager.FloatScreenFullPlayHelper
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheDataManager
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SvgaPlayHelper
import com.callenia.baselibrary.view.GaoSiImageView
import com.callenia.baselibrary.view.MyDrawableIndicator
import com.callenia.baselibrary.widget.round.RoundConstraintLayout
import com.callenia.baselibrary.widget.round.RoundTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.frame.utils.ActivityUtils
import com.daltavia.pins_common.helper.CommonTabLayoutHelper
import com.youth.banner.Banner

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.adapter.HomeBannerAdapter
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.dialog.RecommendJoinFamilyDialog
import zyxd.fish.live.mvp.presenter.BannerListPre
import zyxd.fish.live.utils.MFGT

/**
 * Description: 家族广场
 */
class FamilyPlazaFragment : BaseSimpleFragment() {

    // 记录刷新时间，超过十秒一次最新时间 执行刷新
    private var lastTime = 0L

    /**
     * The bundle keys written here must match the keys initArgs reads. Fragment arguments are kept
     * when the system recreates the fragment, so source and indicator mode survive recreation.
     */
    companion object {

        /**
         * @param showTabIndicator 是否显示tab指示器
         * @param source 打开的来源
         * */
        fun newInstance(showTabIndicator: Boolean, source: String) =
            FamilyPlazaFragment().apply {
                val bundle = Bundle()
                bundle.putString("open_source", source)
                bundle.putBoolean("show_TabIndicator", showTabIndicator)
                this.arguments = bundle
            }
    }

    /**
     * A single presenter, created on first use, serves the guide, user-family and recruit-entrance
     * requests.
     */
    private val homePresenter by lazy { FamilyHomePresenter() }
    /**
     * Stays an empty string when the argument is absent. The event handlers compare it to a fixed
     * literal, and initTabView puts it in front of each default tab fragment's key.
     */
    private var mSource = ""
    /**
     * Stays empty until a successful guide response. Until then the rank icon click does not
     * navigate.
     */
    private var familyRankUrl: String = ""
    /**
     * Makes getBaseFamilyGuide run only on the first onResume of this instance. Later resumes skip
     * it.
     */
    private var isFirstLoad = true
    /**
     * Defaults to true when the argument is missing. It picks between the shared helper styling
     * and the local colour and bold styling in onTabStatusChange.
     */
    private var showTabIndicator = true
    /**
     * Assigned only when the banner response holds at least one item. Otherwise it stays null, and
     * the safe calls on it do nothing.
     */
    private var topBannerView: Banner<banner, HomeBannerAdapter>? = null
    /**
     * Resolved lazily, so the colour lookup happens on first use inside initUiView, once the
     * fragment is attached.
     */
    private val transparentBlack10 by lazy { getColor(R.color.transparent_10_black) }
    private val bannerListPre by lazy { BannerListPre() }


//招募红包入口动画

    private fun playRecruitBonusAnim(isClickTag: Boolean = false) {
        if (isClickTag) {
            SvgaPlayHelper().play(
                requireView().findViewById<SVGAImageView>(R.id.familyRecruitSvga),
                "family_recruit_bonus_entrance.svga"
            )
        } else {
            SvgaPlayHelper().play(
                requireView().findViewById<SVGAImageView>(R.id.familyRecruitSvga),
                "family_recruit_bonus_entrance.svga"
            )
        }

    }

    /**
     * initArgs must run before initTabView. The tab fragments take mSource, and the tab styling
     * reads showTabIndicator. initUiView runs first because it uses neither value.
     */
    override fun initViews(view: View) {
        initUiView()
        initArgs()
        initData()
        registerViewClick()
        initTabView()


        // The entrance is always clickable here. Whether it is visible is decided later by
        // loadRecruitBonus.
        requireView().findViewById<FrameLayout>(R.id.familyRecruitBonusEntrance)
            ?.setOnClickListener {
                MFGT.gotoFamilyRecruitBonusActivity(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


        playRecruitBonusAnim()

        // Calls the request directly rather than through loadRecruitBonusReqTime, so lastTime
        // stays 0. The first throttled event after this therefore still loads at once.
        loadRecruitBonus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingClickEvent(event: DatingClickEvent) {
        // Reacts only when the fragment was opened with this exact source string. It replays the
        // animation and asks for a throttled reload.
        if (this.mSource == "娱乐首页") {
            playRecruitBonusAnim(true)
            loadRecruitBonusReqTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyPlazaRefreshEvent(event: FamilyPlazaRefreshEvent) {
        // Goes through the ten-second throttle, so repeated refresh events close together cause at
        // most one request.
        if (event.isRefresh) {
            loadRecruitBonusReqTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyPlazaTabClickEvent(event: FamilyPlazaTabClickEvent) {
        // Needs both clickType 1 and the same source literal as onDatingClickEvent. Any other
        // click type is ignored.
        if (event.clickType == 1 && this.mSource == "娱乐首页") {
            playRecruitBonusAnim(true)
            loadRecruitBonusReqTime()

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyRecruitBonusRefreshEvent(event: FamilyRecruitBonusRefreshEvent) {

        // Reloads without the throttle and leaves lastTime unchanged, so it never delays or resets
        // the throttled path.
        if (event.isRefresh) {
            loadRecruitBonus()
        }

    }

    override fun attachLayoutRes(): Int = R.layout.family_plaza_home_fargment
    /**
     * The float-screen handler is registered on every resume and removed in onPause, so it is
     * active only while the page is resumed. The family info is fetched again each time to pick up
     * joins or exits.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            getBaseFamilyGuide()
        }
        getUserFamilyInfo()
        FloatScreenFullPlayHelper.registerFragmentFloatScreenHandler(this,FloatScreenTypeEnum.FAMILY)
    }

    override fun onPause() {
        super.onPause()
        FloatScreenFullPlayHelper.unRegisterFragmentFloatScreenHandler()
    }

    private fun initArgs() {
        arguments?.let {
            // A missing key keeps the current default: an empty source and the indicator shown.
            mSource = it.getString("open_source") ?: mSource
            showTabIndicator = it.getBoolean("show_TabIndicator", showTabIndicator)
        }
    }

    private fun initData() {
    }

    /**
     * 推荐家族接口
     */
    private fun getBaseFamilyGuide() {
        // Only code 0 is handled, and the payload is then cast to FamilyGuideRepo. Any other code
        // leaves familyRankUrl empty and shows no dialog. The dialog appears only when field a is
        // non-null.
        homePresenter.familyGuide(object : CallBackAny {
            override fun onBack(code: Int, msg: String?, any: Any?) {
                if (code == 0) {
                    (any as FamilyGuideRepo).run {
                        // A null d becomes an empty string, which registerViewClick treats as "no
                        // rank page".
                        familyRankUrl = this.d ?: ""
                        this.a?.let {
                            RecommendJoinFamilyDialog.newInstance(
                                it,
                                null
                            ).show(childFragmentManager, "RecommendJoinFamilyDialog")
                        }
                    }

                }
            }
        })
    }

    /**
     * 获取当前用户的家族信息
     */
    private fun getUserFamilyInfo() {
        homePresenter.getUserFamilyInfo(object : CallBackAny {
            override fun onBack(code: Int, msg: String?, any: Any?) {
                // The response can arrive after the view is destroyed. Returning early stops
                // requireView from throwing.
                if (view == null) return
                // Success shows the family card and hides the banner, because the default argument
                // of loadTopBannerView is false. Any other code hides the card and requests the
                // banner. So only users without a family can see the banner.
                if (code == 0) {
                    setUserFamilyInfo(any as FamilyTabInfo)
                    requireView().findViewById<RoundConstraintLayout>(R.id.userFamilyContainer)
                        .visibility = View.VISIBLE
                    // Other listeners learn whether the user has a family through this event; true
                    // is sent here and false in the failure branch.
                    EventBus.getDefault().post(FamilyUserFamilyEvent(true))
                    loadTopBannerView()
                } else {
                    requireView().findViewById<RoundConstraintLayout>(R.id.userFamilyContainer)
                        .visibility = View.GONE
                    EventBus.getDefault().post(FamilyUserFamilyEvent(false))
                    loadTopBannerView(true)
                }
            }
        })
    }

    /**
     * 显示当前用户的家族信息
     */
    private fun setUserFamilyInfo(familyInfo: FamilyTabInfo) {
        // A null c becomes an empty string, which sends initGaoSiBg straight to the blurred
        // default image. The same c is also loaded as the rounded image with radius 9.
        initGaoSiBg(familyInfo.c ?: "")
        requireView().findViewById<TextView>(R.id.familyPlazaNameTv).text = familyInfo.b
        GlideUtilNew.loadRound(
            requireView().findViewById<ImageView>(R.id.familyHomeImg),
            familyInfo.c,
            GlideEnum.ALL,
            9
        )
        requireView().findViewById<TextView>(R.id.familyHomePrestigeNum).text = familyInfo.f
        requireView().findViewById<TextView>(R.id.familyHomePeopleNum).text =
            "${familyInfo.d}人"
        // One level string drives both the level image lookup and the label. For example, a level
        // of 3 gives "Lv.3". The image is loaded only when the lookup returns a non-empty value.
        val levelStr = familyInfo.e.toString()
        ChatResourceLoader.getFamilyPlazaLevel(levelStr).also {
            if (it.isNoEmpty()) GlideUtilNew.loadNoBg(
                requireView().findViewById<ImageView>(R.id.familyPlazaLevelImg),
                it
            )
        }
        requireView().findViewById<TextView>(R.id.familyPlazaLevelTv).text = "Lv.$levelStr"
        handleFamilySign(familyInfo.g ?: "", familyInfo.a ?: "")
        // The more icon forwards to the chat button through performClick, so both run the chat
        // handler. Because this method runs after every successful fetch, each call replaces the
        // earlier listeners instead of adding new ones.
        requireView().findViewById<ImageView>(R.id.familyHomeMore).setOnClickListener {
            requireView().findViewById<RoundTextView>(R.id.familyPlazaChat).performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<RoundTextView>(R.id.familyPlazaChat).setOnClickListener {
            MFGT.gotoFamilyChatActivity(
                ActivityUtils.getTopActivity(),
                familyInfo.a ?: "",
                "家族广场跳转"
            )
            ShenCeTrackHelper.jumpToFamilyChat("家族广场跳转")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 处理签名展示
     */
    private fun handleFamilySign(familySign: String, familyId: String) {
        // An empty signature shows the default string resource. familySign itself is still passed
        // unchanged to the dialog further down.
        if (familySign.isNoEmpty()) requireView().findViewById<TextView>(R.id.familyPlazaSignTv).text =
            familySign
        else requireView().findViewById<TextView>(R.id.familyPlazaSignTv).text =
            AppUtils.getString(R.string.family_sign_default)
        // lineCount is only valid after layout, so the check waits for the next global layout. The
        // listener removes itself first, so it runs once per call.
        requireView().findViewById<TextView>(R.id.familyPlazaSignTv).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<TextView>(R.id.familyPlazaSignTv).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    // The more link is shown when the signature takes four or more lines.
                    if (requireView().findViewById<TextView>(R.id.familyPlazaSignTv).lineCount >= 4) {
                        requireView().findViewById<TextView>(R.id.familySignMore).visibility =
                            View.VISIBLE
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.familySignMore).setOnClickListener {
            // The sign dialog opens only when AppUtils.updateViewTime(1000) returns true. The
            // click is tracked either way.
            if (AppUtils.updateViewTime(1000))
                FamilyDialog().familySignDialog(activity, false, false, familySign, familyId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * 初始化家族背景图 高斯模糊
     */
    private fun initGaoSiBg(familyUrl: String) {
        // The blur runs on a new thread, and the result is posted back with runOnUiThread. The
        // outer try only covers creating and starting the thread; exceptions thrown on the new
        // thread are not caught by it.
        try {
            Thread {
                var blur: Bitmap? = null
                if (!TextUtils.isEmpty(familyUrl)) {
                    try {
                        // A non-empty URL is blurred with radius 20. If that throws, the catch
                        // falls back to the default mipmap blurred with radius 25.
                        blur =
                            view?.findViewById<GaoSiImageView>(R.id.headGaoSiBg)?.getBitmap(
                                familyUrl, 20f
                            )
                    } catch (e: Exception) {
                        LogUtil.print(tag + "高斯头像背景加载失败= " + e.message)
                        val bmp = resources.openRawResource(
                            R.mipmap.iv_bg_rect_default
                        ).use { BitmapFactory.decodeStream(it) }
                        blur =
                            view?.findViewById<GaoSiImageView>(R.id.headGaoSiBg)
                                ?.setGaussblur(
                                    bmp, 25f
                                )
                    }
                } else {
                    // An empty URL skips the network path and blurs the default mipmap with radius
                    // 25.
                    val bmp =
                        resources.openRawResource(R.mipmap.iv_bg_rect_default).use { BitmapFactory.decodeStream(it) }
                    blur =
                        view?.findViewById<GaoSiImageView>(R.id.headGaoSiBg)
                            ?.setGaussblur(
                                bmp, 25f
                            )
                }

                // The bitmap is set only if one was produced and the activity is not finishing.
                // The view is looked up again on the UI thread because it may be gone by then.
                if (blur != null && !AppUtils.isPageFinish(activity)) {
                    activity?.runOnUiThread {
                        view?.findViewById<GaoSiImageView>(R.id.headGaoSiBg)
                            ?.setImageBitmap(blur)
                    }
                }
            }.start()
        } catch (e: Exception) {
            LogUtil.print(tag + "高斯头像背景加载失败= " + e.message)
            e.printStackTrace()
        }
    }


    /**
     * 展示tab
     */
    private fun initTabView() {
        // Builds one tab per entry in the cached home index list e, using each entry's b as the
        // title. If that list is null or empty, it falls back to three fixed tabs.
        val homeTopIndex = CacheDataManager.getHomeTopIndex()
        val tabArray = homeTopIndex?.e
        val mTitle = ArrayList<String>()
        val mFragments = ArrayList<Fragment>()
        if (!tabArray.isNullOrEmpty()) {
            tabArray.forEach {
                mTitle.add(it.b)
                mFragments.add(FamilyPlazaListFragment.newInstance(it.e, mSource, it.b))
            }
        } else {
            val title1 = AppUtils.getString(R.string.family_plaza_title1)
            mTitle.add(title1)
            // Each default tab key joins the source and the title with an underscore. For example,
            // source "a" and title "b" give "a_b".
            mFragments.add(FamilyPlazaRecommendFra("${mSource}_${title1}", title1))
            val title2 = AppUtils.getString(R.string.family_plaza_title2)
            mTitle.add(title2)
            mFragments.add(FamilyPlazaNewFra("${mSource}_${title2}", title2))
            val title3 = AppUtils.getString(R.string.family_plaza_title3)
            mTitle.add(title3)
            mFragments.add(FamilyPlazaWeekFra("${mSource}_${title3}", title3))
        }

        // createFragment returns the prebuilt instances from mFragments rather than making new
        // ones. The title list and fragment list stay index-aligned.
        requireView().findViewById<ViewPager2>(R.id.familyViewPager2).adapter =
            object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return mFragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return mFragments[position]
                }
            }
        requireView().findViewById<ViewPager2>(R.id.familyViewPager2).isUserInputEnabled = true
        // mFragments always holds at least one page here, because a non-empty list was used or
        // three defaults were added. The limit is therefore at least 1, which ViewPager2 requires,
        // and every page stays alive.
        requireView().findViewById<ViewPager2>(R.id.familyViewPager2).offscreenPageLimit =
            mFragments.size
        // The mediator builds each tab's custom view. Position 0 starts in the selected style,
        // matching the pager's first page.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.familyTab),
            requireView().findViewById<ViewPager2>(R.id.familyViewPager2)
        ) { tab, position ->
            tab.customView = CommonTabLayoutHelper.getTabCustomView(mTitle[position], position == 0)
            onTabStatusChange(tab.customView, position == 0)
        }.attach()

        // Selection and unselection restyle the custom views. Reselecting a tab does nothing.
        requireView().findViewById<TabLayout>(R.id.familyTab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * 处理tab选中状态
     */
    private fun onTabStatusChange(tabView: View?, isSelected: Boolean) {
        // A tab without a custom view is ignored. In indicator mode the shared helper does the
        // styling; otherwise the title switches between a dark bold style and a grey normal style.
        tabView?.let {
            val tvTitle = it.findViewById<TextView>(R.id.tvTabTitle)
            if (showTabIndicator) {
                CommonTabLayoutHelper.onTabStatusChange(it, isSelected, true)
            } else {
                if (isSelected) {
                    tvTitle.setTextColor(AppUtils.getColor(R.color.transparent_10_black)) // 选中状态的颜色
                    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                } else {
                    tvTitle.setTextColor(AppUtils.getColor(R.color.color_AEAEB2)) // 默认状态的颜色
                    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }
        }
    }

    private fun registerViewClick() {
        // Navigates only once familyRankUrl has been filled by the guide response. The click is
        // tracked either way.
        requireView().findViewById<ImageView>(R.id.familyRankIv)?.setOnClickListener {
            if (familyRankUrl.isNoEmpty()) {
                AppUtils.jumpToMyWebPage(activity, familyRankUrl, "榜单", false)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initUiView() {
        // When ConfigValue.isUi5TljyVivo() is false, the only change is tinting the more icon
        // white. When it is true, the rank icon, backgrounds, card, text colours and icons are
        // swapped for the alternate set below.
        if (!ConfigValue.isUi5TljyVivo()) {
            AppUtils.getLocalDrawable(R.mipmap.family_sign_more_icon)?.also {
                DrawableCompat.setTint(it, getColor(R.color.white))
                requireView().findViewById<ImageView>(R.id.familyHomeMore)?.setImageDrawable(it)
            }
            return
        }
        requireView().findViewById<ImageView>(R.id.familyRankIv)
            .setImageResource(R.mipmap.family_rank_icon_new_vivo)
        requireView().findViewById<LinearLayout>(R.id.familyPlazaBgParent)
            ?.setBackgroundColor(getColor(R.color.color_F2F2F7))
        requireView().findViewById<CardView>(R.id.userFamilyCardView)?.gone()
        requireView().findViewById<FrameLayout>(R.id.familyPlazaTopBgViVo)?.visible()
        requireView().findViewById<TextView>(R.id.familyPlazaNameTv)
            ?.setTextColor(transparentBlack10)
        requireView().findViewById<TextView>(R.id.familyHomePrestigeNum)
            ?.setTextColor(transparentBlack10)
        requireView().findViewById<TextView>(R.id.familyHomePrestigeTitle)
            ?.setTextColor(transparentBlack10)
        requireView().findViewById<TextView>(R.id.familyHomePeopleNum)
            ?.setTextColor(transparentBlack10)
        requireView().findViewById<TextView>(R.id.familyHomePeopleTitle)
            ?.setTextColor(transparentBlack10)

        AppUtils.getLocalDrawable(R.mipmap.family_sign_more_icon)?.also {
            DrawableCompat.setTint(it, getColor(R.color.color_4A4A4D))
            requireView().findViewById<ImageView>(R.id.familyHomeMore)?.setImageDrawable(it)
        }
        requireView().findViewById<TextView>(R.id.familyPlazaSignTv)
            ?.setTextColor(getColor(R.color.color_8E8E93))
        requireView().findViewById<TextView>(R.id.familySignMore)
            ?.setTextColor(getColor(R.color.color_8E8E93))
        requireView().findViewById<TextView>(R.id.familySignMore)
            ?.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppUtils.getLocalDrawable(
                    R.mipmap.icon_hello_next
                ), null
            )

        requireView().findViewById<RoundTextView>(R.id.familyPlazaChat)
            ?.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getLocalDrawable(
                    R.mipmap.per_family_message_vivo
                ), null, null, null
            )
        // Sets the chat button's corner radius to 13 through the round view's delegate.
        requireView().findViewById<RoundTextView>(R.id.familyPlazaChat)
            ?.getDelegate()?.setCornerRadius(13)
    }

    //处理广场顶部banner 未返回 banner渲染
    private fun loadTopBannerView(isShowBanner: Boolean = false) {
        // Called with false when the user has a family, which hides the banner without any
        // request. Only true triggers the network call.
        if (!isShowBanner) {
            requireView().findViewById<View>(R.id.familyPlazaTopBanner)?.gone()
            return
        }
        try {
            // The try/catch only covers issuing the request. The callback runs later, outside it.
            // A null payload leaves the banner as it was.
            bannerListPre.requestBannerFamilyPlazaTop(object : CallBackAny {
                override fun onBack(code: Int, msg: String?, any: Any?) {
                    if (any != null) {
                        LogUtil.print("家族广场顶部banner数据= " + any)
                        // The payload is cast to a list of banner items without a check. An empty
                        // list hides the banner container.
                        val bannerList: MutableList<banner> =
                            any as MutableList<banner>
                        if (bannerList.size <= 0) {
                            view?.findViewById<View>(R.id.familyPlazaTopBanner)?.gone()
                            return
                        } else {
                            LogUtil.print("家族广场顶部banner数据= " + bannerList + ".size")
                            view?.findViewById<View>(R.id.familyPlazaTopBanner)?.visible()
                            topBannerView =
                                view?.findViewById<View>(R.id.familyPlazaTopBanner)
                                    ?.findViewById<Banner<banner, HomeBannerAdapter>>(
                                        R.id.home_banner
                                    )
                            // Forces the banner height to 130dp before the adapter is set. A new
                            // adapter and indicator are built on each successful response.
                            val params = topBannerView?.layoutParams
                            if (params != null) {
                                params.height = AppUtils.dip2px(130f)
                            }
                            topBannerView?.layoutParams = params
                            val myDrawIndicator = MyDrawableIndicator(
                                KBaseAgent.application.applicationContext,
                                R.mipmap.banner_normal,
                                R.mipmap.banner_selected
                            )
                            val bannerAda = HomeBannerAdapter(bannerList, 7)

                            topBannerView?.setIndicator(myDrawIndicator)
                            topBannerView?.isAutoLoop(true)
                            topBannerView?.setCurrentItem(0)

                            topBannerView?.setBannerRound(AppUtils.dip2px(9f).toFloat())
                            topBannerView?.setIndicatorGravity(2)
                            topBannerView?.setAdapter(bannerAda)
                            topBannerView?.start()
                        }
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.print("家族广场顶部banner加载失败= " + e.message)
        }
    }


    /**
     * The first call, with lastTime 0, loads at once and stores the time. After that, a call 4000
     * ms later is skipped, while a call 12000 ms later loads and resets the timer. lastTime is
     * written only here.
     */
    private fun loadRecruitBonusReqTime() {
        val currentLastTime = lastTime
        if (currentLastTime == 0L) {
            LogUtil.print("招募红包入口_首次拉取")
            loadRecruitBonus()
            lastTime = System.currentTimeMillis()
        }else{
            LogUtil.print("招募红包入口_非首次拉取_时间差= "+(System.currentTimeMillis() - currentLastTime))
            if ((System.currentTimeMillis() - currentLastTime) >= 10000L) {
                LogUtil.print("招募红包入口_拉取")
                loadRecruitBonus()
                lastTime = System.currentTimeMillis()
            }
        }
    }

    private fun loadRecruitBonus() {
        homePresenter.getRedPackageRecruitInlet(object : CallBackAny {
            override fun onBack(code: Int, msg: String?, any: Any?) {
                // A null payload or a missing view leaves the entrance untouched. Otherwise the
                // payload is cast to FamilyRecruitBonusEntranceRepo, and flag a shows or hides the
                // entrance.
                if (any != null && view != null) {
                    val data = any as FamilyRecruitBonusEntranceRepo
                    if (data.a) {
                        //展示
                        requireView().findViewById<FrameLayout>(R.id.familyRecruitBonusEntrance)
                            .visible()
                    } else {
                        //隐藏
                        requireView().findViewById<FrameLayout>(R.id.familyRecruitBonusEntrance)
                            .gone()
                    }

                    view?.findViewById<RoundTextView>(R.id.familyRecruitTv)?.apply {
                        // When b is null the text is set to null, which TextView displays as
                        // empty. Otherwise the count is followed by a fixed suffix.
                        text = data.b?.let {
                            "$it"+"个红包待领取"
                        }

                    }

                }
            }
        })
    }

}
