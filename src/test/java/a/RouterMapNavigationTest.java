/*
 * A Robolectric check that a path from the generated route map starts its activity. The test
 * starts the router, adds the generated routes and waits until the map is ready. It then navigates
 * by path and reads the next started intent from the shadow application.
 */
package a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltavia.module_authed.activity.LiveDetectActivity;
import com.therouter.TheRouter;
import com.therouter.router.RouteMapKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterMapNavigationTest {

    @Test
    public void pathFromTheRouteMapStartsItsActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TheRouter.init(app);
        RouterMap__TheRouter__119315277.addRoute();
        // The router takes navigations only once its map is up; until then it queues them.
        for (int i = 0; i < 500 && !RouteMapKt.getInitedRouteMap(); i++) {
            // Polls at most 500 times at 10 ms, about five seconds, then goes on even if the map
            // is still not ready, leaving the assertions to fail.
            Thread.sleep(10);
        }

        TheRouter.build("/authed/LiveDetectActivity").navigation(app);
        // Runs any work the navigation posted to the main looper before the started intent is
        // read.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LiveDetectActivity.class.getName(), started.getComponent().getClassName());
    }
}
