/*
 * Checks the gift panel of Tom's chat with Lily against the server's state. Each test sets Tom's
 * balance in the server account, opens the panel from a message of Lily's and sends a gift. It
 * then reads the coins, Lily's diamonds and the backpack from the server, and the rows from the
 * screen. Cases are a paid gift, a balance that shrank after the panel opened, a backpack gift and
 * a gift sent during a call.
 */
package zyxd.fish.imnewlib.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import com.google.gson.JsonParser;

import java.util.Collections;

import apiserver.Account;
import apiserver.GiftApi;
import host.AppRunner;
import host.Host;

/** The gift panel of a one-to-one chat: the server's catalogue and balance, sending a gift, a short balance. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class IMGiftAgentTest {
    /**
     * Lily's id as text, as receive takes it; the server lookups parse it to a long.
     */
    private static final String LILY = "10000001";
    private Host host;
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000002", "Tom", true);
        // The server's account object is kept, so tests set and read Tom's coins on it directly.
        me = host.server.state.accountOfPhone("13800000002");
    }

    @After
    public void stop() {
        host.stop();
    }

    /** From a message of Lily's to the chat page and its gift panel, with the balance the server keeps. */
    private void openGiftPanel(long coins) {
        // Set before the panel opens, so the panel loads this balance from the server.
        me.coins = coins;
        host.receive(LILY, "hello");
        host.tap("hello");
        host.tap("chatMediaGift");
        assertTrue(host.texts().toString(), host.texts().contains("[giftCoinsNum] " + coins));
    }

    @Test
    public void aGiftTakesItsPriceFromTheBalanceAndShowsInTheChat() {
        openGiftPanel(100);

        host.tap("Teddy Bear");
        host.tap("giftSend");

        // 100 minus 48 means the Teddy Bear costs 52 coins.
        assertEquals(48, me.coins);
        // Lily is credited 26 diamonds for the 52-coin gift.
        assertEquals(26, host.server.state.area(GiftApi.Data.class).diamonds(Long.parseLong(LILY)));
        assertTrue(host.texts().toString(), host.texts().contains("[giftCoinsNum] 48"));
        host.back();
        // Two backs close the panel and the chat page, so the conversation list shows the gift as
        // the last message.
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("[tv_content] [礼物消息]"));
    }

    @Test
    public void aBalanceSpentElsewhereGetsTheRechargePromptAndCostsNothing() {
        openGiftPanel(100);
        // The server balance drops after the panel has shown 100, so the app still offers the
        // gift, but the server refuses it.
        me.coins = 30;

        host.tap("Teddy Bear");
        host.tap("giftSend");

        // The refused send leaves the 30 coins untouched, and the recharge prompt shows instead.
        assertEquals(30, me.coins);
        assertNotNull(host.find("rechargeGotoPay"));
    }

    @Test
    public void aBackpackGiftIsSentWithoutCoinsAndTakenFromTheBackpack() {
        // With no coins at all, the backpack gift still goes out.
        openGiftPanel(0);

        host.tap("chatPageGiftTitleBackPageRe");
        host.tap("Love Letter");
        host.tap("giftSend");

        assertEquals(0, me.coins);
        // Lily gets 15 diamonds for the Love Letter.
        assertEquals(15, host.server.state.area(GiftApi.Data.class).diamonds(Long.parseLong(LILY)));
        // The backpack's count for item 2001 drops to 0 after the send.
        assertEquals(0, (int) host.server.state.area(GiftApi.Data.class).backpack(me.id).get(2001L));
        host.back();
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("[tv_content] [礼物消息]"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // a tall screen: the chat list shows all its rows
    public void aGiftInACallWhoseReplyCarriesACertificateGoesOutOnce() {
        // In a call, a reply whose certificate (state 2) plays its own animation: the gift message still goes out once.
        host.server.state.area(GiftApi.Data.class).certificate =
                JsonParser.parseString("{a:'', d:2, e:'first', f:'gift', h:'cert'}").getAsJsonObject();
        me.coins = 1000;
        // A second passes before Lily's call invite.
        host.waitFor(1000);
        host.call(LILY, "invite");
        host.tap("接听");
        host.tap("btn_gift");
        host.tap("Teddy Bear");
        host.tap("giftSend");
        // The certificate's animation (500 ms) ends.
        host.waitFor(1000);
        host.back();
        // The call is left by closing it and confirming 去意已决, then the chat is reopened from the
        // conversation list by its gift message.
        host.tap("iv_close_live");
        host.tap("去意已决");
        host.tap("聊天");
        host.tap("[礼物消息]");

        // The gift's price row appears once, so the certificate's own animation did not send a
        // second gift message.
        assertEquals(host.texts().toString(), 1, Collections.frequency(host.texts(), "[chatPageGiftPrice] 价值26钻石"));
    }
}
