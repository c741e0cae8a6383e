/*
 * Runs the home screen: a pull-to-refresh layout with a collapsing app bar, a ViewPager2 of child
 * tabs, and various entrance icons and banners. Most of the work goes to a HomeFraParentHelper,
 * which is created lazily, registered in HomeFraParentManager, and rebuilt whenever the field is
 * null. initViews wires up the refresh and the app bar. onResume builds or refreshes the page
 * through the helper and initView, and onPause stops timers, playback and the TV wall again.
 * Main-thread EventBus subscribers update the first-recharge tag, the family entrance, the top
 * title, the gift-bag banner and the guide tips, and several of them return early once the view is
 * gone.
 */
package zyxd.fish.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.adapter.OperationAdapter;
import com.callenia.baselibrary.base.BaseSimpleFragment;
import com.callenia.baselibrary.bean.CompleteRepo;
import com.callenia.baselibrary.bean.FamilyTabInfo;
import com.callenia.baselibrary.bean.IndexTabTipsRepo;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.event.EventBannerInfo;
import com.callenia.baselibrary.event.EventHomeFamily;
import com.callenia.baselibrary.event.EventHomeTopTitle;
import com.callenia.baselibrary.event.FamilyDissEvent;
import com.callenia.baselibrary.event.HomeClickEvent;
import com.callenia.baselibrary.eventbus.EventRechargeSuccess;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.EntranceIconHelper;
import com.callenia.baselibrary.utils.EntrancePresenter;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RequestDataBack;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.SvgaPlayUtil;
import com.callenia.baselibrary.utils.VoicePlayerManger;
import com.callenia.baselibrary.view.IndicatorViewCustom;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.data.HomeFraParentData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.data.TvWallData;
import zyxd.fish.live.dialog.GuideNewPeopleDialog;
import zyxd.fish.live.event.EventRefreshHome;
import zyxd.fish.live.manager.HomePageTimer;
import zyxd.fish.live.mvp.contract.CompleteInfoView;
import zyxd.fish.live.mvp.presenter.CompleteInfoPre;
import zyxd.fish.live.mvp.presenter.GuideDialogPre;
import zyxd.fish.live.ui.activity.HomePagePresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.HomeInitHelper;
import zyxd.fish.live.wellchosen.HomeFraWellChosen;

public class HomeFraParent extends BaseSimpleFragment implements CompleteInfoView {

    private final String TAG = "HomeFraParent_";
    /**
     * Null until initHelper runs from onResume or initView; onPause and checkDataResult check for
     * that before using it.
     */
    private HomeFraParentHelper helper;
    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appbar;
    private View viewSafeBarSpace;
    private ViewPager2 viewPager2;
    private IndicatorViewCustom indicatorView;
    private OperationAdapter operationAdapter;
    /**
     * Built with this fragment as its CompleteInfoView and released in onDestroy.
     */
    private CompleteInfoPre completeInfoPre = new CompleteInfoPre(this);
    private GuideDialogPre guideDialogPre = new GuideDialogPre();
    private EntrancePresenter entrancePresenter = new EntrancePresenter();
    /**
     * Shared by the helper's gift-bag entrance setup and the operation banner adapter.
     */
    private final EntranceIconHelper entranceIconHelper = new EntranceIconHelper(entrancePresenter);
    /**
     * Backing list for the home operation banner; receiveGiftBagEntranceData clears and refills it
     * in place.
     */
    private List giftBagDataList = new ArrayList();

    @Override
    public int attachLayoutRes() {
        LogUtil.logLogic("HomeFraParent_onCreateView inflater");
        return R.layout.activity_total_fragment;
    }

