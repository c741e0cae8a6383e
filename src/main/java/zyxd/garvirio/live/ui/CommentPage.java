/*
 * Shows the current user's own posts in a vertical list inside a pull-to-refresh layout. onCreate
 * builds the data and manager objects, then refreshPage finds the views and wires them once.
 * Pulling down or up asks the data object for a fresh or further page for the stored user id.
 * releaseResources drops every view and helper reference, and runs on create, back navigation and
 * destroy.
 */
package zyxd.garvirio.live.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.f.b_2;
import com.scwang.smartrefresh.layout.f.d_2;
import com.garvirio.baselibrary.manager.MyLinearLayoutManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.view.ScrollFooterView;
import com.garvirio.baselibrary.view.ScrollHeaderView;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.ui.activity.DynamicSelfPageData;
import zyxd.garvirio.live.ui.activity.DynamicSelfPageManager;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 我的动态
 */
public class CommentPage extends BasePage {

    private final String tag = "DynamicSelfPage_";

    private DynamicSelfPageData pageData;
    private DynamicSelfPageManager pageManager;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView clickRefreshView;

    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_self_layout);

        // On a new instance every field is still unset, so this only resets userId to 0 before it
        // is read below.
        releaseResources();

        userId = AppUtils.getUserId();
        pageData = new DynamicSelfPageData();
        pageManager = new DynamicSelfPageManager();

        initTitleBar();
        // This must come after pageData and pageManager exist, because initRefreshLayout passes
        // both to loadData.
        refreshPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate's call too; the null checks in the init methods make the repeat
        // call leave existing views alone.
        refreshPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    public void refreshPage() {
        if (clickRefreshView == null) clickRefreshView = findViewById(R.id.homeClickRefresh);
        // The list must be found before the refresh layout, since initRefreshLayout hands
        // recyclerView to loadData and playVideo.
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        // Once recyclerView is set, later calls return here, so the layout manager and animator
        // are configured only once per page instance.
        if (recyclerView != null) return;
        recyclerView = findViewById(com.bbk.garvirio.R.id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) return;
        refreshLayout = findViewById(com.bbk.garvirio.R.id.dynamicPersonaRefresh);
        ScrollHeaderView header = new ScrollHeaderView(this);
        ScrollFooterView footer = new ScrollFooterView(this);
        refreshLayout.a(header, -1, 150);
        refreshLayout.a(footer, -1, 200);
        // Pull-down and load-more callbacks forward to onRefresh and onLoadMore with the layout
        // they fired on.
        refreshLayout.a((d_2) layout -> onRefresh(layout));
        refreshLayout.a((b_2) layout -> onLoadMore(layout));

        pageManager.loadData(this, recyclerView, userId, pageData);
        pageManager.playVideo(refreshLayout, recyclerView);
    }

    private void onRefresh(i refreshLayout) {
        LogUtil.logLogic(tag + "onRefresh");
        refreshLayout.b(500);
        // This uses the userId cached in onCreate, which becomes 0 after releaseResources.
        pageData.getRefresh(userId);
    }

    private void onLoadMore(i refreshLayout) {
        LogUtil.logLogic(tag + "onLoadMore");
        refreshLayout.c(500);
        pageData.getMore(userId);
    }

    private void initTitleBar() {
        TitleBarUtil.setupTitleBar(this, "我的动态", 0, false, callback ->
                onBackClick());
    }

    private void onBackClick() {
        releaseResources();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseResources();
    }

    /**
     * Clears the adapter first, while recyclerView still points at the list, then hands pageData
     * to recycleRes before dropping both helpers.
     */
    private void releaseResources() {
        if (recyclerView != null) recyclerView.setAdapter(null);
        if (pageManager != null) {
            pageManager.recycleRes(pageData);
            pageManager = null;
            pageData = null;
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        clickRefreshView = null;
    }
}
