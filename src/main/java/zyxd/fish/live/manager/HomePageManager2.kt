package zyxd.fish.live.manager

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bbk.garvirio.R
import com.callenia.baselibrary.em.FragTag
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.HomePageIndex
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.data.HomeFraParentData
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.event.CloseHomePageEvent
import zyxd.fish.live.event.ConversationCheck
import zyxd.fish.live.ui.activity.HomePage
import zyxd.fish.live.ui.fragment.ChatTabFragment
import zyxd.fish.live.ui.fragment.DynamicTabSquareFra
import zyxd.fish.live.ui.fragment.HomeFraParent
import zyxd.fish.live.ui.fragment.MineFragment
import zyxd.fish.live.ui.fragment.dating.HomeDatingFra
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.FlagHelper

/**
 * 首页控制：底部菜单（5 个按钮，对应 ViewPager2 的 5 个页面）、未读数和红点、启动首页。
 * 底部顺序：首页、动态、娱乐、聊天、我的（聊天是第 4 个，HomePage 的聊天头像也按这个位置找）。
 */
class HomePageManager2 {
    private val TAG = "HomePageManager2_"

    /**
     * 底部按钮 -> 页面位置。首页顶部的各个 tab（推荐、附近、新人...）不在表里，都落在首页（位置 0）。
     */
    val tabList: LinkedHashMap<HomePageIndex, Int> = linkedMapOf(
        HomePageIndex.FOUND to 0,
        HomePageIndex.DYNAMIC to 1,
        HomePageIndex.VIDEO to 2,
        HomePageIndex.CHAT to 3,
        HomePageIndex.MINE to 4
    )

    private val subFlags = arrayOf(
        FlagHelper.SubFlag.BOTTOM_HOME,
        FlagHelper.SubFlag.BOTTOM_DYNAMIC,
        FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT,
        FlagHelper.SubFlag.BOTTOM_CHAT,
        FlagHelper.SubFlag.BOTTOM_MINE
    )

    private var pager: ViewPager2? = null
    private var menuParent: LinearLayout? = null
    private var currentPosition = 0
    private var lastBackTime: Long = 0

    fun init(activity: Activity) {
        LogUtil.d(TAG, "init")
        // 新进首页从首页 tab 开始
        Constants.clickBottomIndex = homeIndex()
    }

    /**
     * 首页 tab 的页面：底部点首页时回到首页上次所在的顶部 tab，没有时按性别取默认（女 发现，男 推荐）。
     */
    private fun homeIndex(): HomePageIndex {
        return HomeFraParentData.getPageIndex()
            ?: if (AppUtils.getMyGender() == 0) HomePageIndex.FOUND else HomePageIndex.RECOMMEND
    }

