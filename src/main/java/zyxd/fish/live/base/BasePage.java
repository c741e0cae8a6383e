/*
 * Base activity that other pages extend to share setup and app-wide reactions. setContentView
 * wraps each page's layout in a common frame with a transparent, full-screen status bar, sizes
 * optional spacer views to the status-bar height, and shows or hides a no-network banner.
 * Lifecycle callbacks keep shared static state in step: visit time, whether a base page is in
 * front, and cached activities. When useEventBus() returns true, the page is registered on
 * EventBus from onCreate to onDestroy. Through those subscriptions each page reacts to network
 * changes, restart requests, script data and quick-match video offers; an offer is shown as a
 * system overlay popup that closes itself after five seconds.
 */
package zyxd.fish.live.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.JsEvent;
import com.callenia.baselibrary.bean.matchMsg;
import com.callenia.baselibrary.event.Baseevent;
import com.callenia.baselibrary.event.NetWorkErrorEve;
import com.callenia.baselibrary.event.NetworkChangeEvent;
import com.callenia.baselibrary.event.RestartAppEvent;
import com.callenia.baselibrary.manager.CallPageManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.manager.SoftKeyBoardManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.SystemNewMsgHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.manager.IMMsgFloat;
import zyxd.fish.live.manager.JsHelper;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.NetUtil;
import com.callenia.baselibrary.utils.SystemUtil;

public  class BasePage extends AppCompatActivity {
    /**
     * Set in showQuickMatchVideo and initWindowParams and nulled together in
     * removeQuickMatchVideoView, so windowManager is non-null only while this page has a popup
     * added.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * 是否启用网络提示框
     */
    public boolean enableNetworkTip(){
        // Subclasses return false to turn off every show and hide of the network banner, since
        // checkNetwork and netViewGone both test this first.
        LogUtil.print("BasePage --enableNetworkTip");
        return true ;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.print("BasePage --onCreate");
        // PageManager's callback is reset to null on every page creation, before this page is
        // handed to PageManager.onCreate.
        PageManager.setCallbackInt(null) ;
        PageManager.onCreate(this);
        ZyBaseAgent.cacheActivity(this);
        // onDestroy unregisters under the same useEventBus() test, so a subclass must return the
        // same value both times for registration and unregistration to match.
        if(useEventBus()) {
            EventBus.getDefault().register(this);
            // The test compares the simple class name, so only a class named exactly HomePage
            // skips sending the full-screen float event.
            if(!TextUtils.equals("HomePage", this.getClass().getSimpleName())) {
                AppUtils.sendFullFloatScreenEvent();
            }
        }
    }

    /**
     * The activity's view is always base_page_layout, and the requested layout is inflated into
     * its baseContentView frame, so findViewById searches both the shared frame and the page's own
     * views.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        //把容器取出来，加入内容布局
        super.setContentView(R.layout.base_page_layout);
        FrameLayout container = findViewById(R.id.root_layout);
        //设置透明状态栏,这样才能让 ContentView 向上
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        //需要用 View.SYSTEM_UI_FLAG_LAYOUT_STABLE 和 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 来控制状态栏
        container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //添加新布局
        FrameLayout content = findViewById(R.id.baseContentView);
        View.inflate(this,layoutResID, content);
        // Runs after the container flags and sets the decor view's own flags, adding dark
        // status-bar icons.
        setAndroidNativeLightStatusBar(this);

        initStatueBarView();
        initStatueBarView2();
        initTipView();
        // Shows the banner immediately if offline at creation; later changes arrive through
        // onNetworkChangeEvent.
        checkNetwork(NetUtil.isConnect());

    }
    public void setMarginTopBar(){
        // This class never calls it, and it requires setContentView to have run first, because
        // baseContentView only exists in the base layout.
        int barHeight = AppUtil.getStatusBarHeight(this);
        FrameLayout content = findViewById(R.id.baseContentView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.topMargin = barHeight;
    }

    /**
     * 6.0+开启全屏沉浸式特性并设置状态栏字体为黑色
     * @param activity activity
     */
    private static void setAndroidNativeLightStatusBar(Activity activity) {
        // Replaces all decor flags with LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR; LAYOUT_STABLE is
        // set only on the container in setContentView.
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                        //内容延伸到状态栏下
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        //黑色字体
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }



