/*
 * Lets the user tune three camera beauty levels on a live local preview from the TRTC SDK, storing
 * each level in the CacheData "Man" fields. initData obtains the shared TRTCCloud. initView
 * applies all cached levels, selects type 1, wires the seek bar, reset button and three tabs, then
 * starts the preview. A seek-bar move goes through beautySetting, which writes the value for the
 * current beautyType to both CacheData and the engine's TXBeautyManager. onPause stops the preview
 * and onResume restarts it, while EventBus handlers either reset every level to 50 or reopen the
 * preview after a delay.
 */
package zyxd.fish.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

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
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.BeautyResetEvent;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.MSeekBar;

public final class BeautyActivityMan extends BaseActivity {
    /**
     * Built on the first getDialogHelper call, which happens only when the reset button is tapped.
     */
    private final Lazy<DialogHelper> dialogHelperDelegate = LazyKt.lazy(new Function0<DialogHelper>() {
        @Override
        public DialogHelper invoke() {
            return new DialogHelper();
        }
    });
    /**
     * Shared TRTC engine. It is null until initData or initTRTCCloud fetches it and again after
     * recycleBeauty, so every use null-checks it first.
     */
    private TRTCCloud trtCloud;
    /**
     * Selected tab: 1 is beauty level, 2 is whiteness, 3 is ruddy. It chooses the beautySetting
     * branch and so which cached value the seek bar edits.
     */
    private int beautyType = 1;

    public BeautyActivityMan() {
    }

    /**
     * Sets all three cached values to 50 and pushes them to the engine. It then re-applies 50 to
     * the current type so the seek bar also shows 50. For example, with type 2 selected the bar
     * moves to 50 and whiteness is set to 50 twice.
     */
    private final void beautyRest() {
        CacheData.INSTANCE.setBeautyLevelMan(50);
        CacheData.INSTANCE.setBeautyWhiteMan(50);
        CacheData.INSTANCE.setBeautyRuddyMan(50);
        final BeautyActivityMan beautyActivity = this;
        beautyActivity.setBeautyManager();
        beautyActivity.beautySetting(beautyActivity.beautyType, 50);
    }

    /**
     * Stores the value for the given type, moves the shared seek bar to it, and sends it to the
     * engine after conversion by AppUtil.getBeautyFloat. Any type other than 1, 2 or 3 matches no
     * case and does nothing.
     */
    private final void beautySetting(int beautyType, int beautyValue) {
        switch (beautyType) {
            case 1: {
                CacheData.INSTANCE.setBeautyLevelMan(beautyValue);
                ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setProgress(beautyValue);
                // Without an engine the value is still cached and shown, and setBeautyManager
                // applies it later.
                TRTCCloud trtCloud = this.trtCloud;
                if (trtCloud != null) {
                    TXBeautyManager mTXBeautyManager = trtCloud.getBeautyManager();
                    if (mTXBeautyManager != null) {
                        // 磨皮
                        mTXBeautyManager.setBeautyLevel(AppUtil.getBeautyFloat(beautyValue).floatValue());
                    }
                }
                LogUtil.logWendy("腾讯美颜参数：" + beautyValue);
                break;
            }

            // Same steps as case 1, but for the whiteness field and engine setting.
            case 2: {
                CacheData.INSTANCE.setBeautyWhiteMan(beautyValue);
                ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setProgress(beautyValue);
                TRTCCloud trtCloud = this.trtCloud;
                if (trtCloud != null) {
                    TXBeautyManager mTXBeautyManager = trtCloud.getBeautyManager();
                    if (mTXBeautyManager != null) {
                        // 美白
                        mTXBeautyManager.setWhitenessLevel(AppUtil.getBeautyFloat(beautyValue).floatValue());
                    }
                }
                LogUtil.logWendy("腾讯美白参数：" + beautyValue);
                break;
            }

            // Last case, so no break is needed after it.
            case 3: {
                CacheData.INSTANCE.setBeautyRuddyMan(beautyValue);
                ((MSeekBar) findViewById(R.id.beauty_tencet_process)).setProgress(beautyValue);
                TRTCCloud trtCloud = this.trtCloud;
                if (trtCloud != null) {
                    TXBeautyManager mTXBeautyManager = trtCloud.getBeautyManager();
                    if (mTXBeautyManager != null) {
                        mTXBeautyManager.setRuddyLevel(AppUtil.getBeautyFloat(beautyValue).floatValue());
                    }
                }
                LogUtil.logWendy("腾讯红润参数：" + beautyValue);
            }
        }
    }

    /**
     * Forces the lazy delegate, creating the DialogHelper on first use and reusing it after that.
     */
    private final DialogHelper getDialogHelper() {
        return this.dialogHelperDelegate.getValue();
    }

