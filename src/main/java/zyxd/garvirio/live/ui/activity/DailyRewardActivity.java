/*
 * Shows a daily reward screen with a sign-in entry, a daily task list and a second task list, all
 * filled from task data held by DailyTaskManager. initData seeds the two lists, and every onResume
 * registers a refresh listener that, on code 1, refills those same list objects and notifies their
 * adapters. Tapping a task whose g field is 1 asks the presenter to claim its reward;
 * sendTaskRewardSuccess then shows a RewardDialog and registers another refresh. Any other tap
 * routes by the task's j field to a destination page. Leaving through the title bar or the back
 * key may reopen the answer or call screen first.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvirio.baselibrary.bean.SignInfo;
import com.garvirio.baselibrary.bean.TaskInfo;
import com.garvirio.baselibrary.bean.TaskInfoBag;
import com.garvirio.baselibrary.bean.TaskInfoRequest;
import com.garvirio.baselibrary.bean.TaskInfoResponds;
import com.garvirio.baselibrary.bean.TaskResponds;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.OutSingleTaskAdapter;
import zyxd.garvirio.live.adapter.RealTaskAdapter;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.ResultCallback2;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.manager.DailyTaskManager;
import zyxd.garvirio.live.manager.EditInfoManager;
import zyxd.garvirio.live.manager.HomePageManager;
import zyxd.garvirio.live.manager.PageNavigator;
import zyxd.garvirio.live.mvp.contract.ContactDetailsContract;
import zyxd.garvirio.live.mvp.presenter.DailyRewardPresenter;
import zyxd.garvirio.live.ui.view.RewardDialog;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * @Desc ：每日奖励页面
 */
public final class DailyRewardActivity extends BaseActivity implements ContactDetailsContract.View2 {

    /**
     * Prefix put in front of every log message from this screen, so its lines can be filtered
     * together.
     */
    private final String TAG = "每日奖励：";

    /**
     * The presenter is built on the first getMPresenter call and then reused; initData attaches
     * this activity as its view before any reward request can report back.
     */
    private final Lazy mPresenterLazy = LazyKt.lazy(new Function0<DailyRewardPresenter>() {
        @Override
        public final DailyRewardPresenter invoke() {
            return new DailyRewardPresenter();
        }
    });

    private final DailyRewardPresenter getMPresenter() {
        return (DailyRewardPresenter) mPresenterLazy.getValue();
    }

    /**
     * Each adapter keeps whichever list object this field holds when the adapter is first built.
     * refreshDailyTaskData therefore clears and refills the list in place instead of reassigning
     * it, so the rows the adapter draws and the items the click handlers index stay the same list.
     */
    private List<TaskInfo> outSingleTaskInfoList = new ArrayList<>();
    private List<TaskInfo> realTaskInfoList = new ArrayList<>();

    /**
     * Built on first access around the current outSingleTaskInfoList, so setTaskInfoList must have
     * filled the field before this getter is first called.
     */
    private final Lazy rewardTaskAdapterLazy = LazyKt.lazy(new Function0<OutSingleTaskAdapter>() {
        @Override
        public final OutSingleTaskAdapter invoke() {
            return new OutSingleTaskAdapter(outSingleTaskInfoList);
        }
    });

    private final OutSingleTaskAdapter getRewardTaskAdapter() {
        return (OutSingleTaskAdapter) rewardTaskAdapterLazy.getValue();
    }

    /**
     * Same lazy pattern as the daily task adapter, bound to realTaskInfoList at first access.
     */
    private final Lazy rewardTaskRealAdapterLazy = LazyKt.lazy(new Function0<RealTaskAdapter>() {
        @Override
        public final RealTaskAdapter invoke() {
            return new RealTaskAdapter(realTaskInfoList);
        }
    });

    private final RealTaskAdapter getRewardTaskRealAdapter() {
        return (RealTaskAdapter) rewardTaskRealAdapterLazy.getValue();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_daily_reward;
    }

    @Override
    public void initData() {
        // The view is attached before the lists are seeded, so callbacks from the presenter always
        // have a target.
        getMPresenter().attachView(this);
        setTaskInfoList(0);
    }

    @Override
    public void initView() {
        initBackView();
        initDailyTaskView();
    }

