/*
 * Runs the home screen's parent fragment. It turns the tab list from HomeTopIndexData into
 * ViewPager2 pages and keeps a custom four-slot title bar, the pager and a hidden TabLayout in
 * step. It also shows optional entrances based on gender, UI type and the server switch config.
 * Weak references set by initView let posted tasks and network callbacks reach the activity, root
 * view and notify badge without holding them, and recycle releases them. Several entry points
 * re-post themselves every two seconds on the shared handler until config is ready, stopping once
 * the home page finishes. Selection lives in each HomeTabObject's c flag (1 means selected) and in
 * HomeFraParentData's checked tab id.
 */
package zyxd.fish.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.FirstRechargeTaskInfo;
import com.callenia.baselibrary.bean.HomeTabObject;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.HomeTopInfo;
import com.callenia.baselibrary.bean.HomeTopInfoRes;
import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.IndexTabCompleteInfoRepo;
import com.callenia.baselibrary.bean.IndexTabOneYuanRepo;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoDetail;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackThreeParams;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.event.EventBannerJumpPage;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.CacheDataManager;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.EntranceIconHelper;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.daltavia.module_fate.helper.HomeTopMenuStyleHelper;
import com.daltavia.pins_appconfig.helper.GlobalHtmlHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.adapter.MyPagerAdapter;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomeFraParentData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.data.HomeTopIndexData;
import zyxd.fish.live.data.TvWallHelper;
import zyxd.fish.live.manager.DailySignHelper;
import zyxd.fish.live.manager.HomePageManager2;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.SiftDialogManager;
import zyxd.fish.live.manager.YuanFenGirlNew;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.Accost_AideActivity;
import zyxd.fish.live.ui.activity.CallMatchActivity;
import zyxd.fish.live.ui.activity.DailyRewardActivity;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.HomePagePresenter;
import zyxd.fish.live.ui.activity.LoveStoryEnterData;
import zyxd.fish.live.ui.activity.LoveStoryHomeWeb;
import zyxd.fish.live.ui.fragment.dating.DatingFraHigh;
import zyxd.fish.live.ui.view.CompleteInfoTasksView;
import zyxd.fish.live.ui.view.HomeOneYuanTasksView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.HomeInitHelper;
import zyxd.fish.live.utils.MFGT;
import com.callenia.baselibrary.utils.ToastUtil;
import zyxd.fish.live.wellchosen.HomeFraWellChosen;

/**
 * 首页Fragment辅助类
 */
public class HomeFraParentHelper {

    /**
     * Pager position last reported by onPageSelected; it stays 0 until the user or code changes
     * page.
     */
    public int checkFraPosition = 0;
    private final String TAG = "HomeFraParentHelper_";
    /**
     * Weak references created by initView and cleared by recycle; their getters return null once
     * the referent is collected or released, so every caller checks for null.
     */
    private WeakReference notifyViewRef;
    private WeakReference homePageRef;
    private WeakReference homeViewRef;
    /**
     * Owns the current tab list. It is created lazily by loadFragmentList or updateScreenAgeView,
     * then recycled and nulled in recycle.
     */
    private HomeTopIndexData topIndexData;
    /**
     * The single repeating poll task for online notifications. initNotifyOnline replaces it, and
     * requestNotifyOnline re-posts it after each successful response.
     */
    private Runnable notifyOnlineTask;
    private Callback refreshCallbackNewcomer;
    private Callback refreshCallbackLocal;
    private Callback refreshCallbackRecommend;
    /**
     * Listeners told by showScreenAgeDialog when the age filter changes on tab 1 (recommend) or
     * tab 3 (newcomer); null means nobody is notified.
     */
    private CallbackThreeParams screenAgeCallbackNewcomer;
    private CallbackThreeParams screenAgeCallbackRecommend;
    /**
     * One helper instance is reused for every top-info response, so loadTopMenuInfo replaces its
     * item click listener each time.
     */
    private HomeTopMenuStyleHelper menuStyleHelper=new HomeTopMenuStyleHelper();

    public HomeFraParentHelper() {
    }

    public void setScreenAgeCallbackRecommend(CallbackThreeParams screenAgeCallbackRecommend) {
        this.screenAgeCallbackRecommend = screenAgeCallbackRecommend;
    }

    public void setScreenAgeCallbackNewcomer(CallbackThreeParams screenAgeCallbackNewcomer) {
        this.screenAgeCallbackNewcomer = screenAgeCallbackNewcomer;
    }

    /**
     * Releases everything this helper holds. Removing the pending notify task stops a scheduled
     * poll. Nulling the field lets a later initNotifyOnline start a fresh loop.
     */
    public void recycle() {
        refreshCallbackNewcomer = null;
        refreshCallbackLocal = null;
        refreshCallbackRecommend = null;
        screenAgeCallbackNewcomer = null;
        screenAgeCallbackRecommend = null;
        if (notifyOnlineTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(notifyOnlineTask);
            notifyOnlineTask = null;
        }
        if (notifyViewRef != null) {
            notifyViewRef.clear();
            notifyViewRef = null;
        }
        if (topIndexData != null) {
            topIndexData.recycle();
            topIndexData = null;
        }

        if (homePageRef != null) {
            homePageRef.clear();
            homePageRef = null;
        }

        if (homeViewRef != null) {
            homeViewRef.clear();
            homeViewRef = null;
        }
    }

    /**
     * Drops any old references first, so repeated calls rebind to the newest activity and root
     * view. The badge view is looked up inside the given root; if it is absent, the reference
     * holds null and refreshNotifyOnlineView returns early.
     */
    public void initView(Activity activity, View view) {
        if (notifyViewRef != null) {
            notifyViewRef.clear();
            notifyViewRef = null;
        }
        if (homePageRef != null) {
            homePageRef.clear();
            homePageRef = null;
        }
        if (homeViewRef != null) {
            homeViewRef.clear();
            homeViewRef = null;
        }

        FrameLayout notifyView = view.findViewById(R.id.home_online_unReadNotify_bg);
        notifyViewRef = new WeakReference(notifyView);
        homePageRef = new WeakReference(activity);
        homeViewRef = new WeakReference(view);
    }

    public void updateHomeConfigInfo(Activity activity, View view) {
    }

    public void completeInfoRewardsTips(Activity activity, View view) {
    }

