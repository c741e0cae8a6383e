/*
 * Runs a beauty-settings screen that shows the local camera preview from the shared TRTC engine
 * and tunes beauty, whiteness and ruddiness. The field beautyType (1, 2 or 3) picks which filter
 * the single seek bar drives. Tab clicks switch it and load that filter's stored level, and seek
 * bar changes pass through beautySetting, which stores the level in AppConfig, moves the bar and
 * applies it. The engine reference trtCloud is shared by the preview, filter and teardown code and
 * is null-checked before each use. Preview starts in initView and onResume, stops in onPause and
 * recycleBeauty, and restarts one second after a matching EventBus string.
 */
package zyxd.fish.live.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.event.BeautyResetEvent;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.MSeekBar;

public final class BeautyActivity extends BaseActivity {

    /**
     * Selects the filter the seek bar drives: 1 beauty, 2 whiteness, 3 ruddiness. Any other value
     * makes beautySetting do nothing. It starts at 1, the tab initView selects.
     */
    private int beautyType = 1;
    /**
     * Engine handle from TRTCCloud.sharedInstance. It is null until initData or initTRTCCloud
     * fetch it and again after recycleBeauty, so every use is guarded.
     */
    private TRTCCloud trtCloud;
    /**
     * Built on first read, so no dialog helper exists until the reset button is tapped.
     */
    private final Lazy<DialogHelper> dialogHelper$delegate = LazyKt.lazy(BeautyActivity$dialogHelper$2.INSTANCE);
    /**
     * Kept as one Runnable instance because removeCallbacks matches by reference; a fresh method
     * reference at each call site would not cancel the posted restart.
     */
    private final Runnable previewRestart = this::initTRTCCloud;

