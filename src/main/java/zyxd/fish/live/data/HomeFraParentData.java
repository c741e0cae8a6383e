/*
 * Holds home screen state in static fields shared across the process: the selected tab id, the
 * age-filter states for two tabs, a page index, a list of registered fragments, a random-number
 * setting and a notify interval. Tab title colors, title sizes and the indicator value are chosen
 * once, when the class loads, by the static block from InitConfig.UI_TYPE, and have getters only.
 * recycle() puts the runtime fields back to their starting values and cancels any pending
 * notifyTask, but leaves the page index and the UI-type styling as they are.
 */
package zyxd.fish.live.data;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.manager.InitConfig;

/**
 * 首页今日 最新 推荐数据
 */
public abstract class HomeFraParentData {
    private static int checkTabId = 1;
    private static int notifyIntervalTime = 60;
    /**
     * Work posted on ZyBaseAgent.HANDLER; recycle() removes it from the handler queue before
     * dropping the reference, so a pending post does not run after a reset.
     */
    private static Runnable notifyTask;

    // 推荐和最新 筛选年龄
    private static int screenAgeCheckStateRecommend = 0;
    private static int screenAgeCheckStateNewcomer = 0;

    /**
     * Raw list of Fragment objects, created lazily by addFragment() and set back to null by
     * recycle() or resetFragmentList().
     */
    private static List fragmentList;

    public static HomePageIndex getPageIndex() {
        return pageIndex;
    }

    public static void setPageIndex(HomePageIndex pageIndex) {
        HomeFraParentData.pageIndex = pageIndex;
    }

    private static HomePageIndex pageIndex;

    /**
     * Restores the same defaults the field initializers give: tab 1, interval 60, both age states
     * 0 and random number 3999. pageIndex and the styling fields are not reset.
     */
    public static void recycle() {
        checkTabId = 1;
        notifyIntervalTime = 60;

        screenAgeCheckStateRecommend = 0;
        screenAgeCheckStateNewcomer = 0;

        quickCallVideoRandomNum = 3999;

        if (notifyTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(notifyTask);
            notifyTask = null;
        }
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
    }

    /**
     * These starting values are overwritten by the static block below, because Java runs static
     * initializers in source order and the block comes after them; its default case reassigns the
     * same two strings.
     */
    private static String tabTitleColorMapCheck = "#FFFF1A75";
    private static String tabTitleColorMapUnCheck = "#E6999999";

    private static int tabTitleCheckBg;
    // 指示器：资源id或颜色值
    private static int tabTitleIndicatorColor;

    /**
     * Callers must tell the cases apart: the value is a mipmap resource id for most UI types, 0
     * for UI10, and a color int from Color.parseColor in the default case.
     */
    public static int getTabTitleIndicatorColor() {
        return tabTitleIndicatorColor;
    }

    private static int quickCallVideoRandomNum = 3999;

    public static int getQuickCallVideoRandomNum() {
        return quickCallVideoRandomNum;
    }

    public static void setQuickCallVideoRandomNum(int num) {
        quickCallVideoRandomNum = num;
    }

    public static String getTabTitleColorCheck() {
        return tabTitleColorMapCheck;
    }

    public static String getTabTitleColorUnCheck() {
        return tabTitleColorMapUnCheck;
    }

    // 标签文本大小
    private static Float tabTitleSizeMapCheck = 20f;
    private static Float tabTitleSizeMapUnCheck = 16f;

    public static Float getTabTitleSizeCheck() {
        return tabTitleSizeMapCheck;
    }

    public static Float getTabTitleSizeUnCheck() {
        return tabTitleSizeMapUnCheck;
    }

    // 首页标签文本大小
    private static Float tabTitleSizeMapCheckHome = 20f;
    private static Float tabTitleSizeMapUnCheckHome = 16f;

    public static Float getTabTitleSizeCheckHome() {
        return tabTitleSizeMapCheckHome;
    }

    public static Float getTabTitleSizeUnCheckHome() {
        return tabTitleSizeMapUnCheckHome;
    }

