/*
 * Checks ArmsUtils' dp-to-pixel conversion at xhdpi, and that getColor gives 0 for resource id 0
 * or for an id with no resource.
 */
package com.daltavia.frame.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.ViewModelStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class ArmsUtilsTest {

    @Before
    public void init() {
        ArmsUtils.INSTANCE.init(RuntimeEnvironment.getApplication(), new ViewModelStore());
    }

    @Test
    public void dp2pxScalesByTheScreenDensity() {
        // xhdpi has density 2.0, so 10.4 dp is 20.8 px, and the expected 21 means the value is
        // rounded, not cut down to 20.
        assertEquals(21, ArmsUtils.INSTANCE.dp2px(10.4f));
    }

    @Test
    public void getColorGivesZeroForNoOrAMissingResource() {
        assertEquals(0, ArmsUtils.INSTANCE.getColor(0));
        // An id with no resource behind it must give 0, not throw.
        assertEquals(0, ArmsUtils.INSTANCE.getColor(0x7f7f0001));
    }
}
