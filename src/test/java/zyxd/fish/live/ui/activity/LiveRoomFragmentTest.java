/*
 * Starts the user's own live room from the entertainment tab and tests it against other users.
 * Lily's app is imitated by direct server calls through callAs, while host.live pushes events from
 * seed accounts. One test covers going on air, being listed, a viewer's message and the end page.
 * A second covers making Lily a manager and muting and kicking Leo. A third shows that a missing
 * cover stops the start. Every direct call starts from the body that req builds.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.IOException;

import apiserver.Account;
import apiserver.RoomApi;
import host.AppRunner;
import host.Host;

/** One's own live room, as its host: the start page from the entertainment tab's live list, on air, and its end. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class LiveRoomFragmentTest {
    /**
     * Kept in a constant because openTheStartPage needs the number again to find the new account.
     */
    private static final String PHONE = "13800000043";
    private Host host;
    private Account me;
    private Account lily;

    @Before
    public void openTheStartPage() throws Exception {
        host = Host.start();
        host.registerNewUser(PHONE, "Tom", true);
        // Gives the home page up to 20 waits of 500 ms, 10 s in all, before its tabs are tapped.
        for (int i = 0; i < 20 && !(host.top() instanceof HomePage); i++) host.waitFor(500);
        me = host.server.state.accountOfPhone(PHONE);
        // 10000001 is Lily's seed account, the viewer both on-air tests act as.
        lily = host.server.state.account(10000001);
        host.tap("娱乐");
        host.tap("直播");
        host.tap("开播");
        // The start page is the same LiveActivity class that later shows the room on air.
        assertTrue(host.top() instanceof LiveActivity);
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /**
     * Puts the two numbers under a and b; each caller adds c, and d where needed, for its
     * endpoint.
     */
    private JsonObject req(long a, long b) {
        JsonObject o = new JsonObject();
        o.addProperty("a", a);
        o.addProperty("b", b);
        return o;
    }

    @Test
    public void hisRoomGoesOnAirTakesAViewersMessageAndEnds() throws IOException {
        host.tap("live_edit_album");
        host.pick("stubs/apiserver/files/photo_man.png");
        host.type("live_edit_roomname", "Tom的直播间");
        host.tap("start_live");
        // Picking a cover and typing a room name are what start_live needs before the server marks
        // him on air.
        assertTrue(RoomApi.onAir(host.server.state, me.id));

        // Lily's app: the live list marks him on air, she enters, and her message reaches his room.
        JsonObject list = req(lily.id, 1);
        list.addProperty("c", 1);
        boolean listed = false;
        for (JsonElement e : host.callAs(lily, "core/onlineUserList", list).getAsJsonObject().getAsJsonArray("a")) {
            // |= keeps listed true once any entry has his id and a true a2; a later entry cannot
            // reset it.
            listed |= e.getAsJsonObject().get("a").getAsLong() == me.id && e.getAsJsonObject().get("a2").getAsBoolean();
        }
        assertTrue(listed);
        JsonObject enter = req(lily.id, me.id);
        enter.addProperty("c", 0);
        // The room info returned to Lily carries, in h, the name typed before the start.
        assertEquals("Tom的直播间", host.callAs(lily, "core/getLiveRoomInfo", enter).getAsJsonObject().get("h").getAsString());
        JsonObject say = req(lily.id, me.id);
        say.addProperty("c", 1);
        say.addProperty("d", "hi Tom");
        host.callAs(lily, "core/sendLiveRoomMessage", say);
        // settle lets the app take in the pushed message before the screen is read.
        host.settle();
        // Only the row kind and the end of the line are matched, so whatever precedes the sender's
        // name does not matter.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("[text_msg_content]") && t.endsWith("Lily: hi Tom")));

        host.tap("live_close");
        // live_close asks for a confirmation first, and 狠心结束 is the choice that ends the live.
        host.tap("狠心结束");

        assertTrue(host.top() instanceof EndLiveActivity);
        assertFalse(RoomApi.onAir(host.server.state, me.id));
    }

    @Test
    public void heMakesAViewerAManagerMutesOneAndKicksOne() throws IOException {
        host.tap("live_edit_album");
        host.pick("stubs/apiserver/files/photo_man.png");
        host.type("live_edit_roomname", "Tom的直播间");
        host.tap("start_live");
        // Lily (10000001) and Leo (10000004) speak first, so that their lines are on screen to be
        // tapped.
        host.live("10000001", "text", "hi Tom");
        host.live("10000004", "text", "hello");
        Account leo = host.server.state.account(10000004);

        // Lily's line: her card, 管理, 设为房管; her card in his room then gives her a manager's role.
        host.tap("Lily: hi Tom");
        host.tap("live_manage_btm_lin1");
        host.tap("item_btn1");
        // The toast begins with the user's name, so only its ending is checked.
        assertTrue(host.lastToast(), host.lastToast().endsWith("已设为房管"));
        host.tap("usercard_close");
        JsonObject card = req(lily.id, me.id);
        card.addProperty("c", lily.id);
        // The role is read from Lily's own request for her card in his room; after the promotion
        // the server answers 2.
        assertEquals(2, host.callAs(lily, "core/getLiveRoomUserInfo", card).getAsJsonObject().get("r").getAsInt());
        // Leo, no manager, may not mute her.
        JsonObject mute = req(leo.id, me.id);
        mute.addProperty("c", lily.id);
        mute.addProperty("d", -1);
        // A refused call surfaces as IllegalStateException with the server's message; fail()
        // catches the case where the call would go through.
        try {
            host.callAs(leo, "core/muteLiveRoomUser", mute);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("您不是房管，无权操作", e.getMessage());
        }

        // Leo's line: 禁止发言, and his next message is refused; then 踢出: he is out of the room.
        host.tap("Leo: hello");
        host.tap("live_manage_btm_lin1");
        host.tap("item_btn2");
        assertTrue(host.lastToast(), host.lastToast().endsWith("已禁止发言"));
        try {
            host.live("10000004", "text", "again");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("您已被禁言", e.getMessage());
        }
        // Leo's card is still open after the mute, so the kick is the third item of the same menu,
        // confirmed with 确定.
        host.tap("live_manage_btm_lin1");
        host.tap("item_btn3");
        host.tap("确定");
        assertTrue(host.lastToast(), host.lastToast().endsWith("已踢出直播间"));
        // With Leo kicked, only one member is left in his room.
        assertEquals(1, RoomApi.members(host.server.state, me.id));
        host.tap("usercard_close");

        // The manager list shows Lily, the one promotion made above.
        host.tap("live_manage_lin");
        assertTrue(host.texts().toString(), host.texts().contains("[live_manage_name] Lily"));
    }

    @Test
    public void withoutACoverTheRoomDoesNotStart() {
        host.type("live_edit_roomname", "Tom的直播间");
        host.tap("start_live");

        // Without a picked cover, the page refuses with a prompt, and the server still shows the
        // room off air.
        assertEquals("[tv_prompt] 请先上传直播封面", host.lastToast());
        assertFalse(RoomApi.onAir(host.server.state, me.id));
    }
}
