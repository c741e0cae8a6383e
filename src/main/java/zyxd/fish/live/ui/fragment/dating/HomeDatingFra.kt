/*
 * Hosts a tabbed ViewPager2 of dating, live and family plaza sub-pages and switches a shared
 * action area above them (discount toggle, start-live button, family menu) to match the selected
 * tab. Tabs are built once, on the first onResume, from AppInit's tab list, or from the feature
 * switches when that list is empty. onTabStatusChange maps a tab position back to its type to pick
 * the action area. For sex 0 the discount toggle runs through DatingVideoPre: a status query feeds
 * updateDiscount, and a click leads to a join dialog, a direct join or an exit dialog. EventBus
 * subscribers react to family membership, discount changes, footer clicks and tag-based navigation
 * requests.
 */
package zyxd.fish.live.ui.fragment.dating

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes
import com.callenia.baselibrary.bean.HomeTabObject
import com.callenia.baselibrary.bean.VideoPoolList
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.em.FragTag
import com.callenia.baselibrary.event.DatingClickEvent
import com.callenia.baselibrary.event.DatingDiscountEvent
import com.callenia.baselibrary.event.EventFraChange
import com.callenia.baselibrary.event.FamilyPlazaTabClickEvent
import com.callenia.baselibrary.event.FamilyUserFamilyEvent
import com.callenia.baselibrary.event.UpdateDiscountSuccess
import com.callenia.baselibrary.extras.getColor
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.pins_common.helper.CommonTabLayoutHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.dialog.DatingDialog
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.contract.DatingVideoView
import zyxd.fish.live.mvp.presenter.DatingVideoPre
import zyxd.fish.live.ui.family.FamilyHomePresenter
import zyxd.fish.live.ui.family.FamilyPlazaFragment
import zyxd.fish.live.ui.fragment.live.HomeLiveFra
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.HomeInit
import zyxd.fish.live.utils.LiveRoomListener
import zyxd.fish.live.utils.MFGT

/**
 * Implements DatingVideoView so that DatingVideoPre can hand discount results back through the
 * overridden callbacks further down.
 */
