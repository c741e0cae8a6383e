/*
 * Shows one switch backed by CacheData.getFateAngelSwitch. initView asks SetPresenter for the
 * settings, and getSettingInfoSuccess mirrors the returned value into CacheData and the icon. A
 * click sends the opposite value through updateSayHello, and getupdateSayHelloSuccess then flips
 * the cached value and the icon. The updateInFlight flag links the click handler and both response
 * callbacks, so only one update is outstanding at a time.
 */
package zyxd.garvirio.live.ui.activity;

import android.widget.ImageView;

import c.f.a.a_2;
import c.f_2;
import c.g_2;

import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.SayHelloInfo;
import com.garvirio.baselibrary.bean.SettingInfo;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.contract.SetContract;
import zyxd.garvirio.live.mvp.presenter.SetPresenter;
import zyxd.garvirio.live.utils.TitleBarUtil;

public final class FateAngelSetActivity extends BaseActivity implements SetContract.View {
    private final f_2 mPresenter$delegate = g_2.a(new a_2<SetPresenter>() {
        @Override
        public SetPresenter invoke() {
            return new SetPresenter();
        }
    });

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    private final SetPresenter getMPresenter() {
        return (SetPresenter) this.mPresenter$delegate.a();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    // True while an update request waits for its response; switch clicks are ignored meanwhile.
    private boolean updateInFlight;

    @Override
    public void showError(int errorCode, int hitTagStr, String msg) {
        // An error only releases the click guard; the cached value and the icon stay as they were.
        updateInFlight = false;
    }

    @Override
    public void start() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_fate_angel_set;
    }

    @Override
    public void initData() {
        getMPresenter().attachView(this);
        TitleBarUtil.init(this, "通用设置", 0, true, null);
    }

    @Override
    public void initView() {
        getMPresenter().getSettingInfo(new User(Long.valueOf(CacheData.INSTANCE.getMUserId())));
        ((ImageView) findViewById(R.id.angelAuthSwitch)).setOnClickListener(view -> {
            // Clicks are dropped until a success or error callback clears the flag, so a double
            // tap sends a single request.
            if (updateInFlight) return;
            updateInFlight = true;
            boolean enable;
            // A cached value of 1 sends 0 and logs the off event; any other value sends 1 and logs
            // the on event.
            if (CacheData.INSTANCE.getFateAngelSwitch() == 1) {
                enable = false;
                AppUtils.trackEvent(this, "click_wsxc_Triangle_off");
            } else {
                enable = true;
                AppUtils.trackEvent(this, "click_wsxc_Triangle_on");
            }
            // Only the last constructor argument carries the new value; every other field is
            // passed as null.
            SayHelloInfo saySetting = new SayHelloInfo(UserConfig.INSTANCE.getUserId(), null, null, null, null, null, null, enable ? 1 : 0);
            getMPresenter().updateSayHello(saySetting);
        });
    }

    @Override
    public void getSettingInfoSuccess(SettingInfo settingInfo) {
        CacheData.INSTANCE.setFateAngelSwitch(settingInfo.getH());
        // A value of 0 shows bs_setting_open; any other value shows bs_setting_close.
        if (CacheData.INSTANCE.getFateAngelSwitch() == 0) {
            ((ImageView) findViewById(R.id.angelAuthSwitch)).setImageResource(R.mipmap.bs_setting_open);
        } else {
            ((ImageView) findViewById(R.id.angelAuthSwitch)).setImageResource(R.mipmap.bs_setting_close);
        }
    }

    @Override
    public void getupdateSayHelloSuccess(HttpResult<Object> settingInfo) {
        updateInFlight = false;
        // The new state is not read from the response but flipped from the cache, matching what
        // the click sent: 1 becomes 0 and any other value becomes 1.
        if (CacheData.INSTANCE.getFateAngelSwitch() == 1) {
            CacheData.INSTANCE.setFateAngelSwitch(0);
            ((ImageView) findViewById(R.id.angelAuthSwitch)).setImageResource(R.mipmap.bs_setting_open);
            return;
        }
        CacheData.INSTANCE.setFateAngelSwitch(1);
        ((ImageView) findViewById(R.id.angelAuthSwitch)).setImageResource(R.mipmap.bs_setting_close);
    }
}
