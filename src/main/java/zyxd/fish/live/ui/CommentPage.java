/*
 * Activity page listing the signed-in user's own dynamics, with pull-to-refresh and load-more.
 * onCreate takes the user id and creates a DynamicSelfPageData and a DynamicSelfPageManager, then
 * wires the list and the refresh layout once. The manager loads the list and drives video
 * playback, while the data object fetches pages on refresh or load-more. recycle() releases the
 * manager's resources and clears the fields; it runs on destroy, on back press and from the title
 * back button.
 */
package zyxd.fish.live.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.bbk.garvirio.R.id;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.ScrollFooterView;
import com.callenia.baselibrary.view.ScrollHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.ui.activity.DynamicSelfPageData;
import zyxd.fish.live.ui.activity.DynamicSelfPageManager;
import zyxd.fish.live.utils.AppUtil;

public class CommentPage extends BasePage {

    private final String TAG = "DynamicSelfPage_";
    private RecyclerView recyclerView;
    private long userId;
    private SmartRefreshLayout refreshLayout;
    private TextView clickRefreshView;
    private DynamicSelfPageData selfPageData;
    private DynamicSelfPageManager selfPageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_self_layout);
        // Runs before the fields are set; on a fresh instance it only zeroes and nulls them.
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
        // initView also runs in onCreate; the null guards in the init methods make this second
        // call do nothing once the views exist.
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
        recycle();
    }

    public void initView() {
        if (clickRefreshView == null) {
            clickRefreshView = findViewById(id.homeClickRefresh);
        }
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(CommentPage.this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Change animations are turned off and then the animator is removed entirely, so item
        // updates appear without animation.
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayout = findViewById(id.dynamicPersonaRefresh);
        ScrollHeaderView scrollHeaderView = new ScrollHeaderView(this);
        ScrollFooterView scrollFooterView = new ScrollFooterView(this);
        refreshLayout.setRefreshHeader(scrollHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(scrollFooterView, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtil.logLogic(TAG + "onRefresh");
            // The header closes after 500 ms whatever the fetch does; the lambda parameter shadows
            // the field and is the layout that fired.
            refreshLayout.finishRefresh(500);
            selfPageData.getRefresh(userId);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            LogUtil.logLogic(TAG + "onLoadMore");
            refreshLayout.finishLoadMore(500);
            selfPageData.getMore(userId);
        });
        // Needs recyclerView already set, which initView ensures by calling initRecycleView before
        // initRefreshLayout.
        selfPageManager.loadData(this, recyclerView, userId, selfPageData);
        selfPageManager.playVideo(refreshLayout, recyclerView);
    }

    private void initTitle() {
        // The title back button releases resources and finishes; onDestroy then calls recycle
        // again.
        AppUtil.initBackView(this, "我的动态", 0, false, type -> {
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    /**
     * A repeated call skips recycleRes because selfPageManager is already null; userId and the
     * view fields are reset on every call.
     */
    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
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