    fun initBottomMenuButton(activity: Activity, viewPager2: ViewPager2) {
        pager = viewPager2
        // 底部菜单切页，页面不能左右滑动
        viewPager2.isUserInputEnabled = false
        val parent = activity.findViewById<LinearLayout>(R.id.homePageBottomMenuParent) ?: return
        menuParent = parent
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).setOnClickListener {
                val key = keyOf(i)
                val repetition = tabList[key] == currentPosition
                startBottomHomePage(key)
                // 选中会话列表：聊天页刷新开关（重复点击时回到顶部并刷新）
                if (key == HomePageIndex.CHAT) EventBus.getDefault().post(ConversationCheck(repetition, true))
            }
        }
        updateBottomMenu()
    }

    private fun keyOf(position: Int): HomePageIndex {
        if (position == 0) return homeIndex()
        for ((key, value) in tabList) {
            if (value == position) return key
        }
        return homeIndex()
    }

    fun addFragmentList(activity: Activity, viewPager2: ViewPager2?) {
        if (viewPager2 == null || activity !is FragmentActivity) return
        val entertainment = HomeDatingFra()
        entertainment.farTag = FragTag.ENTERTAINMENT
        val list = arrayListOf<Fragment>(
            HomeFraParent(), DynamicTabSquareFra(), entertainment, ChatTabFragment(), MineFragment()
        )
        HomePageData.resetFragmentList()
        for (fragment in list) {
            HomePageData.addFragment(fragment)
        }
        viewPager2.offscreenPageLimit = list.size
        viewPager2.adapter = MyPagerAdapter(activity, list)
        startBottomHomePage(Constants.clickBottomIndex ?: homeIndex())
    }

    /**
     * 切到底部按钮对应的页面：翻页、记下当前页面（Constants、HomePageData、FlagHelper 的 HOME_BOTTOM），
     * 再刷新底部菜单的选中状态。
     */
    fun startBottomHomePage(index: HomePageIndex?) {
        val key = index ?: homeIndex()
        val position = tabList[key] ?: 0
        LogUtil.d(TAG, "startBottomHomePage $key -> $position")
        Constants.clickBottomIndex = key
        HomePageData.setCurrentPageIndex(key)
        FlagHelper.setClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM, subFlags[position])
        currentPosition = position
        pager?.let {
            if (it.currentItem != position) it.setCurrentItem(position, false)
        }
        updateBottomMenu()
        // 切换页面时，让选中的页面检查数据
        AppUtils.checkDataResult(HomePageData.getFragmentList(), position)
    }

    /**
     * 底部图标和文字：有下发的图标/颜色（AppInit 写进 HomePageData）就用，选中的用 check，其余用 uncheck。
     */
    private fun updateBottomMenu() {
        val parent = menuParent ?: return
        val names = HomePageData.getBottomMenuNameList()
        val iconsCheck = HomePageData.getBottomIconListCheck()
        val iconsUncheck = HomePageData.getBottomIconListUncheck()
        for (i in 0 until parent.childCount) {
            val item = parent.getChildAt(i)
            val checked = i == currentPosition
            val icons = if (checked) iconsCheck else iconsUncheck
            val icon = item.findViewById<ImageView>(R.id.homePageBottomMenuBg)
            if (icon != null && i < icons.size && !TextUtils.isEmpty(icons[i])) {
                GlideUtilNew.load(icon, icons[i])
            }
            val name = item.findViewById<TextView>(R.id.homePageBottomMenuName) ?: continue
            if (i < names.size) name.text = names[i]
            val color = if (checked) HomePageData.getBottomMenuNameColorCheck()
            else HomePageData.getBottomMenuNameColorUnCheck()
            if (!TextUtils.isEmpty(color)) {
                try {
                    name.setTextColor(Color.parseColor(color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun bottomItem(activity: Activity, key: HomePageIndex): View? {
        val parent = menuParent ?: activity.findViewById<LinearLayout>(R.id.homePageBottomMenuParent) ?: return null
        val position = tabList[key] ?: return null
        return if (position < parent.childCount) parent.getChildAt(position) else null
    }

    /**
     * 聊天按钮上的未读总数，超过 99 显示 99+。
     */
    fun setUnreadMessageCount(activity: Activity, count: Long) {
        val view = bottomItem(activity, HomePageIndex.CHAT)
            ?.findViewById<TextView>(R.id.homePageBottomUnreadNum) ?: return
        if (count <= 0) {
            view.visibility = View.GONE
            return
        }
        view.text = if (count > 99) "99+" else count.toString()
        view.visibility = View.VISIBLE
    }

    /**
     * 我的按钮上的红点（客服未读或有任务）。
     */
    fun setUnreadMineTaskListener(activity: Activity, show: Boolean) {
        val dot = bottomItem(activity, HomePageIndex.MINE)
            ?.findViewById<View>(R.id.homePageBottomRedDot) ?: return
        dot.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun updateDateOnResume(activity: Activity) {
        // 下发的底部图标可能在首次绘制之后才到
        updateBottomMenu()
        restartCallPage(activity)
    }

    /**
     * 通话中去充值后回到页面：重新拉起接听/拨打页面。
     */
    fun restartCallPage(activity: Activity) {
        AppUtil.restartAnswerActivity(activity)
        AppUtil.restartCallingPage(activity)
    }

    /**
     * 通话结束，检查充值提醒（有首充礼包时显示首充，否则显示充值弹框）。
     */
    fun rechargeRemind(activity: Activity) {
        RechargeDialogManager.showRechargeDialog(activity, "通话结束")
    }

    /**
     * 停止时收起首页广播。
     */
    fun hideScrollScreen(activity: Activity) {
        activity.findViewById<View>(R.id.floatScreenParent)?.visibility = View.GONE
    }

    /**
     * 2 秒内再按一次返回才退出。
     */
    fun retentionUser(activity: Activity, exit: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastBackTime < 2000) {
            exit()
            return
        }
        lastBackTime = now
        ToastUtil.showToast("再按一次退出")
    }

    fun onDestroy(activity: Activity, viewPager2: ViewPager2?) {
        LogUtil.d(TAG, "onDestroy")
        HomePageData.resetFragmentList()
        pager = null
        menuParent = null
    }

    /**
     * 首页顶部 tab 变化时调用（HomeFraParentHelper）。底部停在首页时，当前页面跟着顶部 tab 走。
     */
    fun updatePgeBg(activity: Activity, index: HomePageIndex) {
        LogUtil.d(TAG, "updatePgeBg $index")
        val bottom = Constants.clickBottomIndex
        if (bottom == null || (tabList[bottom] ?: 0) == 0) {
            Constants.clickBottomIndex = index
        }
    }

    /**
     * 启动首页，带上来源页面的参数（推送内容等）。
     */
    fun startPage(activity: Activity, intent: Intent?, finishSource: Boolean) {
        val homeIntent = Intent(activity, HomePage::class.java)
        intent?.extras?.let { homeIntent.putExtras(it) }
        activity.startActivity(homeIntent)
        if (finishSource) {
            activity.finish()
        }
    }

    /**
     * 首页还在时先关掉它，等它 onDestroy 后再用新的 intent 打开；不在时直接打开。
     */
    fun startExistHomePage(activity: Activity, intent: Intent) {
        val page = HomePageData.getPage()
        val context = activity.applicationContext
        if (page == null || AppUtils.isPageFinish(page)) {
            LogUtil.d(TAG, "startExistHomePage start")
            context.startActivity(intent)
            return
        }
        LogUtil.d(TAG, "startExistHomePage close first")
        HomePageData.setFinishHomePageCallback {
            HomePageData.setFinishHomePageCallback(null)
            context.startActivity(intent)
        }
        EventBus.getDefault().post(CloseHomePageEvent())
    }
}
