/*
 * Shows a vertically scrolling list of square posts, with pull-to-refresh, paging and an
 * empty/retry panel. initViews calls initView, which lazily creates the data object and the
 * DynamicSquareHelper that wraps it. It binds the list and refresh views once each, then gives the
 * helper the root view and playback wiring without starting a load. Loading starts from
 * checkDataResult and the network-change handler. checkDataResult also schedules a check 2 s later
 * with the DYNAMIC_SQUARE value, the same value updateDataResult filters on before it decides the
 * empty panel.
 */
package zyxd.fish.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.bbk.garvirio.R.id;
import com.callenia.baselibrary.base.BaseSimpleFragment;
import com.callenia.baselibrary.event.DynamicClickEvent;
import com.callenia.baselibrary.event.NetworkChangeEvent;
import com.callenia.baselibrary.eventbus.EventUpdateEmpty;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoundPoolUtils;
import com.callenia.baselibrary.utils.UpdateEmptyPage;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.ScrollFooterView;
import com.callenia.baselibrary.view.ScrollHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.data.DynamicTabSquareAdapterData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.NetUtil;

/**
 * 动态页面-广场
 */
public class DynamicTabSquareFra extends BaseSimpleFragment {

    /**
     * These view references start null and are filled lazily. A non-null value makes the matching
     * init method skip, so initViews resets them to rebind against a new view tree.
     */
    private TextView clickRefreshView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View emptyBgView;
    private final String TAG = "DynamicTabSquareFra_";

    /**
     * Created with helper in initHelper and passed into it; the listeners and checks read its
     * list, cache and paging flag.
     */
    private DynamicTabSquareAdapterData dataHelper;

    /**
     * Registered with DynamicSquareManager when created; initViews does not clear it.
     */
    private DynamicSquareHelper helper;

