/*
 * Drives the running app through Host taps and typing to exercise the family chat's bottom bar,
 * and checks results both on screen and in the in-process server's account state. Before every
 * test a newly registered user finds the family by searching the plaza and joins it, so each test
 * begins on FamilyChatActivity. Some steps act for another seeded account by calling server
 * endpoints directly with callAs, playing that user's side of the exchange.
 */
package zyxd.fish.live.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.family.FamilyChatActivity;
import zyxd.fish.live.web.MyWebPage;

/** The family chat's bottom bar (the input bar's more panel): the invite panel, the fun messages, the mini-game; the wish gift. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class FamilyChatBottomAdapterTest {
    private Host host;
    /**
     * The account registered in start, read from the server state so tests can link it to others
     * by id or change its coins directly.
     */
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000812", "Tom", true);
        // Registration finishes asynchronously, so this polls up to 50 times at 200 ms (10 s at
        // most) for the home page; it never fails by itself, and a timeout shows up later as a
        // failed join assertion.
        for (int i = 0; i < 50 && !(host.top() instanceof HomePage); i++) host.waitFor(200);
        me = host.server.state.accountOfPhone("13800000812");
        // Opens the entertainment tab, searches the plaza for the family by name and joins the
        // result.
        host.tap("娱乐");
        host.tap("ivFamilyMenuSearch");
        host.type("familyPlazaSearchEt", "星光");
        host.tap("familyPlazaSearchTv");
        host.tap("familyPlazaJoin");
        // Every test relies on starting inside the family chat, so a failed join stops here and
        // prints the screen.
        assertTrue(host.screen(), host.top() instanceof FamilyChatActivity);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aFollowerInvitedFromTheInvitePanelJoins() throws Exception {
        Account rose = host.server.state.account(10000003);
        // Making Rose a follower of this user is what puts her in the invite panel's list, where
        // she is tapped by her id text.
        rose.follows.add(me.id);
        host.tap("chat_more_btn");
        host.tap("邀请");
        host.tap("10000003");
        assertTrue(host.lastToast(), host.lastToast().endsWith("邀请已发送"));
        // Waits more than a second before tapping Rose again; the repeat must come back with the
        // already-invited toast rather than a second send.
        host.waitFor(1100);
        host.tap("10000003");
        assertTrue(host.lastToast(), host.lastToast().endsWith("已经邀请过Ta了"));

        // Rose's app: the plaza recommends the family that invited her; she joins it.
        JsonObject who = new JsonObject();
        who.addProperty("a", rose.id);
        // The familyGuide reply nests the family under key a, with its name in b and its id in a.
        JsonObject guide = host.callAs(rose, "core/familyGuide", who).getAsJsonObject();
        assertEquals("星光家族", guide.getAsJsonObject("a").get("b").getAsString());
        // The family id from the guide becomes field b of the join request, so Rose joins exactly
        // the family that invited her.
        who.addProperty("b", guide.getAsJsonObject("a").get("a").getAsString());
        host.callAs(rose, "core/joinFamily", who);
        // Leaves the chat and opens the family's home settings through the chat's more menu, where
        // the member count must read five once Rose is in.
        host.back();
        host.tap("family_chat_more");
        host.tap("family_chat_undisturb");
        host.tap("familyHomeSetting");
        assertTrue(host.texts().toString(), host.texts().contains("[familySettingMembers] 家族成员（5）"));
    }

    @Test
    public void aFunMessageReachesTheGroupAndTheGameOpensItsPage() throws Exception {
        host.tap("chat_more_btn");
        host.tap("摇骰子");
        assertTrue(host.screen(), host.texts().stream().anyMatch(t -> t.contains("摇出了")));
        Thread.sleep(1100); // the bar takes no second tap within a second (of the wall clock)
        host.tap("小游戏");
        assertTrue(host.screen(), host.top() instanceof MyWebPage);
        assertTrue(host.texts().toString(), host.texts().contains("[web] 星光家族：Tom，一起来玩吧！"));
    }

    @Test
    public void theWishGiftsProgressCountsASentGift() {
        me.coins = 100;
        host.tap("chat_media_gift");
        host.tap("家族玫瑰");
        assertTrue(host.texts().toString(), host.texts().contains("[tvGiftProgressDesc] 已送出0/99"));
        host.tap("familyGiftSend");
        host.tap("Lily");
        host.tap("familyGiftSend");
        assertEquals(90, me.coins);
        assertTrue(host.texts().toString(), host.texts().contains("[tvGiftProgressDesc] 已送出1/99"));
    }

    /** The chat page's + panel (its tab 7) invites the partner to my family (HomePage.familyInviteEvent). */
    @Test
    public void theChatPagesPlusPanelInvitesThePartner() throws Exception {
        // Backs out of the family chat, at most three times, until the home page with its chat tab
        // is on top.
        for (int i = 0; i < 3 && !(host.top() instanceof HomePage); i++) host.back();
        // A message received from Rose creates the conversation that the next taps open by its
        // text.
        host.receive("10000003", "hello");
        host.tap("聊天");
        host.tap("hello");
        host.tap("chatMediaMore");
        host.tap("家族邀请");
        assertTrue(host.lastToast(), host.lastToast().endsWith("邀请已发送"));
        Account rose = host.server.state.account(10000003);
        JsonObject who = new JsonObject();
        who.addProperty("a", rose.id);
        // The invite is confirmed from Rose's side: her family guide now names the family this
        // user joined.
        assertEquals("星光家族", host.callAs(rose, "core/familyGuide", who).getAsJsonObject().getAsJsonObject("a").get("b").getAsString());
    }
}
