/*
 * Shows a rotating banner of recommended users fetched for the current user, with a hint text when
 * the result is empty. The banner's indicator reports the page in view into mPosition, and item
 * clicks read that index to open the chosen entry's profile or start a video call with it. Event
 * messages with type 0 and action 4 show a refusal dialog.
 */
package zyxd.garvirio.live.ui.activity;

import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.callenia.baselibrary.bean.QuickAccostUserManBean;
import com.callenia.baselibrary.bean.QuickAccostUserManResult;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.event.task.EventMsg;
import com.callenia.baselibrary.event.task.EventReceiver;
import com.callenia.baselibrary.event.task.EventTask;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.Indicator;
import com.youth.banner.itemdecoration.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.QuickAccostAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.CallManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.MyIndicatorView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

/**
 * Registers with EventTask in initView. It unregisters on the title-bar back button, in
 * onBackPressed and in onDestroy.
 */
public final class AccostAideManActivity extends BaseActivity implements EventReceiver {

    private final String TAG = "搭讪助手男号：";
    /**
     * The lambda reads mRecommendLists when the adapter is first built; the success handler
     * refills that same list in place and then notifies the adapter.
     */
    private final Lazy mAdapterLazy;
    private List<QuickAccostUserManBean> mRecommendLists;
    /**
     * Index of the banner page last reported by the indicator; it starts at 0 and is used to pick
     * the entry for both click actions.
     */
    private int mPosition;

    public AccostAideManActivity() {
        this.mRecommendLists = new ArrayList<>();
        this.mAdapterLazy = LazyKt.lazy(() ->
                new QuickAccostAdapter(mRecommendLists));
    }

    private QuickAccostAdapter getMAdapter() {
        return (QuickAccostAdapter) this.mAdapterLazy.getValue();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_accost__aide_man;
    }

    @Override
    public void initData() {
        getRecommendLists();
    }

    @Override
    public void initView() {
        // Undone by unregister in onDestroy, whichever way the page is left.
        EventTask.getInstance().register(this, 4, this);
        AppUtil.initBackView(this, "上线通知", 0, true, callback -> {
            EventTask.getInstance().unregister(this);
            finish();
        });
        initAideManView();
    }

    @Override
    public void start() {

    }


    /**
     * Results arrive through RequestBack; a failure only logs and shows the server message as a
     * toast, leaving the current banner content as it is.
     */
    private void getRecommendLists() {
        RequestManager.getAccostAideManList(this,
                new Test(CacheData.INSTANCE.getMUserId()),
                new RequestBack() {
                    @Override
                    public void onFail(String msg, int requestCode, int code) {
                        LogUtil.d(TAG, "结果_失败_" + msg + requestCode + code);
                        AppUtil.showToast(AccostAideManActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(Object object, String msg, int requestCode, int code) {
                        LogUtil.d(TAG, "结果_成功_" + msg + requestCode + code + "_object_" + object);
                        QuickAccostUserManResult bean = (QuickAccostUserManResult) object;
                        // A non-empty list shows the banner and the have-data tip; an empty one
                        // hides both and shows the no-data tip, keeping the previous items in
                        // mRecommendLists.
                        if (bean.getC().size() > 0) {
                            ((Banner) findViewById(R.id.accostAideManBanner)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.accostHaveDataTip)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.accostNoDataTip)).setVisibility(View.GONE);
                            // Clear then addAll keeps the same list object the adapter was built
                            // with, so notifyDataSetChanged redraws the new entries.
                            mRecommendLists.clear();
                            mRecommendLists.addAll(bean.getC());
                            getMAdapter().notifyDataSetChanged();
                            LogUtil.d(TAG, "推荐数据列表size= " + mRecommendLists.size());
                        } else {
                            LogUtil.d(TAG, "没有女嘉宾页面");
                            ((Banner) findViewById(R.id.accostAideManBanner)).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.accostHaveDataTip)).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.accostNoDataTip)).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    private void initAideManView() {
        // MyIndicatorView calls this with the page position; storing it here is the only way
        // mPosition changes.
        MsgCallback listener = position -> {
            LogUtil.d(TAG, "轮播的pos = " + position);
            this.mPosition = position;
        };

        Indicator indicator = new MyIndicatorView(this, listener)
                .setIndicatorColor(0).setIndicatorSelectorColor(0);

        Banner banner = findViewById(R.id.accostAideManBanner);
        banner.setAdapter(getMAdapter());
        // Pages turn automatically every 8000 ms, that is every 8 seconds.
        banner.setAutoTurningTime(8000L);
        banner.setIndicator(indicator);
        banner.setAutoPlay(true);
        banner.setPageMargin(40, 16);
        banner.addItemDecoration(new MarginDecoration(16));
        QuickAccostAdapter adapter = getMAdapter();
        if (adapter != null) {
            // The position passed to this listener is ignored; both actions use mPosition, so
            // mPosition must be a valid index into mRecommendLists when a child is clicked.
            adapter.setOnItemChildClickListener((adapter2, view, position) -> {
                LogUtil.d(TAG, "mRecommendLists.size= " + mRecommendLists.size() + "--选中的用户= " + mRecommendLists.get(mPosition));
                int id = view.getId();
                // Clicks on any other child view id fall through without action.
                if (id == R.id.accostAideManItem) {
                    jumpToPersonPage();
                } else if (id == R.id.accostAideManToVideo) {
                    jumpToVideoPage();
                }
            });
        }
    }

    private void jumpToPersonPage() {
        LogUtil.d(TAG, "跳转个人主页id= " + mRecommendLists.get(mPosition).getA());
        // Opens the profile for getA() of the entry at mPosition; the string passed along is the
        // same label used for the title bar and the video call.
        MFGT.INSTANCE.gotoUserInfoActivity(this, mRecommendLists.get(mPosition).getA(), "上线通知");
    }

    private void jumpToVideoPage() {
        // Logs the tap as an analytics event before the call starts.
        AppUtil.trackEvent(this, "click_VideoCallBT_OnlineNotification_Male");

        LogUtil.d(TAG, "开始打视频");
        // The call carries where it started from.
        new CallManager().callVideo(this, mRecommendLists.get(mPosition).getA(), "上线通知");
    }


    @Override
    public void onReceiver(EventMsg eventMsg) {
        if (eventMsg == null) {
            return;
        }
        int msgType = eventMsg.getMsgType();
        int action = eventMsg.getAction();
        if (msgType == 0 && action == 4) {
            // The dialog is posted to ZyBaseAgent.HANDLER rather than shown inline, so it runs on
            // that handler's thread whatever thread delivered the event.
            ZyBaseAgent.HANDLER.post(() ->
                    AppUtil.showRefuseDialog(this, "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦", 4));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTask.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further event reaches onReceiver once the
        // activity is being torn down.
        EventTask.getInstance().unregister(this);
        super.onDestroy();
    }
}