    @Override
    public void initViews(View view) {
        LogUtil.logLogic("HomeFraParent_onCreateView view");

        //完成度
        completeInfoPre.profilePercentage();

        if (view != null) {
            AppUtil.initTabLayout((TabLayout) view.findViewById(R.id.chat_tab));
        }

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Each pull reloads the header icons and posts EventRefreshHome, and the spinner is closed
        // after 1200 ms whatever the requests do.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            doRefreshAction();
            refreshLayout.finishRefresh(1200);
        });
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        viewSafeBarSpace = (View) view.findViewById(R.id.viewSafeBarSpace);
        // Must follow the appbar and viewSafeBarSpace lookups, because initAppBar reads both.
        initAppBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logLogic("HomeFraParent_onCreateView view");
    }

    /**
     * 顶部刷新
     */
    private void doRefreshAction() {
        //首页header图标接口请求，每次下拉都要刷新
        helper.loadTopView(getActivity(), getView());

        // 初始化发现动态的信息
        EventBus.getDefault().post(new EventRefreshHome());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes sure helper exists before the unguarded helper calls below.
        initHelper();
        LogUtil.logLogic("HomeFraParent_", "HomeFraParent lifecycle onResume");

        // HomePageTimer is resumed here and paused again in onPause.
        HomePageTimer.onResume(1);
        helper.initView(getActivity(), getView());
        helper.randomQuickCallVideoNum(getActivity(), getView());

        // initView does its one-time setup only while viewPager2 is null, so on later resumes it
        // only re-runs initHelper.
        initView(getView());
        AppUtil.updateMineUserInfo();
        helper.autoHelloSwitchRefresh(getActivity(), getView());

        helper.updateTvBannerView(getActivity(), getView());

        helper.refreshNotifyOnlineView();

        // While the home page is visible, the dynamic square and like managers are paused and the
        // TV wall is unpaused; onPause pauses the TV wall again.
        DynamicSquareManager.onPause();
        DynamicLikeManager.onPause();
        TvWallData.setPause(false, 7);

        ShenCeTrackHelper.INSTANCE.setHomePageVisitTime(System.currentTimeMillis());
        if (helper != null) {
            helper.onResume();
            helper.loadTopView(getActivity(), getView());
            // The gift-bag entrance is initialised with 1 here, after initHelper used 0 when the
            // helper was created.
            helper.initGiftBagEntrance(entranceIconHelper, 1);
        }

        // Child fragments get lifecycle calls forwarded by hand: only the first HomeFraWellChosen
        // in the list is resumed, and the loop stops there.
        List mFragmentList = HomeFraParentData.getFragmentList();
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Object fra : mFragmentList) {
                if (fra instanceof HomeFraWellChosen) {
                    ((HomeFraWellChosen) fra).onResume();
                    break;
                }
            }
        }
    }

    private void initHelper() {
        // When the field is null, any helper still held by HomeFraParentManager from an earlier
        // instance is recycled before the new one is registered, so the manager holds only the
        // current helper.
        if (helper == null) {
            HomeFraParentManager.recycle();
            helper = new HomeFraParentHelper();
            HomeFraParentManager.setHelper(helper);
            helper.initGiftBagEntrance(entranceIconHelper, 0);
        }
    }

    private void initAppBar() {
        if (appbar != null) {
            ViewGroup.LayoutParams lp = viewSafeBarSpace.getLayoutParams();
            // The spacer's target height is a multiple of 4dp converted to pixels.
            float maxHeight = AppUtils.dip2px(4);
            appbar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                // integer division: only a fully collapsed bar counts as 1
                float percent = Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                // Because of the integer division, percent is 0 until the bar is fully collapsed.
                // offsetPercent is then either 0.5, which is not above 0.8 and gives height 0, or
                // 1.5, which gives maxHeight × 4.5. For example, if dip2px(4) gives 12 px, a fully
                // collapsed bar sets the spacer to 54 px.
                float offsetPercent = 0.5f + percent;
                int targetHeight = (int) (offsetPercent > 0.8f ? maxHeight * (offsetPercent + 3) : 0);
                lp.height = targetHeight;
                // The shared LayoutParams object is changed and then set again so the spacer is
                // laid out anew.
                viewSafeBarSpace.setLayoutParams(lp);
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logLogic("HomeFraParent_", "HomeFraParent lifecycle onPause");

        // Tracking and the page timer stop first, then SVGA animations are cleared and voice
        // playback is stopped as the page leaves view.
        ShenCeTrackHelper.INSTANCE.home();
        HomePageTimer.onPause();
        SvgaPlayUtil.clear();
        VoicePlayerManger.stopPlay();

        TvWallData.setPause(true, 8);

        if (helper != null) {
            helper.onPause();
        }

        LogUtil.print(TAG, "wellChosen video onPause parent");
        // The same manual forwarding as in onResume: only the first HomeFraWellChosen child is
        // paused.
        List mFragmentList = HomeFraParentData.getFragmentList();
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (Object fra : mFragmentList) {
                if (fra instanceof HomeFraWellChosen) {
                    ((HomeFraWellChosen) fra).onPause();
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logLogic("HomeFraParent_onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        completeInfoPre.onDestroy();
        LogUtil.logLogic("HomeFraParent_onDestroy");
    }

    /**
     * Falls back to getView() when called with null, and returns if there is still no view.
     */
    public void initView(View view) {
        if (view == null) {
            view = getView();
        }
        if (view == null) {
            LogUtil.logLogic("HomeFraParent_initView view null");
            return;
        }
        initHelper();
        // viewPager2 is the run-once guard, so the setup below happens the first time a view is
        // available and is skipped on later calls. Anything that assigns viewPager2 before this
        // point, as resetTopTitle can, also causes this block to be skipped.
        if (viewPager2 == null) {
            LogUtil.print("上线通知的消息啊 init");
            viewPager2 = (ViewPager2) view.findViewById(R.id.total_fragment_view_pager);
            helper.initSearch(view);
            helper.loadFragmentList(getActivity(), view, viewPager2);
            helper.updateHomeConfigInfo(getActivity(), view);
            //资料完善奖励菜单
            helper.completeInfoRewardsTips(getActivity(), view);
            //首页header图标接口请求
            helper.loadTopView(getActivity(), getView());
            helper.initSwitchConfig(getActivity(), view);

            helper.videoCard(getActivity(), view);
            // 首充标签
            helper.firstRechargeTag(getActivity(), view);

            // Guide tips are also requested again on every HomeClickEvent that is not a
            // repetition.
            requestIndexTabTips();
        }
    }

    @Override
    public void checkDataResult() {
        super.checkDataResult();
        // Only these six bottom-tab values pass the check on to a child; any other value does
        // nothing beyond the base call.
        switch (Constants.clickBottomIndex) {
            case ACTIVITY:
            case FOUND:
            case NEARBY:
            case RECOMMEND:
            case NEWCOMER_BOY:
            case NEWCOMER_GIRL:
                LogUtil.print("checkDataResult homeFraParent");
                if (helper != null) {
                    // Forwarded only when the helper's checked position is below the child count
                    // and that child is a BaseSimpleFragment. For example, with 3 children and
                    // position 3, nothing is forwarded.
                    int checkFraPosition = helper.getCheckFraPosition();
                    List mFragmentList = HomeFraParentData.getFragmentList();
                    if (mFragmentList != null && mFragmentList.size() > 0 && checkFraPosition < mFragmentList.size()) {
                        Fragment fra = (Fragment) mFragmentList.get(checkFraPosition);
                        if (fra instanceof BaseSimpleFragment) {
                            ((BaseSimpleFragment) fra).checkDataResult();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean useEventBus() {
        // Opts into EventBus, which the @Subscribe methods below depend on.
        return true;
    }

    @Override
    public void setCompleteInfo(CompleteRepo repo) {
        //资料完成度
        View view = getView();
        // The repo argument is not read; the method only returns early when the view is gone.
        if (view == null) {
            return;
        }
        completeInfoPre.setCompleteInfoHome(null, view.findViewById(R.id.remindLlHome), getActivity(), true);
    }

    /**
     * 完成度，资料完善接口返回结果监听器
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completeEvent(String event) {
        // Only the exact string "updateCompleteInfo" triggers a new completion request; any other
        // String posted on the bus is ignored here.
        if ("updateCompleteInfo".equals(event)) {
            completeInfoPre.profilePercentage();
        }
    }

    // 首充刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstRechargeSuccess(EventRechargeSuccess event) {
        HomeInitHelper homeInitHelper = HomePageData.getHomeInitHelper();
        // Does nothing until the home init helper has loaded once; after that, the config is
        // fetched again to pick up the recharge change.
        if (homeInitHelper != null && homeInitHelper.getHasInit()) {
            homeInitHelper.get(new RequestDataBack() {
                @Override
                public void onSuccess(Object object, String msg, String result, int code, Integer count, Object o1, int toType) {
                    if (object != null && object instanceof switchConfigRes) {
                        switchConfigRes res = (switchConfigRes) object;
                        // The config is applied to HomeInit before the view checks, so that data
                        // is updated even when the view is gone.
                        HomeInit.initData(res, null);
                        View view = getView();
                        if (view == null) {
                            return;
                        }
                        ImageView firstRechargeIv = view.findViewById(R.id.firstRechargeIv);
                        if (firstRechargeIv == null) {
                            return;
                        }
                        helper.firstRechargeTag(getActivity(), getView());
                        // The icon's visibility follows res.getY() from the freshly fetched
                        // config.
                        if (res.getY()) {
                            firstRechargeIv.setVisibility(View.VISIBLE);
                        } else {
                            firstRechargeIv.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFail(String e, int source, Object o, int toType) {

                }
            });
        }
    }

    /**
     * 重新设置头部标题
     *
     * @param titleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetTopTitle(EventHomeTopTitle titleEvent) {
        int type = titleEvent.getType();
        // Only type 1 events reset the title.
        if (type != 1) {
            return;
        }
        if (helper != null) {
            View view = getView();
            if (view != null) {
                // Looks up the pager itself in case initView has not assigned it yet.
                if (viewPager2 == null) {
                    viewPager2 = (ViewPager2) view.findViewById(R.id.total_fragment_view_pager);
                }
                if (viewPager2 != null) {
                    helper.resetTopTitle(view, viewPager2);
                }
            }
        }
    }

    /**
     * 接收家族更新信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void familyUpdateReceive(FamilyDissEvent event) {
        LogUtil.d("家族监听器 familyUpdateReceive");
        HomePagePresenter homePresenter = HomePageData.getPresenter();
        // Nothing happens when HomePageData holds no presenter.
        if (homePresenter != null) {
            LogUtil.d("家族监听器 familyUpdateReceive,updateTopFamily");
            homePresenter.updateTopFamily();
        }
    }

    /**
     * 家族入口
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void familyEnter(EventHomeFamily event) {
        FamilyTabInfo info = event.getInfo();
        LogUtil.d("家族监听器 familyEnter:" + info);
        // The family id is saved, or cleared to an empty string, before any view check, so the
        // stored preference changes even when the view is gone.
        if (info != null) {
            String aFamilyId = info.getA();
            SpUtils2.INSTANCE.putString(SpKey.KEY_FAMILY_ID, aFamilyId);
        } else {
            SpUtils2.INSTANCE.putString(SpKey.KEY_FAMILY_ID, "");
        }
        View view = getView();
        if (view == null) {
            return;
        }
        ImageView homeEntrance2Icon = (ImageView) view.findViewById(AppUtils.getViewId("homeEntrance2Icon"));
        if (homeEntrance2Icon == null) {
            return;
        }
        // The icon is hidden when info is null, when the parent view or its tag is missing, or
        // when the tag is empty. These early returns leave Constants.showHomeFamilyEnter
        // unchanged.
        if (info == null) {
            homeEntrance2Icon.setVisibility(View.GONE);
            return;
        }
        View parentView = view.findViewById(AppUtils.getViewId("homeEntrance2Parent"));
        if (parentView == null) {
            homeEntrance2Icon.setVisibility(View.GONE);
            return;
        }

        Object tagObj = parentView.getTag();
        if (tagObj == null) {
            homeEntrance2Icon.setVisibility(View.GONE);
            return;
        }
        String path = tagObj.toString();
        if (TextUtils.isEmpty(path)) {
            homeEntrance2Icon.setVisibility(View.GONE);
            return;
        }
        LogUtil.print("当前的跳转路径信息啊：" + path);
        LogUtil.print("当前的跳转路径信息啊：" + event.toString());
        // Only these two tag values set Constants.showHomeFamilyEnter to true, and even then the
        // icon stays hidden when info.getA() is empty. Any other tag sets the flag false and hides
        // the icon.
        if (TextUtils.equals("FamilyPlazaActivity", path) || TextUtils.equals("FamilyChatActivity", path)) {
            Constants.showHomeFamilyEnter = true;
            if (TextUtils.isEmpty(info.getA())) {
                homeEntrance2Icon.setVisibility(View.GONE);
            } else {
                homeEntrance2Icon.setVisibility(View.VISIBLE);
                // Loads info.getC() into the icon with rounded corners of radius 4.
                GlideUtilNew.loadRound(homeEntrance2Icon, info.getC(), GlideEnum.ALL, 4);
            }
        } else {
            Constants.showHomeFamilyEnter = false;
            homeEntrance2Icon.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeClickEvent(HomeClickEvent event) {
        if (event == null) {
            return;
        }
        // Repeated clicks do not fetch the tips again.
        if (event.isRepetition()) {
            return;
        }
        requestIndexTabTips();
    }

    /**
     * 获取弹窗信息
     */
    public void requestIndexTabTips() {
        // Skipped entirely when the cached sex value is 1.
        if (CacheData.INSTANCE.getMSex() == 1) {
            return;
        }
        guideDialogPre.getIndexTabTips((code, msg, object) -> {
            // A null result is ignored; otherwise the object is cast to IndexTabTipsRepo without a
            // type check.
            if (object == null) {
                return;
            }
            IndexTabTipsRepo repo = (IndexTabTipsRepo) object;

            // The guide dialog opens only when repo.getC().getA() is a non-empty list, and its
            // position callback does nothing.
            if (repo.getC() != null && repo.getC().getA() != null && repo.getC().getA().size() > 0) {
                // 展示新人引导
                GuideNewPeopleDialog.Companion.newInstance(repo, new CallbackInt() {
                    @Override
                    public void onBack(int pos) {
                    }
                }).show(getFragmentManager(), "");
            }

            // Both calls run whether or not the dialog opened, using repo.getB() and repo.getA()
            // respectively.
            helper.initOneYuanTasksEncounter(getActivity(), getView(), repo.getB());
            //完成度图标显示
            helper.initCompleteInfoTasksView(getActivity(), getView(), repo.getA());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftBagEntranceData(EventBannerInfo event) {
        // Only events for the home gift-bag location are handled.
        if (event.getType() != BannerLocation.GIFT_BAG_ENTRANCE_HOME) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        Banner operationBannerHome = view.findViewById(R.id.operationBannerHome);
        if (operationBannerHome == null) {
            return;
        }
        List info = event.getInfo();
        // When both the old and the new list are empty, the banner is hidden and nothing else is
        // touched.
        if ((giftBagDataList == null || giftBagDataList.size() == 0) && (info == null || info.size() == 0)) {
            operationBannerHome.setVisibility(View.GONE);
            return;
        }

        //先清除数据
        if (giftBagDataList != null) {
            // The list is cleared and refilled rather than replaced, because the adapter built
            // below is constructed with this same list object.
            giftBagDataList.clear();
            if (operationAdapter != null) {
                operationAdapter.notifyItemRangeChanged(0, 0);
            }
        }
        if (giftBagDataList == null) {
            giftBagDataList = new ArrayList();
        }
        // If info is empty but the old list was not, the list is left empty and the banner hidden,
        // but the indicator and adapter setup below still runs.
        if (info == null || info.size() == 0) {
            operationBannerHome.setVisibility(View.GONE);
        } else {
            giftBagDataList.addAll(info);
            operationBannerHome.setVisibility(View.VISIBLE);
        }


        if (indicatorView == null) {
            indicatorView = new IndicatorViewCustom(getContext());
        }

        // The adapter is created and attached only by the first event that gets this far; later
        // events reuse it.
        if (operationAdapter == null) {
            operationAdapter = new OperationAdapter(R.layout.base_operation_home_layout, giftBagDataList, entranceIconHelper, 0);
            operationBannerHome.setAdapter(operationAdapter);
        }

        indicatorView.setIndicatorColor(Color.parseColor("#CCCCCC"));
        indicatorView.setIndicatorSelectorColor(Color.parseColor("#AA52F5"));
        indicatorView.getParams().bottomMargin = 0;
        indicatorView.setIndicatorRadius(2.5F);
        indicatorView.setIndicatorSpacing(2);

        // The indicator and 3000 ms auto-turning apply only with two or more items. With one item,
        // no indicator is set and auto-play is turned off.
        if (giftBagDataList.size() > 1) {
            operationBannerHome.setIndicator(indicatorView);
            operationBannerHome.setAutoPlay(true);
            operationBannerHome.setAutoTurningTime(3000L);
        } else {
            operationBannerHome.setAutoPlay(false);
        }
        operationBannerHome.setEnabled(true);
        if (operationAdapter != null) {
            // The final notify covers the whole refilled range.
            operationAdapter.notifyItemRangeChanged(0, giftBagDataList.size());
        }
    }
}
