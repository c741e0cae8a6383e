package zyxd.fish.imnewlib.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import com.google.gson.JsonParser;

import apiserver.ChatApi;
import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** The chat page: reached from the conversation list after Lily (a seed user) writes. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class IMNChatActivityTest {
    private Host host;

    @Before
    public void openLilysChat() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000011", "Tom", true);
        // The avatar upload runs on the OSS client\'s own thread and may outlast the host\'s settling.
        for (int i = 0; i < 50 && !(host.top() instanceof HomePage); i++) host.waitFor(200);
        host.tap("聊天");
        host.receive("10000001", "hello Tom");
        host.tap("hello Tom");
        assertTrue(host.top() instanceof IMNChatActivity);
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aTextGoesOutThroughTheServersCheckAndTheReplyShows() {
        assertTrue(host.texts().contains("[tvNickname] Lily"));
        assertTrue(host.texts().contains("[chatPageContent] hello Tom"));

        host.type("chatPageInput", "hi Lily");
        host.tap("chatPageSend");
        host.receive("10000001", "how are you");

        List<String> rows = host.rows("chatPageRecycle");
        assertTrue(rows.contains("[chatPageContent] hi Lily"));
        assertTrue(rows.contains("[chatPageContent] how are you"));
        host.back();
        assertTrue(host.top() instanceof HomePage);
        assertTrue(host.texts().contains("[tv_content] how are you"));
    }

    @Test
    public void anEmptyTextIsNotSent() {
        host.tap("chatPageSend");

        assertEquals("[tv_prompt] 发送内容不能为空", host.lastToast());
        host.back();
        // The conversation's last message is still Lily's: nothing went out.
        assertTrue(host.texts().contains("[tv_content] hello Tom"));
    }

    @Test
    public void aTypedKeywordSuggestsStickersAndAPickedOneIsSent() {
        host.type("chatPageInput", "今天好开心");

        assertTrue(host.texts().toString(), host.find("chatgif_list").isShown());
        host.tap("face_img");
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("[tv_content] [开心]"));
    }

    @Test
    public void theRedPacketTaskCountsHisRepliesToHer() throws InterruptedException {
        assertTrue(host.texts().toString(), host.texts().contains("[redPkgTaskContent] 回复她的消息(0/3)"));

        host.receive("10000001", "are you there?");
        // A reply counts when it is newer than her message, in the IM's whole seconds of the wall clock.
        Thread.sleep(1100);
        host.type("chatPageInput", "yes");
        host.tap("chatPageSend");

        assertTrue(host.texts().toString(), host.texts().contains("[redPkgTaskContent] 回复她的消息(1/3)"));
    }

    @Test
    public void aTextWhoseCheckAnswersATipWithOnlyALeftButtonIsSent() {
        // The check's answer carries a tip with a left button (d) and no right one (i): the text still goes out.
        host.server.state.area(ChatApi.Data.class).sendTip =
                JsonParser.parseString("{a:'tip', d:[{a:'', b:0, c:'', d:'', e:'left'}]}").getAsJsonObject();

        host.type("chatPageInput", "hi");
        host.tap("chatPageSend");

        assertTrue(host.texts().toString(), host.texts().contains("[chatPageContent] hi"));
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("[tv_content] hi"));
    }
}
