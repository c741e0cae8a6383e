/*
 * Puts a newly registered viewer into Rose's room through the entertainment tab's live list. Then
 * host.live ends the live from the host's side. The checks are that the app moves to the end page
 * with its title and that the server no longer reports the room on air.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.RoomApi;
import host.AppRunner;
import host.Host;

/** The viewer's end page: the host of the room being watched ends the live. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class EndLiveActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aViewerSeesTheEndPageWhenTheHostEnds() throws java.io.IOException {
        host = Host.start();
        host.registerNewUser("13800000252", "Tom", true);
        host.tap("娱乐");
        host.tap("直播");
        host.tap("Rose");

        // The same id 10000003 is passed to RoomApi.onAir below, so the end event and the check
        // address one room.
        host.live("10000003", "end", "");

        assertTrue(String.valueOf(host.top()), host.top() instanceof EndLiveActivity);
        assertTrue(host.texts().toString(), host.texts().contains("[endLiveTitle] 主播已下播"));
        assertTrue(!RoomApi.onAir(host.server.state, 10000003));
    }
}
