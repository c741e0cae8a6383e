/*
 * Shows a privacy settings screen of toggle rows, each drawn as an open or closed icon from a
 * current value. The greeting, greeting-authorization, location, level and premium-badge toggles
 * read static Constants fields. A click sends every value to the server through updateState, and
 * only after success is the chosen field written back and redrawn with a toast by its update
 * method. The recommend and channel-authorization toggles are instead flipped locally in
 * UserConfig or AuthorSwitchStore and redrawn at once.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvirio.baselibrary.bean.SayHelloInfo;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.c_2;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.RequestCallback2;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.event.RecommendChangedEvent;
import zyxd.garvirio.live.helper.ActivityHelper;
import zyxd.garvirio.live.helper.AuthorSwitchStore;
import zyxd.garvirio.live.mvp.presenter.FindPresenter;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.TitleBarUtil;

public final class PrivateSetActivity extends BaseActivity {
    /**
     * Working copy of the AuthorSwitchStore value, loaded in initHuaWeiAuthor and flipped between
     * 0 and 1 on each click; the store is rewritten from it every time.
     */
    private int authorState;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_private_set;
    }

    @Override
    public void initData() {
        TitleBarUtil.initTitleBar((Activity) this, "隐私设置", 0, true, null);
    }

    @Override
    public void initView() {
        initState();
    }

    /**
     * Each init method reads its current value, sets the icon and attaches its click handler on
     * its own, so no row depends on another's setup.
     */
    private final void initState() {
        initHello();
        initAuth();
        initLocation();
        initRichCharLv();
        initRecommend();
        initExchangeContact();
        initHuaWeiAuthor();
        initSuperWomanSwitch();
    }

    private final void initHello() {
        int sex = UserConfig.userManagerHolder.getSex();
        if (sex == 1) {
            ((LinearLayout) findViewById(R.id.layout_say_hello)).setVisibility(8);
        } else {
            ((LinearLayout) findViewById(R.id.layout_say_hello)).setVisibility(8);
        }
        // For this switch 0 shows the open icon and 1 the closed one; updateHello uses the same
        // mapping, so the icon stays consistent after a server round trip.
        if (Constants.sayHelloSwitch == 0) {
            ((ImageView) findViewById(R.id.settingOpenBg)).setImageResource(R.mipmap.bs_setting_open);
        } else {
            ((ImageView) findViewById(R.id.settingOpenBg)).setImageResource(R.mipmap.bs_setting_close);
        }
        ((ImageView) findViewById(R.id.settingOpenBg)).setOnClickListener(view -> {
            // The click requests the opposite value but leaves Constants.sayHelloSwitch untouched
            // until updateState's success callback, so a failed request leaves the icon as it was.
            // The other values are passed unchanged so the server receives the full set.
            if (Constants.sayHelloSwitch == 0) {
                PrivateSetActivity.this.updateState(1, 1, Constants.sayHelloAuthSwitch, Constants.locationSwitch, Constants.richCharmSwitch, null);
            } else {
                PrivateSetActivity.this.updateState(1, 0, Constants.sayHelloAuthSwitch, Constants.locationSwitch, Constants.richCharmSwitch, null);
            }
        });
    }

    private final void initAuth() {
        int sex = UserConfig.userManagerHolder.getSex();
        if (sex == 1) {
            ((LinearLayout) findViewById(R.id.layoutHelloAuth)).setVisibility(8);
        } else {
            ((LinearLayout) findViewById(R.id.layoutHelloAuth)).setVisibility(8);
        }
        if (Constants.sayHelloAuthSwitch == 0) {
            ((ImageView) findViewById(R.id.helloAuthSwitch)).setImageResource(R.mipmap.bs_setting_open);
        } else {
            ((ImageView) findViewById(R.id.helloAuthSwitch)).setImageResource(R.mipmap.bs_setting_close);
        }
        ((ImageView) findViewById(R.id.helloAuthSwitch)).setOnClickListener(view -> {
            // The event name follows the state being left: from 0 the TurnOff event is logged and
            // 1 is requested.
            if (Constants.sayHelloAuthSwitch == 0) {
                TitleBarUtil.trackEvent((Context) ZyBaseAgent.getApplication(), "click_TurnOffAutomaticGreeting_InSet");
                PrivateSetActivity.this.updateState(2, Constants.sayHelloSwitch, 1, Constants.locationSwitch, Constants.richCharmSwitch, null);
                return;
            }
            TitleBarUtil.trackEvent((Context) ZyBaseAgent.getApplication(), "click_TurnOnAutomaticGreeting_InSet");
            PrivateSetActivity.this.updateState(2, Constants.sayHelloSwitch, 0, Constants.locationSwitch, Constants.richCharmSwitch, null);
        });
    }

    private final void initLocation() {
        // Unlike the greeting switches, 0 here gives the closed icon, so 1 is the hidden-location
        // value, matching updateLocation.
        if (Constants.locationSwitch == 0) {
            ((ImageView) findViewById(R.id.locationSwitch)).setImageResource(R.mipmap.bs_setting_close);
        } else {
            ((ImageView) findViewById(R.id.locationSwitch)).setImageResource(R.mipmap.bs_setting_open);
        }
        ((ImageView) findViewById(R.id.locationSwitch)).setOnClickListener(view -> {
            if (Constants.locationSwitch == 0) {
                TitleBarUtil.trackEvent((Context) ZyBaseAgent.getApplication(), "click_TurnOnHideLocation_InSet");
                PrivateSetActivity.this.updateState(3, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, 1, Constants.richCharmSwitch, null);
                return;
            }
            TitleBarUtil.trackEvent((Context) ZyBaseAgent.getApplication(), "click_TurnOffHideLocation_InSet");
            PrivateSetActivity.this.updateState(3, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, 0, Constants.richCharmSwitch, null);
        });
    }

    private final void initRichCharLv() {
        if (Constants.richCharmSwitch == 0) {
            ((ImageView) findViewById(R.id.wealthSwitch)).setImageResource(R.mipmap.bs_setting_close);
        } else {
            ((ImageView) findViewById(R.id.wealthSwitch)).setImageResource(R.mipmap.bs_setting_open);
        }
        ((LinearLayout) findViewById(R.id.layoutWealth)).setOnClickListener(view -> {
            // The listener sits on the whole row, not the icon. When the level gate is not met no
            // request is sent; the toast names the level from Constants.richCharmLvClickLv, sex 0
            // getting the charm wording and other values the wealth wording.
            if (!Constants.richCharmLvClick) {
                if (UserConfig.userManagerHolder.getSex() == 0) {
                    TitleBarUtil.showToast((Activity) PrivateSetActivity.this, "魅力等级达" + Constants.richCharmLvClickLv + "级可使用");
                    return;
                }
                TitleBarUtil.showToast((Activity) PrivateSetActivity.this, "财富等级达" + Constants.richCharmLvClickLv + "级可使用");
                return;
            }
            if (Constants.richCharmSwitch == 0) {
                TitleBarUtil.trackEvent((Context) ZyBaseAgent.getApplication(), "click_TurnOffHideLevel_InSet");
                PrivateSetActivity.this.updateState(4, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, Constants.locationSwitch, 1, null);
                return;
            }
            TitleBarUtil.trackEvent((Context) ZyBaseAgent.getApplication(), "click_TurnOnHideLevel_InSet");
            PrivateSetActivity.this.updateState(4, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, Constants.locationSwitch, 0, null);
        });
    }

    /**
     * Called only from the success callback after Constants.sayHelloSwitch has been assigned, so
     * the toast and icon describe the new value.
     */
    final void updateHello() {
        if (Constants.sayHelloSwitch == 0) {
            TitleBarUtil.showToast((Activity) this, "已隐藏自动打招呼消息");
            ((ImageView) findViewById(R.id.settingOpenBg)).setImageResource(R.mipmap.bs_setting_open);
        } else {
            TitleBarUtil.showToast((Activity) this, "已显示自动打招呼消息");
            ((ImageView) findViewById(R.id.settingOpenBg)).setImageResource(R.mipmap.bs_setting_close);
        }
    }

    final void updateAuth() {
        if (Constants.sayHelloAuthSwitch == 0) {
            TitleBarUtil.showToast((Activity) this, "自动打招呼授权已开启");
            ((ImageView) findViewById(R.id.helloAuthSwitch)).setImageResource(R.mipmap.bs_setting_open);
        } else {
            TitleBarUtil.showToast((Activity) this, "自动打招呼授权已关闭");
            ((ImageView) findViewById(R.id.helloAuthSwitch)).setImageResource(R.mipmap.bs_setting_close);
        }
    }

    final void updateLocation() {
        if (Constants.locationSwitch == 0) {
            TitleBarUtil.showToast((Activity) this, "已显示位置");
            ((ImageView) findViewById(R.id.locationSwitch)).setImageResource(R.mipmap.bs_setting_close);
        } else {
            TitleBarUtil.showToast((Activity) this, "已隐藏位置");
            ((ImageView) findViewById(R.id.locationSwitch)).setImageResource(R.mipmap.bs_setting_open);
        }
    }

    /**
     * Called from case 4 of updateState; 0 gives the closed icon and a toast that levels are
     * shown, 1 the open icon.
     */
    final void updateRichCharLv() {
        if (Constants.richCharmSwitch == 0) {
            TitleBarUtil.showToast((Activity) this, "已显示财富等级、魅力等级");
            ((ImageView) findViewById(R.id.wealthSwitch)).setImageResource(R.mipmap.bs_setting_close);
        } else {
            TitleBarUtil.showToast((Activity) this, "已隐藏财富等级、魅力等级");
            ((ImageView) findViewById(R.id.wealthSwitch)).setImageResource(R.mipmap.bs_setting_open);
        }
    }

    // Sends all switches to the server; on success, type selects which local switch is updated.
    private final void updateState(final int type, int hello, int auth, int location, int richCharmLv, Integer superWomanSwitch) {
        // Each toggle sends all values, with superWomanSwitch null except for type 5. The callback
        // captures type and the arguments, so it writes back the value that was sent, not whatever
        // Constants holds when the response arrives.
        new FindPresenter().autoSayHello(new SayHelloInfo(UserConfig.userManagerHolder.getUserId(), Integer.valueOf(hello), Integer.valueOf(auth), Integer.valueOf(location), Integer.valueOf(richCharmLv), null, superWomanSwitch, null), (RequestCallback2) new RequestCallback2() {
            @Override
            public void onSuccess(Object obj, String str, int i, int i2) {
                super.onSuccess(obj, str, i, i2);
                // Each case assigns Constants before calling its redraw method, because the redraw
                // reads Constants; swapping the two would redraw the old state. Unknown types do
                // nothing.
                switch (type) {
                    case 1:
                        Constants.sayHelloSwitch = hello;
                        PrivateSetActivity.this.updateHello();
                        return;
                    case 2:
                        Constants.sayHelloAuthSwitch = auth;
                        PrivateSetActivity.this.updateAuth();
                        return;
                    case 3:
                        Constants.locationSwitch = location;
                        PrivateSetActivity.this.updateLocation();
                        return;
                    case 4:
                        Constants.richCharmSwitch = richCharmLv;
                        PrivateSetActivity.this.updateRichCharLv();
                        return;
                    case 5:
                        // A null under type 5 returns early, so the boxed value is never assigned
                        // to Constants.superWomanSwitch when absent.
                        if (superWomanSwitch == null) {
                            return;
                        }
                        Constants.superWomanSwitch = superWomanSwitch;
                        // Argument 1 makes updateSuperWomanSwitch show a toast as well as redraw.
                        PrivateSetActivity.this.updateSuperWomanSwitch(1);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onFail(String str, int i, int i2) {
                // On failure only a log line is written; Constants and the icon keep the previous
                // value.
                super.onFail(str, i, i2);
                LogUtil.d("更新失败");
            }
        });
    }


    private final void initRecommend() {
        // This row is always shown and its value lives in UserConfig.userManagerHolder, where
        // hidden maps to the closed icon.
        LinearLayout recommendLayout = (LinearLayout) findViewById(R.id.recommendLayout);
        recommendLayout.setVisibility(View.VISIBLE);

        boolean hidden = UserConfig.userManagerHolder.isRecommendHidden();
        ImageView recommendSwitch = (ImageView) findViewById(R.id.recommendSwitch);
        recommendSwitch.setImageResource(hidden
                ? R.mipmap.bs_setting_close
                : R.mipmap.bs_setting_open);

        ((ImageView) findViewById(R.id.recommendSwitch)).setOnClickListener(view -> {
            // The flag is flipped and redrawn immediately without a server request; it is reread
            // from the holder on each click rather than cached.
            if (UserConfig.userManagerHolder.isRecommendHidden()) {
                UserConfig.userManagerHolder.setRecommendHidden(false);
                ((ImageView) findViewById(R.id.recommendSwitch)).setImageResource(R.mipmap.bs_setting_open);
            } else {
                UserConfig.userManagerHolder.setRecommendHidden(true);
                ((ImageView) findViewById(R.id.recommendSwitch)).setImageResource(R.mipmap.bs_setting_close);
            }
            // After the flag changes, the config is refreshed and a RecommendChangedEvent is
            // passed to c_2.a().d.
            AppConfigUtil.refreshConfig();
            c_2.a().d(new RecommendChangedEvent());
        });
    }

    private final void initExchangeContact() {
        // Only when wxInSwitch is 1 is the contact row made visible and given a click handler; the
        // tracked event depends on sex, 0 logging the Female variant.
        if (Constants.wxInSwitch == 1) {
            ((LinearLayout) findViewById(R.id.layoutExchangeContact)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.layoutExchangeContact)).setOnClickListener(view -> {
                AppUtils.startActivity((Activity) PrivateSetActivity.this, SetContactInformationActivity.class, false);
                int sex = UserConfig.userManagerHolder.getSex();
                if (sex == 0) {
                    TitleBarUtil.trackEvent((Context) PrivateSetActivity.this, "click_SetContactDetails_InMyPage_Female");
                } else {
                    TitleBarUtil.trackEvent((Context) PrivateSetActivity.this, "click_SetContactDetails_InMyPage_Male");
                }
            });
        }
    }

    private final void initHuaWeiAuthor() {
        // Only on the channel reported by ActivityHelper.isHuaweiChannel is the row shown and
        // wired; elsewhere authorState keeps its default 0.
        if (ActivityHelper.isHuaweiChannel()) {
            this.authorState = AuthorSwitchStore.getAuthorState();
            LinearLayout huaWeiAuthorLayout = (LinearLayout) findViewById(R.id.huaWeiAuthorLayout);
            huaWeiAuthorLayout.setVisibility(View.VISIBLE);
            ImageView huaWeiAuthorSwitch = (ImageView) findViewById(R.id.huaWeiAuthorSwitch);
            updateSwitchUi(huaWeiAuthorSwitch, this.authorState);
            huaWeiAuthorLayout.setOnClickListener(view -> {
                // Any value other than 0, including one loaded from the store, becomes 0. The new
                // value is saved before redrawing.
                if (PrivateSetActivity.this.authorState == 0) {
                    PrivateSetActivity.this.authorState = 1;
                } else {
                    PrivateSetActivity.this.authorState = 0;
                }
                AuthorSwitchStore.setAuthorState(PrivateSetActivity.this.authorState);
                ImageView huaWeiAuthorSwitch2 = (ImageView) PrivateSetActivity.this.findViewById(R.id.huaWeiAuthorSwitch);
                PrivateSetActivity.this.updateSwitchUi(huaWeiAuthorSwitch2, PrivateSetActivity.this.authorState);
            });
        }
    }

    /**
     * Only state 1 gives the open icon; 0 or any other value gives the closed one.
     */
    private final void updateSwitchUi(ImageView imageView, int state) {
        if (state == 1) {
            imageView.setImageResource(R.mipmap.bs_setting_open);
        } else {
            imageView.setImageResource(R.mipmap.bs_setting_close);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    private final void initSuperWomanSwitch() {
        // Sex 1 hides the row and returns before attaching a listener, so only other values can
        // toggle the badge.
        if (UserConfig.userManagerHolder.getSex() == 1) {
            ((LinearLayout) findViewById(R.id.superWomanLl)).setVisibility(8);
            return;
        }
        ((LinearLayout) findViewById(R.id.superWomanLl)).setVisibility(0);
        // Action 0 draws the current icon without a toast.
        updateSuperWomanSwitch(0);
        ((LinearLayout) findViewById(R.id.superWomanLl)).setOnClickListener(view -> {
            // Users not flagged by Constants.isSuperWoman get a toast and no request; otherwise
            // the opposite value is sent as type 5 with the other four unchanged.
            if (!Constants.isSuperWoman) {
                TitleBarUtil.showToast((Activity) PrivateSetActivity.this, "当前还不是优质女神哦");
            } else if (Constants.superWomanSwitch == 0) {
                PrivateSetActivity.this.updateState(5, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, Constants.locationSwitch, Constants.richCharmSwitch, 1);
            } else {
                PrivateSetActivity.this.updateState(5, Constants.sayHelloSwitch, Constants.sayHelloAuthSwitch, Constants.locationSwitch, Constants.richCharmSwitch, 0);
            }
        });
    }

    // action == 1 shows a toast for the new state; other values only refresh the icon.
    final void updateSuperWomanSwitch(int action) {
        // For this switch 0 is the closed icon and 1 the open one; after a successful request with
        // 1, the icon opens and, for action 1, the hidden-badge toast appears.
        if (Constants.superWomanSwitch == 0) {
            if (action == 1) {
                TitleBarUtil.showToast((Activity) this, "已显示优质图标");
            }
            ((ImageView) findViewById(R.id.superWomanSwitch)).setImageResource(R.mipmap.bs_setting_close);
            return;
        }
        if (action == 1) {
            TitleBarUtil.showToast((Activity) this, "已隐藏优质图标");
        }
        ((ImageView) findViewById(R.id.superWomanSwitch)).setImageResource(R.mipmap.bs_setting_open);
    }
}
