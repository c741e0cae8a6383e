/*
 * Switches the emulated network off and on through Host and checks that the home page's network
 * error tip shows only while the connection is down.
 */
package zyxd.fish.live.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** The home page hears the network come and go (NetUtil's receiver) and shows its tip while it is gone. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class NetworkChangeReceiverTest {
    /**
     * Texts are read as "[view id] text", so this matches both the tip view's id and its exact
     * message.
     */
    private static final String TIP = "[netErrorTip] 网络连接不可用，请检查网络设置";
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void losingTheNetworkShowsTheTipAndRegainingItHidesIt() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000311", "Tom", true);
        assertTrue(host.top() instanceof HomePage);
        // The tip must be absent at the start, otherwise the later checks would prove nothing.
        assertFalse(host.texts().contains(TIP));

        host.network(false);
        assertTrue(host.texts().contains(TIP));

        host.network(true);
        assertFalse(host.texts().contains(TIP));
    }
}
