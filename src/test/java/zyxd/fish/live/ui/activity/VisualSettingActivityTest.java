/*
 * Drives the app through the shared Host from the mine tab into the price settings, then checks
 * both the screen and the server state. Each test starts its own Host and registers a fresh man by
 * phone. It taps views by id or visible text and reads the stored price back through
 * core/getVideoInfo, called as that account. The @After hook stops whatever Host a test started.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import apiserver.VerifyApi;
import host.AppRunner;
import host.Host;

/** The charge settings page: a man sets his call price once verified, and a call to him then costs it. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class VisualSettingActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void anUnverifiedManIsSentToVerifyAndAVerifiedOneSetsHisPrice() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000405", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000405");
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_price_set");
        host.tap("video_price_set");
        // Before verification, the video price row leads to VerifyCentrePage instead of a picker.
        // The two backs return to the settings page, where layout_price_set is tapped again.
        assertTrue(host.screen(), host.top() instanceof VerifyCentrePage);
        host.back();
        host.back();

        // Sets the verification flag directly in the server state, so the second tap on
        // video_price_set opens the price picker.
        host.server.state.area(VerifyApi.Data.class).of(me.id).realPerson = VerifyApi.VERIFIED;
        host.tap("layout_price_set");
        host.tap("video_price_set");
        host.tap("80金币/分钟");
        host.tap("确定");

        assertTrue(host.texts().toString(), host.texts().contains("[tv_video_price] 80金币/分钟"));
        JsonObject prices = host.callAs(me, "core/getVideoInfo", new JsonObject()).getAsJsonObject();
        // The 80 chosen in the picker must come back in the f field, showing the choice reached
        // the server and not only the label.
        assertEquals(80, prices.get("f").getAsInt());
    }

    // The contact picker opened again preselects the contact price just set (not the text price), shown as a bare number.
    @Test
    public void reopeningTheContactPickerKeepsTheContactPrice() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000406", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000406");
        host.server.state.area(VerifyApi.Data.class).of(me.id).realPerson = VerifyApi.VERIFIED;
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_private");
        host.tap("layoutExchangeContact");
        host.tap("tv_set_phone_number");
        host.type("phoneVerifyNumInput", "13900000406");
        host.tap("phoneVerifySendCode");
        host.type("phoneVerifyCodeInput", host.loginCode("13900000406"));
        host.tap("phoneVerifySubmit");
        host.back();
        host.back();

        host.tap("layout_price_set");
        host.tap("contact_price_set");
        host.tap("100金币/分钟");
        host.tap("确定");
        host.tap("contact_price_set");
        host.tap("确定");

        assertTrue(host.texts().toString(), host.texts().contains("[tv_contact_price] 100"));
        JsonObject prices = host.callAs(me, "core/getVideoInfo", new JsonObject()).getAsJsonObject();
        assertEquals(100, prices.get("l").getAsInt());
    }
}
