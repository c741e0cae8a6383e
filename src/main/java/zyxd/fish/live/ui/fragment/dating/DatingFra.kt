/*
 * Builds a dating screen whose pages sit in a ViewPager2 under three tab views. initViews picks
 * the page fragments from the cached home top index list, or uses a fixed set of three when that
 * list is missing or empty, and records each page's pager position in tehui, gaoyan and huoyue.
 * Tab clicks and page changes both end in updateTabBg, which recolors the tabs, posts
 * DatingDiscountEvent, sets the entertainment click flag and tip text, and marks the selected page
 * for enter-time tracking. receiverFragmentChangEvent moves the pager to the page whose farTag
 * matches the first tag of an event. onPause sends a tracking call and parks the page marks in a
 * reset state, and onResume restores them after a return through the bottom entertainment tab.
 */
package zyxd.fish.live.ui.fragment.dating

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bbk.garvirio.R
import com.callenia.baselibrary.base.BaseSimpleFragment
import com.callenia.baselibrary.em.FragTag
import com.callenia.baselibrary.event.DatingDiscountEvent
import com.callenia.baselibrary.event.EventFraChange
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.CacheDataManager
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundRelativeLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.adapter.MyPagerAdapter
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.HomePageData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.FlagHelper
import zyxd.fish.live.utils.HomeInit

class DatingFra : BaseSimpleFragment() {

    /**
     * Pages in pager order. A page's index in this list is its ViewPager2 position, which the tab
     * handlers, updateTabBg and receiverFragmentChangEvent all rely on.
     */
    private var mFragments = mutableListOf<Fragment>()

    private var mAdapter: MyPagerAdapter? = null

    /**
     * Default tip texts from resources. The HomeInit callback in initViews may replace them and
     * url with server values.
     */
    private var discountTxt = AppUtils.getString(R.string.dating_tip1)
    private var highTxt = AppUtils.getString(R.string.dating_tip2)
    private var hotTxt = AppUtils.getString(R.string.dating_tip3)
    /**
     * Opened by the datingTipSubTxt click handler. It stays empty until the HomeInit callback sets
     * it.
     */
    private var url = ""

    /**
     * Pager positions of the high and active pages. The defaults 1 and 2 match the fallback order,
     * and the top index loop overwrites them when it adds those pages.
     */
    private var gaoyan = 1
    private var huoyue = 2
    override fun attachLayoutRes(): Int {
        return R.layout.home_dating_fra
    }

