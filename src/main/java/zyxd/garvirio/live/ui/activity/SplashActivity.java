/*
 * Launch screen that gates the app on a one-time agreement and then routes the user. onCreate goes
 * straight on when the agreement was accepted before; otherwise it shows AgreementDialog, saves
 * the acceptance, or finishes on refusal. startLogin initializes launch helpers and tracking, then
 * stops if Constants.answerFinish is false. It opens a notification's target page when that
 * notification belongs to the logged-in user. Otherwise initShowAdvPage picks the ad page or the
 * login page. onStart hides the system bars each time the activity becomes visible.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garvirio.baselibrary.track.TrackAgent;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.CacheDataUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;

import kotlin.text.StringsKt;

import zyxd.garvirio.live.base.MyBaseActivity2;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.helper.ActivityHelper;
import zyxd.garvirio.live.helper.LaunchHelper;
import zyxd.garvirio.live.helper.AgreementDialog;
import zyxd.garvirio.live.helper.Analytics;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 启动页
 */
public final class SplashActivity extends MyBaseActivity2 {
    private final String TAG = "启动页：";

    @Override
    protected void onStart() {
        super.onStart();
        // API 19 and later get the flag value that the inline comment describes; older versions
        // only hide the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // 沉浸式全屏，隐藏状态栏和导航栏
            decorView.setSystemUiVisibility(5894);
        } else {
            View decorView = getWindow().getDecorView();
            // 隐藏状态栏
            decorView.setSystemUiVisibility(4);
        }
        LogUtil.logLogic("开屏页 onStart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, TAG + "onCreate:ui5_tljy_huawei");
        LogUtil.logLogic("开屏页 onCreate");
        // 已同意过启动协议则直接进入
        if (CacheData3.INSTANCE.isShowStartAgreement()) {
            startLogin();
            return;
        }
        new AgreementDialog().show(this, "同意并进入", "不使用并退出", agree -> {
            if (agree) {
                CacheData3.INSTANCE.setShowStartAgreement(true);
                startLogin();
            } else {
                finish();
            }
        });
    }

    private void startLogin() {
        LaunchHelper.INSTANCE.init(this, 0);
        // Tracking is initialized once, guarded by the helper's flag.
        if (!ActivityHelper.isTrackInitialized()) {
            TrackAgent.init(getApplication(), ActivityHelper.getTrackId(), "ui5_tljy_huawei");
        }
        // When answerFinish is false the splash closes without navigating anywhere.
        if (!Constants.answerFinish) {
            LogUtil.logLogic("开屏页 !Constants.answerFinish");
            finish();
            return;
        }
        TitleBarUtil.parseIntent(getIntent());
        // A notification launch opens its target directly only when logged in, the "myselfId"
        // extra (0 if absent) equals the current user id, and userId is not "notify_tips";
        // otherwise control falls through to the normal route.
        if (AppUtils.isFromNotify(getIntent())) {
            LogUtil.logLogic("开屏页 isFromNotify");
            if (CacheDataUtils.INSTANCE.getLoginState()) {
                long myselfId = getIntent().getLongExtra("myselfId", 0L);
                String userId = getIntent().getStringExtra("userId");
                LogUtil.logLogic("开屏页 loginState：" + UserConfig.INSTANCE.getUserId() + "_" + myselfId
                        + "_" + userId);
                // 通知属于当前登录用户时直接打开通知对应页面
                if (UserConfig.INSTANCE.getUserId() == myselfId
                        && !TextUtils.equals(userId, "notify_tips")) {
                    LogUtil.logLogic("开屏页 当前的用户id和通知栏用户id:"
                            + UserConfig.INSTANCE.getUserId() + " _" + userId);
                    TitleBarUtil.openFromNotify(this, getIntent());
                    return;
                }
            }
        }
        LogUtil.logLogic("开屏页 next");
        Analytics.getInstance().report("splash");
        initShowAdvPage();
    }

    private void initShowAdvPage() {
        String splashEndTime = UserConfig.INSTANCE.getSplashEndTime();
        String splashUrl = CacheData3.INSTANCE.getSplashUrl();
        LogUtil.logLogic("当前开屏的链接：" + splashUrl);
        if (!TextUtils.isEmpty(splashUrl)) {
            // The ad page is chosen only when a splash URL is cached and the end time is non-blank
            // and compares as not earlier than now; every other case goes to login.
            if (splashEndTime != null && !StringsKt.isBlank(splashEndTime) && comparisonDate(splashEndTime)) {
                LogUtil.d(TAG, "闪屏未过期");
                jumpAdvertiseActivityPage();
                return;
            }
        }
        jumpToLoginPage();
    }

    private void jumpToLoginPage() {
        LogUtil.d(TAG, "跳转登录注册页");
        TitleBarUtil.jumpToLogin(this, null, true, 9);
    }

    private void jumpAdvertiseActivityPage() {
        LogUtil.d(TAG, "跳转闪屏广告页");
        AppUtils.startActivity(this, AdvertiseActivity.class, true);
    }

    /**
     * 判断给定的时间戳是否不早于当前时间（按字符串比较）
     */
    private boolean comparisonDate(String endTime) {
        boolean notExpired = false;
        try {
            // Compares against the current millisecond time rendered as a decimal string, using
            // String order; any exception leaves the result false.
            if (endTime.compareTo(String.valueOf(System.currentTimeMillis())) >= 0) {
                notExpired = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "比较日期大小异常：" + e);
        }
        return notExpired;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, the back key does not close the splash; it only logs.
        LogUtil.d(TAG, "退出应用");
    }
}
