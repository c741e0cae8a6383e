/*
 * Shows the user's call history as a paged pull-to-refresh list, where a tapped row opens a chat
 * and its video button starts a video call. Each requestData call loads the page held in
 * currentPage. getCallRecordListSuccess takes the page number and page count from the reply,
 * replaces the shared list on page 1 and appends to it otherwise, then refreshes the adapter that
 * wraps that same list. showErrorView switches an empty-state panel between "no records" and
 * "network error", and network changes either reload or show that panel. The activity also listens
 * to EventTask for a repeated-refusal notice, and to EventBus for GiftOpenEvent, which holds back
 * a dialog until the next onResume.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.b_2;
import com.scwang.smartrefresh.layout.f.d_2;
import com.garvirio.baselibrary.bean.CallRecord;
import com.garvirio.baselibrary.bean.CallRecordList;
import com.garvirio.baselibrary.bean.GuardRecordList;
import com.garvirio.baselibrary.bean.HomeFollow;
import com.garvirio.baselibrary.bean.visiterList;
import com.garvirio.baselibrary.event.task.EventMsg;
import com.garvirio.baselibrary.event.task.EventReceiver;
import com.garvirio.baselibrary.event.task.EventTask;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.NetWorkUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.CallRecordAdapter;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.event.GiftOpenEvent;
import zyxd.garvirio.live.helper.VideoCallHelper;
import zyxd.garvirio.live.mvp.contract.GuardContract;
import zyxd.garvirio.live.mvp.presenter.RankPresenter;
import zyxd.garvirio.live.ui.view.CommonDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;

public final class CallRecordsActivity extends BaseActivity implements EventReceiver, GuardContract.GuardView {

    /**
     * Loads call records; initData attaches this activity as the GuardView that receives the
     * results.
     */
    private final Lazy mPresenterLazy = LazyKt.lazy(new Function0<RankPresenter>() {
        @Override
        public RankPresenter invoke() {
            return new RankPresenter();
        }
    });
    /**
     * Wraps mCallRecordsList itself, so the list is changed in place and notifyDataSetChanged is
     * enough afterwards; because creation is lazy, the list field declared below is already set
     * when the adapter is first built.
     */
    private final Lazy mAdapterLazy = LazyKt.lazy(new Function0<CallRecordAdapter>() {
        @Override
        public CallRecordAdapter invoke() {
            return new CallRecordAdapter(mCallRecordsList);
        }
    });
    /**
     * Index of the last clicked row, written by both click listeners.
     */
    private int mPosition;
    private final String TAG = "通话记录页：";
    /**
     * Set by GiftOpenEvent and used up in onResume.
     */
    private boolean showRefusedTwiceDialog = false;

    private final RankPresenter getMPresenter() {
        return (RankPresenter) mPresenterLazy.getValue();
    }

    private final CallRecordAdapter getMAdapter() {
        return (CallRecordAdapter) mAdapterLazy.getValue();
    }

    private List<CallRecord> mCallRecordsList = new ArrayList<>();
    /**
     * Pages start at 1. Both values are overwritten by every successful reply, and load-more only
     * asks for another page while currentPage < totalPage.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    @Override
    public void initData() {
        getMPresenter().attachView(this);
        // The list is still empty here, so being offline shows the retry panel immediately.
        if (!NetWorkUtil.Companion.isNetworkConnected(this)) {
            showErrorView(0);
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered on title-bar back, onBackPressed and onDestroy; onReceiver only
        // acts on msgType 0 with action 3.
        EventTask.getInstance().register(this, 3, this);

        // The title-bar back arrow finishes directly without going through onBackPressed, so it
        // unregisters from EventTask itself.
        TitleBarUtil.initTitleBar((Activity) this, "通话记录", 0, true, backListener -> {
            EventTask.getInstance().unregister(this);
            this.finish();
        });
        initViewListener();
    }

    @Override
    public void start() {
        requestData();
    }

    private void initViewListener() {
        findViewById(R.id.call_records_no_more).setVisibility(View.GONE);
        ((SmartRefreshLayout) findViewById(R.id.call_records_refresh)).a((d_2) refreshLayout -> {
            String TAG = this.TAG;
            // The refresh reloads from page 1 only when updateViewTime15(5000) returns true;
            // otherwise no request is sent. b(1000) is called on the layout in both cases.
            if (AppUtils.updateViewTime15(5 * 1000)) {
                LogUtil.d(this.TAG, "刷新中");
                currentPage = 1;
                requestData();
            }
            LogUtil.d(TAG + "刷新太频繁");
            refreshLayout.b(1000);
        });
        ((SmartRefreshLayout) findViewById(R.id.call_records_refresh)).a((b_2) refreshLayout -> {
            String TAG = this.TAG;
            LogUtil.d(TAG, "加载更多");
            refreshLayout.c(500);
            // Example: with currentPage 2 and totalPage 3, this requests page 3; at page 3 of 3 it
            // shows the no-more footer instead.
            if (currentPage < totalPage) {
                currentPage++;
                requestData();
            } else {
                findViewById(R.id.call_records_no_more).setVisibility(View.VISIBLE);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.call_records_rl);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(getMAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        getMAdapter().setOnItemClickListener((adapter, view, position) -> {
            String TAG = this.TAG;
            LogUtil.d(TAG, "选中的用户--id= " + view.getId() + "--pos= " + position);
            mPosition = position;
            // The chat opens only when updateViewTime(1000) returns true; otherwise the click is
            // dropped after recording the position.
            if (AppUtils.updateViewTime(1 * 1000)) {
                jumpToChatPage(position);
            }
        });
        getMAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            String TAG = this.TAG;
            LogUtil.d(TAG, "选中的用户--child--id= " + view.getId() + "--pos= " + position);
            mPosition = position;
            // Only the video button starts a call; clicks on other child views are just logged.
            if (view.getId() == R.id.call_records_video) {
                if (AppUtils.updateViewTime(1 * 1000)) {
                    jumpToVoiceOrVideoPage(position);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(this.TAG, "onResume");
        // The flag is cleared before the dialog is built, so one GiftOpenEvent shows the dialog at
        // most once.
        if (showRefusedTwiceDialog) {
            showRefusedTwiceDialog = false;
            LogUtil.d(this.TAG, "禁止弹窗");
            final CommonDialog refuseDialog = new CommonDialog(this, R.layout.dialg_refuse_view);
            refuseDialog.setOnClick(R.id.btn_surec,
                    view -> refuseDialog.dismiss());
            refuseDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void Opengift_(GiftOpenEvent event) {
        LogUtil.d(this.TAG, "Opengift_");
        showRefusedTwiceDialog = true;
    }

    @Override
    public void getCallRecordListSuccess(final CallRecordList callRecordList) {
        LogUtil.d(this.TAG, "请求列表成功--" + callRecordList.getA());
        // Reply field c is the page count and b is the page returned. For example, b = 1 and c = 4
        // replaces the list and lets load-more go up to page 4, while b = 2 appends.
        totalPage = callRecordList.getC();
        currentPage = callRecordList.getB();
        if (currentPage == 1) {
            mCallRecordsList.clear();
            mCallRecordsList.addAll(callRecordList.getA());
        } else {
            mCallRecordsList.addAll(callRecordList.getA());
        }
        // Type 1 marks a successful load, so an empty result shows "no records" rather than the
        // network error.
        showErrorView(1);
        getMAdapter().notifyDataSetChanged();
    }

    private void jumpToChatPage(final int position) {
        CallRecord user = mCallRecordsList.get(position);
        // Rows holding a null record are skipped; the record's fields b, c and d go to the chat
        // screen.
        if (user == null) {
            return;
        }
        LogUtil.d(this.TAG, "进入聊天页：" + user);
        TitleBarUtil.startChat(user.getB(), user.getC(), user.getD());
    }

    private void jumpToVoiceOrVideoPage(int position) {
        LogUtil.d(this.TAG, "开始打视频");

        // The shared static CALL_ACTION is set to 3 before startCall, which receives the record's
        // field b.
        Constants.CALL_ACTION = 3;
        new VideoCallHelper().startCall(this, mCallRecordsList.get(position).getB());

        // Sex 0 and any other value are reported as separate analytics events.
        if (UserConfig.Companion.getSex() == 0) {
            TitleBarUtil.reportEvent(this, "click_VedioCall_Female_InCallRecordsPage");
        } else {
            TitleBarUtil.reportEvent(this, "click_VedioCall_Male_InCallRecordsPage");
        }
    }

    @Override
    public void onReceiver(EventMsg msg) {
        if (msg == null) {
            return;
        }
        int msgType = msg.getMsgType();
        int action = msg.getAction();
        // Only message type 0 with action 3 is handled, and the tip is posted through
        // ZyBaseAgent.HANDLER rather than shown inside this call.
        if (msgType == 0 && action == 3) {
            // 对方已多次拒绝你的通话请求，请先发消息，对方回复你后再拨打哦
            ZyBaseAgent.HANDLER.post(() -> TitleBarUtil.showTip(this, "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy unregisters again, so on this path unregister runs more than once.
        EventTask.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // This runs on every exit, including ones that skip both back handlers.
        EventTask.getInstance().unregister(this);
        super.onDestroy();
    }

    public final void requestData() {
        // Requests the page in currentPage for the logged-in user; a reply for page 1 replaces the
        // list.
        getMPresenter().loadCallRecords(new HomeFollow(UserConfig.Companion.getUserId(), this.currentPage));
    }

    @Override
    public void onNetChange(boolean b) {
        super.onNetChange(b);
        // A reconnect reloads the current page, while losing the network only shows the error
        // panel when the list is empty.
        if (b) {
            requestData();
        } else {
            showErrorView(0);
        }
    }

    @Override
    public void getGuardListSuccess(GuardRecordList guardRecordList) {
    }

    @Override
    public void getvisiterListSuccess(visiterList rankList) {
    }

    @Override
    public void showError(int errorCode, int type, String errorMsg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_call_records2;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Type 1 means a load succeeded and any other value means a network failure; in both cases a
     * non-empty list hides the panel so the existing rows stay visible.
     */
    private final void showErrorView(final int type) {
        if (type == 1) {
            if (mCallRecordsList.size() <= 0) {
                ((TextView) findViewById(R.id.nullTip)).setText(getString(R.string.call_records_null));
                ((ImageView) findViewById(R.id.nullIcon)).setImageResource(R.mipmap.bs_icon_null_call_records);
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.nullBtn)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.nullBtn)).setOnClickListener(view -> AppUtils.startActivity(this, HomePage.class, true));
            } else {
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.GONE);
            }
        } else {
            if (mCallRecordsList.size() <= 0) {
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.nullTip)).setText(getString(R.string.error_null));
                ((ImageView) findViewById(R.id.nullIcon)).setImageResource(R.mipmap.bs_icon_null_call_records);
                ((TextView) findViewById(R.id.nullBtn)).setText(getString(R.string.error_btn));
                ((TextView) findViewById(R.id.nullBtn)).setOnClickListener(view -> {
                    // The retry button checks connectivity first; when offline it only shows a
                    // toast and sends no request.
                    if (!NetWorkUtil.Companion.isNetworkConnected(this)) {
                        ToastUtil.showToast(getString(R.string.no_network_toast));
                    } else {
                        requestData();
                    }
                });
            } else {
                ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.GONE);
            }
        }
    }
}
