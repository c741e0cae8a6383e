/*
 * Runs the whole sign-up and a tour of the app by touch, so each step needs the previous screen to
 * be showing. It agrees to the terms and logs in with the code the server made for the number. It
 * fills in the base info page, then visits the home tabs, follows and chats with Lily, and opens
 * and cancels search. Then it goes to the other tabs, opens a received chat and the mine tab, and
 * signs out. Screens are told apart by the class's simple name.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

import host.AppRunner;
import host.Host;

/**
 * The way in from the start on a phone of 360 x 740 dp, with real text and layout measures (native graphics):
 * each control is touched where a finger would, so one that is 0 px, off the screen or covered fails.
 */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void signInRegisterTheTabsAChatAndSignOutAreReachedByTouch() throws Exception {
        host = Host.start();
        host.touch("同意并进入");
        host.touch("loginAgreeCheckClick");
        host.touch("loginByPhone");
        host.touch("login_phone_input");
        host.type("login_phone_input", "13800000009");
        host.touch("tvSendCode");
        host.touch("login_code_input");
        // The code is fetched from the server for this number only after tvSendCode has asked for
        // it, so those two steps must stay in this order.
        host.type("login_code_input", host.loginCode("13800000009"));
        // One second for the login before the base info page is expected on top.
        host.waitFor(1000);
        assertEquals("UserBaseInfoActivity", host.top().getClass().getSimpleName());
        host.touch("baseInfoIcon");
        host.pick(new File("stubs/apiserver/files/photo_man.png").getPath());
        host.touch("baseInfoNickNameInput");
        host.type("baseInfoNickNameInput", "Tom");
        host.touch("baseInfoBoyClick");
        host.touch("baseInfoBirthdayClick");
        host.touch("确定");
        host.touch("baseInfoSubmit");
        // Three seconds for the submit to finish and the home page to open.
        host.waitFor(3000);
        assertEquals("HomePage", host.top().getClass().getSimpleName());
        for (String tab : new String[] {"附近", "新人", "推荐"}) host.touch(tab);
        host.touch("Lily");
        host.touch("personaLike");
        host.touch("personaChat");
        host.touch("chatPageInput");
        host.type("chatPageInput", "hi");
        host.touch("chatPageSend");
        // Two backs leave the chat and then Lily's page, ending where homeSearch can be touched.
        host.back();
        host.back();
        host.touch("homeSearch");
        host.touch("et_search_content");
        host.touch("btn_cancel");
        host.touch("动态");
        host.touch("娱乐");
        // A message from 10000002 arrives before the chat tab opens, so a line with hello is there
        // to touch.
        host.receive("10000002", "hello");
        host.touch("聊天");
        host.waitFor(5000); // the first visit's guide to the sort menu covers the list for 5 s
        host.touch("hello");
        host.back();
        host.touch("我的");
        host.touch("myHiLl");
        host.back();
        host.touch("mySettingLl");
        host.touch("btn_login_out");
        host.touch("remindRight");
        // After sign out, the login page class is on top again.
        assertEquals("LoginPageNew", host.top().getClass().getSimpleName());
    }
}
