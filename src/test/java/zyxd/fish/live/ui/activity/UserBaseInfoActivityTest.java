/*
 * Logs in with a new phone number to reach the register page, then fills in the photo, nickname,
 * sex and birthday. It taps submit twice, with five seconds of main-looper time between the taps.
 * The server's request log is redirected into a buffer around the taps, and the profile endpoint
 * must appear in it exactly once.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

import apiserver.ApiServer;
import host.AppRunner;
import host.Host;

/** The register page: a photo, the nickname, sex and birthday, submitted once. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class UserBaseInfoActivityTest {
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
    public void aSecondTapWhileTheUploadTakesLongerThanFiveSecondsSubmitsTheInfoOnce() {
        host.tap("loginAgreementConfirm");
        host.tap("loginAgreeCheckClick");
        host.tap("loginByPhone");
        host.type("login_phone_input", "13800000021");
        host.tap("tvSendCode");
        host.type("login_code_input", host.loginCode("13800000021"));
        // Lets the login answer arrive, so the register page is on top before the form is filled.
        host.waitFor(1000);
        assertEquals("UserBaseInfoActivity", host.top().getClass().getSimpleName());
        host.tap("baseInfoIcon");
        host.pick(new File("stubs/apiserver/files/photo_man.png").getPath());
        host.type("baseInfoNickNameInput", "Tom");
        host.tap("baseInfoBoyClick");
        host.tap("baseInfoBirthdayClick");
        host.tap("确定");

        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        PrintStream log = ApiServer.log;
        // Autoflush is on so each logged line reaches the buffer at once; the previous stream is
        // restored in finally, so the server logs to it again even if a tap throws.
        ApiServer.log = new PrintStream(requests, true);
        try {
            View submit = host.find("baseInfoSubmit");
            submit.performClick();
            // Five seconds pass before the upload has answered: the loading view closes, and the user taps again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            submit.performClick();
            host.waitFor(3000);
        } finally {
            ApiServer.log = log;
        }

        // Splitting with limit -1 keeps trailing empty strings, so the piece count minus one is
        // the number of matches even when the log ends with the endpoint; for example, one request
        // gives two pieces.
        assertEquals(requests.toString(), 1, requests.toString().split("core/prefectUserInfo", -1).length - 1);
    }
}
