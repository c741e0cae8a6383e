/*
 * Registers a user, waits for the home page, starts a live room with a cover and a name, then taps
 * the share dialog's friend row. The server's report area is read directly afterwards: there must
 * be one share entry under the user's id, naming that user, with the live room still on top.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import apiserver.ReportApi;
import host.AppRunner;
import host.Host;

/** One's own live room on air: its share dialog's friend row reports the share, which the server records for the room. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class SendShareViewModelTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aShareOfMyRoomIsRecorded() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000244", "Tom", true);
        // Polls up to 20 times at 500 ms, about ten seconds, because the home page can appear
        // after registerNewUser returns; the loop ends either way and the test carries on.
        for (int i = 0; i < 20 && !(host.top() instanceof HomePage); i++) host.waitFor(500);
        Account me = host.server.state.accountOfPhone("13800000244");
        host.tap("娱乐");
        host.tap("直播");
        host.tap("开播");
        host.tap("live_edit_album");
        host.pick("stubs/apiserver/files/photo_man.png");
        host.type("live_edit_roomname", "Tom的直播间");
        host.tap("start_live");

        host.tap("iv_share");
        host.tap("dialog_share_friend");

        List<JsonObject> shares = host.server.state.area(ReportApi.Data.class).shares.get(me.id);
        assertEquals(1, shares.size());
        assertEquals(me.id, shares.get(0).get("user").getAsLong());
        assertTrue(host.top() instanceof LiveActivity);
    }
}
