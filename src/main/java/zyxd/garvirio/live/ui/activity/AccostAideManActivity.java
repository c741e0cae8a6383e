package zyxd.garvirio.live.ui.activity;

import android.view.View;
import android.widget.TextView;

import c.Lazy;
import c.LazyKt;

import com.garvirio.baselibrary.bean.QuickAccostUserManBean;
import com.garvirio.baselibrary.bean.QuickAccostUserManResult;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.event.task.EventMsg;
import com.garvirio.baselibrary.event.task.EventReceiver;
import com.garvirio.baselibrary.event.task.EventTask;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.Indicator;
import com.youth.banner.itemdecoration.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.a.QuickAccostAdapter;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.c.CodeCheckCallback;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.g.VideoCallHelper;
import zyxd.garvirio.live.j.AccostApi;
import zyxd.garvirio.live.j.RequestCallback2;
import zyxd.garvirio.live.ui.view.BannerIndicator;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * Registers with EventTask in initView. It unregisters on the title-bar back button and in
 * onBackPressed, so both exit paths must keep that call.
 */
public final class AccostAideManActivity extends BaseActivity implements EventReceiver {

    private final String TAG = "搭讪助手男号：";
    /**
     * The adapter wraps the mRecommendLists instance. The shown code only clears and refills that
     * list, never replaces it, so the adapter always sees the current data.
     */
    private final Lazy mAdapterLazy;
    private List<QuickAccostUserManBean> mRecommendLists;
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
        // Must be matched by unregister on every way out; both current exits do this.
        EventTask.getInstance().register(this, 4, this);
        TitleBarUtil.setupTitleBar(this, "上线通知", 0, true, callback -> {
            EventTask.getInstance().unregister(this);
            finish();
        });
        initAideManView();
    }

    @Override
    public void start() {

    }


    private void getRecommendLists() {
        AccostApi.requestRecommendList(this,
                new Test(UserConfig.instance.getUserId()),
                new RequestCallback2() {
                    @Override
                    public void onFail(String msg, int requestCode, int code) {
                        LogUtil.d(TAG, "结果_失败_" + msg + requestCode + code);
                        TitleBarUtil.showToast(AccostAideManActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(Object object, String msg, int requestCode, int code) {
                        LogUtil.d(TAG, "结果_成功_" + msg + requestCode + code + "_object_" + object);
                        QuickAccostUserManResult bean = (QuickAccostUserManResult) object;
                        // Only a non-empty result replaces the list. An empty result only swaps
                        // the views and leaves earlier entries in mRecommendLists.
                        if (bean.getC().size() > 0) {
                            ((Banner) findViewById(R.id.accostAideManBanner)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.accostHaveDataTip)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.accostNoDataTip)).setVisibility(View.GONE);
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
        CodeCheckCallback listener = position -> {
            LogUtil.d(TAG, "轮播的pos = " + position);
            // The click handlers read this banner position, not the position passed to the item
            // click listener.
            this.mPosition = position;
        };

        // Colour 0 is fully transparent ARGB, so the indicator dots do not show. The indicator
        // still reports the page position through the listener.
        Indicator indicator = new BannerIndicator(this, listener)
                .setIndicatorColor(0).setIndicatorSelectorColor(0);

        Banner banner1 = (Banner) findViewById(R.id.accostAideManBanner);
        banner1.setAdapter(getMAdapter());
        // 8000 ms, so the banner moves on every 8 seconds.
        banner1.setAutoTurningTime(8000L);
        banner1.setIndicator(indicator);
        banner1.setAutoPlay(true);
        banner1.setPageMargin(40, 16);
        banner1.addItemDecoration(new MarginDecoration(16));
        QuickAccostAdapter adapter = getMAdapter();
        if (adapter != null) {
            adapter.setOnItemChildClickListener((adapter2, view, position) -> {
                LogUtil.d(TAG, "mRecommendLists.size= " + mRecommendLists.size() + "--选中的用户= " + mRecommendLists.get(mPosition));
                int id = view.getId();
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
        Navigator.instance.toPersonPage(this, mRecommendLists.get(mPosition).getA());
    }

    private void jumpToVideoPage() {
        TitleBarUtil.trackEvent(this, "click_VideoCallBT_OnlineNotification_Male");

        LogUtil.d(TAG, "开始打视频");
        // A static value set just before the call starts. It keeps this value until other code
        // assigns it again.
        Constants.CALL_ACTION = 4;
        VideoCallHelper videoCallHelper = new VideoCallHelper();
        videoCallHelper.startVideoCall(this, mRecommendLists.get(mPosition).getA());
    }


    @Override
    public void onReceiver(EventMsg eventMsg) {
        if (eventMsg == null) {
            return;
        }
        int msgType = eventMsg.getMsgType();
        int i = eventMsg.getAction();
        if (msgType == 0 && i == 4) {
            // Posted to ZyBaseAgent.HANDLER, so the dialog is shown on that handler's thread, not
            // the sender's.
            ZyBaseAgent.HANDLER.post(() ->
                    TitleBarUtil.showDialog(this, "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦"));
        }
    }

    @Override
    public void onBackPressed() {
        // The parent call runs first, then the activity stops receiving events.
        super.onBackPressed();
        EventTask.getInstance().unregister(this);
    }
}
