/*
 * Shows call records as a paged pull-to-refresh list, fetching each page through
 * RequestManager.requestCallRecord and merging replies in parseData. Refresh, load-more, the event
 * handlers and parseData all share currentPage and totalPage, and parseData overwrites both from
 * each reply. EventBus events reload the list on reconnect or record updates, or arm a dialog that
 * appears on the next onResume. showErrorView fills a panel taken from the host activity for the
 * no-network and empty-list cases. Tapping a row opens a chat, and the video button starts a video
 * call.
 */
package zyxd.fish.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.CallRecord;
import com.callenia.baselibrary.bean.CallRecordList;
import com.callenia.baselibrary.event.UpdateCallRecordEvent;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.NetWorkUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.adapter.CallRecordsListAdapter;
import zyxd.fish.live.event.NetworkChangeEvent2;
import zyxd.fish.live.event.calltolog;
import zyxd.fish.live.manager.CallManager;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.YuJDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.NetUtil;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 通话记录
 */
public class CallRecordFra extends Fragment {
    private final String TAG = "通话记录页_";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int mPosition;
    /**
     * The adapter receives this same list when it is created. Clearing or adding here changes what
     * it shows after notifyDataSetChanged. Click handlers cast each element to CallRecord.
     */
    private final List mCallRecordsList = new ArrayList<>();
    private RequestBack dataCallback;
    private CallRecordsListAdapter mAdapter;

