package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** Another user's call to a new man: the answer page, closed by the caller's cancel, and its pre-check. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class AnswerActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000001", "Tom", true);
        host.waitFor(1000);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anIncomingCallTheCallerCancelsClosesTheAnswerPage() {
        host.call("10000004", "invite");
        assertTrue(host.top() instanceof AnswerActivity);
        assertTrue(host.texts().contains("[remindContent] 对方邀请你视频通话，是否接听？"));

        host.call("10000004", "cancel");

        assertTrue(host.top() instanceof HomePage);
    }

    @Test
    public void answeringACallHePaysForWithTooFewCoinsGetsThePromptAndNoCall() {
        // Lily, a woman, calls him: the man pays her price, and a new account has no coins.
        host.call("10000001", "invite");

        host.tap("接听");

        assertEquals("[tv_prompt] 您的金币不足哦", host.lastToast());
        assertTrue(host.top() instanceof AnswerActivity);
        assertTrue(host.texts().contains("[tv_minute_profit] 接通后将消耗60金币/分钟"));
        assertFalse(host.texts().toString().contains("connect_pay_remind"));
    }
}
