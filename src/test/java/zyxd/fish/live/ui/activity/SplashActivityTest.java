package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callenia.baselibrary.utils.CacheData3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zyxd.fish.live.App;

/**
 * Starts the launcher screen in the manifest's application (App.onCreate runs for real).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartWaitsForTheAgreementThenALaterStartOpensLogin() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(first.getApplication() instanceof App);
        // The privacy agreement is still open: nothing else is started and the splash stays.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());

        CacheData3.INSTANCE.setShowStartAgreement(true);
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(LoginPageNew.class.getName(), next.getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