    private void initStatueBarView() {
        // The spacer is optional: when the page's layout has it and its params support margins,
        // its height becomes the status-bar height, so it occupies exactly the bar's space.
        LinearLayout statusBarViewEmpty = findViewById(R.id.statusBarViewEmpty);
        if (statusBarViewEmpty != null) {
            ViewGroup.LayoutParams params = statusBarViewEmpty.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statusBarViewEmpty.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");
            }
        }
    }

    private void initStatueBarView2() {
        // Same as initStatueBarView, applied to a second optional spacer id.
        LinearLayout statusBarViewEmpty2 = findViewById(R.id.statusBarViewEmpty2);
        if (statusBarViewEmpty2 != null) {
            ViewGroup.LayoutParams params = statusBarViewEmpty2.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statusBarViewEmpty2.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overwritten on every resume, so it holds the time the current page last came to the
        // front.
        Constants.pageVisitTime = System.currentTimeMillis();
        PageManager.onResume(this);
        // Cleared in onPause; when one BasePage pauses and another resumes, the next resume sets
        // it true again.
        Constants.isOnMyBasePage = true;
        ZyBaseAgent.cacheActivity(this);
        CallPageManager.cachePage(this);//缓存到通话管理类
        PowerManager powerManager = (PowerManager) getSystemService(android.content.Context.POWER_SERVICE); //电源管理器
        // The banner is refreshed from the live connection only when the screen is on; with the
        // screen off it keeps its previous state.
        if (powerManager != null) {
            boolean interactive = powerManager.isInteractive();//判断屏幕是否是true:亮屏，false:暗屏
            if (interactive) {
                LogUtil.print("网络变化通知= onResume 屏幕亮了");
                // Despite its name, netViewGone shows the banner when offline and hides it when
                // online, with no animation.
                netViewGone();
            }
        }

        SystemNewMsgHelper.INSTANCE.checkWxTransfer() ;
    }
    @Override
    protected void onPause() {
        super.onPause();
        Constants.isOnMyBasePage = false ;
        SoftKeyBoardManager.removeListener();

        // Leaving the page also tears down the home page's message float helper for this activity;
        // nothing happens if the home page or its helper is absent.
        HomePage page = HomePageData.getPage();
        if (page != null) {
            IMMsgFloat messageHelper = page.getFloatMessageHelper();
            if(messageHelper != null) {
                messageHelper.onDestroy(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PageManager.onStop(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The banner is hidden on finish, back press and destroy, so this can run several times
        // per page; each call acts only if the view exists and ends with it GONE.
        removeNetErrorTipView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(useEventBus()){
            EventBus.getDefault().unregister(this);
        }
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        removeNetErrorTipView();
        AppUtils.removeClickTask();
    }




    /**
     * A subclass returning false skips EventBus entirely: none of the subscriptions here run for
     * it, and onCreate skips the full-screen float event too.
     */
    public boolean useEventBus() {
        return true ;
    }

    /**
     * 监听网络状态
     * @param isNetConnect
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent isNetConnect) {
        LogUtil.print("网络变化通知= eventBus= "+isNetConnect.isConnected());
        // onNetChange always runs first, whatever enableNetworkTip() returns; only the banner
        // update depends on it.
        onNetChange(isNetConnect.isConnected()) ;
        checkNetwork(isNetConnect.isConnected()) ;
    }
    /**
     * 子类重写
     */
    public void onNetChange(Boolean isConnected) {

    }
    private void checkNetwork(Boolean isConnected) {
        LogUtil.print("网络变化通知= $isConnected:" + isConnected);
        LogUtil.print("网络变化通知= $enableNetworkTip:" + enableNetworkTip());
        // Animated counterpart of netViewGone: online hides the banner, offline shows it, and
        // nothing happens when enableNetworkTip() is false.
        if (enableNetworkTip()) {
            if (isConnected) {
                LogUtil.print("网络变化通知= $isConnected:gone");
                removeNetErrorTipView();
            } else {
                LogUtil.print("网络变化通知= $isConnected:vidi");
                addNetErrorTipView();
            }
        }
    }

    /**
     * 按当前网络状态显示或隐藏断网提示
     */
    private void netViewGone() {
        if (enableNetworkTip()) {
            View netView = this.findViewById(R.id.netWorkTipsParent);
            if (netView != null) {
                boolean hasNet = NetUtil.isConnect();
                if (!hasNet) {
                    netView.setVisibility(View.VISIBLE);
                } else {
                    netView.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 网络错误-恢复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkErrorEve(NetWorkErrorEve eve) {
    }

    /**
     * 网络恢复
     */
    private void removeNetErrorTipView() {
        LogUtil.print("网络，检测");
        View view = this.findViewById(R.id.netWorkTipsParent);
        if (view != null) {
            // Fades from full to zero alpha while sliding up 100 dp over 300 ms; visibility is set
            // GONE in the same call rather than after the animation ends.
            AnimationSet set = new AnimationSet(true);

            Animation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(300);
            set.addAnimation(alpha);

            TranslateAnimation trans = new TranslateAnimation(0f, 0f, 0f, -AppUtils.dip2px(100f));
            trans.setDuration(300);
            set.addAnimation(trans);

            view.startAnimation(set);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 网络错误
     */
    private void addNetErrorTipView() {
        LogUtil.print("网络变化通知 无网络，添加提示:" + this.getClass().getSimpleName());
        View netErrorView = this.findViewById(R.id.netWorkTipsParent);
        if (netErrorView != null) {
            LogUtil.print("网络变化通知 无网络，添加提示 VISIBLE");
            // The view is made visible before starting, so it fades from 0 to 1 while sliding down
            // from 100 dp above into place, both over 300 ms.
            netErrorView.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(300);
            set.addAnimation(alpha);

            TranslateAnimation trans = new TranslateAnimation(0f, 0f, -AppUtils.dip2px(100f), 0f);
            trans.setDuration(300);
            set.addAnimation(trans);

            netErrorView.startAnimation(set);
        }
    }

    private void initTipView() {
        View netTip = findViewById(R.id.netErrorTip) ;
        if(netTip != null) {
            // Tapping netErrorTip opens the system airplane-mode settings screen and then reports
            // the click to the analytics tracker.
            netTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS ));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 快速匹配视频
     */
    private View quickMatchView;
    /**
     * Static, so it is shared by every BasePage: it is set when any page adds its popup and
     * cleared when that page removes it, whereas quickMatchView is held per page.
     */
    private static boolean quickMatchShowing;

    /**
     * Every registered BasePage gets this, including pages in the back stack, and each checks the
     * guards below, one of which is shared by all pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quickMatchVideoMsg(Baseevent event) {
        // Offers are dropped while CacheData reports iscall or isanswer.
        if(CacheData.INSTANCE.getIscall()){
            return;
        }
        if(CacheData.INSTANCE.getIsanswer()){
            return;
        }
        if(quickMatchView != null){
            if(quickMatchView.getVisibility() == View.VISIBLE){
                return;
            }
        }
        if (quickMatchShowing) {
            return;
        }
        // The string must be matchMsg JSON. Empty input is ignored, and a parse failure only
        // prints the stack trace, leaving matchMsg null so nothing is shown.
        String msg = event.getString();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        matchMsg matchMsg = null;
        try {
            Gson gson = new Gson();
            matchMsg = gson.fromJson(msg, matchMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (matchMsg != null) {
            showQuickMatchVideo(matchMsg);
        }
    }

    private void showQuickMatchVideo(final matchMsg matchMsg) {
        // On Android 6.0 and above, the offer is dropped silently without the draw-over-other-apps
        // permission; no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        // A new view is inflated for each offer and replaces the field; the guards in
        // quickMatchVideoMsg stop a second one while the first is shown.
        quickMatchView = LayoutInflater.from(this).inflate(R.layout.call_mach, null);
        TextView base_text = quickMatchView.findViewById(R.id.match_base_text);
        base_text.setText("用户发来视频速配");
        TextView match_base_text2 = quickMatchView.findViewById(R.id.match_base_text2);
        // Example: a price of 20 displays as "20金币/分钟".
        match_base_text2.setText(matchMsg.getPrice()+"金币/分钟");
        ImageView match_accept = quickMatchView.findViewById(R.id.call_match_accept);
        match_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.trackEvent(BasePage.this,"click_VideoDate_SnatchBT");
                // The call screen opens only when the permission callback reports code 1, passing
                // the offer's price, head image, nickname, user id and order id along with the
                // fixed values 4, 30L, 1 and 0.
                PermissionAgent.checkRequest2(BasePage.this, code -> {
                        if(code==1){
                            MFGT.INSTANCE.gotoCallActivity(BasePage.this,"速配接听",
                                    matchMsg.getPrice()+"", matchMsg.getHeadImage(), matchMsg.getNickname(), matchMsg.getUserId(),
                                     4, 30L, 1, matchMsg.getOrderId(),0);
                        }
                },  "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO");
                // The popup is removed in this click handler, whatever code the permission
                // callback receives.
                removeQuickMatchVideoView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView match_reject = quickMatchView.findViewById(R.id.call_match_reject);
        match_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeQuickMatchVideoView();
                AppUtil.trackEvent(BasePage.this,"click_VideoDate_RefuseBT");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The overlay window types below show the view above other apps, and adding one without
        // the overlay permission throws, which is why the canDrawOverlays check comes first.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initWindowParams();
        windowManager.addView(quickMatchView, windowParams);
        quickMatchShowing = true;
        // Auto-dismiss after 5 seconds. The timer is not cancelled on a manual dismiss, but it
        // only removes the popup it was posted for, so a late run does nothing.
        final View shownView = quickMatchView;
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && quickMatchView == shownView) {
                    removeQuickMatchVideoView();
                }
            }
        }, 5000);
    }

    private void removeQuickMatchVideoView() {
        // Only the page that added the popup can remove it, because windowManager and
        // quickMatchView belong to that page; clearing quickMatchShowing lets any page show the
        // next offer.
        if (windowManager != null) {
            if (quickMatchView != null) {
                quickMatchView.setVisibility(View.GONE);
                windowManager.removeView(quickMatchView);
                quickMatchView = null;
                quickMatchShowing = false;
                windowManager = null;
                // Nulling the params makes initWindowParams rebuild them for the next popup, using
                // the screen width at that time.
                windowParams = null;
            }
        }
    }

    private void initWindowParams() {
        // The params are non-null only between a show and its removal, so each new popup normally
        // gets fresh ones.
        if (windowParams != null) {
            return;
        }
        windowParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let input outside the popup reach whatever is beneath
        // it, so the page stays usable while the offer is shown.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // Example: on a 1080 px wide screen at density 3, 92 dp is 276 px, giving a width of 804
        // px and a height of 210 px.
        windowParams.width = SystemUtil.getWidthPx(this) - AppUtil.dip2px(this, 92);
        windowParams.height = AppUtil.dip2px(this, 70);
        windowParams.gravity = Gravity.LEFT;//靠左
        // With only LEFT gravity the window is centred vertically, so y = -200 raises the popup
        // 200 px above the vertical centre.
        windowParams.y = -200;
    }

    /**
     * 禁止系统改字体
     * @return
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1 is forced back to 1 on every call, so system font-size
        // settings do not resize text here; updateConfiguration alters the Resources object in
        // place.
        if(resources != null && resources.getConfiguration().fontScale != 1){ //非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1f ; //设置默认
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only ACTION_UP updates the timestamp, so it records the end of each tap or gesture;
        // every event is still passed on unchanged.
        if (action == MotionEvent.ACTION_UP) {
            //刷新上次用户触摸的时间戳为当前时间戳
            com.callenia.baselibrary.utils.CacheData.INSTANCE.setTouchHomeTime(System.currentTimeMillis());
        }
        //不拦截 事件继续传递
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void restartApp(RestartAppEvent restartAppEvent) {
        // Every registered page receives this event, so restartApp2 runs once per live BasePage.
        AppUtil.restartApp2(this);
    }

    /**
     * 同步js数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveJsEvent(JsEvent event) {
        // A new JsHelper is created per event and keeps nothing between events; since each
        // registered page receives the event, receive can run once per live page.
        new JsHelper().receive(event);
    }

}
