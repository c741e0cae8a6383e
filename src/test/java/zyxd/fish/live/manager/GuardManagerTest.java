/*
 * Exercises guard purchases and guard invitation cards across the person page, the chat's more
 * panel and the mine tab, reading and setting coin balances directly on server-side Account
 * objects. Costs are checked by how far the balance falls: starting from 500 coins the guard
 * leaves 200, so it costs 300, while 100 coins bring up the balance-short text and no charge. The
 * invitation cases act as the woman by calling core/openGuard through callAs, then let the UI
 * settle before reading the chat. Each test starts a fresh Host and stops it afterwards.
 */
package zyxd.fish.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/**
 * A man guards Lily from her person page or from the chat's + panel with coins; the mine tab's guard list shows
 * her. Her guard card in his chat, and one sent to him while he was logged out.
 */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class GuardManagerTest {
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
    public void aGuardOpenedWithCoinsIsListedAndTooFewCoinsGetTheRechargePrompt() {
        host.registerNewUser("13800000022", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000022");
        me.coins = 100;
        host.tap("Lily");
        host.tap("guardEntranceClick");
        // With only 100 coins the confirm leads to the insufficient-balance text; cancelling must
        // leave the balance untouched.
        host.tap("确认");
        assertTrue(host.texts().toString(), host.texts().toString().contains("余额不足"));
        host.tap("取消");
        assertEquals(100, me.coins);

        // Tops up to 500 and returns to the home page so the same route can be replayed.
        me.coins = 500;
        host.back();
        host.tap("Lily");
        host.tap("guardEntranceClick");
        host.tap("确认");
        // A second confirm is needed before payment goes through; 500 minus the 300-coin guard
        // leaves 200.
        host.tap("确认");
        assertEquals(200, me.coins);
        assertEquals("[tv_prompt] 操作成功", host.lastToast());

        host.back();
        host.tap("我的");
        host.tap("myGuardLl");
        assertTrue(host.texts().toString(), host.texts().toString().contains("Lily"));
    }

    @Test
    public void herGuardInvitationCardIsDeclinedThenOpenedWithCoins() throws Exception {
        host.registerNewUser("13800000024", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000024");
        host.tap("聊天");
        host.receive("10000001", "hello Tom");
        host.tap("hello Tom");
        com.google.gson.JsonObject invite = new com.google.gson.JsonObject();
        // Invite fields: a is the inviting woman's id, b the man's id and c the guard length,
        // which shows in the card as 7 days.
        invite.addProperty("a", 10000001L);
        invite.addProperty("b", me.id);
        invite.addProperty("c", 7);
        host.callAs(host.server.state.account(10000001L), "core/openGuard", invite);
        // Lets the pushed card reach the open chat before its text is read.
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("[chatGuardDesc] 邀请你开启守护，7天不离不弃！"));
        host.tap("chatGuardCancel");
        // The card is gone once its view id no longer appears anywhere in the screen texts.
        assertTrue(host.texts().toString(), !host.texts().toString().contains("chatGuardDesc"));

        // A second invite brings a new card; accepting it opens the payment choice listing 7 days
        // for 300 coins.
        host.callAs(host.server.state.account(10000001L), "core/openGuard", invite);
        host.settle();
        host.tap("chatGuardSure");
        assertTrue(host.texts().toString(), host.texts().toString().contains("7天  300金币"));
    }

    @Test
    public void aManWithCoinsPaysTheGuardFromTheChatsPanel() {
        host.registerNewUser("13800000057", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000057");
        me.coins = 500;
        host.tap("聊天"); // the tab asks for his coins (core/getUserPackage)
        host.receive("10000001", "hello Tom");
        host.tap("hello Tom");
        host.tap("chatMediaMore");
        host.tap("守护");
        host.tap("确认");
        host.tap("确认");
        assertEquals(200, me.coins);
        assertEquals("[tv_prompt] 操作成功", host.lastToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // the start's screen: the chat's list keeps a height under the guard bar
    public void aMessageAndGuardCardSentWhileHeWasLoggedOutReachHimAtHisNextLogin() {
        host.registerNewUser("13800000051", "Carl", true);
        // Carl is logged out before Bea registers, so her message and guard card are sent while he
        // is away.
        host.logOut();
        host.registerNewUser("13800000052", "Bea", false);
        host.logInAgain("13800000052");
        host.tap("homeSearch");
        host.type("et_search_content", "carl");
        host.tap("searchIcon");
        host.tap("searchUserItem");
        host.tap("personaChat");
        host.type("chatPageInput", "hi Carl");
        host.tap("chatPageSend");
        host.tap("chatMediaMore");
        host.tap("守护");
        host.tap("确认");
        host.back();
        host.back();
        host.back();
        host.logOut();

        host.logIn("13800000051");
        host.tap("聊天");
        // His chat list must show Bea right after login, which proves the message sent while he
        // was offline was kept.
        assertTrue(host.texts().toString(), host.texts().contains("[tv_nick] Bea"));
        host.tap("Bea");
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageContent] hi Carl"));
        assertTrue(host.texts().toString(), host.texts().toString().contains("chatGuardDesc"));
        host.tap("chatGuardCancel");
        assertTrue(host.texts().toString(), !host.texts().toString().contains("chatGuardDesc"));
    }
}
