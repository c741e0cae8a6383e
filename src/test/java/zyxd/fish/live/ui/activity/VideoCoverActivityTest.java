package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A video cover, from the daily task: the picked video and its frame go up, and the server's list shows it in use. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class VideoCoverActivityTest {
    private Host host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aPickedVideoIsUploadedAsTheCoverInUse() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000033", "Tom", true);
        host.tap("我的");
        host.tap("myDailyLl");
        host.tap("上传视频封面");
        host.tap("cover_add");
        host.pick("stubs/apiserver/files/video.mp4");
        // The uploads run on the OSS client's own thread.
        for (int i = 0; i < 20 && !host.texts().contains("[match_text] 使用中"); i++) host.waitFor(300);

        assertTrue(host.texts().contains("[match_text] 使用中"));
    }
}
