/*
 * Sets a four-digit youth-mode key through the settings pages and enters the mode. It then checks
 * that a wrong key keeps the user on the key page with the stored key unchanged in CacheData3,
 * while the right key returns to the home page and clears it.
 */
package zyxd.fish.live.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callenia.baselibrary.utils.CacheData3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** Youth mode from the settings page: a key set and confirmed, the mode entered, left only with that key. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class YoungModeInputKeyPageTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
    }

    @After
    public void stop() {
        host.stop();
    }

    private void key(String key) {
        // Types one character into each of the four boxes youngModelKey1 to youngModelKey4; a key
        // shorter than four characters makes substring throw.
        for (int i = 0; i < 4; i++) host.type("youngModelKey" + (i + 1), key.substring(i, i + 1));
    }

    @Test
    public void aKeyEntersYouthModeAndOnlyThatKeyLeavesIt() {
        host.registerNewUser("13800000011", "Tom", true);
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("youngModelLayout");
        host.tap("youngModelButton");
        key("1234");
        host.tap("youngModelNext");
        // The same key typed a second time confirms it.
        key("1234");
        host.tap("youngModelConfirm");
        assertTrue(host.screen(), host.top() instanceof YoungModeClosePage);

        host.tap("youngModelButton");
        key("4321");
        host.tap("youngModelConfirm");
        assertTrue(host.screen(), host.top() instanceof YoungModeInputKeyPage);
        // The wrong key leaves the stored key exactly as it was set.
        assertEquals("1234", CacheData3.INSTANCE.getYoungModelKey());

        key("1234");
        host.tap("youngModelConfirm");
        assertTrue(host.screen(), host.top() instanceof HomePage);
        // Leaving youth mode empties the stored key instead of keeping it.
        assertEquals("", CacheData3.INSTANCE.getYoungModelKey());
    }
}
