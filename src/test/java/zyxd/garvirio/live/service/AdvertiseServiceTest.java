package zyxd.garvirio.live.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zyxd.fish.live.data.CacheData;

/**
 * The splash advert service downloads the advert picture into daltavia_splash/advertise.jpg and
 * stores its URL and expiry where SplashActivity reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertiseServiceTest {

    @Before
    public void init() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
    }

    private void handle(Intent intent) throws Exception {
        AdvertiseService service = new AdvertiseService();
        // An IntentService handles its intents on a worker thread; the download blocks there.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        worker.join(60_000);
    }

    @Test
    public void theAdvertIsSavedAndTheSplashFindsItsUrlAndExpiry() throws Exception {
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File source = File.createTempFile("advert", ".png");
        Files.write(source.toPath(), picture);
        String url = source.toURI().toString();
        handle(new Intent().putExtra("advUrl", url).putExtra("advExceptionTime", "1999999999"));

        assertEquals(url, CacheData3.INSTANCE.getSplashUrl());
        assertEquals("1999999999", CacheData.INSTANCE.getAdvertiseExpirationTime());
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "daltavia_splash"), "advertise.jpg");
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void withoutAnExpiryTheStoredAdvertStays() throws Exception {
        CacheData3.INSTANCE.setSplashUrl("https://img/old.png");
        CacheData.INSTANCE.setAdvertiseExpirationTime("1700000000");
        handle(new Intent().putExtra("advUrl", "https://img/advert.png"));

        assertEquals("https://img/old.png", CacheData3.INSTANCE.getSplashUrl());
        assertEquals("1700000000", CacheData.INSTANCE.getAdvertiseExpirationTime());
    }
}