    /**
     * 返回键逻辑
     */
    private final void initBackView() {
        // On a title bar back click, the answer screen is reopened when an answer room is active
        // and no call is running. The call screen is reopened under the same rule for a call room,
        // and the activity then finishes. The two checks are independent, so if both room flags
        // are set, both activities start before finish.
        TitleBarUtil.setupTitleBar(this, "每日奖励", 0, false,new ResultCallback2() {
            @Override
            public void callback(BackClickListener listener) {
                if (UserConfig.userManager.isAnswerRoom()
                        && !UserConfig.userManager.isInCall()) {
                    final Intent intent = new Intent(DailyRewardActivity.this, AnswerActivity.class);
                    startActivity(intent);
                }
                if (UserConfig.userManager.isCallRoom()
                        && !UserConfig.userManager.isInCall()) {
                    Intent intent = new Intent(DailyRewardActivity.this, CallActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * 初始化任务列表
     */
    private final void initDailyTaskView() {
        initRealTaskView();
        initOutSingleTaskView();
    }

    /**
     * Visibility is decided only here, on create and after each refresh. The adapter is attached
     * only when the list is not empty.
     */
    private final void initRealTaskView() {
        LogUtil.d(TAG, "初始化新手任务 adapter");
        // Refresh calls this again whenever new e data arrives, so the adapter, a fresh layout
        // manager and the click listener are set again on the same RecyclerView each time the list
        // is not empty.
        if (realTaskInfoList.size() <= 0) {
            ((LinearLayout) findViewById(R.id.llDailyContainer1)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.llDailyContainer1)).setVisibility(View.VISIBLE);
            RecyclerView rvCheckInRealTask = (RecyclerView) findViewById(R.id.rvCheckInRealTask);
            rvCheckInRealTask.setAdapter(getRewardTaskRealAdapter());
            rvCheckInRealTask.setNestedScrollingEnabled(false);
            rvCheckInRealTask.setLayoutManager(new LinearLayoutManager(rvCheckInRealTask.getContext(), LinearLayoutManager.VERTICAL, false));
            // Clicks go through a helper that receives the activity explicitly, so the helper
            // reads its lists and TAG through that reference.
            getRewardTaskRealAdapter().setOnItemClickListener((adapter, view, pos) ->
                    DailyRewardActivity.this.onRealTaskItemClick(DailyRewardActivity.this, adapter, view, pos));
        }
    }

    /**
     * pos indexes realTaskInfoList directly, which lines up with the adapter rows because the
     * adapter was built on this list. A g of 1 sends task id a to receiveTaskReward; any other
     * value passes jump type j and link k to toCompleteTaskJump.
     */
    private final void onRealTaskItemClick(DailyRewardActivity activity, BaseQuickAdapter adapter, View view, int pos) {
        TaskInfo data = activity.realTaskInfoList.get(pos);
        LogUtil.logLogic(activity.TAG + "新手任务：点击事件data= " + adapter.getData() + "--pos= " + pos + "--数据= " + data);
        if (data.getG() == 1) {
            LogUtil.d(activity.TAG, "新手任务：领奖励状态j= " + (data == null ? null : data.getJ()) + "任务ID= " + (data == null ? null : data.getA()));
            activity.receiveTaskReward(data != null ? data.getA() : null);
        } else {
            LogUtil.d(activity.TAG, "新手任务：点击跳转状态j= " + (data == null ? null : data.getJ()) + "--跳转链接= " + (data != null ? data.getK() : null));
            activity.toCompleteTaskJump(data == null ? null : data.getJ(), data != null ? data.getK() : null);
        }
    }

    /**
     * 每日任务
     */
    private final void initOutSingleTaskView() {
        LogUtil.d(TAG, "初始化每日任务 adapter");

        //签到入口
        initSignItemView();

        RecyclerView rvCheckInTask = (RecyclerView) findViewById(R.id.rvCheckInTask);
        rvCheckInTask.setAdapter(getRewardTaskAdapter());
        rvCheckInTask.setNestedScrollingEnabled(false);
        rvCheckInTask.setLayoutManager(new LinearLayoutManager(rvCheckInTask.getContext(), LinearLayoutManager.VERTICAL, false));
        getRewardTaskAdapter().setOnItemClickListener((adapter, view, pos) ->
                DailyRewardActivity.this.onOutSingleTaskItemClick(DailyRewardActivity.this, adapter, view, pos));
    }

    /**
     * Works like the other list's click handler, except that g is read into a nullable Integer. A
     * null entry or a null g therefore takes the jump branch instead of the reward branch.
     */
    private final void onOutSingleTaskItemClick(DailyRewardActivity activity, BaseQuickAdapter adapter, View view, int pos) {
        TaskInfo data = activity.outSingleTaskInfoList.get(pos);
        LogUtil.logLogic(activity.TAG + "每日任务：点击事件data= " + adapter.getData() + "--pos= " + pos + "--数据= " + data);

        Integer type = data == null ? null : data.getG();
        if (type != null && type == 1) {
            LogUtil.d(activity.TAG, "新手任务：领奖励状态j= " + (data == null ? null : data.getJ()) + "任务ID= " + (data == null ? null : data.getA()));
            activity.receiveTaskReward(data != null ? data.getA() : null);
        } else {
            LogUtil.d(activity.TAG, "每日任务：点击跳转状态j= " + (data == null ? null : data.getJ()) + "--跳转链接= " + (data != null ? data.getK() : null));
            activity.toCompleteTaskJump(data == null ? null : data.getJ(), data != null ? data.getK() : null);
        }
    }

    /**
     * 签到Item
     */
    private final void initSignItemView() {
        // When the entrance is hidden, the method returns before the click listener is set, so the
        // hidden row never opens the sign dialog.
        if (!DailyTaskManager.isSignEntranceVisible()) {
            ((LinearLayout) findViewById(R.id.llRewardSignItem)).setVisibility(View.GONE);
            return;
        }
        LogUtil.d(TAG, "显示签到入口");
        ((LinearLayout) findViewById(R.id.llRewardSignItem)).setVisibility(View.VISIBLE);

        //签到奖励
        TaskResponds task = DailyTaskManager.getTaskData();
        // The gold label comes from the sign info's e field; when the task data or sign info is
        // missing, the label text is set to null and shows empty.
        SignInfo signInfo = task == null ? null : task.getB();
        ((TextView) findViewById(R.id.daily_sign_gold))
                .setText(signInfo == null ? null : signInfo.getE());

        //今日是否签到
        if (!DailyTaskManager.isSignedToday()) {
            // Unsigned state: the button gets the get-gold background, white text and the sign
            // info's f text. If f is missing, the daily_get_gold string is used instead.
            LogUtil.d(TAG, "签到：去签到 " + DailyTaskManager.isSignedToday());
            TextView tvTaskSign = (TextView) findViewById(R.id.tvTaskSign);
            org.jetbrains.anko.a_2.b(tvTaskSign, R.drawable.reward_btn_get_gold_bg);

            // The task data is read again here rather than reusing task from above, so both
            // lookups go through DailyTaskManager.getTaskData.
            TaskResponds task2 = DailyTaskManager.getTaskData();
            SignInfo signInfo2 = task2 == null ? null : task2.getB();
            String signText = signInfo2 == null ? null : signInfo2.getF();
            ((TextView) findViewById(R.id.tvTaskSign))
                    .setText(signText == null ? AppUtils.getString(R.string.daily_get_gold) : signText);

            TextView tvTaskSign2 = (TextView) findViewById(R.id.tvTaskSign);
            org.jetbrains.anko.a_2.a(tvTaskSign2, getResources().getColor(R.color.white));
        } else {
            // Signed state: the finish background, the daily_reward_finish string and the
            // color_8E8E93 text color make the row show as done.
            LogUtil.d(TAG, "签到：明天再来 " + DailyTaskManager.isSignedToday());
            TextView tvTaskSign = (TextView) findViewById(R.id.tvTaskSign);
            org.jetbrains.anko.a_2.b(tvTaskSign, R.drawable.reward_btn_finish_bg);
            ((TextView) findViewById(R.id.tvTaskSign)).setText(AppUtils.getString(R.string.daily_reward_finish));
            TextView tvTaskSign2 = (TextView) findViewById(R.id.tvTaskSign);
            org.jetbrains.anko.a_2.a(tvTaskSign2, getColor(R.color.color_8E8E93));
        }

        ((LinearLayout) findViewById(R.id.llRewardSignItem))
                .setOnClickListener(new View.OnClickListener() {
                    // A tap anywhere on the sign row, not only on its button, opens the sign
                    // dialog.
                    @Override public final void onClick(View view) {
                        DailyRewardActivity.this.onSignItemClick(DailyRewardActivity.this, view);
                    }
                });
    }

    private final void onSignItemClick(DailyRewardActivity activity, View it) {
        // The dialog callback ignores its code and calls onResume directly. This reruns
        // refreshDailyTaskData(true), so the sign row and both lists redraw after the dialog
        // reports.
        DailyTaskManager.openSignDialog((Activity) activity, code -> activity.onResume());
    }

    /**
     * 任务列表（type=0,初始化时赋值）
     *
     * @param type          0=初始化
     */
    private final void setTaskInfoList(int type) {
        // With no cached task data, both fields keep their initial empty lists, and the screen
        // starts empty until a refresh fills them.
        TaskResponds task = DailyTaskManager.getTaskData();
        if (task == null) {
            return;
        }
        // Only type 0 is handled; any other value leaves the lists unchanged.
        if (type == 0) {
            if (task.getC() != null) {
                // The fields take the list objects returned by the task data; a null c or e leaves
                // the matching field as it was.
                outSingleTaskInfoList = task.getC().getB();
            }
            if (task.getE() != null) {
                realTaskInfoList = task.getE().getB();
            }
        }
    }

    /**
     * 刷新数据
     */
    private final void refreshDailyTaskData(final boolean isFirst) {
        // Rather than fetching here, this registers a listener that DailyTaskManager calls back
        // with a code. isFirst is true from onResume, which also redraws the sign row, and false
        // after a reward claim, which refreshes only the lists.
        LogUtil.d(TAG, "领取成功刷新-" + UserConfig.userManager.getUserId());
        DailyTaskManager.setOnTaskRefreshListener(code -> {
            LogUtil.d(TAG, "领取成功刷新2-" + UserConfig.userManager.getUserId() + "-回调-" + code);
            if (code == 1) {
                if (isFirst) {
                    LogUtil.d(TAG, "刷新签到 Item 数据");
                    initSignItemView();
                }
                TaskResponds task = DailyTaskManager.getTaskData();
                LogUtil.d(TAG, "任务数据刷新---" + task);
                // Each section is refilled only when its part of the response is present, so a
                // missing c or e keeps the rows already shown.
                if (task.getC() != null) {
                    outSingleTaskInfoList.clear();
                    outSingleTaskInfoList.addAll(task.getC().getB());
                    getRewardTaskAdapter().notifyDataSetChanged();
                }
                if (task.getE() != null) {
                    realTaskInfoList.clear();
                    realTaskInfoList.addAll(task.getE().getB());
                    getRewardTaskRealAdapter().notifyDataSetChanged();
                    // Rerunning the setup lets the container follow the new size. For example, a
                    // list that goes from 0 to 3 items makes the container visible and attaches
                    // the adapter.
                    initRealTaskView();
                }
            }
        });
    }

    /**
     * 跳转任务对应完成页面，j=类型
     */
    private final void toCompleteTaskJump(int j, String k) {
        LogUtil.logLogic(TAG + "去完成任务跳转状态j= " + j + "-链接k= " + k);
        // Only the listed j values act; 13, 14 and any other value just log and stay on this page.
        // Cases 1 to 3 select home tabs 0 to 2 and close this screen, while the others open a page
        // on top of it.
        switch (j) {
            case 1://首页
                jumpToHomePage();
                break;
            case 2://动态页
                jumpToDynamicPage();
                break;
            case 3://聊天页
                jumpToChatPage();
                break;
            case 4:
                Navigator.INSTANCE.openConversationPage(this);
                break;
            case 5://上传语音
                jumpToUploadVoicePage();
                break;
            case 6://发布动态
                jumpToUpPublishNewsPage();
                break;
            case 7://完善资料
                jumpToEditPersonInfoPage();
                break;
            case 8://绑定手机
                jumpToBindPhonePage();
                break;
            case 9://H5活动页
                jumpToH5ActivityPage(k);
                break;
            case 10://我的音签
                jumpToSoundSignPage();
                break;
            case 11://我的相册
                jumpToAlbumOwnPage();
                break;
            case 12://视频认证
                jumpToVideoSurePage();
                break;
            case 15://真人任务
                jumpToRealManPage();
                break;
        }
    }

    /**
     * 领取任务奖励
     */
    private final void receiveTaskReward(int taskId) {
        LogUtil.d(TAG, "领取奖励：请求领取接口");
        // The request pairs the current user id with the task id; the result comes back through
        // sendTaskRewardSuccess, or through showError on failure.
        getMPresenter().receiveTaskReward(this, new TaskInfoRequest(UserConfig.userManager.getUserId(), taskId));
    }

    /**
     * 跳转首页
     */
    private final void jumpToHomePage() {
        LogUtil.d(TAG, "跳转首页");
        // The tab is selected before finish, so the home screen shows that tab once this activity
        // closes.
        new HomePageManager().selectTab(0);
        finish();
    }

    /**
     * 跳转动态页
     */
    private final void jumpToDynamicPage() {
        LogUtil.d(TAG, "跳转动态页");
        new HomePageManager().selectTab(1);
        finish();
    }

    /**
     * 跳转聊天页
     */
    private final void jumpToChatPage() {
        LogUtil.d(TAG, "跳转聊天页");
        new HomePageManager().selectTab(2);
        finish();
    }

    private final void jumpToConversationPage() {

    }

    /**
     * 跳转自定义招呼页
     */
    private final void jumpToUploadVoicePage() {
        LogUtil.d(TAG, "跳转自定义招呼页");
        Navigator.INSTANCE.openVoiceRecordPage(this);
    }

    /**
     * 跳转编辑资料页面
     */
    private final void jumpToEditPersonInfoPage() {
        LogUtil.d(TAG, "跳转编辑资料页面");
        // EditInfoManager is called and the click event is tracked before the edit page opens, in
        // that order.
        EditInfoManager.getInstance().completeEdit();
        TitleBarUtil.trackEvent(this, "click_FinishBT_InCompleteMaterial");
        Navigator.INSTANCE.openEditInfoPage(this, false);
    }

    /**
     * 跳转绑定手机页面
     */
    private final void jumpToBindPhonePage() {
        LogUtil.d(TAG, "跳转绑定手机页面");
        TitleBarUtil.trackEvent(this, "click_FinishBT_InBindPhone");
        // Page code 1 is opened with this activity's name as the source; jumpToRealManPage uses
        // the same call with code 15, matching task type 15.
        PageNavigator.openPageWithSource((Activity) this, 1, false, false, "DailyRewardActivity");
    }

    /**
     * 跳转我的动态页面
     */
    private final void jumpToUpPublishNewsPage() {
        LogUtil.d(TAG, "跳转我的动态页面");
        AppUtils.startActivity(this, DynamicSelfPage.class, false);
    }


    /**
     * 跳转H5活动页面
     */
    private final void jumpToH5ActivityPage(String url) {
        LogUtil.d(TAG, "跳转H5活动页面url= " + url);
        // The link k from the task is passed on unchanged, along with a fixed page title.
        TitleBarUtil.openWebPage(this, url, "每日奖励活动", false);
    }

    /**
     * 跳转音签页
     */
    private final void jumpToSoundSignPage() {
        AppUtils.startActivity(this, SoundSignActivity.class, false);
    }

    /**
     * 跳转我的相册页
     */
    private final void jumpToAlbumOwnPage() {
        AppUtils.startActivity(this, AlbumOwnActivity.class, false);
    }

    /**
     * 跳转视频认证页
     */
    private final void jumpToVideoSurePage() {
        // Opens page code 3, the entry for task type 12.
        PageNavigator.openPage(this, 3, false);
    }

    /**
     * 跳转个人主页
     */
    private final void jumpToPersonalHomePage() {
        Navigator.INSTANCE.openPersonalHome(this, 0L);
    }

    /**
     * 跳转真人任务页面15
     */
    private final void jumpToRealManPage() {
        PageNavigator.openPageWithSource((Activity) this, 15, false, false, "DailyRewardActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers a new listener with isFirst true, so returning from any task page
        // redraws the sign row and both lists.
        refreshDailyTaskData(true);
    }

    @Override
    public void start() {

    }

    @Override
    public void setContactDetailsSuccess(int code, String msg) {

    }

    @Override
    public void sendTaskRewardSuccess(final TaskInfoResponds taskInfoResponds) {
        LogUtil.d(TAG, "领取成功 " + taskInfoResponds);
        // The dialog appears only when the response carries a bag. It shows the bag's b text and
        // its c value boxed as an Integer.
        if (taskInfoResponds.getB() != null) {
            RewardDialog rewardDialog = new RewardDialog();
            Activity activityChecked = this;
            TaskInfoBag b = taskInfoResponds.getB();
            String text = b == null ? null : b.getB();
            TaskInfoBag b2 = taskInfoResponds.getB();
            rewardDialog.show(activityChecked, text, b2 != null ? Integer.valueOf(b2.getC()) : null);
        }
        // The refresh runs even without a bag, with isFirst false, so the sign row keeps its
        // current state while the task lists update.
        refreshDailyTaskData(false);
    }

    @Override
    public void uploadUserAuthDataSuccess(int i, String msg, refreshHello2 dataRes) {
    }

    @Override
    public void showLoading() {
        this.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public void showError(int code, int i2, String msg) {
        // Error codes and the message go to ErrorHandler along with this activity.
        ErrorHandler.Companion.handleError(code, i2, this, msg);
    }

    /**
     * 强制跳转返回进入上级页面
     */
    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the answer or call screen is then started
        // under the same room and call checks as the title bar back button.
        super.onBackPressed();
        if (UserConfig.userManager.isAnswerRoom()
                && !UserConfig.userManager.isInCall()) {
            final Intent intent = new Intent(DailyRewardActivity.this, AnswerActivity.class);
            startActivity(intent);
        }
        if (UserConfig.userManager.isCallRoom()
                && !UserConfig.userManager.isInCall()) {
            final Intent intent = new Intent(DailyRewardActivity.this, CallActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
