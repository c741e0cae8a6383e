package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** The mine tab's dress-up page shows the server's catalogue by tab, with what a web page's script put on (not a dress the catalogue lacks). */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class MyDressShowPageTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theDressPageShowsTheCatalogueAndTheFrameWorn() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000402", "Tom", true);
        host.tap("我的");
        host.tap("myInviteLl");
        host.script("dressSet", "1", "102", "1", "0");
        host.script("dressSet", "1", "999", "1", "0");
        host.back();

        host.tap("myDressLl");
        assertTrue(host.top() instanceof MyDressShowPage);
        assertTrue(host.texts().toString(), host.texts().contains("[dressShowContent] 星光头像框 樱花头像框（佩戴中）"));
        host.tap("dressZuoJiaTab");
        assertTrue(host.texts().toString(), host.texts().contains("[dressShowContent] 红色跑车"));
    }
}
