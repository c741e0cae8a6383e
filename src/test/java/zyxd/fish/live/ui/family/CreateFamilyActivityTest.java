/*
 * Before each test, starts a Host, registers a man, waits for the home page and opens the
 * create-family form from the entertainment tab. The first test fills the form and follows the new
 * family through its chat, the plaza search and its home page. The second swaps ApiServer.log for
 * a buffer while it submits a form with no name, so the requests the app sent can be searched
 * afterwards.
 */
package zyxd.fish.live.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import apiserver.ApiServer;
import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** Creating a family from the entertainment page: its chat opens, and it shows on its home and in the plaza search. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class CreateFamilyActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000011", "Tom", true);
        // Polls up to 50 times at 200 ms, about 10 seconds, since registration may not have
        // reached HomePage when registerNewUser returns. If it never does, the loop just ends and
        // the next taps fail.
        for (int i = 0; i < 50 && !(host.top() instanceof HomePage); i++) host.waitFor(200);
        host.tap("娱乐");
        host.tap("tvFamilyMenuCreate");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aCreatedFamilyShowsOnItsHomeAndInThePlazaSearch() {
        host.type("pageInput", "月光家族");
        host.type("pageInput2", "一起聊天");
        host.tap("pageConfirm");

        assertTrue(host.top() instanceof FamilyChatActivity);
        assertTrue(host.texts().contains("[family_chat_title] 月光家族"));
        assertTrue(host.texts().contains("[family_tips_text] 你创建了家族「月光家族」"));

        host.back();
        host.tap("ivFamilyMenuSearch");
        host.type("familyPlazaSearchEt", "月光");
        host.tap("familyPlazaSearchTv");
        assertTrue(host.texts().contains("[familyPlazaNameTv] 月光家族"));
        // The creator is the only member, so the plaza row counts 1.
        assertTrue(host.texts().contains("[familyPlazaManTv] 1人"));

        host.tap("familyPlazaNameTv");
        assertTrue(host.top() instanceof FamilyHomeActivity);
        assertTrue(host.texts().contains("[familyHomeName] 月光家族"));
        assertTrue(host.texts().contains("[familyHomeSign] 一起聊天"));
        assertTrue(host.texts().contains("[familyHomeJoin] 进入家族聊天"));
    }

    @Test
    public void aFamilyNameLeftEmptyIsRefusedByThePageAndNothingIsSent() {
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        // The previous log is kept so the finally block can restore it even when a tap throws,
        // leaving later tests logging as before.
        PrintStream log = ApiServer.log;
        ApiServer.log = new PrintStream(requests, true);
        try {
            host.type("pageInput2", "一起聊天");
            host.tap("pageConfirm");
        } finally {
            ApiServer.log = log;
        }

        assertTrue(host.top() instanceof CreateFamilyActivity);
        assertEquals("[tv_prompt] 请输入家族名称", host.lastToast());
        assertFalse(requests.toString().contains("core/createFamily"));
    }
}
