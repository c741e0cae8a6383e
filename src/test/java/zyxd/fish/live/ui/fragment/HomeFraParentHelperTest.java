package zyxd.fish.live.ui.fragment;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import host.AppRunner;
import host.Host;

/** A woman's hello entries on the home page: the online notice's accost aide and the one-key hello. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeFraParentHelperTest {
    private static final String PHONE = "13800000032";
    private Host host;

    /** A new woman (in again through the login page past real-name verification) with a hello text. */
    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser(PHONE, "Amy", false);
        host.logInAgain(PHONE);
        JsonObject text = new JsonObject();
        text.addProperty("b", 2);
        text.addProperty("c", "你好呀");
        host.callAs(host.server.state.accountOfPhone(PHONE), "im/getaddHelloContent", text);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The men's conversations hold her hello. */
    private void assertGreeted() {
        host.tap("聊天");
        List<String> texts = host.rows("mRecyclerView");
        for (String man : new String[]{"Leo", "Sam", "Ken"}) {
            int row = texts.indexOf("[tv_nick] " + man);
            assertTrue(texts.toString(), row > 0 && texts.get(row + 1).equals("[tv_content] 你好呀"));
        }
    }

    @Test
    public void theAccostAideGreetsTheMenItLists() {
        host.tap("home_online_notify");
        assertTrue(host.texts().toString(), host.texts().contains("[accostAideTitle] 已搭讪3人"));
        host.tap("accostAideBtn");
        host.tap("helloDialogSend");

        assertTrue(host.texts().toString(), host.texts().contains("[accostAideBtn] 已发送"));
        host.back();
        assertGreeted();
    }

    @Test
    public void theOneKeyHelloGreetsTheMenItLists() {
        host.tap("home_hello");
        assertTrue(host.texts().toString(), host.texts().contains("[yuanFenItemName] Ken"));
        // Her chosen text goes (the server's choice: her first).
        host.tap("yuanFenGirlHello");

        assertGreeted();
    }
}
