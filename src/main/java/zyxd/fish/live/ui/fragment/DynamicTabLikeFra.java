/*
 * Shows a vertically scrolling list of posts from liked users, with pull-to-refresh, paging and an
 * empty/retry panel. initViews and onResume call initView, which lazily creates the data object
 * and the DynamicLikeHelper that wraps it. It then binds the list and refresh views once each and
 * starts the first load and video playback through the helper. checkDataResult and two main-thread
 * EventBus handlers, for empty-state events and network changes, decide whether to hide the empty
 * panel, load through the helper, refresh the data or show the retry state. The retry button
 * re-enters checkDataResult after 500 ms, so the same decision path is reused.
 */
package zyxd.fish.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.bbk.garvirio.R.id;
import com.callenia.baselibrary.base.BaseSimpleFragment;
import com.callenia.baselibrary.event.NetworkChangeEvent;
import com.callenia.baselibrary.eventbus.EventUpdateEmpty;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.AppUtils;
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

import zyxd.fish.live.data.DynamicTabLikeAdapterData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.NetUtil;

/**
 * 动态页面-喜欢
 */

public class DynamicTabLikeFra extends BaseSimpleFragment {

    /**
     * These view references start null and are filled lazily. A non-null value makes the matching
     * init method skip, so initViews resets them to rebind against a new view tree.
     */
    private TextView clickRefreshView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View emptyBgView;
    private final String TAG = "DynamicTabLikeFra_";

    /**
     * Created together with helper in initHelper and passed into it; the listeners and checks
     * below read its list, cache and paging flag.
     */
    private DynamicTabLikeAdapterData dataHelper;

    /**
     * Registered with DynamicLikeManager when created. While non-null it makes initHelper do
     * nothing, and initViews does not clear it, so a rebuilt view keeps the same helper.
     */
    private DynamicLikeHelper helper;

    @Override
    public int attachLayoutRes() {
        LogUtil.logLogic(TAG + "attachLayoutRes");
        return R.layout.fragment_dynamic_square;
    }

    @Override
    public void initViews(View view) {
        LogUtil.logLogic(TAG + "initViews");
        LogUtil.print(TAG + "checkDataResult dynamicLike initViews");
        // Clearing these four fields lets initRecycleView and initRefreshLayout run again against
        // the new view instead of keeping views from an earlier one.
        clickRefreshView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyBgView = null;
        DynamicLikeManager.recycleRes();
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first bind every field is set, so this only re-runs the null checks; real work
        // happens only if a field was cleared.
        initView(getView());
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

        // Runs first because initRefreshLayout calls into helper and the listeners read
        // dataHelper.
        initHelper();

        if (clickRefreshView == null) {
            clickRefreshView = view.findViewById(id.homeClickRefresh);
        }

        // The list must be bound before the refresh layout, whose setup hands recyclerView to the
        // helper.
        initRecycleView(view);

        initRefreshLayout(view);

        initEmptyBgView(view);

    }

    private void initRecycleView(View view) {
        if (recyclerView != null) {
            return;
        }

        recyclerView = view.findViewById(id.dynamicPersonaRecycler);

        // Only the UI9 variant gets the rounded-top background; other UI types keep the layout's
        // own background.
        switch (InitConfig.UI_TYPE) {
            case UI9:
                recyclerView.setBackgroundResource(R.drawable.corner_bg_radius16_top_ffffff);
                break;
        }

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        // Change animations are switched off on the default animator, and then the animator is
        // removed entirely, so inserts, removals and updates are not animated.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout(View view) {
        if (refreshLayout != null) {
            return;
        }
        // Called again so that helper is non-null for the loadData and playVideo calls at the end
        // of this method.
        initHelper();

        refreshLayout = view.findViewById(id.dynamicPersonaRefresh);

        ScrollHeaderView scrollHeaderView = new ScrollHeaderView(this.getContext());
        ScrollFooterView scrollFooterView = new ScrollFooterView(this.getContext());
        refreshLayout.setRefreshHeader(scrollHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(scrollFooterView, ViewGroup.LayoutParams.MATCH_PARENT, 200);

        refreshLayout.setOnRefreshListener(refreshLayout -> {

            LogUtil.logLogic(TAG + "onRefresh");

            // The spinner is told to close after 500 ms before the network check. It therefore
            // closes even when offline and no request is sent.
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
                // A null or empty list means no first page exists yet, so a load-more gesture
                // becomes a full refresh instead of a page request.
                List dataList = dataHelper.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    if (dataHelper != null) {
                        dataHelper.getRefresh();
                    }
                    return;
                }
            }

            if (dataHelper != null) {
                // The negation of hasMOre goes to both footer flags, and the next page is only
                // requested when hasMOre is true.
                boolean hasMore = dataHelper.hasMOre();

                scrollFooterView.setNoMoreData(!hasMore);
                scrollFooterView.setNoMore(!hasMore);

                if (hasMore) {
                    dataHelper.getMore();
                }
            }

        });

