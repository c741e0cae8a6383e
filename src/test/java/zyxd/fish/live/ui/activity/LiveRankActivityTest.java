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

/** A live room's contribution ranking, from a viewer's room: those who gave there, the most coins first. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class LiveRankActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void listsTheSendersByCoins() throws java.io.IOException {
        host = Host.start();
        host.registerNewUser("13800000251", "Tom", true);
        host.tap("娱乐");
        host.tap("直播");
        host.tap("Rose");
        // Ken enters Rose's room and gives a Teddy Bear (52 coins) beside the seed givers Leo (520) and Sam (66).
        host.live("10000006", "gift", "1003");

        host.tap("live_guest_star");

        assertTrue(host.top() instanceof LiveRankActivity);
        assertTrue(host.texts().toString(), host.texts().contains("[liveRankTop1] 1  Leo  520"));
        assertTrue(host.texts().toString(), host.texts().contains("[liveRankTop2] 2  Sam  66"));
        assertTrue(host.texts().toString(), host.texts().contains("[liveRankTop3] 3  Ken  52"));
        assertEquals(548, host.server.state.account(10000006).coins);
    }
}
