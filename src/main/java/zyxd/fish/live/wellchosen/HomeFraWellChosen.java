/*
 * Shows a vertically paged list of user videos, loaded one page at a time through
 * HomeFraWellChosenHelper and drawn by HomeFraWellChosenAdapter inside a WellChosenVideo view.
 * onViewCreated resets the helper's page to 0, sets up the video view with its refresh and
 * load-more listeners, then asks for the first page. A response that reports page 1 clears the
 * shared dataList, rebuilds the adapter and scrolls back to the top. Load-more appends to the list
 * and jumps to the first new item. Pause and resume are passed to the adapter, which acts on the
 * one shared player.
 */
package zyxd.fish.live.wellchosen;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.callback.CallbackOnlineUsersList;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.ui.view.MyIndicatorView;

/**
 * 精选界面
 */

public class HomeFraWellChosen extends Fragment {

    private HomeFraWellChosenHelper helper;

    private HomeFraWellChosenAdapter adapter;

    private WellChosenVideo wellChosenVideo;

    /**
     * Every adapter built here wraps this same list. It is cleared only when a response reports
     * page 1; otherwise items are only appended, and the adapter sees them after
     * notifyDataSetChanged.
     */
    private final List dataList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.well_chosen_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // A new helper is built each time the view is created, so paging starts again at the first
        // page.
        helper = new HomeFraWellChosenHelper();
        // The helper adds one before sending, so page 0 here makes the first request ask for page
        // 1.
        helper.setRequestPage(0);
        // This must run before requestData, because loadView uses wellChosenVideo without a null
        // check when it builds the first adapter.
        initWellChosenVideoView(root);
        requestData(root);
        FragmentTrackHelper.onFragmentViewCreated(this, root, savedInstanceState);
    }

    private void requestData(View root) {
        // The refresh listener passes getView(), which can be null once the view is gone, so the
        // request is skipped.
        if (root == null) {
            return;
        }

        // countPage is the page number the server reported. For example, a response for page 1
        // empties dataList before filling it, while a response for page 2 only appends.
        CallbackOnlineUsersList callBack = (onlineUserInfoList, countPage) -> {
            LogUtil.print("精选视频数据,4：" + countPage);
            if (countPage == 1) {
                dataList.clear();
            }
            // A null or empty page leaves dataList as it is but still reaches loadView, so a
            // page-1 response with no items shows an empty list.
            if (onlineUserInfoList != null && onlineUserInfoList.size() > 0) {
                dataList.addAll(onlineUserInfoList);
            }
            loadView(root, countPage);
        };
        helper.requestData(callBack);
    }

    private void loadView(View root, int countPage) {
        if (root == null) {
            return;
        }
        // For page 1 the old adapter is dropped and detached, so a fresh one is attached through
        // the two-argument setAdapter; for later pages the existing adapter is kept and only
        // notified.
        if (countPage == 1) {
            if (wellChosenVideo != null) {
                adapter = null;
                wellChosenVideo.setAdapter(null);
            }
        }
        if (adapter == null) {
            adapter = new HomeFraWellChosenAdapter(dataList);
            wellChosenVideo.setAdapter(adapter, 1);
        }
        LogUtil.print("精选视频数据,size：" + dataList.size());
        adapter.notifyDataSetChanged();
        if (countPage == 1) {
            refreshTop();
        }
    }

    /**
     * Every RecyclerView child of the pager view is scrolled smoothly back to position 0.
     */
    private void refreshTop() {
        // 如果列表发现变化，就实现回到顶部的效果
        ViewGroup viewPage2 = wellChosenVideo.getViewPage2();
        if (viewPage2 != null) {
            LogUtil.logLogic("刷新视频 1");
            for (int i = 0; i < viewPage2.getChildCount(); i++) {
                LogUtil.logLogic("刷新视频 2");
                View mRecyclerView = viewPage2.getChildAt(i);
                if (mRecyclerView != null && mRecyclerView instanceof RecyclerView) {
                    LogUtil.logLogic("刷新视频 3");
                    ((RecyclerView) mRecyclerView).smoothScrollToPosition(0);
                }
            }
        }
    }

    private void initWellChosenVideoView(View root) {
        // The indicator needs a callback, and this one does nothing; both indicator colours are
        // transparent.
        final MsgCallback callback = (data) -> {

        };
        wellChosenVideo = root.findViewById(R.id.wellChosenVideo);
        MyIndicatorView indicatorView = ((MyIndicatorView) new MyIndicatorView(getContext(), callback).
                setIndicatorColor(Color.TRANSPARENT)
                .setIndicatorSelectorColor(Color.TRANSPARENT));

        wellChosenVideo.setAutoPlay(false);
        wellChosenVideo.setOrientation(1);

        wellChosenVideo.setIndicator(indicatorView);
        pullDownRefresh(wellChosenVideo);
    }


    /**
     * If the video view has no refresh layout, this returns early and neither pull-down nor
     * load-more is wired up.
     */
    private void pullDownRefresh(WellChosenVideo wellChosenVideo) {
        SmartRefreshLayout refreshLayout = wellChosenVideo.getRefreshLayout();
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(refreshLayout2 -> {
            // The spinner is ended after a fixed delay, whatever the request's outcome.
            refreshLayout2.finishRefresh(1000);
            if (helper != null) {
                // Resetting to 0 makes the helper ask for page 1, so the response goes through the
                // clear-and-rebuild path in requestData.
                helper.setRequestPage(0);
                requestData(getView());
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout3 -> {
            LogUtil.logLogic("新增的视频链接 加载更多");
            refreshLayout3.finishLoadMore(1000);
            LogUtil.print("wellChosen video more 1");
            if (helper != null) {
                LogUtil.print("wellChosen video more 2");
                // With requestPage 3 and totalPage 3 the check passes and the helper asks for page
                // 4; requests stop only once requestPage is above totalPage. Before the first
                // response both values are 0, so the request goes ahead.
                if (helper.getRequestPage() > helper.getTotalPage()) {
                    return;
                }
                // This callback ignores countPage and always appends. It then builds a new adapter
                // over the whole list and jumps to posSize, the index of the first new item. For
                // example, with 5 items loaded and 5 more received, it jumps to index 5.
                CallbackOnlineUsersList callBack = (moreData, countPage) -> {
                    if (moreData != null && moreData.size() > 0) {
                        LogUtil.print("wellChosen video more update");
                        int posSize = dataList.size();
                        dataList.addAll(moreData);
                        LogUtil.print("wellChosen video more update size:" + dataList.size());
                        adapter = null;
                        adapter = new HomeFraWellChosenAdapter(dataList);
                        wellChosenVideo.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        refreshNext(posSize);
                    }
                };
                helper.requestData(callBack);
            }
        });
    }

    /**
     * Works like refreshTop, but jumps straight to the given position with no animation.
     */
    private void refreshNext(int posSize) {
        // 加载更多后，跳到新加载的第一条
        ViewGroup viewPage2 = wellChosenVideo.getViewPage2();
        if (viewPage2 != null) {
            LogUtil.logLogic("刷新视频 1");
            for (int i = 0; i < viewPage2.getChildCount(); i++) {
                LogUtil.logLogic("刷新视频 2");
                View mRecyclerView = viewPage2.getChildAt(i);
                if (mRecyclerView != null && mRecyclerView instanceof RecyclerView) {
                    LogUtil.logLogic("刷新视频 3");
                    ((RecyclerView) mRecyclerView).scrollToPosition(posSize);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before any data has arrived there is no adapter, and nothing is paused.
        if (adapter != null) {
            adapter.pauseVideo();
        }
        LogUtil.print("wellChosen video onPause");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.print("wellChosen video onDestroy");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Whether the player actually restarts is decided in
        // WellChosenAdapterManager.onResumeVideo.
        if (adapter != null) {
            adapter.onResumeVideo();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