    override fun initViews(view: View) {
        // Clearing stops a repeated initViews call on the same instance from appending a second
        // set of pages to the adapter list.
        if (mFragments.size != 0) {
            mFragments.clear()
        }
        AppUtil.initTabLayout(requireView().findViewById(LiveR.id.videoTab))
        if (CacheDataManager.getHomeTopIndex() != null) {
            if (CacheDataManager.getHomeTopIndex().d != null && CacheDataManager.getHomeTopIndex().d?.size!! > 0) {
                // With -1, no pager position equals tehui unless an item with code 100 is found.
                // The tab handlers and updateTabBg then never treat a page as the discount page by
                // mistake.
                tehui = -1
                for (item in CacheDataManager.getHomeTopIndex().d!!) {
                    // index is the pager position of the next page. An item whose code is not 100,
                    // 101 or 102 adds no page and so does not advance it.
                    val index = mFragments.size
                    // The title is written before the code is checked. Example: items with codes
                    // 999 and then 101 both have index 0. titleTxt1 first gets the 999 item's
                    // text, then the 101 item's text, and gaoyan becomes 0. Items from the fourth
                    // page on have no title view.
                    when (index) {
                        0 -> requireView().findViewById<TextView>(LiveR.id.titleTxt1).text = (item.b)
                        1 -> requireView().findViewById<TextView>(LiveR.id.titleTxt2).text = (item.b)
                        2 -> requireView().findViewById<TextView>(LiveR.id.titleTxt3).text = (item.b)
                    }
                    when (item.a) {
                        100 -> {
                            //特惠页
                            val special = DatingFraDiscount()
                            special.farTag = FragTag.DAT_DISCOUNT
                            mFragments.add(special)
                            mString.add(item.b)
                            tehui = index
                        }

                        101 -> {
                            //高颜
                            val high = DatingFraHigh(1)
                            high.farTag = FragTag.DAT_HIGH_BEAUTY
                            mFragments.add(high)
                            mString.add(item.b)
                            gaoyan = index
                        }

                        102 -> {
                            //活跃
                            val hot = DatingFraHot()
                            hot.farTag = FragTag.DAT_ACTIVITY
                            mFragments.add(hot)
                            mString.add(item.b)
                            huoyue = index
                        }
                    }
                }

            } else {
                //特惠页
                val special = DatingFraDiscount()
                special.farTag = FragTag.DAT_DISCOUNT

                //高颜
                val high = DatingFraHigh(1)
                high.farTag = FragTag.DAT_HIGH_BEAUTY

                //活跃
                val hot = DatingFraHot()
                hot.farTag = FragTag.DAT_ACTIVITY

                mFragments.add(0, special)
                mFragments.add(1, high)
                mFragments.add(2, hot)

                mString.add("特惠")
                mString.add("高颜")
                mString.add("活跃")
            }
        } else {
            //特惠页
            val special = DatingFraDiscount()
            special.farTag = FragTag.DAT_DISCOUNT

            //高颜
            val high = DatingFraHigh(1)
            high.farTag = FragTag.DAT_HIGH_BEAUTY

            //活跃
            val hot = DatingFraHot()
            hot.farTag = FragTag.DAT_ACTIVITY

            mFragments.add(0, special)
            mFragments.add(1, high)
            mFragments.add(2, hot)

            mString.add("特惠")
            mString.add("高颜")
            mString.add("活跃")
        }
        val titles = mutableListOf("特惠", "高颜", "活跃")
        // The adapter is built only after mFragments is complete, because it receives the list as
        // it stands.
        mAdapter = MyPagerAdapter(requireActivity(), mFragments)
        requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)?.adapter = mAdapter
        // From here on, every page change in the pager also runs updateTabBg.
        initTabView()
        // Each tab view stands for a fixed position: tab 1 is position 0, tab 2 is 1, tab 3 is 2.
        // The handler asks which page sits at that position, in the order discount, high, active,
        // and selects it without animation.
        requireView().findViewById<RoundRelativeLayout>(LiveR.id.datingTab1)?.setOnClickListener {
            if (tehui == 0) {
                updateTabBg(tehui)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    .setCurrentItem(tehui, false)
            } else if (gaoyan == 0) {
                updateTabBg(gaoyan)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    ?.setCurrentItem(gaoyan, false)
            } else if (huoyue == 0) {
                updateTabBg(huoyue)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    ?.setCurrentItem(huoyue, false)
            }
        }
        requireView().findViewById<RoundRelativeLayout>(LiveR.id.datingTab2)?.setOnClickListener {
            if (1 == tehui) {
                updateTabBg(tehui)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    .setCurrentItem(tehui, false)
            } else if (1 == gaoyan) {
                updateTabBg(gaoyan)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    ?.setCurrentItem(gaoyan, false)
            } else if (1 == huoyue) {
                updateTabBg(huoyue)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    ?.setCurrentItem(huoyue, false)
            }
        }
        requireView().findViewById<RoundRelativeLayout>(LiveR.id.datingTab3)?.setOnClickListener {
            if (2 == tehui) {
                updateTabBg(tehui)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    .setCurrentItem(tehui, false)
            } else if (2 == gaoyan) {
                updateTabBg(gaoyan)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    ?.setCurrentItem(gaoyan, false)
            } else if (2 == huoyue) {
                updateTabBg(huoyue)
                requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                    ?.setCurrentItem(huoyue, false)
            }
        }

        // The callback only updates the fields. If the switch data is null it returns and the
        // resource defaults stay. The tip view shows the new text only on the next updateTabBg
        // call.
        HomeInit.init("视频约会文案") {
            val typeStr = HomeInit.getDiscountSwitch() ?: return@init
            LogUtil.print("约会文案数据：$typeStr")
            discountTxt = typeStr.a
            highTxt = typeStr.b
            hotTxt = typeStr.c
            url = typeStr.e
        }