    /**
     * Reuses the engine if it exists, or else fetches the shared instance, then starts the
     * front-camera preview in the pusher view. It is called from initView, from onResume and from
     * the delayed reopen, so it must tolerate a preview that is already running.
     */
    private final void initTRTCCloud() {
        if (this.trtCloud != null) {
            TRTCCloud trtCloud = this.trtCloud;
            if (trtCloud != null) {
                trtCloud.startLocalPreview(true, (TXCloudVideoView) this.findViewById(R.id.pusher_tx_cloud_view));
                return;
            }
        } else {
            // Covers the case where recycleBeauty or onPause ran before initData set the field.
            TRTCCloud cloud = TRTCCloud.sharedInstance(this);
            this.trtCloud = cloud;
            cloud = this.trtCloud;
            if (cloud != null) {
                cloud.startLocalPreview(true, (TXCloudVideoView) this.findViewById(R.id.pusher_tx_cloud_view));
                return;
            }
        }
    }

    /**
     * Stops the preview, drops the engine reference and finishes the activity. If the field is
     * already null it does nothing at all, so a second call after onBackPressed has no effect.
     */
    private final void recycleBeauty() {
        LogUtil.logLogic("腾讯美颜设置销毁");
        if (this.trtCloud != null) {
            TRTCCloud trtCloud = this.trtCloud;
            trtCloud.stopLocalPreview();

            this.trtCloud = null;
            this.finish();
        }
    }