    /**
     * 配置 相关
     */
    public void initSwitchConfig(Activity activity, View view) {
        // Every entrance depends on HomeInit's switch config. When it is present, the entrances
        // are built at once and no retry is scheduled.
        switchConfigRes initInfo = HomeInit.getInitInfo();
        if (initInfo != null) {
            LogUtil.print(TAG + "首页，总开关入口无值初始化成功");
            LogUtil.print("上线通知的消息啊 init 2");
            initHomeEntrance(activity,view);
            return;
        }

        LogUtil.print("上线通知的消息啊 init 3");
        //配置未就绪，每2秒重试
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.print("上线通知的消息啊 init 7");
                // The retry chain ends as soon as the home page is finished. Each retry reuses the
                // activity and view captured by the first call.
                if (!AppUtils.isPageFinish(HomePageData.getPage())) {
                    initSwitchConfig(activity, view);
                }
            }
        }, 2000);
    }

    /**
     * init home entrance view
     */
    private void initHomeEntrance(Activity activity, View view) {
        // quickHellToBoy and initQuickCallVideo read the activity and view from the weak
        // references, not from these arguments, so they only act after initView has run.
        // initNotifyOnline runs first and calls initView itself when the references are empty and
        // it gets past its gender and switch checks.
        if (view == null) {
            LogUtil.print("上线通知的消息啊 init 4");
            return;
        }
        //首页相关入口布局初始化
        initEnterParentView(view);
        //初始化上线通知
        initNotifyOnline(view);
        //一键招呼
        quickHellToBoy();
        //电话速配
        initQuickCallVideo();
        //新人礼包
        initNewcomerRewards(activity, view);
    }

    /**
     * 首页相关入口布局初始化
     */
    private void initEnterParentView(View view) {
        // Only UI9 adjusts this. Gender 1 picks the boy entrance container and any other value
        // picks the girl one; the chosen container's bottom margin becomes 78dp. The cast assumes
        // its parent uses margin layout params.
        AppUiType uiStyle = InitConfig.UI_TYPE;
        if (uiStyle == AppUiType.UI9) {
            int myGender = AppUtils.getMyGender();
            View enterParentView;
            if (myGender == 1) {
                enterParentView = view.findViewById(R.id.homeFraParentEnterViewBoy);
            } else {
                enterParentView = view.findViewById(R.id.homeFraParentEnterViewGirl);
            }
            if (enterParentView == null) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) enterParentView.getLayoutParams();
            layoutParams.bottomMargin = AppUtils.dip2px(78);
            enterParentView.setLayoutParams(layoutParams);
        }
    }


    /**
     * 获取首页数据成功，开始请求tab数据并展示 初始化
     */
    public void loadFragmentList(FragmentActivity activity, View view, ViewPager2 viewPager2) {
        // The tab list arrives asynchronously. Everything below runs in the callback, so the pager
        // stays empty until the tab request answers.
        LogUtil.print(TAG + "添加Fragment 初始化 2");
        if (topIndexData == null) {
            topIndexData = new HomeTopIndexData();
        }
        topIndexData.getHomeTab(list -> {
            LogUtil.logLogic(TAG + "添加Fragment 开始");
            if (viewPager2 == null) {
                return;
            }
            if (list == null) {
                return;
            }

            // The shared fragment list is cleared before the activity check, so a finished
            // activity still leaves it empty rather than stale.
            HomeFraParentData.resetFragmentList();

            if (activity == null
                    || activity.isFinishing()
                    || activity.isDestroyed()) {
                return;
            }

            if (list.getA() == null
                    || list.getA().size() <= 0) {
                return;
            }
            // isFirst is cleared after the first entry whether or not that entry produced a page.
            // For example, ids [9, 1] drop 9 and build the recommend page with isFirst false.
            boolean isFirst = true;
            for (Iterator<HomeTabObject> it = list.getA().iterator(); it.hasNext(); ) {
                int tabId = it.next().getA();
                // Tab ids become fragments as follows: 1 is recommend, 2 and 4 are local active, 3
                // is newcomer, 5 is well chosen and 6 is dating high. Other ids add no page and
                // are dropped, so title slot i and pager page i stay aligned.
                switch (tabId) {
                    case 1:
                        HomeFraParentData.addFragment(new HomeFraFoundRecommend(tabId, isFirst));
                        break;
                    case 2:
                    case 4:
                        HomeFraParentData.addFragment(new HomeFraLocalActive(tabId, isFirst));
                        break;
                    case 3:
                        HomeFraParentData.addFragment(new HomeFraNewComer2(tabId, isFirst));
                        break;
                    case 5:
                        HomeFraParentData.addFragment(new HomeFraWellChosen());
                        break;
                    case 6:
                        HomeFraParentData.addFragment(new DatingFraHigh(0));
                        break;
                    default:
                        it.remove();
                        break;
                }
                isFirst = false;
            }

            // Nothing is attached when no id mapped to a page, so the pager keeps any previous
            // adapter.
            int size = HomeFraParentData.getFragmentList().size();
            if (size == 0) {
                return;
            }

            MyPagerAdapter adapter = new MyPagerAdapter(activity, HomeFraParentData.getFragmentList());
            viewPager2.setAdapter(adapter);
            viewPager2.setUserInputEnabled(true);
            // Keeps up to four pages on each side of the current one alive, so switching between
            // nearby tabs does not recreate their fragments.
            viewPager2.setOffscreenPageLimit(4);

            // Reason 1 is the initial load: the server's c flags pick the selected page. Unknown
            // ids were removed from this list above, so title slot i matches page i.
            loadTopTitle(view, viewPager2, list, 1);

            //初始化筛选年龄
            initScreenAgeView(activity, view, list);

            // initTabLayout returns at once when the pager has no adapter, so it must run after
            // setAdapter.
            initTabLayout(activity, view, view.findViewById(R.id.chat_tab), viewPager2, list);

            LogUtil.logLogic(TAG + "添加Fragment 结束");
        });
    }

    /**
     * 刷新tab
     *
     * @param view
     * @param viewPager2
     */
    public void resetTopTitle(View view, ViewPager2 viewPager2) {
        // Applies a newer cached tab list while keeping the current selection. The id whose c is 1
        // in the current list is marked selected in the cached list and every other entry is
        // cleared. For example, selected id 3 and cached ids [1, 3, 5] become c = [0, 1, 0]. The
        // pager's fragments are not rebuilt; only the stored list and the titles change.
        if (topIndexData == null) {
            return;
        }
        HomeTabObjectList originTabList = topIndexData.getHomeTabObjectList();
        if (originTabList == null) {
            return;
        }
        HomeTabObjectList homeTabObjectList = CacheDataManager.getHomeTopIndex();
        if (homeTabObjectList == null) {
            return;
        }
        List<HomeTabObject> originList = originTabList.getA();
        if (originList == null
                || originList.size() == 0) {
            return;
        }

        // Stays 0 when no current tab is selected. In that case no cached tab is re-selected
        // unless one has id 0, and loadTopTitle then moves nothing.
        int originCheckFraId = 0;
        for (HomeTabObject tabObject : originList) {
            if (tabObject.getC() == 1) {
                originCheckFraId = tabObject.getA();
                break;
            }
        }

        //缓存对象沿用原先选中的tab
        List<HomeTabObject> homeTabObjects = homeTabObjectList.getA();
        if (homeTabObjects == null
                || homeTabObjects.size() == 0) {
            return;
        }

        for (HomeTabObject homeObject : homeTabObjects) {
            int id = homeObject.getA();
            if (id == originCheckFraId) {
                homeObject.setC(1);
            } else {
                homeObject.setC(0);
            }
        }

        // The cached list replaces the stored one, so later title clicks and page changes work on
        // the refreshed objects.
        topIndexData.reset(homeTabObjectList);
        loadTopTitle(view, viewPager2, homeTabObjectList, 4);
    }

    /**
     * 初始化顶部标题栏
     *
     * @param reason 调用来源 1、初始化肯定选中recommend 2、左右滑动改变选中 3、点击的时候推荐改变选中 4、重置刷新的时候
     */
    public void loadTopTitle(View root, ViewPager2 viewPager2, HomeTabObjectList homeTabObjectList, int reason) {
        // Redraws the title slots from list order: slot i shows entry i and maps to pager page i.
        // Each slot has an unselected label, a selected label inside a parent, and a background
        // image. If several entries have c equal to 1, each one runs the selection side effects in
        // turn, and the last one decides the stored checked tab id.
        if (viewPager2 == null) {
            return;
        }

        List<HomeTabObject> homeTabObjects = homeTabObjectList.getA();
        if (homeTabObjects == null
                || homeTabObjects.size() == 0) {
            return;
        }

        View homeTopTable = root.findViewById(R.id.homeTopTable);
        if (homeTopTable == null) {
            return;
        }

        List<TextView> homeTabListUnCheckView = new ArrayList<>(3);
        homeTabListUnCheckView.add(homeTopTable.findViewById(R.id.homeTableOneUncheck));
        homeTabListUnCheckView.add(homeTopTable.findViewById(R.id.homeTableTwoUnCheck));
        homeTabListUnCheckView.add(homeTopTable.findViewById(R.id.homeTableThreeUnCheck));
        homeTabListUnCheckView.add(homeTopTable.findViewById(R.id.homeTableFourUnCheck));

        List<TextView> homeTabListCheckView = new ArrayList<>(3);
        homeTabListCheckView.add(homeTopTable.findViewById(R.id.homeTableOneCheck));
        homeTabListCheckView.add(homeTopTable.findViewById(R.id.homeTableTwoCheck));
        homeTabListCheckView.add(homeTopTable.findViewById(R.id.homeThreeThreeCheck));
        homeTabListCheckView.add(homeTopTable.findViewById(R.id.homeFourCheck));

        List<View> homeTabListCheckParentsView = new ArrayList<>(3);
        homeTabListCheckParentsView.add(homeTopTable.findViewById(R.id.homeTableOneCheckParent));
        homeTabListCheckParentsView.add(homeTopTable.findViewById(R.id.homeTableTwoCheckParent));
        homeTabListCheckParentsView.add(homeTopTable.findViewById(R.id.homeTableThreeCheckParent));
        homeTabListCheckParentsView.add(homeTopTable.findViewById(R.id.homeTableFourCheckParent));

        List<ImageView> homeTabTableCheckBgView = new ArrayList<>();
        homeTabTableCheckBgView.add(homeTopTable.findViewById(R.id.homeTopTableCheckBg1));
        homeTabTableCheckBgView.add(homeTopTable.findViewById(R.id.homeTopTableCheckBg2));
        homeTabTableCheckBgView.add(homeTopTable.findViewById(R.id.homeTopTableCheckBg3));
        homeTabTableCheckBgView.add(homeTopTable.findViewById(R.id.homeTopTableCheckBg4));

        // Color.parseColor throws IllegalArgumentException on a malformed string, so these colour
        // values must be valid colour strings.
        float checkTextSize = HomeFraParentData.getTabTitleSizeCheckHome();
        float uncheckTextSize = HomeFraParentData.getTabTitleSizeUnCheckHome();
        String checkTextColor = HomeFraParentData.getTabTitleColorCheck();
        String unCheckTextColor = HomeFraParentData.getTabTitleColorUnCheck();

        // At most four slots exist. A fifth or sixth tab still has a pager page but gets no title.
        for (int i = 0; i < homeTabObjects.size() && i < 4; i++) {
            HomeTabObject homeTabObject = homeTabObjects.get(i);
            if (homeTabObject == null) {
                continue;
            }

            int id = homeTabObject.getA();
            int check = homeTabObject.getC();
            String name = homeTabObject.getB();

            LogUtil.print("当前正在加载的首页标题：" + name);

            TextView topTitleCheck = homeTabListCheckView.get(i);
            View topTitleCheckParent = homeTabListCheckParentsView.get(i);
            TextView topTitleUnCheck = homeTabListUnCheckView.get(i);
            ImageView tableBg = homeTabTableCheckBgView.get(i);

            topTitleCheck.setText(name);
            topTitleUnCheck.setText(name);
            // The tab id is stored on the unselected label. The click listener below reads it back
            // to know which tab to select.
            topTitleUnCheck.setTag(id);
            topTitleCheck.setTextColor(Color.parseColor(checkTextColor));
            topTitleUnCheck.setTextColor(Color.parseColor(unCheckTextColor));
            topTitleCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, checkTextSize);
            topTitleUnCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uncheckTextSize);
            topTitleCheck.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // UI2 and UI10 draw unselected titles in bold; every other UI type uses the normal
            // weight.
            AppUiType uiStyle = InitConfig.UI_TYPE;
            switch (uiStyle) {
                case UI2:
                case UI10:
                    topTitleUnCheck.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
                    topTitleUnCheck.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }

            if (check == 1) {
                topTitleUnCheck.setVisibility(View.GONE);
                topTitleCheckParent.setVisibility(View.VISIBLE);
                tableBg.setVisibility(View.VISIBLE);
                if (reason != 2) {    //2是左右滑动事件回调，所以设置选中不需要再次选中（选中才会滑动到对应的位置，如果不拦截进行再次选中会循环），其他都需要马上选中，因为引起了位置的改变
                    LogUtil.logLogic(TAG + "设置当前选中页面:" + id);
                    viewPager2.setCurrentItem(i, false);
                }
                // The stored id drives the age filter's visibility and state, which is why the
                // filter view is refreshed right after.
                HomeFraParentData.setCheckTabId(id);
                updateScreenAgeView(root);
                //修改页面背景
                initPageBg(HomePageData.getPage(), id);
                updateEmptyView(id);
            } else {
                topTitleUnCheck.setVisibility(View.VISIBLE);
                topTitleCheckParent.setVisibility(View.GONE);
                tableBg.setVisibility(View.GONE);
            }

            // A fresh listener replaces the old one on every redraw. It reads topIndexData's
            // current list rather than the list passed in, so after resetTopTitle a click acts on
            // the refreshed tabs. Tab id 2 also sets Constants.isClickNearFra.
            topTitleUnCheck.setOnClickListener(v -> {
                int tag = (int) v.getTag();
                if (tag == 2) {
                    Constants.isClickNearFra = true;
                } else {
                    Constants.isClickNearFra = false;
                }
                if (topIndexData != null && topIndexData.getHomeTabObjectList() != null) {
                    clickTopTitle(root, viewPager2, topIndexData.getHomeTabObjectList(), tag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    /**
     * 更新空界面
     * @param id
     */
    public void updateEmptyView(int id) {

    }

    /**
     * 修改选中状态
     *
     * @param checkId 选中的tab id
     */
    public void clickTopTitle(View view, ViewPager2 viewPager2, HomeTabObjectList homeTabObjectList, int checkId) {
        // Marks only the tabs with checkId as selected, then redraws with reason 3, which moves
        // the pager without animation. loadTopTitle repeats the background and empty-view update
        // for the selected slot, so both run twice per click.
        List<HomeTabObject> homeTabObjects = homeTabObjectList.getA();
        if (homeTabObjects == null) {
            return;
        }

        for (HomeTabObject tabObject : homeTabObjects) {
            int id = tabObject.getA();
            if (id == checkId) {
                tabObject.setC(1);
                //修改页面背景
                initPageBg(HomePageData.getPage(), checkId);
                updateEmptyView(checkId);
            } else {
                tabObject.setC(0);
            }
        }
        loadTopTitle(view, viewPager2, homeTabObjectList, 3);
    }

    /**
     * 搜索
     */
    public void initSearch(View view) {
        // The icon is hidden first, so it stays hidden whenever OPEN_SEARCH is off. The click uses
        // whatever activity ZyBaseAgent reports at click time, not a captured one.
        ImageView searchView = view.findViewById(R.id.homeSearch);
        searchView.setVisibility(View.GONE);
        if (!InitConfig.OPEN_SEARCH) {
            return;
        }
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(v -> {
            Activity activity = ZyBaseAgent.getActivity();
            if (activity != null
                    && !activity.isFinishing()) {
                MFGT.INSTANCE.gotoSearchActivity(activity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 初始化年龄筛选
     *
     * @param activity
     * @param view
     * @param homeTabObjectList
     */
    public void initScreenAgeView(Activity activity, View view, HomeTabObjectList homeTabObjectList) {
        // The container starts hidden; updateScreenAgeView shows it only when the filter is
        // enabled and the selected tab allows it.
        LinearLayout siftTitleParent = view.findViewById(R.id.siftTitleParent);
        siftTitleParent.setVisibility(View.GONE);
        updateScreenAgeView(view);
        siftTitleParent.setOnClickListener(v -> {
            LogUtil.logLogic(TAG + "点击筛选年龄");
            if (activity != null
                    && !activity.isFinishing()) {
                showScreenAgeDialog(activity, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 更新年龄筛选 checkState 1、2已筛选 0不筛选
     *
     * @param view
     */
    public void updateScreenAgeView(View view) {
        // topIndexData is created here if missing because showScreenAge reads from it. When the
        // filter is disabled, the method returns before touching visibility, so the container
        // keeps whatever state it had.
        if (topIndexData == null) {
            topIndexData = new HomeTopIndexData();
        }
        if (!topIndexData.showScreenAge()) {
            LogUtil.logLogic(TAG + "不展示年龄筛选");
            return;
        }
        LinearLayout siftTitleParent = view.findViewById(R.id.siftTitleParent);
        int tabId = HomeFraParentData.getCheckTabId();
        // The filter is hidden on tab ids 2 and 4 and shown on every other id.
        if (tabId == 2
                || tabId == 4) {
            siftTitleParent.setVisibility(View.GONE);
        } else {
            siftTitleParent.setVisibility(View.VISIBLE);
        }
        int checkId = HomeFraParentData.getCheckTabId();
        TextView siftTitle = view.findViewById(R.id.siftTitle);
        ImageView siftIcon = view.findViewById(R.id.siftIcon);
        // Only tabs 1 and 3 store a filter state, so other tabs show the unfiltered label. A state
        // other than 0, 1 or 2 leaves the label and icon unchanged.
        int checkState = 0;
        if (checkId == 1) {
            checkState = HomeFraParentData.getScreenAgeCheckStateRecommend();
        }
        if (checkId == 3) {
            checkState = HomeFraParentData.getScreenAgeCheckStateNewcomer();
        }
        if (checkState == 0) {
            siftTitle.setText("缘分筛选");
            siftIcon.setBackgroundResource(R.mipmap.sift_icon_2);
            siftTitle.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color_default));
        }
        if (checkState == 1
                || checkState == 2) {
            siftTitle.setText("已筛选");
            siftIcon.setBackgroundResource(R.mipmap.sift_icon_check_2);
            siftTitle.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color));
        }
    }

    public void showScreenAgeDialog(Activity activity, View view) {
        int checkId = HomeFraParentData.getCheckTabId();
        LogUtil.logLogic(TAG + "点击筛选年龄 弹窗");
        // The dialog returns the chosen state, value type and tab id. valueType becomes the stored
        // check state for tab 1 or 3, but the listener hears about it only when SiftDialogManager
        // reports a change. The label is refreshed in every case.
        SiftDialogManager.show(activity, checkId, (state, valueType, fraTabId) -> {
            if (fraTabId == 1) {
                HomeFraParentData.setScreenAgeCheckStateRecommend(valueType);
                if (SiftDialogManager.isIsChangeTab1()) { //筛选条件有变化，通知推荐页
                    if (screenAgeCallbackRecommend != null) {
                        screenAgeCallbackRecommend.onBack(state, valueType, fraTabId);
                    }
                }
            }
            if (fraTabId == 3) {
                HomeFraParentData.setScreenAgeCheckStateNewcomer(valueType);
                if (SiftDialogManager.isIsChangeTab3()) {
                    if (screenAgeCallbackNewcomer != null) { //筛选条件有变化，通知新人页
                        screenAgeCallbackNewcomer.onBack(state, valueType, fraTabId);
                    }
                }
            }
            // Here view is the clicked filter container. findViewById on a view also matches the
            // view itself, so the lookups inside updateScreenAgeView still succeed.
            updateScreenAgeView(view);
        });
    }


    /**
     * 初始化上线通知
     */
    public void initNotifyOnline(View view) {
        // Runs only for gender values other than 1 and only when the online-notify switch is on.
        // It shows the entry, binds the weak references if needed, redraws the badge, and then
        // starts the poll by posting the task with no delay.
        LogUtil.print("上线通知的消息啊 init 5");
        if (AppUtils.getMyGender() == 1) {
            LogUtil.print("上线通知的消息啊 init 6");
            LogUtil.logLogic(TAG + "上线通知，男号");
            return;
        }

        if (!HomeInit.showOnlineNotify()) {
            LogUtil.logLogic(TAG + "上线通知 不展示");
            return;
        }
        LogUtil.print("上线通知的消息啊，神经：8：");
        Activity activity = HomePageData.getPage();
        if (activity == null) {
            LogUtil.print("上线通知的消息啊，activity null：");
            return;
        }
        LogUtil.print("上线通知的消息啊，神经：9：");
        FrameLayout onLineView = view.findViewById(R.id.home_online_notify);
        onLineView.setVisibility(View.VISIBLE);
        if (notifyViewRef == null) {
            initView(activity, view);
        }
        //刷新数据
        refreshNotifyOnlineView();
        onLineView.setOnClickListener(view1 -> {
            //立刻跳转搭讪页面
            AppUtils.startActivity(activity, Accost_AideActivity.class, false);
            AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_OnlineNotification_Female_InHomepage");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        //启动定时任务
        if (notifyOnlineTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(notifyOnlineTask);
            notifyOnlineTask = null;
        }
        notifyOnlineTask = new Runnable() {
            @Override
            public void run() {
                // A finished page ends the loop. The network call itself is started on a new
                // background thread.
                if (AppUtils.isPageFinish(getActivity())) {
                    return;
                }
                new Thread(() -> requestNotifyOnline()).start();
            }
        };
        ZyBaseAgent.HANDLER.post(notifyOnlineTask);
    }

    /**
     * 请求弹窗上线
     */
    public void requestNotifyOnline() {
        // Fetches quick-accost data for the badge. On failure nothing is re-posted, so the poll
        // loop stops until initNotifyOnline runs again.
        RequestManager.getQuickAccostUser(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int classCode) {
                super.onFail(msg, code, classCode);
                LogUtil.print(TAG + "上线通知，心跳拉取,失败");
            }

            @Override
            public void onSuccess(Object body, String code, int codeType, int classCode) {
                super.onSuccess(body, code, codeType, classCode);
                LogUtil.print(TAG + "上线通知，心跳拉取,成功");
                if (body == null) {
                    return;
                }
                if (!(body instanceof QuickAccostUserResult)) {
                    return;
                }

                // The response is handled on another thread; only the badge redraw is posted back
                // to the handler.
                new Thread(() -> {
                    QuickAccostUserResult quickAccostUserResult = (QuickAccostUserResult) body;
                    //刷新时间间隔
                    int interval = quickAccostUserResult.getD();
                    // The server interval is in seconds and the next poll is scheduled in
                    // milliseconds. For example, 30 becomes a 30000 ms delay. An interval of 0 or
                    // less schedules nothing, so the loop ends after this response.
                    if (interval > 0) {
                        HomeFraParentData.setNotifyIntervalTime(interval);
                        ZyBaseAgent.HANDLER.postDelayed(notifyOnlineTask, interval * 1000);
                    }

                    // Any non-empty c list adds exactly 1 to the unread count, whatever its size.
                    // The whole response is appended to the stored message string as JSON followed
                    // by a comma.
                    if (quickAccostUserResult.getC().size() > 0) {
                        //更新界面有未读消息
                        CacheData cacheData = CacheData.INSTANCE;
                        cacheData.setAccost_num(cacheData.getAccost_num() + 1);
                        cacheData.setAccost_msg(cacheData.getAccost_msg() + new Gson().toJson(quickAccostUserResult) + ",");
                        //本地消息存储，50条
                        AppUtil.getAccostAide50Data();
                    }
                    ZyBaseAgent.HANDLER.post(() -> refreshNotifyOnlineView());
                }).start();
            }
        });
    }

    private FrameLayout getNotifyView() {
        FrameLayout view = null;
        if (notifyViewRef != null) {
            view = (FrameLayout) notifyViewRef.get();
        }
        return view;
    }

    /**
     * Besides a cleared reference, this also returns null when AppUtils.isPageFinish reports the
     * activity as finished.
     */
    private Activity getActivity() {
        Activity activity = null;
        if (homePageRef != null) {
            activity = (Activity) homePageRef.get();
            if (AppUtils.isPageFinish(activity)) {
                activity = null;
            }
        }
        return activity;
    }

    private View getView() {
        View view = null;
        if (homeViewRef != null) {
            view = (View) homeViewRef.get();
        }
        return view;
    }

    /**
     * 刷新UI
     */
    public void refreshNotifyOnlineView() {
        // A count above 0 shows the badge with AppUtils's formatted number. Zero or less resets
        // the text to 0 and hides the badge.
        FrameLayout notifyView = getNotifyView();
        if (notifyView == null) {
            LogUtil.print("上线通知的消息啊，神经：notifyView == null：");
            return;
        }
        TextView tvNotifyNum = notifyView.findViewById(R.id.home_online_unReadNotify_num);
        int num = CacheData.INSTANCE.getAccost_num();
        if (num > 0) {
            LogUtil.print("上线通知的消息啊，神经：10：");
            notifyView.setVisibility(View.VISIBLE);
            tvNotifyNum.setText(AppUtils.getUnReadNum(num));
        } else {
            LogUtil.print("上线通知的消息啊，神经：11：");
            tvNotifyNum.setText(String.valueOf(0));
            notifyView.setVisibility(View.GONE);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * 一键招呼
     */
    public void quickHellToBoy() {
        // Returns for gender 1 and when the quick-hello switch is off. runOnUiThread runs the
        // block at once when already on the UI thread and posts it otherwise. The root view comes
        // from the weak reference.
        if (AppUtils.getMyGender() == 1) {
            LogUtil.logLogic(TAG + "一键招呼，男号");
            return;
        }

        if (!HomeInit.showQuickHello()) {
            LogUtil.logLogic(TAG + "一键招呼，不展示");
            return;
        }

        Activity activity = getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            View view = getView();
            if (view == null) {
                return;
            }
            View quickHello = view.findViewById(R.id.home_hello);
            quickHello.setVisibility(View.VISIBLE);
            // Each click resets and then reloads the home page's quick-hello helper, so a repeat
            // click starts over instead of continuing.
            quickHello.setOnClickListener(v -> {
                LogUtil.d("当前的一键招呼哈哈哈啊哈 0");
                AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_Sayhello_InHomepage_Female");
                HomePage homePage = HomePageData.getPage();
                if (!AppUtils.isPageFinish(homePage)) {
                    LogUtil.d("当前的一键招呼哈哈哈啊哈 1");
                    YuanFenGirlNew quickHelloGirl = homePage.getQuickHelloGirl();
                    if (quickHelloGirl != null) {
                        LogUtil.d("当前的一键招呼哈哈哈啊哈 2");
                        //重置
                        quickHelloGirl.reset();
                        //加载
                        quickHelloGirl.load();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        });
    }

    /**
     * 速配 电话
     */
    public void initQuickCallVideo() {
        // The gender gate is the reverse of quick hello: gender 0 returns here. UI10 never shows
        // the call-match entrance.
        if (AppUtils.getMyGender() == 0) {
            LogUtil.logLogic(TAG + "电话速配，女号");
            return;
        }

        if (InitConfig.UI_TYPE == AppUiType.UI10) {
            return;
        }

        if (!HomeInit.showQuickCallVideo()) {
            LogUtil.logLogic(TAG + "电话速配，不展示");
            return;
        }
        Activity activity = getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The activity is fetched again inside the block because it may run after the page has
            // finished.
            Activity act = getActivity();
            if (AppUtils.isPageFinish(act)) {
                return;
            }
            clickQuickCallVideo((FragmentActivity) act, getView());
            //随机人数
            randomQuickCallVideoNum(act, getView());
        });

    }

    /**
     * 速配 电话
     *
     * @param activity
     * @param view
     */
    public void clickQuickCallVideo(FragmentActivity activity, View view) {
        if (view == null) {
            return;
        }
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        RelativeLayout quickVideo = view.findViewById(R.id.video_match_btn);
        quickVideo.setVisibility(View.VISIBLE);
        quickVideo.setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(activity)) {
                startQuickCallVideo(activity);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Does nothing while a call or an answer is in progress. It also needs
     * AppUtils.updateViewTime(3000) to return true. The match screen opens with type 2 only when
     * the camera and microphone permission callback reports 1.
     */
    public void startQuickCallVideo(FragmentActivity classThis) {
        AppUtil.trackEvent(ZyBaseAgent.getApplication(), "click_VideoDate");
        CacheData cacheData = CacheData.INSTANCE;
        if (cacheData.getIscall()||cacheData.getIsanswer()) {
            ToastUtil.showToast("您正在通话中");
            return;
        }
        if (AppUtils.updateViewTime(3000)) {
            PermissionAgent.checkRequest2(classThis, result -> {
                if (1 == result) {
                    Intent intent = new Intent(classThis, CallMatchActivity.class);
                    intent.putExtra("type", 2);
                    classThis.startActivity(intent);
                }
            }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        }

    }


    /**
     * 生成随机数
     *
     * @param activity
     * @param view
     */
    public void randomQuickCallVideoNum(Activity activity, View view) {
        // Repeats the gates of initQuickCallVideo because it is public and can be called directly.
        if (AppUtils.getMyGender() == 0) {
            return;
        }

        if (InitConfig.UI_TYPE == AppUiType.UI10) {
            return;
        }

        if (!HomeInit.showQuickCallVideo()) {
            return;
        }
        if (view == null) {
            return;
        }
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        // The shown count moves by a random step between -50 and 50 and is stored back, so each
        // call drifts from the last one. For example, 1000 with a step of -20 shows 980人玩 and
        // saves 980.
        int num = HomeFraParentData.getQuickCallVideoRandomNum();
        num += AppUtils.randomNumber(-50, 50);
        HomeFraParentData.setQuickCallVideoRandomNum(num);
        TextView matchNum = view.findViewById(R.id.video_match_num);
        matchNum.setText(num + "人玩");
    }

    /**
     * 新人奖励
     *
     * @param activity
     * @param view
     */
    public void initNewcomerRewards(Activity activity, View view) {
        // Waits for the home init helper by re-posting itself every 2000 ms while the home page is
        // alive. The reward image is shown only when the newcomer switch is on and the config
        // exists.
        HomeInitHelper homeInitHelper = HomePageData.getHomeInitHelper();
        if (homeInitHelper == null
                || !homeInitHelper.getHasInit()) {
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isPageFinish(HomePageData.getPage())) {
                        initNewcomerRewards(activity, view);
                    }
                }
            }, 2000);
            return;
        }

        if (!HomeInit.showNewComerGift()) {
            return;
        }

        switchConfigRes switchConfigRes = HomeInit.getInitInfo();
        if (switchConfigRes == null) {
            return;
        }

        ImageView newDaily = view.findViewById(R.id.home_new_daily);
        newDaily.setVisibility(View.VISIBLE);
        GlideUtilNew.load(newDaily, switchConfigRes.getB1());
        // The home activity is cached before the reward page is opened from ZyBaseAgent's current
        // activity.
        newDaily.setOnClickListener(view1 -> {
            ZyBaseAgent.cacheHomeActivity(activity);
            AppUtils.startActivity(ZyBaseAgent.getActivity(), DailyRewardActivity.class, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /**
     * 滚动电视墙
     */
    public void updateTvBannerView(Activity activity, View view) {
        if (view == null) {
            return;
        }

        // The container and the layout are chosen separately: UI5, for example, gets its own
        // layout placed in the bottom container.
        ViewGroup targetContainer = getWallContainerByUIStyle(view);
        // 加载新布局
        View wallView = LayoutInflater.from(activity).inflate(getWallLayoutByUIStyle(), targetContainer, false);

        // 清除旧视图并添加新视图
        targetContainer.removeAllViews();
        targetContainer.addView(wallView);

        loadBannerScreen(activity, view);
    }

    /**
     * 根据ui加载
     *
     * @return
     */
    private int getWallLayoutByUIStyle() {
        // UI5 and UI6 have their own wall layouts; every other UI type uses the default one.
        AppUiType style = InitConfig.UI_TYPE;
        if (style == AppUiType.UI5) {
            return R.layout.eview_home_fra_tv_wall_view;
        } else if (style == AppUiType.UI6) {
            return R.layout.fview_home_fra_tv_wall_view;
        } else {
            return R.layout.home_fra_tv_wall_view;
        }
    }

    /**
     * 根据UI获取容器
     *
     * @param view
     * @return
     */
    private LinearLayout getWallContainerByUIStyle(View view) {
        // UI3, UI4, UI5, UI10 and UI11 place the wall in the bottom container; all others use the
        // top container.
        switch (InitConfig.UI_TYPE) {
            case UI5:
            case UI10:
            case UI3:
            case UI4:
            case UI11:
                return view.findViewById(R.id.llTvWallContainerBottom);
            default:
                return view.findViewById(R.id.llTvWallContainerTop);
        }
    }

    /**
     * 修改页面背景
     *
     * @param activity
     * @param type     1 推荐 2附近 3新人 4活跃
     */
    public void initPageBg(Activity activity, int type) {
        if (activity == null) {
            LogUtil.logLogic(TAG + "initPageBg activity == null");
            return;
        }
        // The default comes from gender (0 gives ACTIVITY, anything else RECOMMEND) and survives
        // for ids with no case below, such as 5 or 6. For example, type 3 with gender 0 becomes
        // NEWCOMER_BOY, and type 2 with gender 1 becomes NEARBY.
        HomePageIndex index = null;
        if (AppUtils.getMyGender() == 0) {
            index = HomePageIndex.ACTIVITY;
        } else {
            index = HomePageIndex.RECOMMEND;
        }
        switch (type) {
            case 1:
                if (AppUtils.getMyGender() == 0) {
                    index = HomePageIndex.FOUND;
                } else {
                    index = HomePageIndex.RECOMMEND;
                }
                break;
            case 3:
                if (AppUtils.getMyGender() == 0) {
                    index = HomePageIndex.NEWCOMER_BOY;
                } else {
                    index = HomePageIndex.NEWCOMER_GIRL;
                }
                break;
            case 2:
            case 4:
                if (AppUtils.getMyGender() == 0) {
                    index = HomePageIndex.ACTIVITY;
                } else {
                    index = HomePageIndex.NEARBY;
                }
                break;
            default:
                break;
        }
        // The index is recorded in both data holders before HomePageManager2 applies the
        // background, so later readers see the same page.
        HomeFraParentData.setPageIndex(index);
        //代码设置页面背景
        HomePageData.setCurrentPageIndex(index);
        new HomePageManager2().updatePgeBg(activity, index);
    }


    public int getCheckFraPosition() {
        return checkFraPosition;
    }

    /**
     * 初始化顶部标签
     */
    public void initTabLayout(Activity activity, View root, TabLayout tablayout, ViewPager2 viewPager2, HomeTabObjectList list) {
        if (viewPager2.getAdapter() == null) {
            return;
        }

        // Each call adds another page-change callback to the pager. It tracks the position and
        // maps the tab to Constants.clickTopIndex. It then redraws the title bar with reason 2 so
        // the pager is not moved again.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                checkFraPosition = position;
                Constants.HOME_PAGE_INDEX = position;
                AppUtils.checkDataResult(HomeFraParentData.getFragmentList(), position);

                LogUtil.logLogic(TAG + "OnPageChange onPageSelected");

                if (topIndexData == null) {
                    return;
                }
                HomeTabObjectList originTabList = topIndexData.getHomeTabObjectList();
                if (originTabList == null) {
                    return;
                }
                List<HomeTabObject> originList = originTabList.getA();
                if (originList == null) {
                    return;
                }
                // Pages and list entries line up because loadFragmentList removed unmapped ids. A
                // position past the list is ignored.
                if (position >= originList.size()) {
                    return;
                }

                HomeTabObject currentTab = originList.get(position);
                // The new tab is set before the others are cleared, so the loop below leaves only
                // this id selected.
                currentTab.setC(1);

                switch (currentTab.getA()) {
                    case 1:
                        if (AppUtils.getMyGender() == 1) {
                            Constants.clickTopIndex = HomePageIndex.RECOMMEND;
                        } else {
                            Constants.clickTopIndex = HomePageIndex.FOUND;
                        }
                        break;

                    case 3:
                        if (AppUtils.getMyGender() == 1) {
                            Constants.clickTopIndex = HomePageIndex.NEWCOMER_GIRL;
                        } else {
                            Constants.clickTopIndex = HomePageIndex.NEWCOMER_BOY;
                        }
                        break;

                    // Unlike initPageBg, id 2 maps to NEARBY for both genders. It also reports the
                    // uv and pv nearby events that match the user's gender.
                    case 2:
                        Constants.clickTopIndex = HomePageIndex.NEARBY;
                        if (AppUtils.getMyGender() == 0) {
                            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_nearby_Female_inHomePage_uv.getEventID());
                            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_nearby_Female_inHomePage_pv.getEventID());
                        } else {
                            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_nearby_Male_inHomePage_uv.getEventID());
                            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_nearby_Male_inHomePage_pv.getEventID());
                        }
                        break;
                    case 5:
                        Constants.clickTopIndex = HomePageIndex.VIDEO;
                        break;
                    case 6:
                        Constants.clickTopIndex = HomePageIndex.HOME_HIGH_BEAUTY;
                        break;
                    case 4:
                        Constants.clickTopIndex = HomePageIndex.ACTIVITY;
                        break;
                    default:
                        break;
                }
                //修改选中状态
                List<HomeTabObject> homeTabObjects = originTabList.getA();
                int checkFraId = currentTab.getA();
                for (HomeTabObject tabObject : homeTabObjects) {
                    if (tabObject.getA() != checkFraId) {
                        tabObject.setC(0);
                    }
                    // The redraw runs once per tab inside the loop; the last pass reflects the
                    // final flags. Reason 2 keeps loadTopTitle from calling setCurrentItem, which
                    // would feed back into this callback.
                    loadTopTitle(root, viewPager2, originTabList, 2);
                }
            }
        });

        // The local copy shadows the field. The mediator is sized from topIndexData's list, not
        // from the list argument.
        HomeTopIndexData topIndexData = this.topIndexData;
        if (topIndexData == null) {
            return;
        }
        HomeTabObjectList homeTabObjectList = topIndexData.getHomeTabObjectList();
        if (homeTabObjectList == null) {
            return;
        }
        switch (InitConfig.UI_TYPE) {
            default:
                if (homeTabObjectList.getA() != null) {
                    setTabLayoutMediator(activity, root, tablayout, viewPager2, homeTabObjectList.getA().size());
                }
                break;
        }
    }

    /**
     * 设置绑定
     */
    private void setTabLayoutMediator(Activity activity, View view, TabLayout tabLayout, ViewPager2 viewPager2, int size) {
        // The TabLayout is linked to the pager but shows transparent custom text, fully
        // transparent in ARGB. Its titles only set the tab widths; the visible titles are the
        // custom title bar.
        LogUtil.print("当前的滑动选中器初始化");
        List<String> tabList = new ArrayList<>();
        HomeFraParentData.getTabTitleIndicatorColor();

        ImageView placeImg = view.findViewById(R.id.ivTabPlaceholder);
        String[] tabTitles;
        // UI2 and UI9 use a different set of sizing strings from the other UI types.
        switch (InitConfig.UI_TYPE) {
            case UI2:
            case UI9:
                tabTitles = new String[]{"消息啊aaaa", "消息", "消息啊", "消息啊"};
                break;
            default:
                tabTitles = new String[]{"消息啊", "消息", "消息啊a", "消息啊a"};
                break;
        }

        // 初始化指示器
        updateTabIndicator(tabLayout, placeImg);
        // 初始化Tab
        for (int i = 0; i < tabTitles.length; i++) {
            if (i < size) {
                tabList.add(tabTitles[i]);
            }
        }
        String[] stringArray = tabList.toArray(new String[0]);

        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> {
                    if (position < stringArray.length) {
                        TextView textView = new TextView(activity);
                        textView.setText(stringArray[position]);
                        textView.setTextColor(Color.parseColor("#00000000"));
                        tab.setCustomView(textView);
                    }
                    LogUtil.logLogic("当前滑动选中：" + position);
                }

        ).attach();

        // The listener only logs and reports the selected tab to Sensors analytics.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.logLogic("当前滑动选中 onTabSelected");
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.logLogic("当前滑动选中 onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { // 已经被触发选中或者重新选中的tab
                LogUtil.logLogic("当前滑动选中 onTabReselected");
            }
        });
    }


    /**
     * 更新指示器颜色
     *
     * @param tabLayout
     */
    private void updateTabIndicator(TabLayout tabLayout, ImageView placeImg) {
        if (tabLayout == null
                || placeImg == null) {
            return;
        }
        // A value of 0 makes the indicator transparent. Otherwise the value is first resolved as a
        // local drawable, used both as the indicator and as the placeholder image; if that yields
        // nothing, the value is applied as the indicator colour.
        int tabSelectColor = HomeFraParentData.getTabTitleIndicatorColor();
        if (tabSelectColor == 0) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            tabLayout.setSelectedTabIndicator(colorDrawable);
            return;
        }
        Drawable drawable = AppUtils.getLocalDrawable(tabSelectColor);
        if (drawable != null) {
            tabLayout.setSelectedTabIndicator(drawable);

            placeImg.setImageDrawable(drawable);

        } else {
            tabLayout.setSelectedTabIndicatorColor(tabSelectColor);
        }
    }

    /**
     * 加载顶部用户视图
     *
     * @param activity
     */
    public void loadTopView(FragmentActivity activity, View view) {
        getHomeTopInfo(view);
    }

    /**
     * 获取首页入口数据信息
     */
    private void getHomeTopInfo(View view) {
        // The activity is read from the weak reference when the response arrives, so nothing is
        // drawn if the page has gone. The root view is captured directly by the callback.
        RequestManager.getHomeTopInfo(new RequestBack() {
            @Override
            public void onSuccess(Object body, String code, int codeType, int classCode) {
                super.onSuccess(body, code, codeType, classCode);
                LogUtil.print("HomeTopMenuStyleHelper","获取首页数据请求成功："+body);
                if (!(body instanceof HomeTopInfoRes)){
                    return;
                }
                HomeTopInfoRes homeTopInfoRes= (HomeTopInfoRes) body;
                Activity activity = getActivity();
                if (activity!=null){
                    loadTopBannerInfo(view, homeTopInfoRes, (FragmentActivity) activity);
                    loadTopMenuInfo(view, homeTopInfoRes, (FragmentActivity) activity);
                }

            }

            @Override
            public void onFail(String msg, int code, int classCode) {
                super.onFail(msg, code, classCode);
                LogUtil.print("HomeTopMenuStyleHelper","获取首页数据请求失败："+msg);
            }
        });
    }

    /**
     * 加载banner信息
     *
     */
    private void loadTopBannerInfo(View view, HomeTopInfoRes res, FragmentActivity activity) {
        // With no banner in b, the banner views are hidden and the safe-top spacer shown. A URL
        // containing "svga" plays as an SVGA animation; any other URL loads through Glide. Either
        // way a click posts EventBannerJumpPage with the banner to EventBus.
        if (activity == null || view == null) {
            return;
        }
        ImageView bannerView = view.findViewById(R.id.ivTopBanner);
        SVGAImageView svgaImageView = view.findViewById(R.id.svgaTopBanner);

        FrameLayout flBanner = view.findViewById(R.id.flTopBanner);
        View bannerSafeTop = view.findViewById(R.id.bannerSafeTop);

        if (bannerView == null) {
            return;
        }
        if (res.getB() == null) {
            bannerView.setVisibility(View.GONE);
            svgaImageView.setVisibility(View.GONE);
            flBanner.setVisibility(View.GONE);
            bannerSafeTop.setVisibility(View.VISIBLE);

            return;
        }
        String  bannerUrl=res.getB().getImg();
        if (bannerUrl.contains("svga")){
            AppUtils.playGiftAnimation(bannerView.getContext(),svgaImageView, bannerUrl);
            svgaImageView.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);

            svgaImageView.setOnClickListener(view1 -> {
                EventBannerJumpPage eventBannerJumpPage = new EventBannerJumpPage(res.getB());
                EventBus.getDefault().post(eventBannerJumpPage);
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }else {
            GlideUtilNew.loadNoBg(bannerView, bannerUrl);
            svgaImageView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setOnClickListener(view1 -> {
                EventBannerJumpPage eventBannerJumpPage = new EventBannerJumpPage(res.getB());
                EventBus.getDefault().post(eventBannerJumpPage);
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });

        }

        flBanner.setVisibility(View.VISIBLE);
        bannerSafeTop.setVisibility(View.GONE);

    }

    /**
     * 加载菜单信息
     *
     */
    private void loadTopMenuInfo(View view, HomeTopInfoRes res, FragmentActivity activity) {
        if (activity==null||view==null){
            return;
        }

        // The menu list a is drawn by menuStyleHelper with its page indicators. The click listener
        // is replaced on every response and sends each item to executeTopInfo.
        RecyclerView rvMenu = view.findViewById(R.id.rvMenu);
        LinearLayout indicatorsContainer = view.findViewById(R.id.indicatorsContainer);
        if (rvMenu==null){
            return;
        }
        menuStyleHelper.handleMenuStyle(rvMenu,indicatorsContainer,res.getA());
        menuStyleHelper.setOnItemMenuClickLister(new Function1<HomeTopInfo, Unit>() {
            @Override
            public Unit invoke(HomeTopInfo homeTopInfo) {
                executeTopInfo(activity, homeTopInfo);
                return null;
            }
        });
    }

    /**
     * 执行顶部菜单的点击事件
     *
     */
    private void executeTopInfo(FragmentActivity activity, HomeTopInfo repo) {
        // Field c holds the action. Any value containing "http" opens a web page titled with d.
        // Other values must match one of the names below exactly, and unmatched names do nothing.
        String action = repo.getC();

        if (TextUtils.isEmpty(action) || action == null) {
            return;
        }

        if (action.contains("http")) {
            AppUtil.jumpToMyWebPage(activity, action, repo.getD(), false);
            return;
        }

        if ("CallMatchActivity".equals(action)) {
            startQuickCallVideo(activity);
        } else if ("LoveStoryHomeWeb".equals(action)) {
            loadLoveStory(activity);
        } else if ("DailyRewardActivity".equals(action)) {
            startDailyPage(activity);
        } else if ("RechargePageTwo".equals(action)) {

            MFGT.INSTANCE.gotoEtcActivity("首页顶部卡片：首充福利");
        } else if ("HighQualityWeb".equals(action)) {
            // The goddess URL is fetched on first use through initHtmlInfo and the page opens once
            // the fetch succeeds. After that the cached URL is used directly.
            if (TextUtils.isEmpty(CacheData.INSTANCE.getQualityGoddessUrl())) {
                initHtmlInfo(activity, () -> {
                    AppUtil.jumpToGoddessWebView(activity);
                });
            } else {
                AppUtil.jumpToGoddessWebView(activity);
            }
        } else if ("InviteFriendWeb".equals(action)) {
            openInvitePage(activity);
        } else if ("CustomerWeb".equals(action)) {
            AppUtil.startCustomerWeb();
        } else if ("DatingFraHigh".equals(action)) {
            MFGT.INSTANCE.gotoDatingHighFra(activity);
        } else if ("DatingFraHot".equals(action)) {
            MFGT.INSTANCE.gotoDatingActiveFra(activity);
        } else if ("DatingFraDiscount".equals(action)) {
            MFGT.INSTANCE.gotoDatingDiscountFra(activity);
        } else if ("FamilyPlazaActivity".equals(action)) {
            MFGT.INSTANCE.gotoFamilyPlazaActivity(activity, "首页顶部卡片");
        } else if ("FamilyChatActivity".equals(action)) {
            // Family chat opens only when a family id has been stored; an empty id makes the click
            // do nothing.
            String familyId = SpUtils2.INSTANCE.getString(SpKey.KEY_FAMILY_ID, "");
            if (!TextUtils.isEmpty(familyId)) {
                MFGT.INSTANCE.gotoFamilyChatActivityCheck(activity, familyId, 1);
            }
        } else if ("LiveListFragment".equals(action)) {
            MFGT.INSTANCE.gotoLiveListFra(activity);
        }else if ("WishWallWeb".equals(action)) {
            startWishWallWeb(activity);
        }
    }

    /**
     * 心愿墙入口
     * @param activity
     */
    private static void startWishWallWeb(Activity activity) {
        // Needs fine and coarse location. On a result of 1 with a presenter present, a user whose
        // location was already reported gets a report without waiting and the page opens at once.
        // Otherwise the page opens only after the report callback, which also saves the flag. An
        // empty wish-wall URL opens nothing.
        CallbackInt permissCallback= i -> {
            if (1== i){
                //同意授权
                HomePagePresenter presenter = HomePageData.getPresenter();
                if (presenter!=null){
                    if (SpUtils2.INSTANCE.getBoolean(SpKey.KEY_REPORT_LOCATION, false)) {
                        //已上报过位置
                        presenter.reportLocation3(null);
                        String url= GlobalHtmlHelper.INSTANCE.getWishWallUrl();
                        if (!TextUtils.isEmpty(url)){
                            AppUtils.jumpToMyWebPage(activity, url, "心愿墙", false);
                        }
                    } else {
                        //上报成功后记录并跳转
                        presenter.reportLocation3(() -> {

                            SpUtils2.INSTANCE.putBoolean(SpKey.KEY_REPORT_LOCATION, true);
                            String url = GlobalHtmlHelper.INSTANCE.getWishWallUrl();
                            if (!TextUtils.isEmpty(url)) {
                                AppUtils.jumpToMyWebPage(activity, url, "心愿墙", false);
                            }
                        });
                    }
                }
             }
        };
        PermissionAgent.checkRequest2((FragmentActivity) activity, permissCallback, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");

    }

    private void openInvitePage(FragmentActivity act) {
        // Requests storage read and write permissions first. The invite URL comes from the cache
        // when present; otherwise it is fetched and the page opens afterwards.
        PermissionAgent.checkRequest2(act, i -> {
            if (i == 1) {
                String url = CacheData.INSTANCE.getInviteUrlPath();
                if (TextUtils.isEmpty(url)) {
                    initHtmlInfo(act, () -> {
                        AppUtils.jumpToMyWebPage(act, CacheData.INSTANCE.getInviteUrlPath(), "邀请有奖", false);
                    });
                } else {
                    AppUtils.jumpToMyWebPage(act, url, "邀请有奖", false);
                }
            }

        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void initHtmlInfo(Activity activity, Callback onCallBack) {
        // Builds the invite URL by appending the user id and gender to inviteH5. For example, a
        // base of invite, user 42 and gender 1 give invite?userId=42&sex=1. The goddess URL is
        // saved too. The callback runs only on a successful HtmlInfo response, so a failed fetch
        // opens nothing.
        RequestManager.getHtmlUrl(AppUtils.getUserId(), new RequestBack() {
            @Override
            public void onSuccess(Object body, String code, int codeType, int classCode) {
                super.onSuccess(body, code, codeType, classCode);
                if (!(body instanceof HtmlInfo)) {
                    return;
                }
                HtmlInfo htmlInfo = (HtmlInfo) body;
                String inviteKey = htmlInfo.getInviteH5() + "?userId=" + AppUtils.getUserId() + "&sex=" + AppUtils.getMyGender();
                CacheData cacheData = CacheData.INSTANCE;
                cacheData.setInviteUrlPath(inviteKey);
                cacheData.setQualityGoddessUrl(htmlInfo.getSuperUserV2());
                if (onCallBack != null) {
                    onCallBack.callback();
                }
            }
        });
    }

    /**
     * 跳转到签到页面
     *
     * @param activity
     */
    private void startDailyPage(Activity activity) {
        // Opens the reward page only when a sign helper exists and its request reports state 1.
        // The home activity is cached before the start.
        DailySignHelper dailySignHelper = HomePageData.getDailySign();
        if (dailySignHelper != null) {
            dailySignHelper.request(state -> {
                if (state == 1) {
                    ZyBaseAgent.cacheHomeActivity(activity);
                    AppUtils.startActivity(activity, DailyRewardActivity.class, false);
                }
            });
        }
    }


    private void loadLoveStory(Activity activity) {
        // Uses n from the first story entry as the share URL, then opens the story web page and
        // tracks the click. A null or wrong response, an empty list or a null first entry aborts
        // with no page.
        LoveStoryEnterData.getInstance().getData(data -> {
            //取到地址
            if (data == null) {
                return;
            }
            if (!(data instanceof LoveStoryEnterInfoRespond)) {
                return;
            }
            LoveStoryEnterInfoRespond repo = (LoveStoryEnterInfoRespond) data;
            List<LoveStoryEnterInfoDetail> store = repo.getB();
            if (store == null || store.size() == 0) {
                return;
            }
            LoveStoryEnterInfoDetail storeObject = store.get(0);
            if (storeObject == null) {
                return;
            }
            CacheData3.INSTANCE.setShareLoveHomeUrl(storeObject.getN());

            //跳转到首页
            AppUtils.startActivity(activity, LoveStoryHomeWeb.class, false);
            AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_lovestoryBT_inDynamicPage");
        });
    }

    //----------------------------+---------Title-----------------+-----------------------------//

    /**
     * 首充标签
     */
    public void firstRechargeTag(Activity activity, View view) {
        // Gender 0 never sees the tag. Until the init helper is ready the method re-posts itself
        // every 2000 ms, and each retry passes the current HomePage instead of the original
        // activity.
        if (AppUtils.getMyGender() == 0) {
            return;
        }
        HomeInitHelper helper = HomePageData.getHomeInitHelper();
        if (helper != null && helper.getHasInit()) {
            loadFirstRechargeTag(activity, view);
            return;
        }
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            HomePage page = HomePageData.getPage();
            if (AppUtils.isPageFinish(page)) {
                return;
            }
            firstRechargeTag(page, view);
        }, 2 * 1000);
    }

    /**
     * 加载首充标签
     *
     * @param activity
     * @param view
     */
    private void loadFirstRechargeTag(Activity activity, View view) {
        ImageView firstIv = view.findViewById(R.id.firstRechargeIv);
        LogUtil.print("啦啦啦first 1");
        if (firstIv == null) {
            return;
        }
        LogUtil.print("啦啦啦first 2");
        // The tag is hidden first, so every early return leaves it hidden. It appears only when
        // recharge rollback is off and config y is true.
        firstIv.setVisibility(View.GONE);

        if (ConfigValue.isRollBackRecharge()) {
            return;
        }
        switchConfigRes configInfo = HomeInit.getInitInfo();
        if (configInfo == null) {
            LogUtil.print("啦啦啦first 3");
            return;
        }
        if (!configInfo.getY()) {
            LogUtil.print("啦啦啦first 4");
            return;
        }
        firstIv.setVisibility(View.VISIBLE);
        firstIv.setOnClickListener(v -> {
            LogUtil.print("啦啦啦first 5");
            AppUtils.trackEvent("click_firstRecharge_inHP");

            HomePage page = HomePageData.getPage();
            if (AppUtils.isPageFinish(page)) {
                LogUtil.print("啦啦啦first 6");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The native first-recharge dialog is used when ConfigValue enables it and a presenter
            // exists. Otherwise the page's recharge web helper shows the offer.
            if (ConfigValue.isNativeRechargeFist()) {
                LogUtil.print("啦啦啦first 7");
                HomePagePresenter presenter = HomePageData.getPresenter();
                if (presenter != null) {
                    LogUtil.print("啦啦啦first 8");
                    presenter.showRechargeFirst(0, "首页首充礼包");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            LogUtil.print("啦啦啦first web");
            page.getRechargeWebHelper().show(0, "首页首充礼包");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 显示视频钻石卡
     */
    public void videoCard(Activity activity, View view) {
        // Polls every 2000 ms like firstRechargeTag until the init helper reports it is ready,
        // retrying with the current HomePage.
        HomeInitHelper homeInitHelper = HomePageData.getHomeInitHelper();
        if (homeInitHelper != null && homeInitHelper.getHasInit()) {
            loadVideoCard(activity, view);
            return;
        }
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            HomePage page = HomePageData.getPage();
            if (AppUtils.isPageFinish(page)) {
                return;
            }
            videoCard(page, view);
        }, 2 * 1000);
    }

    /**
     * 加载视频钻石卡
     */
    private void loadVideoCard(Activity activity, View view) {
        ImageView videoCardIcon = view.findViewById(R.id.videoCardIcon);
        if (videoCardIcon == null) {
            return;
        }
        View videoCardParent = view.findViewById(R.id.videoCardParent);
        // The card starts hidden and appears only with card info in config z and when it was not
        // closed today.
        videoCardParent.setVisibility(View.GONE);

        switchConfigRes initInfo = HomeInit.getInitInfo();
        if (initInfo == null) {
            return;
        }
        FirstRechargeTaskInfo cardInfo = initInfo.getZ();
        if (cardInfo == null) {
            return;
        }
        // Closing stores today's yyyy-MM-dd string. The card stays hidden while that string equals
        // the current date and returns on the next day.
        String currentDate = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String closeDay = SpUtils2.INSTANCE.getString(SpKey.KEY_CLOSE_VIDEO_CARD, "");
        if (TextUtils.equals(currentDate, closeDay)) {
            return;
        }

        videoCardParent.setVisibility(View.VISIBLE);
        TextView videoCardTitle = view.findViewById(R.id.videoCardTitle);
        TextView videoCardSubTitle = view.findViewById(R.id.videoCardSubTitle);
        TextView videoCardBt = view.findViewById(R.id.videoCardBt);
        ImageView videoCardCloseIv = view.findViewById(R.id.videoCardCloseIv);

        videoCardTitle.setText(cardInfo.getA());
        videoCardSubTitle.setText(cardInfo.getB());
        String videoImg = cardInfo.getC();
        // An empty image URL falls back to the bundled video card image.
        if (TextUtils.isEmpty(videoImg)) {
            videoCardIcon.setBackgroundResource(R.mipmap.videocard);
        } else {
            GlideUtilNew.load(videoCardIcon, cardInfo.getC());
        }
        videoCardBt.setText(cardInfo.getD());
        videoCardBt.setOnClickListener(v -> {
            MFGT.INSTANCE.gotoDatingDiscountFra(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        videoCardCloseIv.setOnClickListener(v -> {
            videoCardParent.setVisibility(View.GONE);
            SpUtils2.INSTANCE.putString(SpKey.KEY_CLOSE_VIDEO_CARD, currentDate);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    //----------------------------+---------TvScreen-----------------+-----------------------------//

    /**
     * 加载BannerScreen
     *
     * @param activity
     */
    private void loadBannerScreen(Activity activity, View view) {
        if (view == null) {
            return;
        }
        LogUtil.print("电视墙_UI10_加载BannerScreen");
        // The wall starts hidden and is handed to TvWallHelper, which refreshes it whenever new TV
        // resource info arrives. Exceptions are caught and logged so the rest of the home setup
        // continues.
        View tvWallParent = view.findViewById(R.id.homeFraUserTvWallParent);
        tvWallParent.setVisibility(View.GONE);
        try {
            tvWallParent.setVisibility(View.GONE);
            TvWallHelper tvWallHelper = HomePageData.getTvWallHelper();
            if (tvWallHelper != null) {
                tvWallHelper.addView(tvWallParent, 10);
                tvWallHelper.setOnGetTvResInfoResultCallback(new Function1<TvResInfoItem, Unit>() {
                    @Override
                    public Unit invoke(TvResInfoItem res) {
                        tvWallHelper.refresh(tvWallParent);
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("电视墙_UI10_加载BannerScreen异常：" + e.getMessage());
        }
    }
    //----------------------------+---------TvScreen-----------------+-----------------------------//

    /**
     * 展示一元任务
     */
    public void initOneYuanTasksEncounter(Activity activity, View view, IndexTabOneYuanRepo
            indexTabOneYuanRepo) {
        if (view == null
                || activity == null) {
            return;
        }
        LogUtil.print(TAG, "甜遇1元任务入口");
        // Does nothing without the view, the activity or the task view; the repo is passed
        // straight through to the view.
        HomeOneYuanTasksView homeOneYuanTasksView = view.findViewById(R.id.homeOneYuanTasksView);

        if (homeOneYuanTasksView == null) {
            return;
        }
        homeOneYuanTasksView.updateView(indexTabOneYuanRepo);
    }

    /**
     * 展示完善资料赚现金提示View
     */
    public void initCompleteInfoTasksView(Activity activity, View view, IndexTabCompleteInfoRepo
            indexTabCompleteInfoRepo) {
        if (view == null
                || activity == null) {
            return;
        }
        LogUtil.print(TAG, "甜遇完善资料赚现金提示View");
        CompleteInfoTasksView completeInfoTasksView = view.findViewById(R.id.homeCompleteInfoTasksView);

        if (completeInfoTasksView == null) {
            return;
        }
        // The girl entrance container is handed to the task view along with the repo.
        LinearLayout enterView = view.findViewById(R.id.homeFraParentEnterViewGirl);
        completeInfoTasksView.updateView(enterView, indexTabCompleteInfoRepo);
    }

    /**
     * 礼包入口
     *
     * @param isRefresh 0 初始化，其他为刷新
     */
    public void initGiftBagEntrance(EntranceIconHelper entranceIconHelper, int isRefresh) {
        // 0 sets up the helper for the home gift-bag location; any other value only refreshes that
        // location's data.
        if (isRefresh == 0) {
            List<BannerLocation> locationList = new ArrayList<>();
            locationList.add(BannerLocation.GIFT_BAG_ENTRANCE_HOME);
            entranceIconHelper.init(locationList);
        } else {
            entranceIconHelper.updateData(BannerLocation.GIFT_BAG_ENTRANCE_HOME);
        }
    }


    public void autoHelloSwitchRefresh(Activity activity, View view) {


    }


}
