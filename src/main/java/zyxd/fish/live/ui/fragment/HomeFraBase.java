/*
 * Fragment that shows a user list fed by HomeFraRecommendPre and drawn by HomeFraAdapter over one
 * shared dataList. onViewCreated builds the adapter and presenter from lineCount and userLayoutId,
 * so the setters only take effect before the view exists. The first tab requests at once, other
 * tabs wait for their first onResume, and hasRequest keeps either path from asking twice. The
 * presenter calls back into refresh, loadMore and update, which change dataList in place and
 * notify the adapter.
 */
package zyxd.fish.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.HomeUserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.adapter.HomeFraAdapter;

/**
 * 首页推荐、附近、新人页面的列表：子类按性别和 UI 定每行几个（lineCount）和格子布局（userLayoutId）。
 * 数据由 HomeFraRecommendPre 拉取（下拉刷新、上拉加载、年龄筛选）。
 */
public class HomeFraBase extends Fragment implements HomeFraRecommendView {
    protected final int tabId;
    protected final boolean isFirst;
    /**
     * Users per line, default 2; read only in onViewCreated, so a later change does not rebuild
     * the adapter or presenter.
     */
    private int lineCount = 2;
    /**
     * Cell layout, likewise read only when the view is created.
     */
    private int userLayoutId = R.layout.home_fra_adpter_view_recommend;

    /**
     * Final and held by reference by the adapter, so it is always changed in place, never
     * replaced.
     */
    private final List<HomeUserInfo> dataList = new ArrayList<>();
    private HomeFraRecommendPre presenter;
    private HomeFraAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Reset in every onViewCreated, so a recreated view requests its data again.
     */
    private boolean hasRequest;

    public HomeFraBase(int tabId, boolean isFirst) {
        this.tabId = tabId;
        this.isFirst = isFirst;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getUserLayoutId() {
        return userLayoutId;
    }

    public void setUserLayoutId(int userLayoutId) {
        this.userLayoutId = userLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fra_base_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.homeFraRecyclerView);
        refreshLayout = view.findViewById(R.id.homeFraRefresh);
        // Vertical list even with several users per line; lineCount goes to the adapter and the
        // presenter, not to the layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeFraAdapter(dataList, tabId, lineCount, userLayoutId);
        recyclerView.setAdapter(adapter);
        presenter = new HomeFraRecommendPre(this, lineCount, tabId);
        // Called before any request is made for this view.
        presenter.filterUserByAge();
        // The adapter's helper gets the list and the presenter for loading video covers.
        adapter.getPre().loadVideoCover(recyclerView, presenter);
        refreshLayout.setOnRefreshListener(layout -> {
            // Marks the adapter as refreshing before the request; refresh(List) clears the flag.
            adapter.getPre().setOnRefresh(true);
            presenter.refresh();
        });
        refreshLayout.setOnLoadMoreListener(layout -> presenter.loadMore());
        hasRequest = false;
        // Only the first tab loads here; the others are loaded by the request call in onResume.
        if (isFirst) {
            request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 不是第一个的页面，第一次显示时才拉取
        request();
        if (adapter != null) {
            // Passes the last clicked user to updateHello on every resume.
            adapter.getPre().updateHello(adapter, adapter.getClickUserInfo());
        }
    }

    private void request() {
        // A null presenter means the view is not built yet or was destroyed.
        if (hasRequest || presenter == null) {
            return;
        }
        // Set before the requests and not cleared while the view lives; pull-to-refresh calls
        // presenter.refresh directly instead.
        hasRequest = true;
        presenter.loadBanner();
        presenter.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Video playback stops whenever the fragment pauses.
            adapter.getPre().stopVideo();
        }
    }

    @Override
    public void refresh(List data) {
        // Taken before clearing, so it is true only when the list was empty before this page.
        boolean first = dataList.isEmpty();
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        if (adapter != null) {
            adapter.getPre().setOnRefresh(false);
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Runs when an empty list becomes non-empty: a first load of 20 users triggers it, a
        // following refresh with 20 users does not.
        if (first && !dataList.isEmpty() && presenter != null) {
            presenter.initAfterUserData();
        }
    }

    @Override
    public void loadMore(List data) {
        // For example 20 rows plus 10 new ones notifies positions 20 to 29 only; a null or empty
        // page notifies zero items.
        int start = dataList.size();
        if (data != null) {
            dataList.addAll(data);
        }
        if (adapter != null) {
            adapter.notifyItemRangeInserted(start, dataList.size() - start);
        }
        if (refreshLayout != null) {
            // Called even for an empty page, so the footer always stops loading.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void update(int shapePosition) {
        // Out-of-range positions such as -1 or dataList.size() are ignored.
        if (adapter != null && shapePosition >= 0 && shapePosition < dataList.size()) {
            adapter.notifyItemChanged(shapePosition);
        }
    }

    @Override
    public void updateRefreshIcon(RecyclerView recyclerView, int shapePosition, int selectedPosition) {
        // 这个列表没有刷新按钮
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.getPre().stopVideo();
        }
        if (presenter != null) {
            presenter.onDestroy();
            // Cleared so request() does nothing until onViewCreated builds a new presenter.
            presenter = null;
        }
    }
}