    /**
     * Both counters start at 1, so the first load-more asks for page 2.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * The calltolog event sets this flag, and onResume consumes it once, clearing it before
     * showing the dialog.
     */
    private boolean showRefusedTwiceDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logLogic(TAG + "onCreate");
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists.
        // parseData returns early in that case because getView() is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_call_records, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logLogic(TAG + "onViewCreated");
        // The instance can outlive its view, so paging state is reset and the view fields are
        // nulled. This makes initView and parseData bind to the new view instead of old widgets.
        currentPage = 1;
        totalPage = 1;
        mPosition = 0;
        showRefusedTwiceDialog = false;
        mCallRecordsList.clear();
        recyclerView = null;
        refreshLayout = null;
        mAdapter = null;
        initView(view);
        requestData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(final View view) {
        view.findViewById(R.id.call_records_no_more).setVisibility(View.GONE);
        if (null == recyclerView) {
            recyclerView = view.findViewById(R.id.call_records_rl);
            // Only UI9 gets the rounded top background. Other UI types keep the layout's default.
            switch (InitConfig.UI_TYPE) {
                case UI9 -> recyclerView.setBackgroundResource(R.drawable.corner_bg_radius16_top_ffffff);
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (null != itemAnimator) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // The animator is removed after configuring it, so notifyDataSetChanged updates appear
            // without animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        if (null == refreshLayout) {
            refreshLayout = view.findViewById(R.id.call_records_refresh);
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                // A refresh reloads page 1 only when AppUtils.updateViewTime2(10000) returns true.
                // Otherwise the spinner still closes after 1000 ms without a request.
                if (AppUtils.updateViewTime2(10000)) {
                    currentPage = 1;
                    requestData();
                }
                refreshLayout.finishRefresh(1000);

            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The counter advances before the check. With totalPage 3 and currentPage 3,
                    // it becomes 4, no request is made and the no-more label is shown. Each
                    // further pull increments it again until a reply resets it.
                    currentPage++;
                    if (currentPage <= totalPage) {
                        requestData();
                    } else {
                        view.findViewById(R.id.call_records_no_more).setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishLoadMore(500);
                }
            });
        }
    }

    private void requestData() {
        // One callback is created lazily and reused for all requests. Failures only call super. A
        // success result is cast to CallRecordList and merged.
        if (dataCallback == null) {
            dataCallback = new RequestBack() {
                @Override
                public void onFail(String msg, int code, int dataType) {
                    super.onFail(msg, code, dataType);
                }

                @Override
                public void onSuccess(Object obj, String msg, int code, int dataType) {
                    super.onSuccess(obj, msg, code, dataType);
                    parseData((CallRecordList) obj);
                }
            };
        }
        RequestManager.requestCallRecord(currentPage, null, dataCallback);
    }

    private void parseData(CallRecordList list) {
        LogUtil.d(TAG, "请求列表成功--" + list.getA().size());
        View view = getView();
        if (view == null) {
            return;
        }
        // The null checks in initView make this a no-op when onViewCreated has already bound the
        // widgets for the current view.
        initView(view);
        // Paging follows the reply rather than the page requested. A page-1 reply clears the list
        // first, so a refresh replaces rows instead of appending. For example, with 20 rows held,
        // a page-1 reply of 20 rows leaves 20, while a page-2 reply leaves 40.
        totalPage = list.getC();
        currentPage = list.getB();
        if (currentPage == 1) {
            mCallRecordsList.clear();
        }
        mCallRecordsList.addAll(list.getA());
        // This size check runs after addAll. The no-more label therefore appears only when the
        // list is still empty after this response.
        if (mCallRecordsList.size() == 0) {
            view.findViewById(R.id.call_records_no_more).setVisibility(View.VISIBLE);
        }
        //列表为空的时候显示，不为空
        showErrorView(1);

        // The adapter and its listeners are attached once per view. Later replies only notify it,
        // since it already holds mCallRecordsList.
        if (this.mAdapter == null) {
            this.mAdapter = new CallRecordsListAdapter(mCallRecordsList);
            recyclerView.setAdapter(this.mAdapter);
            this.mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                int id = view1.getId();
                if (id == R.id.call_records_video) {
                    // Both the video button and row taps act only when
                    // AppUtils.updateViewTime(1000) returns true.
                    if (AppUtils.updateViewTime(1000)) {
                        jumpToVoiceOrVideoPage(position);
                    }
                }
            });
            this.mAdapter.setOnItemClickListener((adapter, view12, position) -> {
                LogUtil.d(TAG, "选中的用户--id= " + view12.getId() + "--pos= " + position);
                if (AppUtils.updateViewTime(1000)) {
                    jumpToChatPage(position);
                }
            });
        }
        mAdapter.notifyDataSetChanged();

    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // These shared flags are written on every resume, regardless of the dialog.
        Constants.isOnConversationPage = false;
        Constants.tabIndexConversation = 2;
        LogUtil.print(TAG + "onResume");
        // The flag is cleared before the dialog is built, so each calltolog event shows it at most
        // once.
        if (showRefusedTwiceDialog) {
            showRefusedTwiceDialog = false;
            LogUtil.d(TAG, "禁止弹窗");
            final YuJDialog dialog = new YuJDialog(getActivity(), R.layout.dialg_refuse_view);
            dialog.setOnClick(R.id.btn_surec, view -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            dialog.show();
        }
        // Running the check on resume shows the no-network panel again if the connection dropped
        // while the page was away and the list is empty.
        checkNet();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(calltolog calltolog) {
        LogUtil.d(TAG, "Opengift_");
        showRefusedTwiceDialog = true;
    }

    private void jumpToChatPage(int position) {
        // The position indexes the same list the adapter shows. The chat is opened with getB()
        // converted through AppUtil.toString, plus getC() and getD(), labelled with the source
        // page name.
        CallRecord callRecord = (CallRecord) mCallRecordsList.get(position);
        if (null == callRecord) {
            return;
        }
        LogUtil.d(TAG, "进入聊天页：$callRecord");
        IMNAgent.startChatActivity(
                getActivity(),
                AppUtil.toString(callRecord.getB()),
                callRecord.getC(),
                callRecord.getD(),
                "通话记录");
    }

    private void jumpToVoiceOrVideoPage(int position) {
        CallRecord callRecord = (CallRecord) mCallRecordsList.get(position);
        if (null == callRecord) {
            return;
        }
        // getActivity() is cast to AppCompatActivity because CallManager.callVideo takes that
        // type.
        new CallManager().callVideo((AppCompatActivity) getActivity(), callRecord.getB(), "通话记录");
    }


    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the callback nulled, any later requestData would build a new one. Unregistering
        // matches the registration in onCreate.
        dataCallback = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent2 event) {
        // On reconnect the current page is re-requested. On disconnect checkNet shows the panel
        // only when no records are held.
        if (event.isConnected()) {
            requestData();
        } else {
            checkNet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallRecord(UpdateCallRecordEvent event) {
        // An update event always reloads from page 1, so the reply replaces the list.
        currentPage = 1;
        requestData();
    }

    private void checkNet() {
        if (!NetUtil.isConnect()) {
            showErrorView(0);
        }
    }

    private void showErrorView(int type) {
        // The panel is looked up in the host activity rather than this fragment's view. If the
        // activity has no such view, the method returns without changing anything.
        View errorView = getActivity().findViewById(R.id.callRecordsNull);
        if (errorView == null) {
            return;
        }
        ImageView mIvNullIcon = (ImageView) errorView.findViewById(R.id.nullIcon);
        TextView mTvNullTip = (TextView) errorView.findViewById(R.id.nullTip);
        TextView mBtnNullBtn = (TextView) errorView.findViewById(R.id.nullBtn);


        switch (type) {
            case 0:
                //  通话记录--无网络
                LogUtil.d("通话记录--无网络");
                // When records are already shown, losing the network hides the panel instead of
                // covering the list.
                if (mCallRecordsList.size() <= 0) {
                    LogUtil.d(TAG + "通话记录--网络情况--无网--列表没数据= " + mCallRecordsList.size());
                    errorView.setVisibility(View.VISIBLE);
                    mTvNullTip.setText(AppUtils.getString(R.string.error_null));
                    mIvNullIcon.setImageResource(R.mipmap.common_empty_home_ic);
                    mBtnNullBtn.setVisibility(View.VISIBLE);
                    mBtnNullBtn.setText(AppUtils.getString(R.string.error_btn));
                    mBtnNullBtn.setOnClickListener(v -> {
                        // The retry button checks connectivity again at tap time and re-requests
                        // the current page only when connected.
                        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getActivity())) {
                            ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast));
                        } else {
                            requestData();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    errorView.setVisibility(View.GONE);
                }
                break;
            case 1:
                //  通话记录--数据为空
                LogUtil.d(TAG + "通话记录--数据为空");
                if (mCallRecordsList.size() <= 0) {
                    errorView.setVisibility(View.VISIBLE);
                    mTvNullTip.setText(AppUtils.getString(R.string.call_records_null));
                    mIvNullIcon.setImageResource(R.mipmap.common_empty_records_ic);
                    mBtnNullBtn.setVisibility(View.VISIBLE);
                    mBtnNullBtn.setText(AppUtils.getString(R.string.flirt_btn));
                    // The empty-list button sets Constants.updateByCloseChat before switching to
                    // the nearby tab.
                    mBtnNullBtn.setOnClickListener(v -> {
                        Constants.updateByCloseChat = true;
                        MFGT.INSTANCE.gotoNearbyTabFra(getActivity());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    errorView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Nothing is written to outState, so after recreation onViewCreated starts again from page 1
     * with an empty list.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存实例状态
    }
}