    private final DialogHelper getDialogHelper() {
        return dialogHelper$delegate.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void BeautyPreview(String event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // Only the exact string postBeautyOpenPreview triggers a restart; any other String event
        // is ignored.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(event, "postBeautyOpenPreview")) {
            return;
        }
        LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop");
        // Delays the restart by 1000 ms on the shared handler. recycleBeauty and onDestroy remove
        // this same runnable, so a pending restart is dropped on teardown.
        ZyBaseAgent.HANDLER.postDelayed(previewRestart, 1000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void Beauty_cz(final BeautyResetEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        LogUtil.logWendy("腾讯美颜：重置美颜");
        beautyRest();
    }

    @Override
    public final int attachLayoutRes() {
        return R.layout.beauty_layout_two;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void initData() {
        // Reuses an engine already held, so a repeat call keeps the same reference.
        if (trtCloud == null) {
            trtCloud = TRTCCloud.sharedInstance(this);
        }
    }

    @Override
    public final void initView() {
        // The title bar back action goes through recycleBeauty, which stops the preview and
        // finishes the page only when an engine is held.
        AppUtils.initTitleBar(this, "美颜设置", true, data -> {
            recycleBeauty();
        });
        // Pushes all three stored levels to the engine; this is skipped if trtCloud is still null
        // here.
        setBeautyManager();
        beautyType = 1;
        // Selects the beauty tab and feeds its stored level through beautySetting, which writes it
        // back, moves the bar and applies it.
        beautySetting(1, AppConfig.getBeautyLevel());
        ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public final void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                LogUtil.logWendy("腾讯美颜进度条参数：" + progress);
                // Every progress report, including one caused by setProgress in code, is stored
                // and applied to whichever filter beautyType names at that moment.
                beautySetting(beautyType, progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((TextView) findViewById(R.id.beauty_reset_man)).setOnClickListener(view -> {
            // Delegates to the lazily built helper; the reset itself runs in Beauty_cz when a
            // BeautyResetEvent arrives.
            getDialogHelper().showBeauty_CZ(this);
        });
        ((LinearLayout) findViewById(R.id.lin_my)).setOnClickListener(view -> {
            // The type must change before setProgress. Moving the bar fires onProgressChanged,
            // which applies the value to beautyType, so the reverse order would write this tab's
            // level into the previous filter.
            setBeautyType(1);
            MSeekBar mSeekBar = (MSeekBar) findViewById(R.id.beauty_tencet_process);
            mSeekBar.setProgress(AppConfig.getBeautyLevel());
            // Highlights the selected tab: its icon gets the "2" image variant and its label the
            // accent color, while the other two get the plain image and white text.
            ImageView beautyBg1 = (ImageView) findViewById(R.id.beauty_bg1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg1, "beauty_bg1");
            beautyBg1.setImageResource(R.mipmap.beauty_ic_mp2);
            ImageView beautyBg2 = (ImageView) findViewById(R.id.beauty_bg2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg2, "beauty_bg2");
            beautyBg2.setImageResource(R.mipmap.beauty_ic_mb);
            ImageView beautyBg3 = (ImageView) findViewById(R.id.beauty_bg3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg3, "beauty_bg3");
            beautyBg3.setImageResource(R.mipmap.beauty_ic_mp);
            TextView beautyText1 = (TextView) findViewById(R.id.beauty_text1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText1, "beauty_text1");
            beautyText1.setTextColor(getResources().getColor(R.color.color_6e3af9_app));
            TextView beautyText2 = (TextView) findViewById(R.id.beauty_text2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText2, "beauty_text2");
            beautyText2.setTextColor(getResources().getColor(R.color.color_ffffff_app));
            TextView beautyText3 = (TextView) findViewById(R.id.beauty_text3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText3, "beauty_text3");
            beautyText3.setTextColor(getResources().getColor(R.color.color_ffffff_app));
        });
        ((LinearLayout) findViewById(R.id.lin_mb)).setOnClickListener(view -> {
            // Same pattern as the first tab, switching to whiteness (type 2) and its stored level.
            setBeautyType(2);
            MSeekBar mSeekBar = (MSeekBar) findViewById(R.id.beauty_tencet_process);
            mSeekBar.setProgress(AppConfig.getWhiteLevel());
            ImageView beautyBg1 = (ImageView) findViewById(R.id.beauty_bg1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg1, "beauty_bg1");
            beautyBg1.setImageResource(R.mipmap.beauty_ic_mp);
            ImageView beautyBg2 = (ImageView) findViewById(R.id.beauty_bg2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg2, "beauty_bg2");
            beautyBg2.setImageResource(R.mipmap.beauty_ic_mb2);
            ImageView beautyBg3 = (ImageView) findViewById(R.id.beauty_bg3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg3, "beauty_bg3");
            beautyBg3.setImageResource(R.mipmap.beauty_ic_mp);
            TextView beautyText1 = (TextView) findViewById(R.id.beauty_text1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText1, "beauty_text1");
            beautyText1.setTextColor(getResources().getColor(R.color.color_ffffff_app));
            TextView beautyText2 = (TextView) findViewById(R.id.beauty_text2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText2, "beauty_text2");
            beautyText2.setTextColor(getResources().getColor(R.color.color_6e3af9_app));
            TextView beautyText3 = (TextView) findViewById(R.id.beauty_text3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText3, "beauty_text3");
            beautyText3.setTextColor(getResources().getColor(R.color.color_ffffff_app));
        });
        ((LinearLayout) findViewById(R.id.lin_hr)).setOnClickListener(view -> {
            // Same pattern, switching to ruddiness (type 3) and its stored level.
            setBeautyType(3);
            MSeekBar mSeekBar = (MSeekBar) findViewById(R.id.beauty_tencet_process);
            mSeekBar.setProgress(AppConfig.getRuddyLevel());
            ImageView beautyBg1 = (ImageView) findViewById(R.id.beauty_bg1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg1, "beauty_bg1");
            beautyBg1.setImageResource(R.mipmap.beauty_ic_mp);
            ImageView beautyBg2 = (ImageView) findViewById(R.id.beauty_bg2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg2, "beauty_bg2");
            beautyBg2.setImageResource(R.mipmap.beauty_ic_mb);
            ImageView beautyBg3 = (ImageView) findViewById(R.id.beauty_bg3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyBg3, "beauty_bg3");
            beautyBg3.setImageResource(R.mipmap.beauty_ic_mp2);
            TextView beautyText1 = (TextView) findViewById(R.id.beauty_text1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText1, "beauty_text1");
            beautyText1.setTextColor(getResources().getColor(R.color.color_ffffff_app));
            TextView beautyText2 = (TextView) findViewById(R.id.beauty_text2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText2, "beauty_text2");
            beautyText2.setTextColor(getResources().getColor(R.color.color_ffffff_app));
            TextView beautyText3 = (TextView) findViewById(R.id.beauty_text3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyText3, "beauty_text3");
            beautyText3.setTextColor(getResources().getColor(R.color.color_6e3af9_app));
        });
        // Starts the preview once the views are wired; if no engine is held yet, this call fetches
        // it.
        initTRTCCloud();
    }

    /**
     * Starts the front-camera preview into pusher_tx_cloud_view, first fetching and keeping the
     * shared engine if none is held. It is called from initView, onResume and the delayed restart.
     */
    private final void initTRTCCloud() {
        if (trtCloud != null) {
            TRTCCloud tRTCCloud = this.trtCloud;
            if (tRTCCloud != null) {
                // The first argument, true, requests the front camera.
                tRTCCloud.startLocalPreview(true, (TXCloudVideoView) findViewById(R.id.pusher_tx_cloud_view));
                return;
            }
            return;
        }
        // With no engine held, fetch the shared instance and keep it so that later pause, resume
        // and teardown use the same one.
        TRTCCloud sharedInstance = TRTCCloud.sharedInstance(this);
        this.trtCloud = sharedInstance;
        if (sharedInstance != null) {
            sharedInstance.startLocalPreview(true, (TXCloudVideoView) findViewById(R.id.pusher_tx_cloud_view));
        }
    }

    /**
     * Pushes all three stored levels from AppConfig to the engine, each converted by
     * CommonUtils.getBeautyFloat. The engine and its beauty manager are re-read and null-checked
     * per filter, so with no engine nothing is applied and the stored levels stay as they are.
     */
    private final void setBeautyManager() {
        int value = AppConfig.getBeautyLevel();
        int white = AppConfig.getWhiteLevel();
        int ruddy = AppConfig.getRuddyLevel();
        TRTCCloud tRTCCloud = this.trtCloud;
        if (tRTCCloud != null) {
            TXBeautyManager beautyManager = tRTCCloud.getBeautyManager();
            if (beautyManager != null) {
                Float beautyLevel = CommonUtils.getBeautyFloat(value);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyLevel, "getBeautyFloat(level)");
                beautyManager.setBeautyLevel(beautyLevel.floatValue());
            }
        }
        TRTCCloud tRTCCloud2 = this.trtCloud;
        if (tRTCCloud2 != null) {
            TXBeautyManager beautyManager2 = tRTCCloud2.getBeautyManager();
            if (beautyManager2 != null) {
                Float whiteLevel = CommonUtils.getBeautyFloat(white);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(whiteLevel, "getBeautyFloat(white)");
                beautyManager2.setWhitenessLevel(whiteLevel.floatValue());
            }
        }
        TRTCCloud tRTCCloud3 = this.trtCloud;
        if (tRTCCloud3 != null) {
            TXBeautyManager beautyManager3 = tRTCCloud3.getBeautyManager();
            if (beautyManager3 != null) {
                Float ruddyLevel = CommonUtils.getBeautyFloat(ruddy);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ruddyLevel, "getBeautyFloat(ruddy)");
                beautyManager3.setRuddyLevel(ruddyLevel.floatValue());
            }
        }
    }

    public final int getBeautyType() {
        return this.beautyType;
    }

    /**
     * Only sets the field; the new type takes effect when the seek bar next reports progress or
     * beautySetting is called.
     */
    public final void setBeautyType(int type) {
        this.beautyType = type;
    }

    /**
     * Saves progress for type, moves the bar to it and applies it to the engine. Example: (2, 40)
     * stores whitening 40, shows 40 and sets whiteness to getBeautyFloat(40).
     */
    private final void beautySetting(int type, int progress) {
        String label;
        Object obj;
        // Each branch stores the level before touching the engine, so the value is kept even when
        // no engine is held to apply it.
        if (type == 1) {
            AppConfig.setBeautyLevel(progress);
            ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setProgress(progress);
            TRTCCloud tRTCCloud = this.trtCloud;
            if (tRTCCloud != null) {
                TXBeautyManager beautyManager = tRTCCloud.getBeautyManager();
                if (beautyManager != null) {
                    Float beautyLevel = CommonUtils.getBeautyFloat(progress);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(beautyLevel, "getBeautyFloat(process)");
                    beautyManager.setBeautyLevel(beautyLevel.floatValue());
                }
            }
            label = "腾讯美颜参数：";
            obj = Integer.valueOf(progress);
        } else if (type == 2) {
            AppConfig.setWhiteLevel(progress);
            ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setProgress(progress);
            TRTCCloud tRTCCloud2 = this.trtCloud;
            if (tRTCCloud2 != null) {
                TXBeautyManager beautyManager2 = tRTCCloud2.getBeautyManager();
                if (beautyManager2 != null) {
                    Float whiteLevel = CommonUtils.getBeautyFloat(progress);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(whiteLevel, "getBeautyFloat(process)");
                    beautyManager2.setWhitenessLevel(whiteLevel.floatValue());
                }
            }
            label = "腾讯美白参数：";
            obj = Integer.valueOf(progress);
        } else if (type == 3) {
            AppConfig.setRuddyLevel(progress);
            ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setProgress(progress);
            TRTCCloud tRTCCloud3 = this.trtCloud;
            if (tRTCCloud3 != null) {
                TXBeautyManager beautyManager3 = tRTCCloud3.getBeautyManager();
                if (beautyManager3 != null) {
                    Float ruddyLevel = CommonUtils.getBeautyFloat(progress);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ruddyLevel, "getBeautyFloat(process)");
                    beautyManager3.setRuddyLevel(ruddyLevel.floatValue());
                }
            }
            label = "腾讯红润参数：";
            obj = Integer.valueOf(progress);
        } else {
            // Unknown types return before logging and leave the stored levels and the bar
            // untouched.
            return;
        }
        LogUtil.logWendy(kotlin.jvm.internal.Intrinsics.stringPlus(label, obj));
    }

    /**
     * Sets all three stored levels to 100, pushes them to the engine, then runs beautySetting for
     * the current filter so the bar shows 100. The other tabs show 100 when next selected because
     * they read AppConfig.
     */
    private final void beautyRest() {
        AppConfig.setBeautyLevel(100);
        AppConfig.setWhiteLevel(100);
        AppConfig.setRuddyLevel(100);
        setBeautyManager();
        beautySetting(this.beautyType, 100);
    }

    @Override
    public final void onBackPressed() {
        // Runs the default back handling first, then tears down the preview and any pending
        // restart.
        super.onBackPressed();
        recycleBeauty();
    }

    /**
     * Cancels a pending restart, stops the preview and drops the engine reference. finish is
     * called only when an engine was held; with trtCloud already null, only the restart is
     * cancelled.
     */
    private final void recycleBeauty() {
        LogUtil.logLogic("腾讯美颜设置销毁");
        ZyBaseAgent.HANDLER.removeCallbacks(previewRestart);
        if (this.trtCloud != null) {
            TRTCCloud tRTCCloud = this.trtCloud;
            if (tRTCCloud != null) {
                tRTCCloud.stopLocalPreview();
            }
            // Clearing the field makes a later initTRTCCloud fetch the shared instance again.
            this.trtCloud = null;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Removes any delayed restart before destruction, which also covers exits that do not pass
        // through recycleBeauty.
        ZyBaseAgent.HANDLER.removeCallbacks(previewRestart);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview while the page is hidden; onResume starts it again.
        if (this.trtCloud != null) {
            this.trtCloud.stopLocalPreview();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtil.d("美颜设置页--挂断后加载视频幕布onResume--TRTCCloudStop");
        // Restarts the preview stopped in onPause, fetching the engine again if recycleBeauty
        // cleared it.
        initTRTCCloud();
    }
}
