/*
 * Base screen that places each subclass layout inside a shared frame with status-bar spacers and a
 * network tip. The tip is shown or hidden from checks in setContentView, onResume and
 * NetworkChangeEvent. Lifecycle callbacks report the activity to PageManager, ZyBaseAgent and
 * CallPageManager. When useEventBus returns true, the activity stays registered with EventBus from
 * onCreate to onDestroy. The class also holds the font scale at 1.0, records the time of each
 * finger lift and restarts the app on RestartAppEvent.
 */
package zyxd.fish.imnewlib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.event.NetworkChangeEvent;
import com.callenia.baselibrary.event.RestartAppEvent;
import com.callenia.baselibrary.manager.CallPageManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.NetWorkUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.onCreate(this);
        ZyBaseAgent.cacheActivity(this);
        // Registering here and unregistering in onDestroy both check useEventBus. An override must
        // therefore return the same value at both times, or the two calls fall out of step.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            AppUtils.sendFullFloatScreenEvent();
        }
    }

    @Override
    public void setContentView(int layoutId) {
        // The shared base layout becomes the content, and layoutId is inflated into
        // baseContentView. Every later lookup of root_layout, the spacers or the tip depends on
        // that base layout.
        super.setContentView(R.layout.base_page_layout_im);
        FrameLayout rootLayout = findViewById(R.id.root_layout);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        rootLayout.setSystemUiVisibility(1280);

        FrameLayout contentFrame = findViewById(R.id.baseContentView);
        View.inflate(this, layoutId, contentFrame);
        // This replaces the decor view's flags rather than merging with them.
        setAndroidNativeLightStatusBar(this);

        initStatueBarView();
        initStatueBarView2();
        initTipView();

        // Unlike checkNetwork, this first check only shows the tip and ignores enableNetworkTip.
        // The tip is hidden later, from onResume or a network event.
        if (!NetWorkUtil.isNetworkAvailable(KBaseAgent.Companion.getContext())) {
            addNetErrorTipView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageManager.onResume(this);
        ZyBaseAgent.cacheActivity(this);
        CallPageManager.cachePage(this);
        checkNetwork(NetWorkUtil.isNetworkConnected());
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageManager.onStop(this);
    }

    private static void setAndroidNativeLightStatusBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The spacer gets the status bar height, so content laid out behind the transparent bar starts
     * below it. The spacer is left unchanged if its params are not MarginLayoutParams. A view with
     * this id that is not a LinearLayout throws ClassCastException at the cast.
     */
    private void initStatueBarView() {
        View statusbar = (LinearLayout) findViewById(R.id.statusBarViewEmpty);
        if (statusbar != null) {
            ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statusbar.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");
            }
        }
    }

    private void initStatueBarView2() {
        View statusbar2 = (LinearLayout) findViewById(R.id.statusBarViewEmpty2);
        if (statusbar2 != null) {
            ViewGroup.LayoutParams layoutParams2 = statusbar2.getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                marginLayoutParams2.height = AppUtils.getStatusBarHeight(this);
                statusbar2.setLayoutParams(marginLayoutParams2);
                LogUtil.logLogic("设置状态栏的高度：");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        removeNetErrorTipView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }

    /**
     * Subclasses return false to stop checkNetwork from changing the tip. The first check in
     * setContentView still runs.
     */
    public boolean enableNetworkTip() {
        return true;
    }

    /**
     * Returning false skips registration, so onNetworkChangeEvent and restartApp never fire.
     */
    public boolean useEventBus() {
        return true;
    }

    // 状态刷检查是否是断网
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {

        onNetChange(event.isConnected());
        checkNetwork(event.isConnected());
    }

    /**
     * Empty hook for subclasses. It is called only from onNetworkChangeEvent, before the tip is
     * updated.
     */
    public void onNetChange(Boolean aBoolean) {

    }

    // 隐藏断网提示 或 展示
    private void checkNetwork(Boolean aBoolean) {
        LogUtil.d("网络变化通知= " + aBoolean);
        if (enableNetworkTip()) {
            // The Boolean is unboxed here, so a null argument throws NullPointerException. True
            // hides the tip and false shows it.
            if (aBoolean) {
                removeNetErrorTipView();
            } else {
                addNetErrorTipView();
            }
        }
    }

    // 隐藏断网提示
    private void removeNetErrorTipView() {
        LogUtil.d("网络，检测");
        LogUtil.print("网络，检测" );

        // The tip stays in the view hierarchy and only its visibility changes. If the layout has
        // no netWorkTipsParent, this does nothing.
        View netErrorTip = findViewById(R.id.netWorkTipsParent);
        if (netErrorTip != null) {
            netErrorTip.setVisibility(View.GONE);
        }
    }

    // 展示断网提示
    private void addNetErrorTipView() {
        LogUtil.print("网络变化通知 无网络，添加提示:" + getClass().getSimpleName());
        View netErrorTip = findViewById(R.id.netWorkTipsParent);
        if (netErrorTip != null) {
            LogUtil.print( "网络变化通知 无网络，添加提示 VISIBLE");
            netErrorTip.setVisibility(View.VISIBLE);
        }
    }


    // 点击事件 如没有网络 跳转到飞行模式页面
    private void initTipView() {
        // Tapping the tip opens the system airplane-mode settings, then reports the click to the
        // Sensors Data tracker.
        View tipView = findViewById(R.id.netErrorTip);
        if (tipView != null) {
            tipView.setOnClickListener((View.OnClickListener) view -> {
                LogUtil.print("网络变化通知 无网络，点击提示");
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * 屏蔽系统字体对APP里界面的影响
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // If the system font scale is not 1.0, it is set to 1.0 in these Resources, so sp text
        // ignores the user's font size. For example, a scale of 1.3 becomes 1.0. Later calls then
        // find 1.0 and skip the update.
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, giving one time in milliseconds per gesture. Every event
        // still reaches super, so touch handling itself is unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //记录触摸事件发生的时间
            CacheData.INSTANCE.setTouchHomeTime(System.currentTimeMillis());
        }
        return super.dispatchTouchEvent(event);
    }

    // 重启APP
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartApp(RestartAppEvent event) {
        AppUtils.restartApp2(this);
    }
}
