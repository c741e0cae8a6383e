/*
 * Runs a splash advertisement screen with a skip countdown before moving on to page 9 through
 * PageNavigator. onCreate stores the local picture path and the configured jump URL, then
 * schedules a Runnable on the shared ZyBaseAgent.HANDLER that ticks once per second. The countdown
 * ends by opening page 9 itself. Tapping skip, or tapping the background when a jump URL is set,
 * cancels the countdown first and then navigates. removeTaskRunnable is the single place where the
 * scheduled ticks are taken off the handler.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.l.g;

import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.HashMap;
import java.util.Map;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.MyBaseActivity2;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.manager.ActivityHelper;
import zyxd.garvirio.live.manager.PageNavigator;
import zyxd.garvirio.live.page.BackgroundLoader;
import zyxd.garvirio.live.utils.SafeClickListener;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.web.MyWebPage;
import zyxd.garvirio.live.web.WebViewManager;

/**
 * 闪屏广告
 */
public final class AdvertiseActivity extends MyBaseActivity2 {
    final String TAG = "InitAdvActivity";
    private String advLocalPicUrl = "";
    private String advJumpUrl = "";
    /**
     * This is created in initTaskRunnable before it is first posted. removeTaskRunnable passes
     * this same instance to removeCallbacks.
     */
    private Runnable taskRunnable;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG,TAG + "onCreate:ui5_tljy_huawei");
        AppUtils.setTransBg(this);
        setContentView(R.layout.activity_splash_qixi);
        ActivityHelper.initPage(this, UserConfig.INSTANCE.isLogin());
        initData();
        initView();
    }

    private void initData() {
        String path;
        // The path is only logged in loadGlideBg. The background itself is loaded by
        // BackgroundLoader, which is given just the activity.
        path = Environment.getExternalStorageDirectory() + "/daltavia_splash/advertise.jpg";
        advLocalPicUrl = path;
        advJumpUrl = UserConfig.INSTANCE.getAdvertiseJumpUrl();
        initTaskRunnable();
        // The first tick runs one second after onCreate.
        ZyBaseAgent.HANDLER.postDelayed(taskRunnable, 1000L);
    }

    private void initView() {
        loadGlideBg();
        jumpNextClick();
        jumpAdvertiseWebViewPage();
    }

    public void _$_clearFindViewByIdCache(){

    }

    private void loadGlideBg() {
        LogUtil.d(TAG, "加载本地闪屏图片" + advLocalPicUrl);
        BackgroundLoader.getInstance().loadBackground((android.app.Activity) this);
    }

    private void jumpNextClick() {
        ((LinearLayout) findViewById(R.id.splash_jump_time_ll)).setOnClickListener((View.OnClickListener) new SafeClickListener(view -> {
            LogUtil.d(TAG, "跳过点击事件");
            TitleBarUtil.trackEvent((android.content.Context) this, "click_SplashScreen_JumpBT");
            removeTaskRunnable();
            jumpToLoginPage();
        }));
    }

    final void jumpToLoginPage() {
        LogUtil.d(TAG, "跳转登录注册页");
        PageNavigator.openPage((android.app.Activity) this, 9, true);
    }

    private void jumpAdvertiseWebViewPage() {
        // Clicks on the background are enabled only when the URL is not null and g.a(advJumpUrl)
        // returns false. Otherwise the image is made unclickable.
        if (advJumpUrl != null && !g.a(advJumpUrl)) {
            ((ImageView) findViewById(R.id.splash_img_bg)).setClickable(true);
            ((ImageView) findViewById(R.id.splash_img_bg)).setOnClickListener((View.OnClickListener) new SafeClickListener(view -> {
                LogUtil.d(TAG, "背景点击事件");
                TitleBarUtil.trackEvent((android.content.Context) this, "click_SplashScreen");
                // The countdown is cancelled before the web page opens, so a later tick cannot
                // also open page 9.
                removeTaskRunnable();
                Map<String, Object> params = (Map)(new HashMap());
                String key = WebViewManager.WEB_TITLE;
                params.put(key, "活动");
                key = WebViewManager.WEB_URL;
                params.put(key, advJumpUrl);
                // The splashAdvertise extra records whether the user was logged in, using "Home"
                // or "Login".
                if (UserConfig.INSTANCE.isLogin()) {
                    params.put("splashAdvertise", "Home");
                } else {
                    params.put("splashAdvertise", "Login");
                }

                AppUtils.startActivity((android.app.Activity) this, MyWebPage.class, params, true);
            }));
        } else {
            ((ImageView) findViewById(R.id.splash_img_bg)).setClickable(false);
        }

    }

    private void initTaskRunnable() {
        // A single-element array is used because a local captured by the anonymous Runnable must
        // be effectively final, but the counter still has to change between ticks.
        final int[] nowCount = new int[1];
        nowCount[0] = 4;
        this.taskRunnable = new Runnable() {
            @Override
            public void run() {
                boolean inRange;
                --nowCount[0];
                boolean finished = true;
                // The text is updated only while the counter is between 0 and 4. Example: it
                // starts at 4, so the ticks show "跳过3s", "跳过2s", "跳过1s" and then "跳过0s".
                if (!(nowCount[0] >= 0 && nowCount[0] <= 4)) {
                    inRange = false;
                } else {
                    inRange = true;
                }

                if (inRange) {
                    ((TextView) AdvertiseActivity.this.findViewById(R.id.splash_jump_time)).setText((CharSequence) ("跳过" + nowCount[0] + "s"));
                }

                if (nowCount[0] != 0) {
                    finished = false;
                }

                // On the fourth tick, about four seconds after onCreate, the counter reaches 0.
                // The countdown is removed and page 9 is opened.
                if (finished) {
                    LogUtil.d(AdvertiseActivity.this.TAG, "倒计时结束进入登录注册页---" + nowCount[0]);
                    AdvertiseActivity.this.removeTaskRunnable();
                    AdvertiseActivity.this.jumpToLoginPage();
                }

                ZyBaseAgent.HANDLER.postDelayed(this, 1000L);
            }
        };
    }

    /**
     * HANDLER is shared and can outlive this activity, so the countdown has to be taken off it
     * explicitly.
     */
    final void removeTaskRunnable() {
        LogUtil.d(TAG, "移除定时任务");
        Handler handler = ZyBaseAgent.HANDLER;
        Runnable runnable = this.taskRunnable;
        handler.removeCallbacks(runnable);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removing the countdown here stops a pending tick from running against a destroyed
        // activity.
        this.removeTaskRunnable();
        LogUtil.d(TAG,  "onDestroy");
    }

    public void onBackPressed() {
        LogUtil.d(TAG, "退出应用");
        this.removeTaskRunnable();
    }
}
