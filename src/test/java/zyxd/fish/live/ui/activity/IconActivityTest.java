package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

/** The avatar page of the register steps, for a man who may skip the photo. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class IconActivityTest {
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
    public void aManWhoSkipsThePhotoSendsNoAvatarAddress() {
        host.registerNewUser("13800000022", "Tom", true);
        // No page of the app opens the avatar page: it is opened over the home page as the nickname page would.
        Activity home = host.top();
        home.startActivity(new Intent(home, IconActivity.class));
        host.settle();

        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        PrintStream log = ApiServer.log;
        ApiServer.log = new PrintStream(requests, true);
        try {
            host.tap("跳过");
        } finally {
            ApiServer.log = log;
        }

        String sent = requests.toString();
        assertTrue(sent, sent.contains("core/uploadUserBaseInfo") && sent.contains("\"b\":\"\""));
    }
}
