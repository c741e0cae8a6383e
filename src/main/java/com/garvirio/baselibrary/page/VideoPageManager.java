/*
 * Plays a single video on a full-screen page. start opens the VideoPage activity with the path in
 * the "videoPagePath" extra, and loadVideo reads that extra back, resolves it and plays it in the
 * page's VideoView. Playback goes through a caching proxy that is built once and kept on the
 * shared instance; when the video is not cached yet, the complete path is played directly. The
 * video loops at half volume, and a tap on the page container or onDestroy stops playback and
 * finishes the activity.
 */
package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.video.proxy.VideoProxyServer;
import com.garvirio.baselibrary.R;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.MyFileNameGenerator;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

/**
 * Description：视频播放
 */
public class VideoPageManager implements VideoPageImpl {
    private static VideoPageManager ourInstance = null;
    /**
     * Built lazily by newProxy and reused by every later getProxy call, so every video shares one
     * cache.
     */
    private VideoProxyServer proxy = null;

    private VideoPageManager() {
    }

    public static VideoPageManager getInstance() {
        if (null == ourInstance) {
            synchronized (VideoPageManager.class) {
                ourInstance = new VideoPageManager();
            }
        }
        return ourInstance;
    }

    /**
     * 视频播放弹窗
     *
     * @param activity
     * @param path
     */
    @Override
    public void playVideoDialog(Activity activity, String path) {
    }

    /**
     * 开启播放
     */
    @Override
    public void start(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Checked before startActivity so a closing or destroyed activity does not launch the
        // page.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Intent intent = new Intent(activity, VideoPage.class);
            intent.putExtra("videoPagePath", path);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载视频
     *
     * @param activity
     * @param intent
     */
    @Override
    public void loadVideo(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String path = intent.getStringExtra("videoPagePath");
        // Turns the stored path into a full address; the same helper is used again below when the
        // cache has no copy.
        path = AppUtils.getCompletePath(path);
        LogUtil.logLogic("视频播放信息：" + "path:" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        VideoView videoPageVideoView = activity.findViewById(R.id.videoPageVideoView);
        if (videoPageVideoView == null) {
            return;
        }

        // Built from the application context, so the proxy outlives this activity.
        VideoProxyServer proxy = getProxy(activity);
        if (proxy == null) {
            return;
        }
        String videoPath = proxy.getProxyUrl(path);
        // A video already in the cache plays from the proxy URL; otherwise the full address is
        // handed to the VideoView as is.
        if (!proxy.isCached(videoPath)) {
            //未缓存时使用完整地址播放
            videoPath = AppUtils.getCompletePath(path);
        }

        //加载视频
        videoPageVideoView.setVideoPath(videoPath);
        LogUtil.logLogic("视频播放信息：" + "videoPath:" + videoPath);
        LogUtil.logLogic("视频播放信息：" + "videoPath:" + proxy.isCached(videoPath));

        //屏幕点击事件
        clickVideo(activity, videoPageVideoView);

        videoPageVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                LogUtil.logLogic("视频播放信息：" + "错误" + what + "_" + extra + "_");
                // Returning false leaves the error to VideoView's own handling once it has been
                // logged.
                return false;
            }
        });

        videoPageVideoView.setOnPreparedListener(p -> {
            LogUtil.logLogic("视频播放信息：" + "Prepare");
            // Seeking to 0 first means playback starts from the seek-complete callback below, not
            // directly from prepare.
            p.seekTo(0);
            p.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            p.setOnSeekCompleteListener(mp -> {
                LogUtil.logLogic("视频播放信息：" + "Complete");
                // Looping makes the video restart on its own at the end instead of stopping.
                mp.setLooping(true);
                videoPageVideoView.setFocusable(true);
                videoPageVideoView.start();
                // 0.5f on both channels plays at half volume.
                mp.setVolume(0.5f, 0.5f);
                videoPageVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // Clears the background once the first frame renders, so the
                                // backdrop shows until the video appears.
                                videoPageVideoView.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            default:
                                break;
                        }
                        // true marks every info event as handled.
                        return true;
                    }
                });
            });
        });
    }

    /**
     * 页面摧毁
     */
    @Override
    public void onDestroy(Activity activity) {
        VideoView videoPageVideoView = activity.findViewById(R.id.videoPageVideoView);
        if (videoPageVideoView != null) {
            try {
                videoPageVideoView.stopPlayback();
                // Playback is stopped before the activity finishes, so the player is released
                // first.
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击视频容器
     */
    @Override
    public void clickVideo(Activity activity, VideoView videoView) {
        FrameLayout videoPageContainer = activity.findViewById(R.id.videoPageContainer);
        // A tap anywhere on the container closes the page, in the same stop-then-finish order as
        // onDestroy.
        videoPageContainer.setOnClickListener(view -> {
            try {
                videoView.stopPlayback();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取视频播放代理
     */
    @Override
    public VideoProxyServer getProxy(Context context) {
        if (context == null) {
            // Falls back to the application held by ZyBaseAgent when no context is given; returns
            // null if that is missing too.
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            return newProxy((Application) context.getApplicationContext());
        }
        return null;
    }

    /**
     * 创建代理
     *
     * @param application
     * @return
     */
    private VideoProxyServer newProxy(Application application) {
        if (proxy == null) {
            // cacheSize is 1 * 1024 * 1024 * 1024 = 1,073,741,824 bytes, one gibibyte, which still
            // fits in an int. The application argument is used only on the first call, when the
            // proxy is created.
            proxy = new VideoProxyServer.Builder(application).cacheSize(1 * 1024 * 1024 * 1024).fileNameGenerator(new MyFileNameGenerator()).build();
        }
        return proxy;
    }
}