        // The first load is given the hosting activity, not the HomePageData page used by the
        // other loadData calls. The refresh layout and list are then handed to the helper for
        // playback.
        helper.loadData(getActivity(), view, recyclerView);
        helper.playVideo(refreshLayout, recyclerView);
    }

    private void initEmptyBgView(View view) {

    }

    private void initHelper() {
        if (helper == null) {
            DynamicLikeManager.recycleRes();
            dataHelper = new DynamicTabLikeAdapterData();
            helper = new DynamicLikeHelper(dataHelper);
            DynamicLikeManager.setHelper(helper);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the sound pool returned by SoundPoolUtils when the fragment is destroyed.
        SoundPoolUtils.getInstance(getActivity(), false, false).release();
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe methods below receive events only while this fragment is registered with
        // EventBus.
        return true;
    }

    @Override
    public void checkDataResult() {
        super.checkDataResult();

        LogUtil.print("checkDataResult dynamicLike");

        View view = getView();
        if (view == null) {
            LogUtil.print("checkDataResult dynamicLike 0");
            return;
        }

        if (dataHelper == null) {
            LogUtil.print("checkDataResult dynamicLike 02");
            return;
        }

        View emptyContainer = view.findViewById(id.emptyContainer);

        List dataList = dataHelper.getDataList();
        if (dataList != null && dataList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            LogUtil.print("checkDataResult dynamicLike 1");
            return;
        }

        List cacheList = dataHelper.getCache();
        if (cacheList != null && cacheList.size() > 0) {

            // The cache branch needs both the helper and the list bound; if either is missing, it
            // returns without touching the panel.
            if (helper == null || recyclerView == null) {
                return;
            }

            emptyContainer.setVisibility(View.GONE);

            HomePage page = HomePageData.getPage();
            // No load starts when HomePageData's page is reported finished, since loadData
            // receives that page.
            if (AppUtils.isPageFinish(page)) {
                return;
            }

            helper.loadData(page, view, recyclerView);

            LogUtil.print("checkDataResult dynamicLike 2");
            return;
        }

        if (NetUtil.isConnect()) {

            if (helper == null || recyclerView == null) {
                return;
            }

            HomePage page = HomePageData.getPage();
            if (AppUtils.isPageFinish(page)) {
                return;
            }

            helper.loadData(page, view, recyclerView);

            LogUtil.print("checkDataResult dynamicLike 3");

        } else {

            retryDataResult(view);

        }
    }

    /**
     * Handles two page values. DYNAMIC_LIKE_UPDATE refreshes the data when the view, data and list
     * exist and the page is live. DYNAMIC_LIKE decides the empty panel. Any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataResult(EventUpdateEmpty event) {

        if (event.getPage() == UpdateEmptyPage.DYNAMIC_LIKE_UPDATE) {

            if (getView() == null) {
                return;
            }

            if (dataHelper == null
                    || recyclerView == null) {
                return;
            }

            HomePage page = HomePageData.getPage();
            if (AppUtils.isPageFinish(page)) {
                return;
            }

            LogUtil.print("checkDataResult dynamicLike update by follow state");

            // The refresh goes straight to dataHelper, and the return keeps the empty-panel logic
            // below from running for this value.
            dataHelper.getRefresh();
            return;

        }

        if (event.getPage() != UpdateEmptyPage.DYNAMIC_LIKE) {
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
        DynamicLikeHelper helper_ = helper;
        if (helper_ == null) {
            return;
        }

        // The empty panel appears only when both the helper's list and dataHelper's list are null
        // or empty; items in either one hide it.
        List dataList = helper_.getDataList();
        if (dataList != null && dataList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            LogUtil.print("checkDataResult dynamicLike updateDataResult 1");
            return;
        }

        List adapterList = dataHelper.getDataList();
        if (adapterList != null && adapterList.size() > 0) {
            emptyContainer.setVisibility(View.GONE);
            LogUtil.print("checkDataResult dynamicLike updateDataResult 2");
            return;
        }


        if (NetUtil.isConnect()) {

            // Being connected with nothing loaded shows the plain empty tip and icon, and the
            // retry button is hidden.
            button.setVisibility(View.GONE);
            tipsView.setText("喜欢的人还没有发动态哦");

            emptyContainer.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.mipmap.common_empty_home_ic);

        } else {

            retryDataResult(view);

        }
    }

    /**
     * Reacts to any connectivity change: existing data hides the panel, a connection loads through
     * the helper, and no connection shows the retry panel. Unlike checkDataResult, the cache is
     * not consulted.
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
            if (AppUtils.isPageFinish(page)) {
                return;
            }

            helper.loadData(page, view, recyclerView);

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

        // A tap switches the tip to loading text and reruns checkDataResult 500 ms later on
        // ZyBaseAgent.HANDLER; the click is then passed to the analytics auto-track helper.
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
