/*
 * Process-wide registry for the home page: cacheHomePage stores it and clears the destroy flag,
 * and setDestroy(true) hides it. Every helper getter goes through getPage, so each one yields null
 * once the page is marked destroyed. It also holds the bottom menu's fragments, names, icon URLs
 * and colours, along with the current tab index and two callbacks. recycle clears the page,
 * fragments, index and callbacks, but leaves the destroy flag and the menu style values.
 */
package zyxd.fish.live.data

import androidx.fragment.app.Fragment
import com.callenia.baselibrary.callback.Callback
import com.callenia.baselibrary.manager.HomePageFloatScreenHelper
import com.callenia.baselibrary.utils.HomePageIndex
import zyxd.fish.live.manager.DailySignHelper
import zyxd.fish.live.mvp.presenter.GuideDialogPre
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.ui.activity.HomePagePresenter
import zyxd.fish.live.utils.CashRedPackageHelper
import zyxd.fish.live.utils.HomeInitHelper

/**
 * 首页数据：当前首页和它的帮助类、底部菜单的页面、当前页面、底部菜单的名字/图标/颜色（AppInit 下发）。
 * Java 调用 getXxx()，Kotlin 两种写法都有（HomePageData.page 和 HomePageData.getPage()）。
 */
object HomePageData {
    private var homePage: HomePage? = null
    /**
     * Set to true by setDestroy(true) and reset by cacheHomePage, so a newly cached home page
     * becomes visible again.
     */
    private var destroy = false
    /**
     * Fragments kept in the order they were added, and getFragmentList hands out this list itself
     * rather than a copy.
     */
    private val fragmentList = ArrayList<Fragment>()
    private var currentPageIndex: HomePageIndex? = null
    private var finishHomePageCallback: Callback? = null
    private var notifyCallback: Callback? = null

    /**
     * Default names for the five bottom tabs, and getBottomMenuNameList returns this mutable list,
     * so callers can replace the names in place.
     */
    private val bottomMenuNameList = arrayListOf("首页", "动态", "娱乐", "聊天", "我的")
    /**
     * The icon lists start empty and are filled by callers through the mutable lists their getters
     * return.
     */
    private val bottomIconListCheck = ArrayList<String>()
    private val bottomIconListUncheck = ArrayList<String>()
    private var bottomMenuNameColorCheck: String? = null
    private var bottomMenuNameColorUnCheck: String? = null
    private var bottomTabBgUrl: String? = null

    @JvmStatic
    fun cacheHomePage(page: HomePage) {
        homePage = page
        destroy = false
    }

    @JvmStatic
    fun setDestroy(destroy: Boolean) {
        this.destroy = destroy
    }

    /** 已销毁的首页不再给出。 */
    @JvmStatic
    fun getPage(): HomePage? = if (destroy) null else homePage

    val page: HomePage? @JvmName("page") get() = getPage()

    /**
     * Null when no page is cached or it is marked destroyed, and the same holds for each helper
     * getter below.
     */
    @JvmStatic
    fun getPresenter(): HomePagePresenter? = getPage()?.presenter

    val presenter: HomePagePresenter? @JvmName("presenter") get() = getPresenter()

    @JvmStatic
    fun getDailySign(): DailySignHelper? = getPage()?.dailySignHelper

    val dailySign: DailySignHelper? @JvmName("dailySign") get() = getDailySign()

    @JvmStatic
    fun getHomeInitHelper(): HomeInitHelper? = getPage()?.homeInitHelper

    @JvmStatic
    fun getTvWallHelper(): TvWallHelper? = getPage()?.tvWallHelper

    @JvmStatic
    fun getGuidePre(): GuideDialogPre? = getPage()?.guideDialogPre

    @JvmStatic
    fun getCashRedPackageHelper(): CashRedPackageHelper? = getPage()?.cashRedPackageHelper

    val floatScreenHelper: HomePageFloatScreenHelper? get() = getPage()?.floatScreenHelper

    @JvmStatic
    fun getFragmentList(): List<Fragment> = fragmentList

    @JvmStatic
    fun addFragment(fragment: Fragment) {
        // Duplicates are not checked here, and resetFragmentList or recycle empties the list.
        fragmentList.add(fragment)
    }

    @JvmStatic
    fun resetFragmentList() {
        fragmentList.clear()
    }

    @JvmStatic
    fun getCurrentPageIndex(): HomePageIndex? = currentPageIndex

    @JvmStatic
    fun setCurrentPageIndex(index: HomePageIndex?) {
        currentPageIndex = index
    }

    @JvmStatic
    fun getFinishHomePageCallback(): Callback? = finishHomePageCallback

    @JvmStatic
    fun setFinishHomePageCallback(callback: Callback?) {
        finishHomePageCallback = callback
    }

    @JvmStatic
    fun getNotifyCallback(): Callback? = notifyCallback

    @JvmStatic
    fun getBottomMenuNameList(): MutableList<String> = bottomMenuNameList

    @JvmStatic
    fun getBottomIconListCheck(): MutableList<String> = bottomIconListCheck

    @JvmStatic
    fun getBottomIconListUncheck(): MutableList<String> = bottomIconListUncheck

    @JvmStatic
    fun getBottomMenuNameColorCheck(): String? = bottomMenuNameColorCheck

    @JvmStatic
    fun setBottomMenuNameColorCheck(color: String?) {
        bottomMenuNameColorCheck = color
    }

    @JvmStatic
    fun getBottomMenuNameColorUnCheck(): String? = bottomMenuNameColorUnCheck

    @JvmStatic
    fun setBottomMenuNameColorUnCheck(color: String?) {
        bottomMenuNameColorUnCheck = color
    }

    @JvmStatic
    fun setBottomTabBgUrl(url: String?) {
        bottomTabBgUrl = url
    }

    /** 退出应用时放掉首页和回调。 */
    @JvmStatic
    fun recycle() {
        // The destroy flag is left as it is, and the next cacheHomePage resets it.
        homePage = null
        fragmentList.clear()
        currentPageIndex = null
        finishHomePageCallback = null
        notifyCallback = null
    }
}