    /**
     * Reads all three cached levels and applies each to the engine's beauty manager. Unlike
     * beautySetting, it leaves the seek bar and CacheData unchanged.
     */
    private final void setBeautyManager() {
        int level = CacheData.INSTANCE.getBeautyLevelMan();
        int white = CacheData.INSTANCE.getBeautyWhiteMan();
        int ruddy = CacheData.INSTANCE.getBeautyRuddyMan();
        if (this.trtCloud != null) {
            TXBeautyManager levelManager = this.trtCloud.getBeautyManager();

            if (levelManager != null) {
                // 磨皮
                levelManager.setBeautyLevel(AppUtil.getBeautyFloat(level).floatValue());
            }
        }

        if (this.trtCloud != null) {
            TXBeautyManager whiteManager = this.trtCloud.getBeautyManager();

            if (whiteManager != null) {
                // 美白
                whiteManager.setWhitenessLevel(AppUtil.getBeautyFloat(white).floatValue());
            }
        }

        if (this.trtCloud != null) {
            TXBeautyManager ruddyManager = this.trtCloud.getBeautyManager();

            if (ruddyManager != null) {
                ruddyManager.setRuddyLevel(AppUtil.getBeautyFloat(ruddy).floatValue());
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void BeautyPreview(String event) {
        // Only this event string is handled, and any other String event is ignored.
        if ("postBeautyOpenPreview".equals(event)) {
            LogUtil.d("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop");
            // 延迟一秒后重新打开本地预览
            ZyBaseAgent.HANDLER.postDelayed(() -> {
                if (!isFinishing() && !isDestroyed()) initTRTCCloud();
            }, 1000L);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void Beauty_cz(BeautyResetEvent event) {
        // Reached when a BeautyResetEvent is posted and this activity is registered, and it
        // restores all three levels to 50.
        LogUtil.logWendy("腾讯美颜：重置美颜");
        this.beautyRest();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.beauty_layout_two;
    }

    public final int getBeautyType() {
        return this.beautyType;
    }

    /**
     * Fetching the engine here lets setBeautyManager in initView reach it, provided initData runs
     * first. Otherwise initTRTCCloud fetches it later.
     */
    @Override
    public void initData() {
        if (trtCloud == null) {
            trtCloud = TRTCCloud.sharedInstance(this);
        }
    }

    @Override
    public void initView() {
        // The title-bar back action releases the preview and closes the screen through
        // recycleBeauty.
        AppUtils.initTitleBar(this, "美颜设置", true, it -> BeautyActivityMan.this.recycleBeauty());
        // All three cached levels are applied before the tab is chosen, so the preview matches the
        // stored values from the start.
        this.setBeautyManager();
        this.beautyType = 1;
        beautySetting(beautyType, CacheData.INSTANCE.getBeautyLevelMan());
        ((MSeekBar) this.findViewById(R.id.beauty_tencet_process)).setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) (new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.logWendy("腾讯美颜进度条参数：" + progress);
                beautySetting(beautyType, progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        }));
        ((TextView) this.findViewById(R.id.beauty_reset_man))
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        getDialogHelper().showBeauty_CZ(BeautyActivityMan.this);
                    }
                });
        ((LinearLayout) this.findViewById(R.id.lin_my))
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        setBeautyType(1);
                        MSeekBar seekBar = (MSeekBar) findViewById(R.id.beauty_tencet_process);
                        seekBar.setProgress(CacheData.INSTANCE.getBeautyLevelMan());
                        ImageView imageView = (ImageView) findViewById(R.id.beauty_bg1);
                        imageView.setImageResource(R.mipmap.beauty_ic_mp2);
                        imageView = (ImageView) findViewById(R.id.beauty_bg2);
                        imageView.setImageResource(R.mipmap.beauty_ic_mb);
                        imageView = (ImageView) findViewById(R.id.beauty_bg3);
                        imageView.setImageResource(R.mipmap.beauty_ic_mp);
                        TextView textView = (TextView) findViewById(R.id.beauty_text1);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_6e3af9_app));
                        textView = (TextView) findViewById(R.id.beauty_text2);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_ffffff_app));
                        textView = (TextView) findViewById(R.id.beauty_text3);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_ffffff_app));
                    }
                });
        ((LinearLayout) this.findViewById(R.id.lin_mb))
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        BeautyActivityMan.this.setBeautyType(2);
                        MSeekBar seekBar = (MSeekBar) BeautyActivityMan.this.findViewById(R.id.beauty_tencet_process);
                        seekBar.setProgress(CacheData.INSTANCE.getBeautyWhiteMan());
                        ImageView imageView = (ImageView) BeautyActivityMan.this.findViewById(R.id.beauty_bg1);
                        imageView.setImageResource(R.mipmap.beauty_ic_mp);
                        imageView = (ImageView) BeautyActivityMan.this.findViewById(R.id.beauty_bg2);
                        imageView.setImageResource(R.mipmap.beauty_ic_mb2);
                        imageView = (ImageView) BeautyActivityMan.this.findViewById(R.id.beauty_bg3);
                        imageView.setImageResource(R.mipmap.beauty_ic_mp);
                        TextView textView = (TextView) BeautyActivityMan.this.findViewById(R.id.beauty_text1);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_ffffff_app));
                        textView = (TextView) BeautyActivityMan.this.findViewById(R.id.beauty_text2);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_6e3af9_app));
                        textView = (TextView) BeautyActivityMan.this.findViewById(R.id.beauty_text3);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_ffffff_app));
                    }
                });
        ((LinearLayout) this.findViewById(R.id.lin_hr))
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        BeautyActivityMan.this.setBeautyType(3);
                        MSeekBar seekBar = (MSeekBar) BeautyActivityMan.this.findViewById(R.id.beauty_tencet_process);
                        seekBar.setProgress(CacheData.INSTANCE.getBeautyRuddyMan());
                        ImageView imageView = (ImageView) BeautyActivityMan.this.findViewById(R.id.beauty_bg1);
                        imageView.setImageResource(R.mipmap.beauty_ic_mp);
                        imageView = (ImageView) BeautyActivityMan.this.findViewById(R.id.beauty_bg2);
                        imageView.setImageResource(R.mipmap.beauty_ic_mb);
                        imageView = (ImageView) BeautyActivityMan.this.findViewById(R.id.beauty_bg3);
                        imageView.setImageResource(R.mipmap.beauty_ic_mp2);
                        TextView textView = (TextView) BeautyActivityMan.this.findViewById(R.id.beauty_text1);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_ffffff_app));
                        textView = (TextView) BeautyActivityMan.this.findViewById(R.id.beauty_text2);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_ffffff_app));
                        textView = (TextView) BeautyActivityMan.this.findViewById(R.id.beauty_text3);
                        textView.setTextColor(BeautyActivityMan.this.getResources().getColor(R.color.color_6e3af9_app));
                    }
                });
        // The preview is started last, after the levels and listeners are in place.
        this.initTRTCCloud();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default, and recycleBeauty then stops the
        // preview and clears the engine.
        super.onBackPressed();
        this.recycleBeauty();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("美颜设置页--挂断后加载视频幕布onResume--TRTCCloudStop");
        // Restarts the preview that onPause stopped. Since onPause keeps the field set, the same
        // engine instance is reused.
        this.initTRTCCloud();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview while the screen is hidden; onResume starts it again.
        if (this.trtCloud != null) {
            this.trtCloud.stopLocalPreview();
        }
    }

    @Override
    public void start() {
    }

    /**
     * No range check is done, so a value outside 1 to 3 makes later seek-bar moves do nothing in
     * beautySetting.
     */
    public final void setBeautyType(int beautyType) {
        this.beautyType = beautyType;
    }

}
