/*
 * Checks the income-diamond task bar that a woman sees in her chat with Leo. The counter starts at
 * 0 and the tier text is shown; after she sends one reply and reopens the chat, the counter reads
 * 1.
 */
package zyxd.fish.imnewlib.chatpage;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A woman's income-diamond task bar in her chat with Leo: its tiers and the replies she sent him. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatPagePresenterTest {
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
    public void theIncomeTaskBarCountsHerReplies() {
        // False registers Amy as the woman the class describes.
        host.registerNewUser("13800000024", "Amy", false);
        // After a second's wait, Amy logs in again before she opens the conversation list.
        host.waitFor(1000);
        host.logInAgain("13800000024");
        host.tap("聊天");
        host.receive("10000004", "hi Amy");
        host.tap("hi Amy");
        // The counter is 0 before she has replied.
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageIncomeTaskSendCount] 0"));
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageIncomeItemContent] 每句+2钻石"));

        host.type("chatPageInput", "hello Leo");
        host.tap("chatPageSend");
        // Back to the list, where the conversation now shows her reply, so tapping "hello Leo"
        // reopens the same chat.
        host.back();
        host.tap("hello Leo");
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageIncomeTaskSendCount] 1"));
    }
}
