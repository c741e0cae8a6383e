package zyxd.fish.live.ui.fragment.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import zyxd.fish.live.ui.activity.CallActivity;
import zyxd.fish.live.ui.activity.HomePage;

/** The dating tab's discount page as a man sees it: Mia of the discount pool, her video page and a call at her pool price. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoDiscountActivityTest {
    /** Mia: in the seed data's discount pool at 20 coins a minute, 40 her own video price. */
    private static final String MIA = "10000002";
    private static final String PHONE = "13800000041";
    private Host host;
    private Account me;

    @Before
    public void openMiasVideoPage() throws Exception {
        host = Host.start();
        host.registerNewUser(PHONE, "Tom", true);
        for (int i = 0; i < 20 && !(host.top() instanceof HomePage); i++) host.waitFor(500);
        me = host.server.state.accountOfPhone(PHONE);
        host.tap("娱乐");
        host.tap("约会");
        assertTrue(host.texts().contains("[priceTv] 20金币/分钟"));
        host.tap("Mia");
        assertTrue(host.top() instanceof VideoDiscountActivity);
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void herPageCallsHerAtHerPoolPrice() {
        // 30 coins: a minute at her pool price, not at her own.
        me.coins = 30;
        host.tap("callLayout");
        assertTrue(host.top() instanceof CallActivity);
        host.call(MIA, "accept");
        host.waitFor(5000);
        host.tap("iv_close_live");
        host.tap("去意已决");

        assertEquals(10, me.coins);
    }

    @Test
    public void tooFewCoinsForHerPoolPriceGetTheRechargePromptAndNoCall() {
        me.coins = 10;
        host.tap("callLayout");

        assertFalse(host.top() instanceof CallActivity);
        assertNotNull(host.find("rechargeGotoPay"));
    }
}