    @Override
    public int attachLayoutRes() {
        LogUtil.logLogic(TAG + "attachLayoutRes");
        return R.layout.fragment_dynamic_square;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViews(View view) {
        LogUtil.logLogic(TAG + "initViews");

        // Clearing these four fields lets initRecycleView and initRefreshLayout bind again to the
        // new view.
        clickRefreshView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyBgView = null;

        DynamicSquareManager.recycleRes();

        initView(view);
        LogUtil.print("当前动态页面的信息哈哈哈哈哈：initViews：" + Constants.clickBottomIndex);
    }

    /**
     * Works only when helper is null. It clears DynamicSquareManager's resources, builds
     * dataHelper and a helper wrapping it, and registers that helper. A later initViews therefore
     * reuses the existing pair.
     */
    private void initHelper() {
        if (helper == null) {
            DynamicSquareManager.recycleRes();
            dataHelper = new DynamicTabSquareAdapterData();
            helper = new DynamicSquareHelper(dataHelper);
            DynamicSquareManager.setHelper(helper);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the bind in initViews, onResume only logs and does not rebind the views.
        LogUtil.print("当前动态页面的信息哈哈哈哈哈：onResume：" + Constants.clickBottomIndex);
    }

    public void initView(View view) {

        // A null argument falls back to the fragment's current view; if that is also null, nothing
        // is bound.
        if (view == null) {
            view = getView();
            if (view == null) {
                LogUtil.logLogic(TAG + "initView view null");
                return;
            }
        }

        // Runs first because initRefreshLayout uses helper and the listeners read dataHelper.
        initHelper();

        if (clickRefreshView == null) {
            clickRefreshView = view.findViewById(id.homeClickRefresh);
        }

        initRecycleView(view);

        initRefreshLayout(view);

        initEmptyBgView(view);

    }

    private void initRecycleView(View view) {
        if (recyclerView != null) {
            return;
        }

        recyclerView = view.findViewById(id.dynamicPersonaRecycler);

        // Only the UI9 variant gets the rounded-top background.
        switch (InitConfig.UI_TYPE) {
            case UI9:
                recyclerView.setBackgroundResource(R.drawable.corner_bg_radius16_top_ffffff);
                break;
        }

        // Only the layout manager is set here; the list keeps its default item animator.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void initRefreshLayout(View view) {
        if (refreshLayout != null) {
            return;
        }
        // Called again so that helper is non-null for setView and playVideo below.
        initHelper();

        refreshLayout = view.findViewById(id.dynamicPersonaRefresh);

        ScrollHeaderView scrollHeaderView = new ScrollHeaderView(this.getContext());
        ScrollFooterView scrollFooterView = new ScrollFooterView(this.getContext());
        refreshLayout.setRefreshHeader(scrollHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(scrollFooterView, ViewGroup.LayoutParams.MATCH_PARENT, 200);

        refreshLayout.setOnRefreshListener(refreshLayout -> {

            LogUtil.logLogic(TAG + "onRefresh");

            // The spinner is told to close after 500 ms before the network check, so it closes
            // even when offline and no request is sent.
            refreshLayout.finishRefresh(500);

            if (!NetUtil.isConnect()) {
                return;
            }

            if (dataHelper != null) {
                dataHelper.getRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

            LogUtil.logLogic(TAG + "onLoadMore");

            refreshLayout.finishLoadMore(500);

            if (!NetUtil.isConnect()) {
                return;
            }

            if (dataHelper != null) {
                // A null or empty list means no first page exists yet, so load-more becomes a full
                // refresh instead of a page request.
                List dataList = dataHelper.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    if (dataHelper != null) {
                        dataHelper.getRefresh();
                    }
                    return;
                }
            }

            if (dataHelper != null) {
                // Both footer flags get the negation of hasMOre, and getMore runs only when it is
                // true.
                boolean hasMore = dataHelper.hasMOre();

                scrollFooterView.setNoMoreData(!hasMore);
                scrollFooterView.setNoMore(!hasMore);

                if (hasMore) {
                    dataHelper.getMore();
                }
            }

        });

        // No load starts at bind time. The helper only receives the root view, the refresh layout
        // and the list; loadData is reached from checkDataResult or autoCheckDataResult.
        helper.setView(view);
        helper.playVideo(refreshLayout, recyclerView);
    }

    private void initEmptyBgView(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicClickEvent(DynamicClickEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the sound pool returned by SoundPoolUtils when the fragment is destroyed.
        SoundPoolUtils.getInstance(getActivity(), false, false).release();
    }

    @Override
    public void checkDataResult() {
        super.checkDataResult();

        // This delayed check is posted before any early return, so it fires 2000 ms later even
        // when the view or data is missing.
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_SQUARE);
            }
        }, 2000);

        LogUtil.print("checkDataResult dynamicSquare");

        // After scheduling, the checks run in order: current data hides the panel; otherwise
        // cached data hides it and loads; otherwise a connection loads and no connection shows the
        // retry panel. For example, an empty list and an empty cache while connected call loadData
        // if the page is live.
        View view = getView();
        if (view == null) {
            return;
        }

        if (dataHelper == null) {
            return;
        }

        View emptyContainer = view.findViewById(id.emptyContainer);

        List dataList = dataHelper.getDataList();
        if (dataList != null && dataList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        List cacheList = dataHelper.getCache();
        if (cacheList != null && cacheList.size() > 0) {

            // The cache branch needs both the helper and the list bound; if either is missing, it
            // returns without hiding the panel.
            if (helper == null || recyclerView == null) {
                return;
            }

            emptyContainer.setVisibility(View.GONE);

            HomePage page = HomePageData.getPage();

            // No load starts when HomePageData's page is reported finished, but the method still
            // returns, so the network branch is skipped.
            if (!AppUtils.isPageFinish(page)) {
                helper.loadData(page, view, recyclerView);
            }
            return;
        }

        if (NetUtil.isConnect()) {

            if (helper == null || recyclerView == null) {
                return;
            }

            HomePage page = HomePageData.getPage();
            if (!AppUtils.isPageFinish(page)) {
                helper.loadData(page, view, recyclerView);
            }

        } else {

            retryDataResult(view);

        }
    }

    /**
     * Handles only the DYNAMIC_SQUARE value; every other page value returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataResult(EventUpdateEmpty event) {

        if (event.getPage() != UpdateEmptyPage.DYNAMIC_SQUARE) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        View emptyContainer = view.findViewById(id.emptyContainer);
        ImageView emptyIcon = emptyContainer.findViewById(id.emptyIcon);
        TextView tipsView = emptyContainer.findViewById(id.emptyTips);
        TextView button = emptyContainer.findViewById(id.emptyButton);

        if (dataHelper == null) {
            return;
        }

        // A local copy is read once, so the null check and the getDataList call use the same
        // reference.
        DynamicSquareHelper helper_ = helper;
        if (helper_ == null) {
            return;
        }

        // The panel appears only when both the helper's list and dataHelper's list are null or
        // empty; items in either one hide it.
        List dataList = helper_.getDataList();
        if (dataList != null && dataList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        List adapterList = dataHelper.getDataList();
        if (adapterList != null && adapterList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }


        if (NetUtil.isConnect()) {

            button.setVisibility(View.GONE);
            tipsView.setText("现在还没有动态哦，发布你的第一条动态和朋友们打个招呼吧～");

            // When either HomeInit flag is on, the panel gets wrap-content params with a top
            // margin of 240 dp converted through AppUtils.dip2px. When both are off, its layout
            // params are left as they were, including any margin set on an earlier call.
            if (HomeInit.showLoveStory() || HomeInit.showTopicEnter()) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.setMargins(0, AppUtils.dip2px(240.0F), 0, 0);

                emptyContainer.setLayoutParams(lp);
            }

            emptyIcon.setImageResource(R.mipmap.common_empty_home_ic);

            emptyContainer.setVisibility(View.VISIBLE);

        } else {

            retryDataResult(view);

        }
    }

    /**
     * Reacts to any connectivity change: existing data hides the panel, a connection loads through
     * the helper, and no connection shows the retry panel. The cache is not consulted here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoCheckDataResult(NetworkChangeEvent event) {

        View view = getView();
        if (view == null) {
            return;
        }

        View emptyContainer = view.findViewById(id.emptyContainer);

        if (dataHelper != null) {
            List dataList = dataHelper.getDataList();
            if (dataList != null && dataList.size() > 0) {
                emptyContainer.setVisibility(View.GONE);
                return;
            }
        }

        if (NetUtil.isConnect()) {

            if (helper == null || recyclerView == null) {
                return;
            }

            HomePage page = HomePageData.getPage();
            if (!AppUtils.isPageFinish(page)) {
                helper.loadData(page, view, recyclerView);
            }

        } else {

            retryDataResult(view);

        }
    }

    /**
     * Shows the panel with the failure tip and the retry button. setOnClickListener replaces the
     * earlier listener, so repeated calls leave one handler.
     */
    private void retryDataResult(View view) {
        View emptyContainer = view.findViewById(id.emptyContainer);
        ImageView emptyIcon = emptyContainer.findViewById(id.emptyIcon);
        TextView emptyTips = emptyContainer.findViewById(id.emptyTips);
        TextView emptyButton = emptyContainer.findViewById(id.emptyButton);

        emptyIcon.setImageResource(R.mipmap.common_empty_home_ic);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.VISIBLE);

        emptyTips.setText("加载失败，请点击重试");
        emptyButton.setText("点击重试");

        // A tap switches the tip to loading text and reruns checkDataResult 500 ms later, which
        // also schedules another delayed DYNAMIC_SQUARE check. The click is then passed to the
        // analytics auto-track helper.
        emptyButton.setOnClickListener(v -> {
            emptyTips.setText("努力加载中...");

            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDataResult();
                }
            }, 500);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
