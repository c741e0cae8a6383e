/*
 * Walks from settings to the privacy page's contact row. It first saves a blank WeChat id to check
 * that the page refuses it, then saves a real id and confirms a new phone number with the code the
 * host reads for it. The result is checked twice: on the contact page's rows, and in the server's
 * getUserInfo answer called as the same account.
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
import host.AppRunner;
import host.Host;

/** The privacy page's contact row: a WeChat id and a phone number confirmed with the server's code, which the server keeps. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class SetContactInformationActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aBlankWeChatIdIsRefusedAndTheDetailsSetAreKept() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000401", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000401");
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_private");
        host.tap("layoutExchangeContact");
        host.tap("tv_set_wechat_id");

        // Three spaces rather than an empty string, so the refusal shows the page treats
        // whitespace-only input as blank.
        host.type("et_add_wechat_id", "   ");
        host.tap("start_save_button");
        assertEquals("[tv_prompt] 微信号不能为空", host.lastToast());
        assertTrue(host.top() instanceof SetWeChatIDActivity);

        host.type("et_add_wechat_id", "tom_2024");
        host.tap("start_save_button");
        // Accepts the dialog shown after saving the id, before the phone row is opened.
        host.tap("btn_read_and_agree");
        host.tap("tv_set_phone_number");
        host.type("phoneVerifyNumInput", "13900000401");
        host.tap("phoneVerifySendCode");
        // loginCode reads the code the server issued for this number, so the test needs no SMS.
        host.type("phoneVerifyCodeInput", host.loginCode("13900000401"));
        host.tap("phoneVerifySubmit");

        assertTrue(host.top() instanceof SetContactInformationActivity);
        assertTrue(host.texts().toString(), host.texts().contains("[tv_set_wechat_id] tom_2024"));
        assertTrue(host.texts().toString(), host.texts().contains("[tv_set_phone_number] 13900000401"));
        JsonObject info = host.callAs(me, "core/getUserInfo", new JsonObject()).getAsJsonObject();
        assertEquals("tom_2024", info.get("wechatId").getAsString());
        assertEquals("13900000401", info.get("phoneNum").getAsString());
    }
}
