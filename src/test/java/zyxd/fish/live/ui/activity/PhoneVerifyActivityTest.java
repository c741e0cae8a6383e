/*
 * Changes the account's phone number, going from settings through the account page to the verify
 * page, with a code the server makes for the new number. A code other than the server's is refused
 * with a prompt, and the stored number stays as it was. The server's own code then changes the
 * account's phone and returns to the account page, which shows the new number masked.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** Changing the account's phone number from the account page, with the code the server made for the new number. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class PhoneVerifyActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theNewNumberTakesTheServersCodeOnly() {
        host.registerNewUser("13800000014", "Tom", true);
        List<Account> accounts = host.server.state.accounts();
        Account me = accounts.get(accounts.size() - 1);
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("bind_phone_ll");
        host.tap("account_phone_ll");
        host.tap("change_phone_btn");
        host.type("phoneVerifyNumInput", "13900000014");
        host.tap("phoneVerifySendCode");
        String code = host.loginCode("13900000014");
        // Chooses a code sure to be wrong: 000000, or 000001 if 000000 is the real code.
        host.type("phoneVerifyCodeInput", code.equals("000000") ? "000001" : "000000");
        host.tap("phoneVerifySubmit");
        assertTrue(host.screen(), host.top() instanceof PhoneVerifyActivity);
        assertEquals("[tv_prompt] 验证码错误", host.lastToast());
        // After the refused code the account still holds the old number.
        assertEquals("13800000014", me.phone);

        host.type("phoneVerifyCodeInput", code);
        host.tap("phoneVerifySubmit");
        assertEquals("13900000014", me.phone);
        assertTrue(host.screen(), host.top() instanceof AccountManagerActivity);
        // The middle four digits are hidden: 13900000014 shows as 139****0014.
        assertTrue(host.texts().toString(), host.texts().contains("[account_phone] 139****0014"));
    }
}
