/*
 * Activity listing the signed-in user's own dynamics. onCreate resets state, reads the user id,
 * creates a DynamicSelfPageData and DynamicSelfPageManager pair and then runs initView. Setting up
 * the refresh layout also hands the recycler and refresh layout to the manager for publishing,
 * loading and scroll-driven video. Pull-to-refresh, load-more and a returning result all go back
 * to the data object, and recycle() detaches the adapter and drops the manager, data and views.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.ScrollFooterView;
import com.callenia.baselibrary.view.ScrollHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.utils.AppUtil;

public class DynamicSelfPage extends BasePage {
    private TextView clickRefreshView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DynamicSelfPageData selfPageData;
    private DynamicSelfPageManager selfPageManager;
    private long userId;
    private final String TAG = "DynamicSelfPage_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_self_layout);
        // Runs before any field is created, so here it only resets userId and the view references.
        recycle();
        userId = AppUtils.getUserId();
        selfPageData = new DynamicSelfPageData();
        selfPageManager = new DynamicSelfPageManager();
        initTitle();
        initView();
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
        // Runs again on each resume, but each init step returns early once its view is set, so the
        // manager wiring happens once while the views are held.
        initView();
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
    }

    public void initView() {
        if (clickRefreshView == null) {
            clickRefreshView = findViewById(R.id.homeClickRefresh);
        }
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        if (recyclerView != null) return;
        recyclerView = findViewById(R.id.dynamicSelfRecycler);
        recyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Change animations are turned off first and then the animator is removed entirely, so
        // list updates redraw without item animation.
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) return;
        refreshLayout = findViewById(R.id.dynamicSelfRefresh);
        refreshLayout.setRefreshHeader(new ScrollHeaderView(this), -1, 150);
        refreshLayout.setRefreshFooter(new ScrollFooterView(this), -1, 200);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtil.logLogic(TAG + "onRefresh");
            // The spinner closes after 500 ms regardless of the request; fresh rows arrive later
            // through the manager's callback.
            refreshLayout.finishRefresh(500);
            if (selfPageData != null) selfPageData.getRefresh(userId);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            LogUtil.logLogic(TAG + "onLoadMore");
            refreshLayout.finishLoadMore(500);
            // Asks the data object for the next page for the same user.
            if (selfPageData != null) selfPageData.getMore(userId);
        });
        //发布动态
        selfPageManager.publishDynamic(this);
        //开始加载数据
        selfPageManager.loadData(this, recyclerView, userId, selfPageData);
        //监听滚动播放视频
        selfPageManager.playVideo(refreshLayout, recyclerView);
    }

    private void initTitle() {
        // The back view's callback releases resources before the activity finishes.
        AppUtil.initBackView(this, "我的动态", 0, false, msg -> {
            recycle();
            DynamicSelfPage.this.finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first page is reloaded only for request code 100 with result code 101.
        if (requestCode == 100 && resultCode == 101) {
            selfPageData.getRefresh(userId);
        }
        LogUtil.logLogic(TAG + "返回的信息发布：" + requestCode + "_" + resultCode + "_");
    }

    //释放资源
    private void recycle() {
        // The adapter is detached before the manager clears its list, and manager and data are
        // dropped together, so the refresh handlers that check selfPageData for null do nothing
        // afterwards.
        if (recyclerView != null) recyclerView.setAdapter(null);
        if (selfPageManager != null) {
            selfPageManager.recycleRes(selfPageData);
            selfPageManager = null;
            selfPageData = null;
        }
        userId = 0;

        recyclerView = null;
        refreshLayout = null;
        clickRefreshView = null;
    }
}