        // The listener is set only when mSex is 0. updateTabBg decides whether this view is
        // visible.
        if (CacheData.mSex == 0) {
            requireView().findViewById<TextView>(LiveR.id.datingTipSubTxt)?.setOnClickListener {
                LogUtil.print("跳转到透明弹框= $url")
                val homePage = HomePageData.getPage()
                // The home page is used only when isPageFinish reports it is not finished, which
                // is what the !! below depends on.
                if (!AppUtils.isPageFinish(homePage)) {
                    homePage!!.htmlTaskHelper.show("", url)
                }
            }
        }
    }

    /**
     * Calls updateTabBg for each selected position, whether it comes from a swipe or from
     * setCurrentItem.
     */
    private fun initTabView() {
        requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    LogUtil.print("当前页码registerOnPageChangeCallback：$position")
                    updateTabBg(position)
                }
            })
    }

    /**
     * Takes a pager position. The selected tab and title get the main button color and white text,
     * and the others get gray. The tip text and the click flag come from whichever page id tehui,
     * gaoyan or huoyue equals the position.
     */
    private fun updateTabBg(checkPosition: Int) {
        // pos is readable from outside through the companion object but is only written here.
        pos = checkPosition
        var firstTxt: TextView? = null
        var firstRound: RoundRelativeLayout? = null

        val txts = mutableListOf<TextView>()
        val tabs = mutableListOf<RoundRelativeLayout>()
        firstTxt = requireView().findViewById<TextView>(LiveR.id.titleTxt1)
        txts.add(firstTxt)
        firstTxt = requireView().findViewById<TextView>(LiveR.id.titleTxt2)
        txts.add(firstTxt)
        firstTxt = requireView().findViewById<TextView>(LiveR.id.titleTxt3)
        txts.add(firstTxt)

        firstRound = requireView().findViewById<RoundRelativeLayout>(LiveR.id.datingTab1)
        tabs.add(firstRound)
        firstRound = requireView().findViewById<RoundRelativeLayout>(LiveR.id.datingTab2)
        tabs.add(firstRound)
        firstRound = requireView().findViewById<RoundRelativeLayout>(LiveR.id.datingTab3)
        tabs.add(firstRound)


        // Both lists hold three views, so a position of 3 or more leaves every tab gray. Example:
        // position 1 colors datingTab2 and leaves tabs 1 and 3 gray.
        for (i in 0 until tabs.size) {
            val txt = txts[i]
            val tab = tabs[i]
            if (checkPosition == i) {
                tab.delegate.setBackgroundColor(resources?.getColor(R.color.main_color_btn)!!)
                txt.setTextColor(Color.WHITE)
            } else {
                tab.delegate.setBackgroundColor(resources?.getColor(R.color.color_E5E5EA)!!)
                txt.setTextColor(resources?.getColor(R.color.color_8E8E93)!!)
            }
        }
        // The event is posted for every selection, before the flags and texts are changed, and
        // carries the raw pager position.
        EventBus.getDefault().post(DatingDiscountEvent(checkPosition))
        // Only the discount page can show datingTipSubTxt, and then only when mSex is 0. The high
        // and active pages always hide it.
        if (checkPosition == tehui) {
            FlagHelper.setClickFlag(
                FlagHelper.ParentFlag.ENTERTAINMENT,
                FlagHelper.SubFlag.DATING_DISCOUNT
            )
            requireView().findViewById<TextView>(LiveR.id.datingTipTxt)?.text = discountTxt
            LogUtil.print("特惠文案：${discountTxt}_${requireView().findViewById<TextView>(LiveR.id.datingTipTxt)?.text}")
            if (CacheData.mSex == 0) {
                requireView().findViewById<TextView>(LiveR.id.datingTipSubTxt).visible()
            } else {
                requireView().findViewById<TextView>(LiveR.id.datingTipSubTxt).gone()
            }
        } else if (checkPosition == gaoyan) {
            FlagHelper.setClickFlag(
                FlagHelper.ParentFlag.ENTERTAINMENT,
                FlagHelper.SubFlag.DATING_BEAUTY
            )
            requireView().findViewById<TextView>(LiveR.id.datingTipTxt)?.text = highTxt

            requireView().findViewById<TextView>(LiveR.id.datingTipSubTxt).gone()
        } else if (checkPosition == huoyue) {

            FlagHelper.setClickFlag(
                FlagHelper.ParentFlag.ENTERTAINMENT,
                FlagHelper.SubFlag.DATING_ACTIVE
            )
            requireView().findViewById<TextView>(LiveR.id.datingTipTxt)?.text = hotTxt

            requireView().findViewById<TextView>(LiveR.id.datingTipSubTxt).gone()
        }
        // Marks only the fragment at checkPosition. datingEnterTime is set only while it is 0, so
        // an earlier start time already stored is kept.
        if (mFragments.size > 0) {
            var index = 0
            for (obj in mFragments) {
                if (index == checkPosition) {
                    if (obj is BaseSimpleFragment) {
                        obj.isMarkTrackEnterTime = true
                        if (ShenCeTrackHelper.datingEnterTime == 0L) {
                            ShenCeTrackHelper.datingEnterTime = System.currentTimeMillis()
                        }
                        LogUtil.d(tag, "神策埋点统计 恢复标记3")
                    }
                    break
                }
                index++
            }
        }
    }

    /**
     * Reads only the first tag. On a match it moves the pager, removes that tag from the event's
     * own list and posts any remaining tags as a new event. Example: tags [DAT_HIGH_BEAUTY, X]
     * select the gaoyan position and repost [X]. With no match the list is left as it is and
     * nothing is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverFragmentChangEvent(event: EventFraChange) {
        val tag = event.fraTagList
        if (tag.size > 0) {
            val tagOne = tag[0]
            var tag2: FragTag? = null
            var index = 0
            LogUtil.print("当前的页面标签是 接收：$tagOne")
            if (mFragments.size > 0) {
                for (fragment in mFragments) {
                    // index advances for every fragment, matched or not, so it stays equal to the
                    // pager position.
                    if (fragment is BaseSimpleFragment) {
                        tag2 = fragment.farTag
                    } else if (fragment is BaseFragment) {
                        tag2 = fragment.farTag
                    }

                    LogUtil.print("当前的页面标签是：$tag2")
                    if (tagOne == tag2) {
                        LogUtil.print("当前的页面标签是 跳转：$index")
                        requireView().findViewById<ViewPager2>(LiveR.id.videoViewPager)
                            .setCurrentItem(index, false)
                        tag.removeAt(0)
                        if (tag.size > 0) {
                            EventBus.getDefault().post(EventFraChange(tag))
                        }
                        return
                    }
                    index++
                }
            }
        }
    }

    /**
     * isOnPause is false before the first pause, so the first resume after creation does not mark
     * anything. Only a resume that follows onPause can call markDatingPageName.
     */
    override fun onResume() {
        super.onResume()
        //说明在底部导航，点击了娱乐
        if (FlagHelper.getClickFlag(FlagHelper.ParentFlag.HOME_BOTTOM) == FlagHelper.SubFlag.BOTTOM_ENTERTAINMENT && isOnPause) {
            markDatingPageName()
        }
        isOnPause = false
    }

    /**
     * Works out datingName from the entertainment flag that updateTabBg last set, and restarts the
     * enter time. The loop below undoes what track did to the page marks.
     */
    private fun markDatingPageName() {
        when (FlagHelper.getClickFlag(FlagHelper.ParentFlag.ENTERTAINMENT)) {
            FlagHelper.SubFlag.DATING_DISCOUNT -> {
                // isClickDating lets the next onPause send a tracking call. An unknown flag leaves
                // it unchanged.
                isClickDating = true
                datingName = "特惠"
                LogUtil.d(tag, "神策埋点统计 恢复标记")
                ShenCeTrackHelper.datingEnterTime = System.currentTimeMillis()
            }

            FlagHelper.SubFlag.DATING_BEAUTY -> {
                datingName = "高颜"
                isClickDating = true
                ShenCeTrackHelper.datingEnterTime = System.currentTimeMillis()
            }

            FlagHelper.SubFlag.DATING_ACTIVE -> {
                datingName = "活跃"
                isClickDating = true
                ShenCeTrackHelper.datingEnterTime = System.currentTimeMillis()
            }

            else -> {}
        }
        if (mFragments.size > 0) {
            for (fragment in mFragments) {
                if (fragment is BaseSimpleFragment) {
                    if (fragment.isResetTrackEnterTime) {
                        fragment.isMarkTrackEnterTime = true
                        fragment.isResetTrackEnterTime = false
                        LogUtil.d(tag, "神策埋点统计 恢复标记2")
                    }
                }
            }
        }
    }

    /**
     * Shared by all instances of this class. tehui and pos can be read from outside but are only
     * written inside this class.
     */
    companion object {
        private var mString =
            mutableListOf<String>()

        var tehui = 0
            private set

        var pos = 0
            private set
    }

    /**
     * Set in onPause and cleared at the end of onResume. It tells onResume that the screen is
     * coming back from a pause.
     */
    private var isOnPause = false

    /**
     * isClickDating is reset before track runs, so each restore in markDatingPageName leads to at
     * most one tracking call.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        if (isClickDating) {
            isClickDating = false
            track()
        }
    }

    /**
     * Skips the call when datingName is empty. Otherwise it reports the page name with the current
     * time, then moves every marked page from isMarkTrackEnterTime to isResetTrackEnterTime so
     * that markDatingPageName can restore it.
     */
    private fun track() {
        //有值才打点
        if (!TextUtils.isEmpty(datingName)) {
            ShenCeTrackHelper.dating(
                "", 0, 0L, "点击跳转到其他页面1",
                datingName, System.currentTimeMillis(), false, ""
            )
            if (mFragments.size > 0) {
                for (fragment in mFragments) {
                    if (fragment is BaseSimpleFragment) {
                        if (fragment.isMarkTrackEnterTime) {
                            fragment.isMarkTrackEnterTime = false
                            fragment.isResetTrackEnterTime = true
                        }
                    }
                }
            }
            // Clearing the name means a later track call sends nothing until markDatingPageName
            // sets a name again.
            datingName = ""
        }
    }

    /**
     * Set only by markDatingPageName and cleared in onPause.
     */
    private var isClickDating = false
    private var datingName = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
