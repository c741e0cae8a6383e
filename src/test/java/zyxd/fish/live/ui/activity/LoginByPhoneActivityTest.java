package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** Logging in with a phone number and the code the server made, then the register page, to the home page and its list of other users. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginByPhoneActivityTest {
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
    public void aNewUserLogsInWithTheServersCodeAndReachesTheHomePage() {
        host.registerNewUser("13800000001", "Tom", true);

        assertTrue(host.top() instanceof HomePage);
        Account me = host.server.state.accounts().get(host.server.state.accounts().size() - 1);
        assertEquals("Tom", me.nick);
        assertEquals(1, me.sex);
        assertTrue(me.avatar, host.server.state.files.url("img/").length() < me.avatar.length());
        // The home page lists the other users (seed users of the other sex), never the new user.
        assertTrue(host.texts().toString(), host.texts().contains("[homeFraUserName] Lily"));
        assertFalse(host.texts().contains("[homeFraUserName] Tom"));
    }

    @Test
    public void anEmptyPhoneNumberShowsThePagesHintAndSendsNothing() {
        host.tap("loginAgreementConfirm");
        host.tap("loginAgreeCheckClick");
        host.tap("loginByPhone");

        host.tap("tvSendCode");

        assertEquals("[tv_prompt] 请输入电话号码", host.lastToast());
        assertNull(host.loginCode(""));
    }
}
