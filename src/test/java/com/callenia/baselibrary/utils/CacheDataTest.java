/*
 * Checks two base-library stores under Robolectric. CacheData's avatar reads empty when unset and
 * writes through to the app_preference shared preferences under user_avatar. Cache keeps an int
 * until clear drops it.
 */
package com.callenia.baselibrary.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheDataTest {

    @Before
    public void init() {
        // Runs before each test, so the application is cached before either test touches a store.
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aValueSetOnCacheDataIsStoredUnderItsKey() {
        assertEquals("", CacheData.INSTANCE.getMAvatar());
        CacheData.INSTANCE.setMAvatar("https://img/a.png");
        assertEquals("https://img/a.png", CacheData.INSTANCE.getMAvatar());
        // Reads the raw shared preferences file, so the test checks the stored value and not only
        // the in-memory one.
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_preference", Context.MODE_PRIVATE)
                .getString("user_avatar", null);
        assertEquals("https://img/a.png", stored);
    }

    @Test
    public void cacheKeepsIntsAndClearDropsThem() {
        Cache.getInstance().saveInt("baseInfoState", 2);
        assertEquals(2, Cache.getInstance().getInt("baseInfoState", 0));
        Cache.getInstance().clear();
        // After clear, the default 0 comes back, as for a key that was never stored.
        assertEquals(0, Cache.getInstance().getInt("baseInfoState", 0));
    }
}
