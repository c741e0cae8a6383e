package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A video call to another user: the other side accepts, and the hang-up settles the call's length and fee. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class CallActivityTest {
    private static final String PHONE = "13800000002";
    /** Leo, a man of the seed data with 1200 coins. */
    private static final String LEO = "10000004";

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
    public void aCallTheOtherSideAcceptsEndsWithItsLengthAndFee() {
        // A new woman goes on to real-name verification; Leo calls her meanwhile and gives up, so his
        // call is in her call records when she comes back in through the login page.
        host.registerNewUser(PHONE, "Amy", false);
        host.waitFor(1000);
        host.call(LEO, "invite");
        host.call(LEO, "cancel");
        host.logInAgain(PHONE);

        host.tap("call_records_video");
        assertTrue(host.top() instanceof CallActivity);
        host.call(LEO, "accept");
        host.waitFor(65_000);
        host.tap("iv_close_live");
        host.tap("去意已决");

        // Two started minutes at her price of 50 coins a minute, paid by the man.
        assertTrue(host.top() instanceof VideoEndActivity);
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.matches("\\[end_video_time] 01:0\\d")));
        assertTrue(host.texts().contains("[end_video_price] 50金币/分钟"));
        assertTrue(host.texts().contains("[video_end_tip] 本次通话对方支付100金币"));
        assertEquals(1100, host.server.state.account(Long.parseLong(LEO)).coins);
    }
}
