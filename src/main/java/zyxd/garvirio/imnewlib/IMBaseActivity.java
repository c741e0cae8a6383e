/*
 * Base activity that wraps each page's layout in a shared frame with status-bar spacers and a
 * network-error banner. onCreate registers the page with PageManager and ZyBaseAgent, and with the
 * default EventBus when useEventBus() returns true. onDestroy unregisters under the same check, so
 * a subclass must keep useEventBus() constant over the page's life. setContentView inflates the
 * subclass layout into baseContentView, sizes the spacers and shows the banner if the network is
 * down at that moment. Each NetworkChangeEvent then calls onNetChange and, when enableNetworkTip()
 * allows it, shows or hides the banner.
 */
package zyxd.garvirio.imnewlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garvirio.baselibrary.event.NetworkChangeEvent;
import com.garvirio.baselibrary.manager.CallPageManager;
import com.garvirio.baselibrary.manager.PageManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.NetWorkUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMBaseActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PageManager.onCreate(this);
        ZyBaseAgent.cacheActivity(this);
        // EventBus rejects a subscriber that has no @Subscribe method. onNetworkChangeEvent
        // supplies one, so every subclass can register.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * Returning false keeps network events from touching the banner, though onNetChange is still
     * called. The offline check inside setContentView does not consult this flag.
     */
    public boolean enableNetworkTip() {
        return true;
    }
    
    public boolean useEventBus() {
        return true;
    }
    
    /**
     * Hook run on the main thread for every NetworkChangeEvent, before the banner is updated. It
     * is empty by default.
     */
    public void onNetChange(Boolean isNetConnect) {
    
    }
    
    
    /**
     * The layoutResID is not set as the content directly. base_page_layout_im becomes the content,
     * and layoutResID is inflated as a child of its baseContentView, so findViewById finds ids
     * from both layouts. It must run before anything looks up the spacers or netWorkTipsParent.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_page_layout_im);
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        // A transparent status bar plus LAYOUT_FULLSCREEN lets content draw under the bar; the
        // spacer views sized below then push content back beneath it.
        getWindow().setStatusBarColor(0);
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View.inflate(this, layoutResID, (FrameLayout) findViewById(R.id.baseContentView));
        // Sets the decor view's flags to LIGHT_STATUS_BAR with LAYOUT_FULLSCREEN, so the
        // status-bar icons are drawn dark.
        setAndroidNativeLightStatusBar(this);
        initStatueBarView();
        initStatueBarView2();
        initTipView();
        
        // Shows the banner as soon as the page opens offline, instead of waiting for a
        // NetworkChangeEvent.
        if (!NetWorkUtil.isNetworkAvailable(KBaseAgent.Companion.getContext())) {
            addNetErrorTipView();
        }
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // ZyBaseAgent.cacheActivity runs here as well as in onCreate, so it receives the page
        // again each time the page returns to the foreground.
        PageManager.onResume(this);
        ZyBaseAgent.cacheActivity(this);
        CallPageManager.cachePage(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        PageManager.onStop(this);
    }
    
    
    /**
     * Static helper that acts only on the given activity's decor view.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    
    /**
     * Sets the statusBarViewEmpty spacer's height to AppUtils' status-bar height. It does nothing
     * when the layout lacks that view or its params are not MarginLayoutParams.
     */
    private void initStatueBarView() {
        LinearLayout statueBar = findViewById(R.id.statusBarViewEmpty);
        if (statueBar != null) {
            ViewGroup.LayoutParams layoutParams = statueBar.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // 修改高度
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statueBar.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");
            }
        }
    }
    
    /**
     * Same sizing as initStatueBarView, applied to the second spacer, statusBarViewEmpty2.
     */
    private void initStatueBarView2() {
        LinearLayout statueBar = findViewById(R.id.statusBarViewEmpty2);
        if (statueBar != null) {
            ViewGroup.LayoutParams layoutParams = statueBar.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // 修改高度
                marginLayoutParams.height = AppUtils.getStatusBarHeight(this);
                statueBar.setLayoutParams(marginLayoutParams);
                LogUtil.logLogic("设置状态栏的高度：");
            }
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        removeNetErrorTipView(0);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        
        removeNetErrorTipView(1);
        
        AppUtils.removeClickTask();
    }
    
    /**
     * Delivered on the main thread, so the view lookups and visibility changes in checkNetwork run
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        onNetChange(event.isConnected());
        checkNetwork(event.isConnected());
    }
    
    
    private void checkNetwork(Boolean isConnected) {
        LogUtil.d("网络变化通知= " + isConnected);
        if (enableNetworkTip()) {
            if (isConnected) {
                removeNetErrorTipView(0);
            } else {
                addNetErrorTipView();
            }
        }
    }
    
    /**
     * Hides netWorkTipsParent when present; in layouts without that view this does nothing.
     */
    private void removeNetErrorTipView(int position) {
        LogUtil.d("网络，检测");
        LogUtil.print("网络，检测");
        View netWorkTipsParent = findViewById(R.id.netWorkTipsParent);
        if (netWorkTipsParent != null) {
            netWorkTipsParent.setVisibility(View.GONE);
        }
    }
    
    /**
     * Shows netWorkTipsParent when present; in layouts without that view only the log lines run.
     */
    private void addNetErrorTipView() {
        LogUtil.print("网络变化通知 无网络，添加提示:" + getClass().getSimpleName());
        View netWorkTipsParent = findViewById(R.id.netWorkTipsParent);
        if (netWorkTipsParent != null) {
            LogUtil.print("网络变化通知 无网络，添加提示 VISIBLE");
            netWorkTipsParent.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Tapping the banner starts the system airplane-mode settings screen through its action
     * string.
     */
    private void initTipView() {
        View netWorkTipsParent = findViewById(R.id.netWorkTipsParent);
        if (netWorkTipsParent != null) {
            netWorkTipsParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                    startActivity(intent);
                }
            });
        }
    }
}
