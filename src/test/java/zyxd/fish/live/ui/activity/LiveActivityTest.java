/*
 * enterRosesRoom registers a viewer, waits for the home page and enters Rose's room from the
 * entertainment tab's live list. The first test checks the member count and guest seat, sends a
 * chat line and leaves, and then the server counts one member fewer. The second shows that empty
 * and whitespace-only messages are not sent. messages() counts the chat rows on screen for that
 * check.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.RoomApi;
import host.AppRunner;
import host.Host;

/** The live room as a viewer: from the entertainment page's live list into a room the server keeps (Rose's). */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class LiveActivityTest {
    /**
     * Rose's room id, used to ask the server how many members remain after Tom leaves.
     */
    private static final long ROSE = 10000003;
    /** The server's answer to a message with no text. */
    private static final String BLANK = "[tv_prompt] 请输入内容";
    private Host host;

    @Before
    public void enterRosesRoom() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000021", "Tom", true);
        // Under load the home page may come a little after the register page's last request.
        for (int i = 0; i < 20 && !(host.top() instanceof HomePage); i++) host.waitFor(500);
        host.tap("娱乐");
        host.tap("直播");
        host.tap("Rose");
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /**
     * Each texts() entry starts with its view name in brackets, so this prefix keeps only the
     * room's message rows.
     */
    private long messages() {
        return host.texts().stream().filter(t -> t.startsWith("[text_msg_content]")).count();
    }

    @Test
    public void aViewerIsCountedSendsAMessageToTheRoomAndLeaves() {
        assertTrue(host.top() instanceof LiveActivity);
        // Three members are counted on entry; after live_close the server reports two.
        assertTrue(host.texts().contains("[live_user_num] 3"));
        assertTrue(host.texts().contains("[liveGuestSeat] 10000004"));

        host.tap("live_chat_lin");
        host.type("live_edit", "hello everyone");
        host.tap("live_send");

        // The whole rendered line is matched, including what the room puts before the sender's
        // name.
        assertTrue(host.texts().contains("[text_msg_content] 力等级Tom: hello everyone"));

        host.tap("live_close");

        assertTrue(host.top() instanceof HomePage);
        assertEquals(2, RoomApi.members(host.server.state, ROSE));
    }

    @Test
    public void anEmptyOrBlankMessageIsNotSent() {
        host.tap("live_chat_lin");
        host.tap("live_send");

        // A fully empty input gives some reaction other than the blank-text prompt; only the
        // whitespace input below gets that prompt.
        assertNotEquals(BLANK, host.lastToast());

        host.type("live_edit", "   ");
        host.tap("live_send");

        assertEquals(BLANK, host.lastToast());
        // Still one message row: neither attempt added a line to what the room already showed on
        // entry.
        assertEquals(1, messages());
    }
}