class HomeDatingFra : BaseSimpleFragment(), DatingVideoView {
    companion object {
        /**
         * Stores cid in the arguments bundle under the key "cid" before returning the new
         * instance.
         */
        fun getInstance(cid: Int): HomeDatingFra {
            val fragment = HomeDatingFra()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }
    private val TAG = "HomeDatingFra"
    /**
     * Kept in step with titleArray: entry i of each list describes tab i, and both the adapter and
     * the tab mediator index into them by position.
     */
    private val mFragments: MutableList<Fragment> = mutableListOf()


    private val titleArray: MutableList<String> = mutableListOf()

    /**
     * Limits tab construction to the first onResume, so returning to this fragment does not
     * rebuild the pager.
     */
    private var isFirstLoad:Boolean = true

    /**
     * Created lazily on first use and given this fragment as its view, so its results arrive at
     * the DatingVideoView overrides.
     */
    private val datingVideoPre: DatingVideoPre by lazy {
        DatingVideoPre(this)
    }
    private val homePresenter by lazy { FamilyHomePresenter() }

    /**
     * Read once. When non-empty it drives both tab construction and the position-to-type lookup;
     * when empty, the feature switches decide the tabs.
     */
    private val tabList: List<HomeTabObject> by lazy { AppInit.getHomeTabList() }

    override fun attachLayoutRes(): Int = R.layout.fragment_dating


    /**
     * Sets up click handlers first, then the discount panel, then the family-create button
     * colours; the tabs themselves wait for onResume.
     */
    override fun initViews(view: View) {
        LogUtil.print(TAG, "dynamic_initView_")
        registerViewClick()
        //约会折扣
        datingDiscount()
        initUiView()
    }
    override fun onResume() {
        super.onResume()
        // The flag is cleared only after initTabView returns, so a second onResume skips the
        // rebuild.
        if(isFirstLoad) {
            initTabView()
            isFirstLoad = false
        }
    }

    private fun initTabView() {
        // Both lists are cleared together so they stay aligned by index.
        if (mFragments.isNotEmpty()) {
            mFragments.clear()
            titleArray.clear()
        }
        // Type 3 becomes a dating tab, type 4 a live tab and type 2 a family plaza tab; any other
        // type is only logged and gets no tab. For example, types [4, 5, 3] give two tabs, live at
        // position 0 and dating at position 1.
        if (tabList.isNotEmpty()) {
            tabList.forEach {
                when (it.type) {
                    3 -> {
                        titleArray.add(it.title)
                        val datingFra = DatingFra()
                        datingFra.farTag = FragTag.DATING
                        mFragments.add(datingFra)
                    }

                    4 -> {
                        titleArray.add(it.title)
                        val liveFra = HomeLiveFra()
                        mFragments.add(liveFra)
                    }

                    2 -> {
                        titleArray.add(it.title)
                        val familyPlazaFragment =
                            FamilyPlazaFragment.newInstance(false, "娱乐首页")
                        mFragments.add(familyPlazaFragment)
                        familyPlazaFragment.farTag = FragTag.FAMILY_PLAZA
                    }
                    else -> {
                        LogUtil.d(TAG, "未知Tab类型 type = ${it.type}")
                    }
                }
            }
        } else {
            // Fallback order is family plaza, dating, then live, each added only when its switch
            // is open, so the tab count can be anywhere from zero to three.
            if (AppInit.isOpenFamilyPlaza()) {
                titleArray.add("家族广场")
                val familyPlazaFragment =
                    FamilyPlazaFragment.newInstance(false, "娱乐首页")
                mFragments.add(familyPlazaFragment)
                familyPlazaFragment.farTag = FragTag.FAMILY_PLAZA
            }
            //是否开放约会功能
            if (AppInit.isOpenDating()) {
                titleArray.add("约会")
                val datingFra = DatingFra()
                datingFra.farTag = FragTag.DATING
                mFragments.add(datingFra)
            }
            //是否开放直播功能
            if (AppInit.isOpenLive()) {
                titleArray.add("直播")
                val liveFra = HomeLiveFra()
                mFragments.add(liveFra)
                liveFra.farTag = FragTag.HOME_LIVE
            }

        }

        // The adapter returns the instances already held in mFragments rather than creating new
        // ones, so position i is always mFragments[i].
        requireView().findViewById<ViewPager2>(LiveR.id.datingVp2).adapter = object :
            FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        // The mediator callback runs once per tab when attach() is called. Only position 0 is
        // treated as current, and for it the action area is refreshed by hand, as the code's own
        // comment notes.
        TabLayoutMediator(
            requireView().findViewById(LiveR.id.datingTab), requireView().findViewById(LiveR.id.datingVp2)
        ) { tab, position ->
            val isCurFragment = position == 0
            tab.customView =
                CommonTabLayoutHelper.getTabCustomView(titleArray[position], isCurFragment)
            CommonTabLayoutHelper.onTabStatusChange(tab.customView, isCurFragment)
            //第一个Tab默认选中，手动刷新一次操作区
            if (isCurFragment) {
                onTabStatusChange(position, isCurFragment)
            }
        }.attach()
        // When the selection changes, the new tab refreshes the action area and its custom view,
        // and the old tab's custom view is reset; reselecting a tab does nothing.
        requireView().findViewById<TabLayout>(LiveR.id.datingTab)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.position, true)
                CommonTabLayoutHelper.onTabStatusChange(tab.customView, true)
                //Tab自动埋点
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                CommonTabLayoutHelper.onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserFamilyEvent(event: FamilyUserFamilyEvent) {
        // The create-family button is hidden once the event reports that the user has joined a
        // family, and shown otherwise.
        view?.findViewById<RoundTextView>(LiveR.id.tvFamilyMenuCreate)?.setVisibility(
            if (event.isJoined) View.GONE else View.VISIBLE
        )
    }

    /**
     * With a tab list, it filters to types 2, 3 and 4, the same types initTabView keeps, so
     * positions line up with the pager. For example, types [4, 5, 3] filter to [4, 3], and
     * position 1 resolves to 3, the dating option. In this branch isSelected is ignored.
     */
    private fun onTabStatusChange(tabPos: Int, isSelected: Boolean) {
        if (tabList.isNotEmpty()) {
            val shownTabs = tabList.filter { it.type == 3 || it.type == 4 || it.type == 2 }
            when (shownTabs[tabPos].type) {
                3 -> {
                    showDatingOption()
                }

                4 -> {
                    showLiveOption()
                }

                2 -> {
                    showFamilyOption()
                }

                else -> {
                    LogUtil.d(TAG, "onTabStatusChange type = ${shownTabs[tabPos].type}")
                }
            }
        } else {
            // In the fallback branch the tab is recognised by its title; any title other than the
            // live and dating ones falls through to the family option.
            val type = titleArray[tabPos]
            if (isSelected) {
                if ("直播" == type) showLiveOption()
                else if ("约会" == type) showDatingOption()
                else showFamilyOption()
            }
        }
    }

    /**
     * The live option hides the discount and family panels, and shows the start-live button only
     * while CacheData.isLiveSwitch is true.
     */
    private fun showLiveOption() {
        requireView().findViewById<FrameLayout>(LiveR.id.dating_discount).gone()
        requireView().findViewById<LinearLayout>(LiveR.id.llFamilyMenu).gone()
        if (CacheData.isLiveSwitch) {
            requireView().findViewById<LinearLayout>(LiveR.id.home_start_live).visible()
        } else {
            requireView().findViewById<LinearLayout>(LiveR.id.home_start_live).gone()
        }
    }

    private fun showDatingOption() {
        requireView().findViewById<LinearLayout>(LiveR.id.home_start_live).gone()
        // The discount panel shows only for sex 0 while DatingFra.pos equals DatingFra.tehui; in
        // every other case it stays hidden.
        if (CacheData.mSex == 0 && DatingFra.pos == DatingFra.tehui) {//特惠
            requireView().findViewById<FrameLayout>(LiveR.id.dating_discount).visible()
        } else {
            requireView().findViewById<FrameLayout>(LiveR.id.dating_discount).gone()
        }
        requireView().findViewById<LinearLayout>(LiveR.id.llFamilyMenu).gone()

    }

    private fun showFamilyOption() {
        requireView().findViewById<FrameLayout>(LiveR.id.dating_discount).gone()
        requireView().findViewById<LinearLayout>(LiveR.id.home_start_live).gone()
        requireView().findViewById<LinearLayout>(LiveR.id.llFamilyMenu).visible()
        // Each time the family option is shown, FamilyPlazaTabClickEvent(1) is posted on the
        // default bus.
        EventBus.getDefault().post(FamilyPlazaTabClickEvent(1))
    }

    /**
     * The start-live click runs through HomeInit.init and then branches on the live eligibility
     * status returned by HomeInit.liveStatus().
     */
    private fun registerViewClick() {
        view?.findViewById<LinearLayout>(LiveR.id.home_start_live)
            ?.setOnClickListener {
                HomeInit.init("直播Live") {
                    // 开播资格状态
                    when (HomeInit.liveStatus()) {
                        // Status 4 shows the real-person dialog. Leaving it opens real-name
                        // verification: the woman flow when the base library's CacheData.mSex is 0
                        // and this app's CacheData.verifyType is 1, otherwise the man flow. Both
                        // CacheData classes are named in full on purpose.
                        4 -> {
                            activity?.let { it1 ->
                                DialogHelper().showLiveRealPersonDialog(it1,
                                    HomeInit.liveTips(),
                                    object : LiveRoomListener {
                                        override fun exitLiveRoom() {
                                            if (com.callenia.baselibrary.utils.CacheData.mSex == 0 && zyxd.fish.live.data.CacheData.verifyType == 1) {
                                                AppUtil.goToRealNameVerifyWoman(
                                                    activity,
                                                    "",
                                                    "约会"
                                                )
                                            } else {
                                                AppUtil.goToRealNameVerifyMan(
                                                    activity,
                                                    "",
                                                    "约会",
                                                    false,
                                                    ""
                                                )
                                            }
                                        }

                                        override fun openLiveRed() {
                                        }
                                    })
                            }
                        }

                        // Status 2 shows only a tips dialog, and both of its callbacks do nothing.
                        2 -> {
                            activity?.let { it1 ->
                                DialogHelper().showTipsDialog(it1,
                                    HomeInit.liveTips(),
                                    object : LiveRoomListener {
                                        override fun exitLiveRoom() {

                                        }

                                        override fun openLiveRed() {
                                        }
                                    })
                            }
                        }

                        else -> {
                            // Any other status opens the live activity for the current user id
                            // with the argument 1 and records the jump for tracking.
                            MFGT.gotoLiveActivity(
                                activity,
                                CacheData.mUserId,
                                1
                            )
                            ShenCeTrackHelper.jumpToLiveRoom("房主开播")
                        }
                    }
                }
            }
        requireView().findViewById<ImageView>(LiveR.id.ivFamilyMenuSearch).setOnClickListener {
            MFGT.gotoFamilyPlazaSearchActivity(requireActivity())
        }
        requireView().findViewById<RoundTextView>(LiveR.id.tvFamilyMenuCreate).setOnClickListener {
            // Asks the presenter to check family creation, then reports a pv and a uv click event
            // whose IDs depend on whether mSex is 0.
            homePresenter.checkCreateFamily()
            when (CacheData.mSex) {
                0 -> {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jzgcPage_createBT_female_pv.eventID)
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jzgcPage_createBT_female_uv.eventID)
                }

                else -> {
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jzgcPage_createBT_male_pv.eventID)
                    ServerReportUtil.getInstance()
                        .setReportEvent(EventReportEm.click_jzgcPage_createBT_male_uv.eventID)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingDiscountEvent(event: DatingDiscountEvent) {
        LogUtil.d(TAG, "DatingDiscountEvent")
        // Re-evaluates the action area for whichever tab is currently selected, so a discount
        // change can show or hide the discount panel at once.
        onTabStatusChange(requireView().findViewById<TabLayout>(
            LiveR.id.datingTab).selectedTabPosition, true
        )
    }
    /**
     * 约会折扣优惠
     */
    fun datingDiscount() {
        LogUtil.d(TAG, "init_datingDiscount")
        if (CacheData.mSex != 0) return
        datingVideoPre.getDiscountsVideoPoolStatus(activity)
        view?.findViewById<FrameLayout>(LiveR.id.dating_discount)?.setOnClickListener {
            // Clicks go ahead only when AppUtils.updateViewTime3(1000) returns true. The button's
            // current label, set by updateDiscount, decides whether the click checks the join
            // price or opens the exit dialog.
            if (AppUtils.updateViewTime3(1000)) {
                // 加入特惠 或者退出特惠
                if (requireView().findViewById<RoundTextView>(LiveR.id.joinDiscountTv).text == "加入特惠") {
                    datingVideoPre.checkDiscountsVideoPoolResult(activity)
                } else {
                    activity?.let { it1 -> DatingDialog().outDiscountDialog(it1, datingVideoPre) }
                }
            }
        }
    }

    /**
     * 刷新特惠加入状态
     */
    private fun updateDiscount(isOut: Boolean) {
        // isOut false shows the join action with a "not joined" badge in the main colours. isOut
        // true shows the exit action and a "joined" badge, both in grey.
        if (!isOut) {
            // 加入特惠
            val joinTv = view?.findViewById<RoundTextView>(LiveR.id.joinDiscountTv)
            joinTv?.text = "加入特惠"
            joinTv?.delegate?.setBackgroundColors(intArrayOf(
                    getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2)
                ))

            val joinTv2 = view?.findViewById<RoundTextView>(LiveR.id.joinDiscountTv2)
            joinTv2?.text = "未加入"
            joinTv2?.setTextColor(getColor(R.color.main_color))
            joinTv2?.delegate?.setStrokeColor(getColor(R.color.main_color_btn))
        } else {
            // 退出特惠
            val joinTv = view?.findViewById<RoundTextView>(LiveR.id.joinDiscountTv)
            joinTv?.text = "退出特惠"
            joinTv?.delegate?.setBackgroundColors(intArrayOf(
                    getColor(R.color.color_AEAEB2), getColor(R.color.color_AEAEB2)
                ))

            val joinTv2 = view?.findViewById<RoundTextView>(LiveR.id.joinDiscountTv2)
            joinTv2?.text = "已加入"
            joinTv2?.setTextColor(getColor(R.color.color_AEAEB2))
            joinTv2?.delegate?.setStrokeColor(getColor(R.color.color_AEAEB2))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter together with the view; the presenter itself is held by the lazy
        // delegate.
        datingVideoPre.onDestroy()
    }

    /**
     * After a join or exit it queries the status again so the labels refresh, and broadcasts
     * UpdateDiscountSuccess with the same type.
     */
    override fun updateDiscountsVideoPool(type: Int) {
        datingVideoPre.getDiscountsVideoPoolStatus(activity)
        EventBus.getDefault().post(UpdateDiscountSuccess(type))
    }

    override fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes) {
        // A positive code together with a non-empty price list opens the join dialog so a price
        // can be picked. Otherwise the user is joined directly with type 1; for example, code 0,
        // or a null price list, goes straight to updateDiscountsVideoPool(activity, 1).
        if (checkDiscountsVideoPoolRes.code > 0 && (checkDiscountsVideoPoolRes.priceList?.size ?: 0) > 0) {
            DatingDialog().joinDiscountDialog(
                activity, checkDiscountsVideoPoolRes, datingVideoPre, null
            )
        } else {
            datingVideoPre.updateDiscountsVideoPool(activity, 1)
        }
    }

    /**
     * The list result and failure callbacks are empty in this fragment.
     */
    override fun onSuccess(result: VideoPoolList) {

    }

    override fun onFail(code: Int, msg: String?) {

    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {
        // Passes only the isOut flag of the status response on to the label update.
        updateDiscount(data.isOut)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverFragmentChangEvent(event: EventFraChange) {
        // fraTagList is a path of page tags: only its head is handled here, matched against the
        // farTag of each hosted BaseSimpleFragment or BaseFragment.
        if (event.fraTagList.size > 0) {
            val tag = event.fraTagList[0]
            LogUtil.d(TAG, "当前的页面标签是 接收：$tag")
            val count = mFragments.size
            if (count > 0) {
                var curTag: FragTag? = null
                for (i in 0 until count) {
                    val fragment = mFragments[i]
                    if (fragment is BaseSimpleFragment) {
                        curTag = fragment.farTag
                    } else if (fragment is BaseFragment) {
                        curTag = fragment.farTag
                    }

                    LogUtil.d(TAG, "当前的页面标签是：$curTag")
                    // On a match it jumps to the tab without animation, drops the head and reposts
                    // the rest so the next host can go on. For example, [DATING, X] selects the
                    // dating tab and reposts [X]. If nothing matches, the list is left as it is
                    // and nothing is posted.
                    if (tag == curTag) {
                        LogUtil.d(TAG, "当前的页面标签是 跳转：$i")
                        requireView().findViewById<ViewPager2>(LiveR.id.datingVp2).setCurrentItem(i, false)
                        event.fraTagList.removeAt(0)
                        if (event.fraTagList.size > 0) {
                            EventBus.getDefault().post(EventFraChange(event.fraTagList))
                        }
                        return
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingClickEvent(event: DatingClickEvent) {
        LogUtil.d(TAG, "点击娱乐底部按钮")
        // A tap on the entertainment footer button refreshes the discount status, but only for sex
        // 0.
        if (CacheData.mSex == 0) {
            datingVideoPre.getDiscountsVideoPoolStatus(activity)
        }
    }

    private fun initUiView() {
        // Under UI5 the create button gets a fixed fill colour and a transparent stroke; under any
        // other UI type it gets a transparent fill with a main_color_btn stroke.
        if (InitConfig.UI_TYPE == AppUiType.UI5) {
            view?.findViewById<RoundTextView>(LiveR.id.tvFamilyMenuCreate)?.delegate
                ?.setBackgroundColor(Color.parseColor("#FFE9E9"))
            view?.findViewById<RoundTextView>(LiveR.id.tvFamilyMenuCreate)?.delegate
                ?.setStrokeColor(getColor(R.color.transparent))
        } else {
            view?.findViewById<RoundTextView>(LiveR.id.tvFamilyMenuCreate)?.delegate
                ?.setBackgroundColor(getColor(R.color.transparent))
            view?.findViewById<RoundTextView>(LiveR.id.tvFamilyMenuCreate)?.delegate
                ?.setStrokeColor(getColor(R.color.main_color_btn))
        }
    }
}
