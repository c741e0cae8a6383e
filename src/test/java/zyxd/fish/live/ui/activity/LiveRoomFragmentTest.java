package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    private static final String PHONE = "13800000043";
    private Host host;
    private Account me;
    private Account lily;

    @Before
    public void openTheStartPage() throws Exception {
        host = Host.start();
        host.registerNewUser(PHONE, "Tom", true);
        for (int i = 0; i < 20 && !(host.top() instanceof HomePage); i++) host.waitFor(500);
        me = host.server.state.accountOfPhone(PHONE);
        lily = host.server.state.account(10000001);
        host.tap("娱乐");
        host.tap("直播");
        host.tap("开播");
        assertTrue(host.top() instanceof LiveActivity);
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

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
        assertTrue(RoomApi.onAir(host.server.state, me.id));

        // Lily's app: the live list marks him on air, she enters, and her message reaches his room.
        JsonObject list = req(lily.id, 1);
        list.addProperty("c", 1);
        boolean listed = false;
        for (JsonElement e : host.callAs(lily, "core/onlineUserList", list).getAsJsonObject().getAsJsonArray("a")) {
            listed |= e.getAsJsonObject().get("a").getAsLong() == me.id && e.getAsJsonObject().get("a2").getAsBoolean();
        }
        assertTrue(listed);
        JsonObject enter = req(lily.id, me.id);
        enter.addProperty("c", 0);
        assertEquals("Tom的直播间", host.callAs(lily, "core/getLiveRoomInfo", enter).getAsJsonObject().get("h").getAsString());
        JsonObject say = req(lily.id, me.id);
        say.addProperty("c", 1);
        say.addProperty("d", "hi Tom");
        host.callAs(lily, "core/sendLiveRoomMessage", say);
        host.settle();
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("[text_msg_content]") && t.endsWith("Lily: hi Tom")));

        host.tap("live_close");
        host.tap("狠心结束");

        assertTrue(host.top() instanceof EndLiveActivity);
        assertFalse(RoomApi.onAir(host.server.state, me.id));
    }

    @Test
    public void withoutACoverTheRoomDoesNotStart() {
        host.type("live_edit_roomname", "Tom的直播间");
        host.tap("start_live");

        assertEquals("[tv_prompt] 请先上传直播封面", host.lastToast());
        assertFalse(RoomApi.onAir(host.server.state, me.id));
    }
}
