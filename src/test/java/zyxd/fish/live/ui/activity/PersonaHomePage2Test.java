/*
 * Registers a man, opens Lily's person page by tapping her name on the home list, and taps the
 * follow button twice. After each tap it checks both the button's text and the new account's
 * follow set on the server. After one tap the set holds exactly Lily's id, and after the second
 * tap it is empty again.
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

import java.util.Collections;
import java.util.List;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** Another user's person page, opened from the home list, and following them from it. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class PersonaHomePage2Test {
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
    public void aUserOpensAnotherUsersPageAndFollowsThem() {
        host.registerNewUser("13800000003", "Tom", true);
        List<Account> accounts = host.server.state.accounts();
        // The last entry of the server's account list is taken as the newly registered user.
        Account me = accounts.get(accounts.size() - 1);

        host.tap("Lily");
        assertTrue(host.top() instanceof PersonaHomePage2);
        assertTrue(host.texts().toString(), host.texts().contains("[personaName] Lily"));
        assertTrue(host.texts().contains("[personaLike] 关注"));

        host.tap("personaLike");
        // The whole set is compared, so any extra follow would fail; 10000001 is Lily's id.
        assertEquals(Collections.singleton(10000001L), me.follows);
        assertTrue(host.texts().toString(), host.texts().contains("[personaLike] 已关注"));

        // A second tap undoes the follow on the server and turns the button back to 关注.
        host.tap("personaLike");
        assertTrue(me.follows.isEmpty());
        assertTrue(host.texts().contains("[personaLike] 关注"));
    }
}
