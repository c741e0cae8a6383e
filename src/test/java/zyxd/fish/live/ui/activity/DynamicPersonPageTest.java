/*
 * Opens Lily's person page from the home page, taps its posts row, and checks the posts page's
 * title and one of her posts from the seed data.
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

/** Another user's posts, opened from the posts row of their person page. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class DynamicPersonPageTest {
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
    public void thePostsRowOfAPersonPageListsThatUsersPosts() {
        host.registerNewUser("13800000041", "Tom", true);
        // Tapping Lily's name on the home list reaches her person page.
        host.tap("Lily");
        host.tap("personaDynamic");

        // The later assertions pass the screen texts as their message, so a failure shows what was
        // on screen.
        assertTrue(host.top() instanceof DynamicPersonPage);
        assertTrue(host.texts().toString(), host.texts().contains("[topViewTitle] Lily的动态"));
        assertTrue(host.texts().toString(), host.texts().contains("[dynamicTabContent] 新买的裙子，好看吗？"));
    }
}