    // 按界面类型设置标签颜色和文本大小
    static {
        // Runs once at class load, so InitConfig.UI_TYPE must already hold its final value when
        // this class is first used; a later change of UI type is not picked up. A null UI_TYPE
        // makes the switch throw.
        AppUiType type = InitConfig.UI_TYPE;
        switch (type) {
            case UI1:
            case UI3:
            case UI4:
                tabTitleCheckBg = 0;
                tabTitleColorMapCheck = "#e6000000";
                tabTitleColorMapUnCheck = "#e6000000";
                tabTitleIndicatorColor = R.mipmap.theme_common_tab_indicator_ic;
                break;
            case UI2:
            case UI6:
                tabTitleCheckBg = 0;
                tabTitleColorMapCheck = "#333333";
                tabTitleColorMapUnCheck = "#999999";
                tabTitleIndicatorColor = R.mipmap.theme_common_tab_indicator_ic;
                break;
            case UI9:
                tabTitleCheckBg = 0;
                tabTitleColorMapCheck = "#FF0000";
                tabTitleColorMapUnCheck = "#e6000000";
                tabTitleIndicatorColor = R.mipmap.theme_common_tab_indicator_ic;
                break;
            case UI10:
                tabTitleCheckBg = 0;
                tabTitleColorMapCheck = "#1D2128";
                tabTitleColorMapUnCheck = "#AAAEB7";
                tabTitleIndicatorColor = 0;
                break;
            case UI11:
                tabTitleCheckBg = 0;
                tabTitleColorMapCheck = "#FF1F1926";
                tabTitleColorMapUnCheck = "#FF1F1926";
                tabTitleIndicatorColor = R.mipmap.theme_common_tab_indicator_ic;
                break;
            default:
                tabTitleCheckBg = 0;
                tabTitleColorMapCheck = "#FFFF1A75";
                tabTitleColorMapUnCheck = "#E6999999";
                tabTitleIndicatorColor = Color.parseColor("#FF1A5A");
                break;
        }
        // Example: for UI10 the tab sizes become 20/20 here, while the home sizes in the next
        // switch become 16/16; UI2 gets 18/18 in both.
        switch (type) {
            case UI2:
                tabTitleSizeMapCheck = 18.0F;
                tabTitleSizeMapUnCheck = 18.0F;
                break;
            case UI10:
                tabTitleSizeMapCheck = 20.0F;
                tabTitleSizeMapUnCheck = 20.0F;
                break;
            default:
                tabTitleSizeMapCheck = 20.0F;
                tabTitleSizeMapUnCheck = 16.0F;
                break;
        }
        switch (type) {
            case UI2:
                tabTitleSizeMapCheckHome = 18.0F;
                tabTitleSizeMapUnCheckHome = 18.0F;
                break;
            case UI10:
                tabTitleSizeMapCheckHome = 16.0F;
                tabTitleSizeMapUnCheckHome = 16.0F;
                break;
            default:
                tabTitleSizeMapCheckHome = 20.0F;
                tabTitleSizeMapUnCheckHome = 16.0F;
                break;
        }
    }

    public static void setNotifyIntervalTime(int notifyIntervalTime) {
        HomeFraParentData.notifyIntervalTime = notifyIntervalTime;
    }


    public static int getScreenAgeCheckStateRecommend() {
        return screenAgeCheckStateRecommend;
    }

    public static void setScreenAgeCheckStateRecommend(int screenAgeCheckStateRecommend) {
        HomeFraParentData.screenAgeCheckStateRecommend = screenAgeCheckStateRecommend;
    }

    public static int getScreenAgeCheckStateNewcomer() {
        return screenAgeCheckStateNewcomer;
    }

    public static void setScreenAgeCheckStateNewcomer(int screenAgeCheckStateNewcomer) {
        HomeFraParentData.screenAgeCheckStateNewcomer = screenAgeCheckStateNewcomer;
    }

    public static int getCheckTabId() {
        return checkTabId;
    }

    public static void setCheckTabId(int checkTabId) {
        HomeFraParentData.checkTabId = checkTabId;
    }

    public static List getFragmentList() {
        return fragmentList;
    }

    /**
     * Creates the list on first use and does no duplicate check, so adding the same fragment twice
     * keeps two entries.
     */
    public static void addFragment(Fragment fragment) {
        if (fragmentList == null) {
            fragmentList = new ArrayList();
        }
        fragmentList.add(fragment);
    }

    /**
     * Unlike recycle(), this leaves an existing but empty list in place instead of setting it to
     * null.
     */
    public static void resetFragmentList() {
        if (fragmentList != null && fragmentList.size() > 0) {
            fragmentList.clear();
            fragmentList = null;
        }
    }

}
