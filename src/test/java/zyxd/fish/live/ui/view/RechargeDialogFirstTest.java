/*
 * A new man with no coins receives a message, opens the chat and tries to send Rose a gift, which
 * brings up the first-recharge offer. Tapping its pay button must create exactly one order in the
 * server's pay state, for product 301 and left unpaid. The account's coins stay at 0.
 */
package zyxd.fish.live.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import apiserver.PayApi;
import host.AppRunner;
import host.Host;

/** The first-recharge offer: a gift a man who never paid can't pay for offers it; its order stays unpaid. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class RechargeDialogFirstTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aGiftWithoutCoinsOffersTheFirstRechargeWhoseOrderStaysUnpaid() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000033", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000033");
        host.receive("10000001", "hello");
        // Tapping the received text opens the conversation with its sender.
        host.tap("hello");
        host.tap("chatMediaGift");
        host.tap("Rose");
        host.tap("giftSend");

        assertTrue(host.texts().toString(), host.texts().contains("[rechargeFirstTopItemDesc] 再送60金币"));
        host.tap("rechargeGotoPay");

        List<PayApi.Order> orders = host.server.state.area(PayApi.Data.class).orders(me.id);
        assertEquals(1, orders.size());
        assertEquals(301, orders.get(0).product.get("id").getAsInt());
        assertFalse(orders.get(0).paid);
        // No coins are credited while the order is unpaid.
        assertEquals(0, me.coins);
    }
}
