/*
 * Starts the app with no user and checks three things: the application object is App, the splash
 * page is on top with the agreement's confirm button as the last shown text, and tapping that
 * button opens the login page.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.App;

/** The start: the manifest's App and launcher against the API server stand-in. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class SplashActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theAgreementShowsAndAgreeingOpensTheLoginPage() throws Exception {
        host = Host.start();
        assertTrue(host.app instanceof App);
        assertTrue(host.top() instanceof SplashActivity);
        // Each text entry starts with its view id in brackets, so that prefix is stripped before
        // comparing the button's label.
        assertEquals("同意并进入", host.texts().get(host.texts().size() - 1).replace("[loginAgreementConfirm] ", ""));

        host.tap("同意并进入");

        assertTrue(host.top() instanceof LoginPageNew);
    }
}
