package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A woman's accost aide page, opened from the home page's online notice. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class Accost_AideActivityTest {
    private static final String PHONE = "13800000033";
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

    @Test
    public void chooseHelloBeforeAnyAccostOpensTheHelloChoice() {
        host.tap("home_online_notify");
        host.tap("选择招呼");

        assertNotNull(host.screen(), host.find("helloDialogSend"));
    }
}
