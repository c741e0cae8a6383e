/*
 * Starts a Host and registers a new user in each test, opens the chat tab and checks what the
 * conversation list shows. Messages arrive through host.receive from seed account 10000002, shown
 * as Mia. The last test logs out once a conversation appears, then logs in as a second user, who
 * must not see that conversation.
 */
package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** The home page's message tab: the conversations the IM service holds. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class ConversationFragmentTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void receivedMessagesShowWithTheSenderAndTheUnreadCount() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000012", "Tom", true);
        // The avatar upload runs on the OSS client\'s own thread and may outlast the host\'s settling.
        for (int i = 0; i < 50 && !(host.top() instanceof HomePage); i++) host.waitFor(200);
        host.tap("聊天");

        host.receive("10000002", "hi, I'm Mia");
        host.receive("10000002", "are you there?");

        List<String> texts = host.texts();
        // Rows are read from the flat text list. The unread badge comes just before the nick and
        // the last message just after it, so the nick's index locates both neighbours.
        int row = texts.indexOf("[tv_nick] Mia");
        assertTrue(texts.toString(), row > 0);
        // Two received messages give an unread count of 2, and the newer one becomes the row's
        // content.
        assertTrue(texts.toString(), texts.get(row - 1).equals("[tv_unread_num] 2"));
        assertTrue(texts.toString(), texts.get(row + 1).equals("[tv_content] are you there?"));
    }

    @Test
    public void theGoodGirlButtonListsWomen() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000034", "Tom", true);
        host.tap("聊天");
        host.tap("chat_goodgirl");

        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[goodgirl_text] 优质女神推荐"));
        for (String woman : new String[]{"Lily", "Mia", "Rose", "Nina"}) assertTrue(texts.toString(), texts.contains("[goodGirlName] " + woman));
    }

    @Test
    public void theNextAccountsListHoldsOnlyItsOwnConversations() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000055", "Tom", true);
        host.tap("聊天");
        host.receive("10000002", "hi, I'm Mia");
        assertTrue(host.texts().toString(), host.texts().contains("[tv_nick] Mia"));
        host.logOut();

        host.registerNewUser("13800000056", "Bea", false);
        // Bea is registered and then logged in again, the path a woman takes back in past
        // real-name verification.
        host.logInAgain("13800000056");
        host.tap("聊天");
        assertTrue(host.texts().toString(), !host.texts().contains("[tv_nick] Mia"));
    }
}
