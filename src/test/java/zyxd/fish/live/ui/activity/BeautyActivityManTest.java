/*
 * Opens the beauty settings page from the settings page, reads TRTCCloud's private previewView
 * field by reflection to see whether a camera preview is running, and checks that stopping the
 * Host without pressing back still clears it.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A man's beauty settings page, opened from the settings page: its camera preview. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class BeautyActivityManTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /** The view the shared TRTCCloud previews the camera in, or null while no preview runs. */
    private static Object preview() throws ReflectiveOperationException {
        java.lang.reflect.Field view = TRTCCloud.class.getDeclaredField("previewView");
        view.setAccessible(true);
        // Reads the field from the shared instance the page also uses; if the field is renamed,
        // getDeclaredField throws.
        return view.get(TRTCCloud.sharedInstance(null));
    }

    @Test
    public void thePreviewStopsWhenThePageIsClosedWithoutBack() throws Exception {
        host.registerNewUser("13800000071", "Tom", true);
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_beauty_set");
        assertTrue(host.top() instanceof BeautyActivityMan);
        assertNotNull(preview());

        // Stopping the host closes the page without a back press; host is then set to null so that
        // stop in the after method skips it.
        host.stop();
        host = null;

        assertNull(preview());
    }
}
