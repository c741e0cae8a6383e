/*
 * Checks that the + panel in a man's chat with Lily offers the love house, guard, video card and
 * customer service tabs, and that each one opens its page. Each tab is tried in turn, and the test
 * returns to the chat page between tabs.
 */
package zyxd.fish.imnewlib.adapter;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.web.CustomerWeb;

/** The chat page's + panel of a man chatting with Lily: the love house, guard, video card and customer service tabs. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class BottomMoreAdapterTest {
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
    public void thePanelsTabsOpenTheLoveHouseTheGuardTheVideoCardAndCustomerService() {
        // The last argument true registers Tom as the man the class describes.
        host.registerNewUser("13800000023", "Tom", true);
        host.tap("聊天");
        host.receive("10000001", "hello Tom");
        // Tapping the message's text in the conversation list opens the chat page.
        host.tap("hello Tom");
        host.tap("chatMediaMore");
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("[bottomMoreTitle] 守护", "[bottomMoreTitle] 视频贺卡", "[bottomMoreTitle] 客服")));

        host.tap("恋爱屋");
        assertTrue(host.texts().toString(), host.texts().contains("[love_title] 恋爱屋"));
        // The love house is closed before the next tab is tapped.
        host.tap("love_close");
        host.tap("视频贺卡");
        assertTrue(host.texts().toString(), host.texts().toString().contains("我的道具"));
        // Back returns from the video card page to the chat page, where the panel is still open
        // for the next tab.
        host.back();
        host.tap("客服");
        // The customer service tab opens the CustomerWeb page.
        assertTrue(host.top() instanceof CustomerWeb);
        assertTrue(host.texts().toString(), host.texts().toString().contains("在线客服"));
        host.back();
        host.tap("守护");
        assertTrue(host.texts().toString(), host.texts().toString().contains("7天  300金币"));
    }
}
