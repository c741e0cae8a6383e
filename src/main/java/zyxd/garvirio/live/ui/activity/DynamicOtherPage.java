/*
 * Shows one other user's dynamic posts in a pull-to-refresh list. The user id and nickname come
 * from the launching Intent. A DynamicOtherPageData fetches the pages, and a
 * DynamicOtherPageManager binds them to the RecyclerView and handles video playback. initView runs
 * from both onCreate and onResume, and each step inside returns early once its work exists, so a
 * resume does not set things up twice. recycle releases data and views when the page is left.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.ScrollFooterView;
import com.callenia.baselibrary.view.ScrollHeaderView;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.ui.activity.DynamicOtherPageData;
import zyxd.fish.live.ui.activity.DynamicOtherPageManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HelloPaiPaiPre;

public class DynamicOtherPage extends BasePage {

    private final String TAG = "DynamicOtherPage_";
    private DynamicOtherPageData pageData;
    private DynamicOtherPageManager pageManager;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView clickRefreshView;
    /**
     * 0 means not yet read; initTitle reads the Intent again whenever it is still 0.
     */
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_other_layout);

        // Runs before the helpers exist, so here it only resets userId and the view fields.
        recycle();

        pageData = new DynamicOtherPageData();
        pageManager = new DynamicOtherPageManager();
        pageManager.setHelloPre(new HelloPaiPaiPre());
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
        // Runs setup again on each resume; the null and zero guards inside make this do nothing
        // once setup is complete.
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
        // Order matters: initTitle supplies userId, and initRecycleView the RecyclerView, before
        // initRefreshLayout passes both to the manager.
        initTitle();
        this.initRecycleView();
        this.initRefreshLayout();
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off, then the animator is removed altogether, so item
        // updates are not animated.
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayout = findViewById(R.id.dynamicPersonaRefresh);
        ScrollHeaderView refreshHeaderView = new ScrollHeaderView(this);
        ScrollFooterView refreshFooterView = new ScrollFooterView(this);
        refreshLayout.setRefreshHeader(refreshHeaderView, ViewGroup.LayoutParams.MATCH_PARENT, 150);
        refreshLayout.setRefreshFooter(refreshFooterView, ViewGroup.LayoutParams.MATCH_PARENT, 200);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            LogUtil.logLogic(TAG + "onRefresh");
            if (pageData != null) {
                // The header closes after 500 ms whatever the request outcome; the list itself
                // updates when pageData calls back.
                refreshLayout.finishRefresh(500);
                pageData.getRefresh(userId);
            }
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            LogUtil.logLogic(TAG + "onLoadMore");
            refreshLayout.finishLoadMore(500);
            // pageData is null after recycle, so a gesture after leaving starts no request.
            if (pageData != null) {
                pageData.getMore(userId);
            }
        });
        // Loading starts here, so it happens once per refreshLayout setup, using the userId read
        // in initTitle.
        pageManager.loadData(this, recyclerView, userId, pageData);
        //播放视频
        pageManager.playVideo(refreshLayout, recyclerView);
    }

    private void initTitle() {
        if (userId != 0) {
            return;
        }
        String nickName = "";
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            nickName = intent.getStringExtra("nickName");
        }
        // A null or empty nickname shows a loading title; otherwise the title names the nickname's
        // posts. The back button releases resources before finishing.
        AppUtil.initBackView(this, TextUtils.isEmpty(nickName) ? "加载中..." : (nickName + "的动态"), 0, false, type -> {
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        // The manager frees what pageData holds before pageData is set to null below.
        if (pageManager != null) {
            pageManager.recycleRes(pageData);
            pageManager = null;
        }
        userId = 0;
        pageData = null;
        recyclerView = null;
        refreshLayout = null;
        clickRefreshView = null;
    }

}
