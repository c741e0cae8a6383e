/*
 * Base activity that wraps each subclass layout in a shared frame with status-bar spacers and a
 * no-network banner. It listens on EventBus for network changes, server-error reports, restart
 * requests and quick video-match pushes. A match push is parsed from JSON and shown as a system
 * overlay window with accept and reject buttons. The overlay closes itself after five seconds
 * through the shared ZyBaseAgent handler, and a static flag stops any second overlay from opening
 * across all instances. Lifecycle callbacks report to PageManager, ZyBaseAgent and
 * CallPageManager, and toggle Constants.isOnMyBasePage.
 */
package com.callenia.baselibrary.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.R;
import com.callenia.baselibrary.bean.matchMsg;
import com.callenia.baselibrary.event.Baseevent;
import com.callenia.baselibrary.event.NetWorkErrorEve;
import com.callenia.baselibrary.event.NetworkChangeEvent;
import com.callenia.baselibrary.event.QuickCallEvent;
import com.callenia.baselibrary.event.RestartAppEvent;
import com.callenia.baselibrary.manager.CallPageManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.manager.SoftKeyBoardManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.NetWorkUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePage2 extends AppCompatActivity {
    /**
     * Only checkNetwork reads this flag, so the offline check in setContentView shows the banner
     * whatever a subclass returns here.
     */
    public boolean enableNetworkTip() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PageManager.setCallbackInt(null);
        PageManager.onCreate(this);
        ZyBaseAgent.cacheActivity(this);
        // useEventBus is read again in onDestroy and in the accept handler, so an override must
        // always return the same value or registration and unregistration stop matching.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
            //发送全面屏幕或者副屏幕的消息
            AppUtils.sendFullFloatScreenEvent();
        }
    }


    @Override
    public void setContentView(int layoutResID) {

        // The given layout id is never set directly. The shared base layout is set first and the
        // subclass layout is inflated into baseContentView, so the subclass's findViewById calls
        // still find its views as descendants of the frame.
        super.setContentView(R.layout.base_page_layout2);
        FrameLayout frameLayout = findViewById(R.id.root_layout);
        // A transparent status bar plus a fullscreen layout lets content draw under the bar; the
        // spacer views sized below push it back down.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        FrameLayout baseContentView = findViewById(R.id.baseContentView);
        View.inflate(this, layoutResID, baseContentView);
        // This replaces the decor view's flags rather than merging them, so the light status bar
        // (dark icons) and the fullscreen layout are both set again at decor level.
        setAndroidNativeLightStatusBar(this);
        initStatueBarView();
        initStatueBarView2();
        initTipView();
        // This check happens only once, when the layout is built; onResume and network events keep
        // the banner in step after that.
        if (!NetWorkUtil.isNetworkConnected(KBaseAgent.Companion.getContext().getApplicationContext())) {
            addNetErrorTipView();
        }


    }

    private static void setAndroidNativeLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Gives the first spacer the status-bar height so content under the transparent bar starts
     * below it. If the layout has no such view, or its params are not margin params, nothing
     * changes.
     */
    private void initStatueBarView() {
        LinearLayout linearLayout = findViewById(R.id.statusBarViewEmpty);
        if (linearLayout != null) {
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                linearLayout.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");

            }
        }
    }

    /**
     * Does the same sizing for the second spacer; each spacer is handled on its own, so either may
     * be missing.
     */
    private void initStatueBarView2() {
        LinearLayout linearLayout = findViewById(R.id.statusBarViewEmpty2);
        if (linearLayout != null) {
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                linearLayout.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");

            }
        }
    }


    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageManager.onResume(this);
        Constants.isOnMyBasePage = true;
        ZyBaseAgent.cacheActivity(this);
        CallPageManager.cachePage(this);
        // The network state is checked again on every resume so the banner matches the state at
        // that moment, not the last event seen.
        Boolean netWorkState = NetWorkUtil.isNetworkConnected();
        checkNetwork(netWorkState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read through the class, so it is shared process-wide; whichever page paused
        // or resumed last decides its value.
        Constants.isOnMyBasePage = false;
        SoftKeyBoardManager.removeListener();

    }

    @Override
    protected void onStop() {
        super.onStop();
        PageManager.onStop(this);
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
            // This unregistration balances the registration in onCreate and uses the same
            // useEventBus test.
            EventBus.getDefault().unregister(this);
        }
        removeNetErrorTipView();
        AppUtils.removeClickTask();
        // Removal only acts when this instance added the overlay, because the window manager and
        // view fields belong to the instance and are null otherwise.
        removeQuickMatchVideoView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        // The subclass hook runs first, then the banner is updated.
        onNetChange(networkChangeEvent.isConnected());
        checkNetwork(networkChangeEvent.isConnected());
    }


    /**
     * Empty hook that subclasses override to react to connectivity changes delivered by
     * onNetworkChangeEvent.
     */
    public void onNetChange(Boolean isConnected) {


    }

    /**
     * isConnected is unboxed, so a null value would throw here.
     */
    private void checkNetwork(Boolean isConnected) {
        LogUtil.print("网络变化通知= $isConnected:" + isConnected);
        if (enableNetworkTip()) {
            if (isConnected) {
                removeNetErrorTipView();
            } else {
                addNetErrorTipView();
            }
        }
    }


    /**
     * The banner stays in the layout and is only hidden or shown, so repeated add and remove calls
     * are harmless. A layout without the view makes both calls do nothing.
     */
    private void removeNetErrorTipView() {
        LogUtil.print("网络，检测");
        View view = findViewById(R.id.netWorkTipsParent);
        if (view != null) {
            view.setVisibility(View.GONE);

        }

    }

    private void addNetErrorTipView() {
        LogUtil.print("网络变化通知 无网络，添加提示:" + getClass().getSimpleName());

        View view = findViewById(R.id.netWorkTipsParent);
        if (view != null) {
            LogUtil.print("网络变化通知 无网络，添加提示 VISIBLE");

            view.setVisibility(View.VISIBLE);
        }

    }

    private void initTipView() {

        View view = findViewById(R.id.netErrorTip);
        if (view != null) {
            // Tapping the offline tip opens the system airplane-mode settings.
            view.setOnClickListener(v -> {
                LogUtil.print("网络变化通知 无网络，点击提示");
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    //--------------------视频匹配推送消息


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quickMatchVideoMsg(Baseevent event) {
        // Checks run in order: an active call, an answer in progress, an overlay already showing,
        // empty content, then unparseable JSON. Any one of them drops the push silently. Every
        // registered page receives the event in turn on the main thread, and the static
        // quickMatchShowing flag lets only the first one show the overlay.
        if (CacheData.INSTANCE.getIscall()) {
            return;
        }
        if (CacheData.INSTANCE.getIsanswer()) {
            return;
        }
        if (quickMatchShowing || (quickMatchView != null && quickMatchView.getVisibility() == View.VISIBLE)) {
            return;
        }
        String content = event.getString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        matchMsg msg = null;
        // Malformed JSON is caught and leaves msg null, so nothing is shown.
        try {
            msg = new Gson().fromJson(content, matchMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msg != null) {
            showQuickMatchVideo(msg);
        }

    }

    /**
     * The view, window manager and params are non-null only while this instance's overlay is on
     * screen; removeQuickMatchVideoView resets all three.
     */
    private View quickMatchView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * This flag is static, so it is shared by every page instance.
     */
    private static boolean quickMatchShowing;
    /**
     * The task is held in a final field so that removeCallbacks gets the same Runnable that
     * postDelayed queued.
     */
    private final Runnable quickMatchDismissTask = () -> {
        if (windowManager != null) {
            removeQuickMatchVideoView();
        }
    };

    private void showQuickMatchVideo(matchMsg msg) {
        // On M and later without overlay permission, the push is dropped, since adding an overlay
        // window without that permission fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        quickMatchView = LayoutInflater.from(this).inflate(R.layout.call_mach, null);
        TextView tv = quickMatchView.findViewById(R.id.match_base_text);
        tv.setText("用户发来视频速配");
        TextView tv2 = quickMatchView.findViewById(R.id.match_base_text2);
        // The price is shown per minute; for example, a price of 20 gives "20金币/分钟".
        tv2.setText(msg.getPrice() + "金币/分钟");
        ImageView imageView = quickMatchView.findViewById(R.id.call_match_accept);
        imageView.setOnClickListener(v -> {
            AppUtils.trackEvent(this, "click_VideoDate_SnatchBT");
            // A QuickCallEvent carrying the order details is posted only when the permission
            // callback reports code 1. The overlay is removed right after the request is made,
            // without waiting for the result; msg is captured by the lambda, so it stays usable
            // after removal.
            PermissionAgent.checkRequest2(this, code -> {
                if (code == 1) {
                    if (useEventBus()) {
                        QuickCallEvent event = new QuickCallEvent();
                        event.setPrice(msg.getPrice());
                        event.setUserIcon(msg.getHeadImage());
                        event.setUserName(msg.getNickname());
                        event.setUserId(msg.getUserId());
                        event.setOrderId(msg.getOrderId());
                        EventBus.getDefault().post(event);
                    }
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

            removeQuickMatchVideoView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ImageView imageView2 = quickMatchView.findViewById(R.id.call_match_reject);
        imageView2.setOnClickListener(v -> {

            removeQuickMatchVideoView();
            AppUtils.trackEvent(this, "click_VideoDate_RefuseBT");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initWindowParams();
        windowManager.addView(quickMatchView, windowParams);
        quickMatchShowing = true;

        // 5 * 1000 gives a 5000 ms auto-dismiss. A manual accept or reject cancels this task in
        // removeQuickMatchVideoView.
        ZyBaseAgent.HANDLER.postDelayed(quickMatchDismissTask, 5 * 1000);
    }

    private void removeQuickMatchVideoView() {
        // The pending timer is cancelled first, so a dismissal that already happened cannot be
        // followed by a second removal from the timer.
        ZyBaseAgent.HANDLER.removeCallbacks(quickMatchDismissTask);
        if (windowManager != null && quickMatchView != null) {
            quickMatchView.setVisibility(View.GONE);
            windowManager.removeView(quickMatchView);
            quickMatchShowing = false;
            quickMatchView = null;
            windowParams = null;
            windowManager = null;
        }

    }

    private void initWindowParams() {
        // Because removeQuickMatchVideoView nulls windowParams, each new overlay builds fresh
        // params; the early return only applies within a single show.
        if (windowParams != null) {
            return;
        }
        windowParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }


        // Not focusable and not touch-modal, so keys and touches outside the overlay still reach
        // the page underneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // The width is the screen width minus 92dp. For example, at 1080px and density 3 this is
        // 1080 − 276 = 804px, and the 70dp height is 210px.
        windowParams.width = SystemUtil.getWidthPx(this) - AppUtils.dip2px(92f);
        windowParams.height = AppUtils.dip2px(70f);
        // With only LEFT gravity the window is centred vertically, and y = -200 lifts it 200px
        // above the centre.
        windowParams.gravity = Gravity.LEFT;
        windowParams.y = -200;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkErrorEve(NetWorkErrorEve netWorkErrorEve) {

        // Errors are shown only when the server type is 0 or 4; otherwise the event is ignored. A
        // 502 code shows "502:服务器重启" in place of the server's message.
        if (ConfigValue.SERVER_TYPE == 0 || ConfigValue.SERVER_TYPE == 4) {
            LogUtil.logLogic("网络请求异常= " + netWorkErrorEve.getCode() + ":" + netWorkErrorEve.getErrorMsg());
            if (netWorkErrorEve.getCode() == 502) {
                ToastUtil.showToast(netWorkErrorEve.getCode() + ":服务器重启");
            } else {
                ToastUtil.showToast(netWorkErrorEve.getCode() + ":" + netWorkErrorEve.getErrorMsg());

            }
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every lookup forces fontScale back to 1.0, so the system font-size setting does not
        // resize this page's text. The configuration is updated only when the scale differs.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            //非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;

            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartApp(RestartAppEvent event) {
        // Restart requests are handed straight to AppUtils with this activity as the context.
        AppUtils.restartApp2(this);
    }
}
