/*
 * Starts a Host before the test and stops it after. The test registers a man, opens Lily's person
 * page and saves a remark through its more dialog. It then checks that the remark replaces the
 * name on the person page and carries into the chat opened from there.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A remark for another user, set from the more dialog of their person page. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class remarkActivityTest {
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
    public void aSavedRemarkShowsOnThePersonPageAndInTheChat() {
        host.registerNewUser("13800000042", "Tom", true);
        host.tap("Lily");
        host.tap("personaMore");
        host.tap("btn_remark");
        host.type("pageInput", "Honey");
        host.tap("pageConfirm");

        // Confirming the remark returns to the person page rather than leaving it.
        assertTrue(host.top() instanceof PersonaHomePage2);
        assertTrue(host.texts().toString(), host.texts().contains("[personaName] Honey"));
        host.tap("personaChat");
        assertTrue(host.texts().toString(), host.texts().contains("[tvNickname] Honey"));
    }
}
