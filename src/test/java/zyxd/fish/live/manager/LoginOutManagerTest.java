/*
 * Registers a user, keeps the token stored in CacheData, logs out through the settings page's
 * confirm prompt, and checks both that the login page is on top and that the server no longer
 * resolves the token.
 */
package zyxd.fish.live.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.ui.activity.LoginPageNew;

/** Logging out from the settings page: back to the login page, and the server takes the old token no more. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginOutManagerTest {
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
    public void loggingOutGoesToTheLoginPageAndDropsTheToken() {
        host.registerNewUser("13800000012", "Tom", true);
        String token = CacheData.INSTANCE.getMToken();
        // The token must map to an account first, so the null check at the end shows that logout
        // removed it.
        assertNotNull(host.server.state.byToken(token));
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("btn_login_out");
        // The logout takes effect only after this confirm tap on the prompt.
        host.tap("remindRight");

        assertTrue(host.screen(), host.top() instanceof LoginPageNew);
        assertNull(host.server.state.byToken(token));
    }
}
