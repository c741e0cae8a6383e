/*
 * Checks the twelve-hour clearing of the tracking point cache. After a first call at a start time,
 * a value saved in PointListSp survives a call seven hours later and is gone after a call fourteen
 * hours later.
 */
package com.callenia.baselibrary.trakerpoint;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.callenia.baselibrary.trakerpoint.trackerdb.PointListSp;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorsDataUtilTest {
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void pointCacheIsClearedTwelveHoursAfterTheLastClearThoughCalledBetween() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        long start = 1_700_000_000_000L;
        // The first call marks the time to measure from. The test expects a call 7 hours later to
        // keep the value, since 7 is under 12, and a call 14 hours after this one to clear it. The
        // 14 hours count from here, because the 7-hour call cleared nothing.
        SensorsDataUtil.INSTANCE.isPointSpClear(start);
        PointListSp.getInstance().saveInt("42_x_2023-11-14", 3);

        SensorsDataUtil.INSTANCE.isPointSpClear(start + 7 * HOUR);
        assertEquals(3, PointListSp.getInstance().getInt("42_x_2023-11-14", 0));
        SensorsDataUtil.INSTANCE.isPointSpClear(start + 14 * HOUR);

        assertEquals(0, PointListSp.getInstance().getInt("42_x_2023-11-14", 0));
    }
}
