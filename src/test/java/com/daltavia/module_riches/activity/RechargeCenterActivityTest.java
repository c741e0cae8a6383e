/*
 * Checks the recharge centre against the server's product catalogue and the unpaid-order path. The
 * @Before step registers Tom and keeps his server-side account. The test sets his coins, opens the
 * page from the 我的 tab, picks the 30元 row and pays. Payment is unavailable, so one unpaid order
 * must be left on the server and his coins must stay unchanged. A second attempt from the
 * unpaid-order entry must add nothing.
 */
package com.daltavia.module_riches.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bbk.garvirio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import apiserver.PayApi;
import host.AppRunner;
import host.Host;

/** The recharge centre lists the server's products; an order is made and stays unpaid. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class RechargeCenterActivityTest {
    private Host host;
    /**
     * The server's own account record: a change to it shows in what the app fetches next.
     */
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000004", "Tom", true);
        me = host.server.state.accountOfPhone("13800000004");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theServersProductsAreListedAndAnOrderStaysUnpaid() {
        // Set before the page opens, so the page's first fetch reads 100.
        me.coins = 100;
        host.tap("我的");
        host.tap("myPayLlMan");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[tvMyCoins] 100"));
        // Both the cheapest and the dearest products must be listed.
        assertTrue(texts.toString(), texts.contains("[tvAmountRmb] 6元") && texts.contains("[tvAmountRmb] 648元"));

        // The 300 coins (30 yuan) product's row, then pay.
        View row = (View) host.find("30元").getParent().getParent();
        // Selecting the row takes a click on its rechargeClickView; settle lets the choice land
        // before btnGotoPay is tapped.
        row.findViewById(R.id.rechargeClickView).performClick();
        host.settle();
        host.tap("btnGotoPay");

        // Paying ends in this toast, but the order has already been made on the server.
        assertEquals("[tv_prompt] 微信支付不可用", host.lastToast());
        List<PayApi.Order> orders = host.server.state.area(PayApi.Data.class).orders(me.id);
        assertEquals(1, orders.size());
        // The order carries the product that was picked, the one with id 2.
        assertEquals(2, orders.get(0).product.get("id").getAsInt());
        assertFalse(orders.get(0).paid);
        // Nothing was paid, so the coins stay at 100.
        assertEquals(100, me.coins);

        // Back on the page, the unpaid order is offered again and still does not pass.
        host.back();
        host.tap("myPayLlMan");
        host.tap("ivNonPaymentOrder");
        // The unpaid order is shown with its amount of 30.
        assertTrue(host.texts().toString(), host.texts().contains("[order_text3] 30"));
        host.tap("rechargeGotoPay");
        assertFalse(orders.get(0).paid);
        // Retrying reuses the order: there is still one order, no coins were added, and the
        // unpaid-order entry remains.
        assertEquals(1, host.server.state.area(PayApi.Data.class).orders(me.id).size());
        assertEquals(100, me.coins);
        assertNotNull(host.find("ivNonPaymentOrder"));
    }
}
