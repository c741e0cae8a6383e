/*
 * Opens the privacy page from settings and checks the recommendation switch by the resource its
 * icon was made from. The switch is closed at first. After a tap the server stores consent 1 for
 * this account, and when the page is opened again it shows the open icon.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.bbk.garvirio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import apiserver.ReportApi;
import host.AppRunner;
import host.Host;

/** The privacy page's recommendation consent: turned on, kept by the server, and shown on when the page opens again. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class PrivateSetActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /**
     * Reads the resource id the switch's drawable was created from, through Robolectric's shadow,
     * so the on or off state comes from the icon, as the switch has no text to read.
     */
    private int switchIcon() {
        ImageView icon = (ImageView) host.find("huaWeiAuthorSwitch");
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theConsentIsSavedAndShownAgain() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000242", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000242");
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_private");
        assertEquals(R.mipmap.setting_close, switchIcon());

        host.tap("huaWeiAuthorLayout");
        assertEquals("[tv_prompt] 系统已将你推荐给女用户", host.lastToast());
        // The server keeps consents by account id, and this account's value is now 1.
        assertEquals(Integer.valueOf(1), host.server.state.area(ReportApi.Data.class).consents.get(me.id));

        // Going back and reopening builds the page anew, and it shows the open icon after the tap.
        host.back();
        host.tap("layout_private");
        assertTrue(host.top() instanceof PrivateSetActivity);
        assertEquals(R.mipmap.setting_open, switchIcon());
    }
}
