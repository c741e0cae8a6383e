/*
 * Downloads a splash advert image on a background IntentService worker: onHandleIntent reads the
 * URL and expiry extras, takes the image cache's file for that URL, and saveSplashImage copies it
 * to a fixed file on external storage. Both extras must be non-blank or nothing happens. Any
 * exception is caught and logged, with no retry.
 */
package zyxd.garvirio.live.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ImageCacheUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.io.File;

import kotlin.text.StringsKt;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.utils.AppUtil;

public final class AdvertiseService extends IntentService {

    private final String logTag;

    public AdvertiseService() {
        super("advertiseservice");
        this.logTag = "闪屏广告图下载：";
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String advUrl = null;
        // A null intent leaves both extras null, which the blank check below turns into an early
        // return.
        String advExceptionTime = intent == null ? null : intent.getStringExtra("advExceptionTime");
        if (intent != null) {
            advUrl = intent.getStringExtra("advUrl");
        }
        LogUtil.d(this.logTag, "下载闪屏图片：" + advExceptionTime + "---" + advUrl);
        try {
            // If either value is missing or only whitespace, the copy is skipped and the stored
            // URL and time stay as they were.
            if (advUrl == null || StringsKt.isBlank(advUrl)
                    || advExceptionTime == null || StringsKt.isBlank(advExceptionTime)) {
                return;
            }
            File cacheFileTo4x = ImageCacheUtils.getCacheFileTo4x(ZyBaseAgent.getApplication(), advUrl);
            LogUtil.d(this.logTag, "存储闪屏图片：" + advExceptionTime);
            saveSplashImage(cacheFileTo4x);
            // The URL and time are saved only after the copy returns without throwing, so a failed
            // download keeps the previous values. SplashActivity reads them to show the advert.
            CacheData.INSTANCE.setAdvertiseExpirationTime(advExceptionTime);
            CacheData3.INSTANCE.setSplashUrl(advUrl);
            LogUtil.d(this.logTag, "Glide-下载闪屏图片：" + cacheFileTo4x);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(this.logTag, "Glide-下载闪屏图片异常：" + e);
        }
    }

    /**
     * The copy always targets daltavia_splash/advertise.jpg under external storage, so each new
     * image overwrites the last one.
     */
    public final void saveSplashImage(File file) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File splashDir = new File(externalStorageDirectory, "daltavia_splash");
        LogUtil.d(this.logTag, "保存图片到指定地址---" + file + "---" + externalStorageDirectory + "---" + splashDir);
        // mkdirs creates the folder and any missing parents on the first run, since the copy below
        // needs the folder to exist.
        if (!splashDir.exists()) {
            splashDir.mkdirs();
        }
        AppUtil.copyFileToTargetFile(file, new File(splashDir, "advertise.jpg"));
    }
}
