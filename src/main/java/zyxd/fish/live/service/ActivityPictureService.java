/*
 * Downloads the home-page activity image whose URL arrives in the "actUrl" intent extra, on the
 * IntentService worker thread. onHandleIntent resolves a cache file for that URL through
 * ImageCacheUtils and copies it to a fixed external-storage path with downImageCache. Only after
 * that does it record the URL in AppConfig as the home activity URL. A null intent or a missing or
 * blank URL ends the run without touching storage or config.
 */
package zyxd.fish.live.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import kotlin.text.StringsKt;

import com.callenia.baselibrary.utils.ImageCacheUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.io.File;

import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.utils.AppUtil;

//首页活动广告图下载
public final class ActivityPictureService extends IntentService {
    private final String logTag = "首页活动广告图下载：";

    public ActivityPictureService() {
        super("activitypicservice");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        String actUrl = intent == null ? null : intent.getStringExtra("actUrl");
        LogUtil.d(logTag, "下载活动图片：" + actUrl);
        try {
            // StringsKt.isBlank also treats whitespace-only text as empty, so such a URL is
            // skipped like a missing one.
            if (actUrl == null || StringsKt.isBlank(actUrl)) {
                return;
            }
            File file = ImageCacheUtils.getCacheFileTo4x(ZyBaseAgent.getApplication(), actUrl);
            LogUtil.d(logTag, "存储活动图片：");
            downImageCache(file);
            AppConfig appConfig = AppConfig.INSTANCE;
            // Reached only if resolving and copying did not throw; an exception jumps to the
            // catch, so the URL is not recorded.
            AppConfig.setHomeActivityUrl(actUrl);
            LogUtil.d(logTag, "Glide-下载活动图片：" + file);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(logTag, "Glide-下载活动图异常：" + e);
        }
    }

    /**
     * Every run writes to the same path, daltavia_splash/homeactivity.jpg, under external storage.
     * The folder is created first if it is absent.
     */
    private final void downImageCache(File cache) {
        // 创建图片本地默认文件夹yidui_splash
        File root = Environment.getExternalStorageDirectory();
        File fileDir = new File(root, "daltavia_splash");
        LogUtil.d(logTag, "保存图片到指定地址---" + cache + "---" + root + "---" + fileDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // 保存图片本地命名为：homeactivity.jpg
        AppUtil.copyFileToTargetFile(cache, new File(fileDir, "homeactivity.jpg"));
    }
}
