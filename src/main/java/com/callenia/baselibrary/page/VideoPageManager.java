/*
 * Opens a full-screen VideoPage for a video path and, once that page exists, plays the path in its
 * VideoView on a loop. start() passes the path under the "videoPagePath" extra, which loadVideo()
 * reads back from the page's intent. loadVideo() then chooses a local cached file or the completed
 * original path, and wires the tap-to-close handler and the player listeners. One
 * HttpProxyCacheServer is kept in the shared instance and built on first use, and onDestroy()
 * stops playback when the page goes away.
 */
package com.callenia.baselibrary.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.MyFileNameGenerator;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VideoPageManager {
    private static VideoPageManager ourInstance = null;

    private HttpProxyCacheServer proxy;

    private VideoPageManager() {
    }

    /**
     * Creates the instance on the first call; later calls return the stored one.
     */
    public static VideoPageManager getInstance() {
        if (null == ourInstance) {
            synchronized (VideoPageManager.class) {
                ourInstance = new VideoPageManager();
            }
        }
        return ourInstance;
    }

    /**
     * An empty path, or a finishing or destroyed activity, starts nothing. A failure to start the
     * activity is printed and swallowed, and the fade pair replaces the default transition.
     */
    public void start(Activity activity, String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        try{
            Intent intent = new Intent(activity, VideoPage.class);
            intent.putExtra("videoPagePath",path);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * 加载视频信息
     * @param activity
     * @param intent
     */
    public void loadVideo(Activity activity, Intent intent){
        if(intent == null){
            return;
        }
        String path = intent.getStringExtra("videoPagePath");
        // The extra is completed by AppUtils before the empty check, so the check applies to the
        // completed value.
        path = AppUtils.getCompletePath(path);
        LogUtil.logLogic("视频播放信息：path:"+path);
        if(TextUtils.isEmpty(path)){ return;  }
        if(path ==null){ return; }
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        VideoView videoView = activity.findViewById(R.id.videoPageVideoView);
        if(videoView == null){
            return;
        }
        HttpProxyCacheServer proxy = getProxy(activity);
        if(proxy == null){ return; }
        String videoPath = proxy.getProxyUrl(path);

        //如果代理缓存里为空，则表示使用原文件
        if(!proxy.isCached(path)){
            videoPath = AppUtils.getCompletePath(path);
        }

        if(!TextUtils.isEmpty(videoPath)){
            if(videoPath.contains("file://")){
                path = videoPath;
            }
        }

        videoView.setVideoPath(path);

        LogUtil.logLogic("视频播放信息：videoPath:"+path);
        LogUtil.logLogic("视频播放信息：videoPath:"+proxy.isCached(path));

        //点击事件
        clickVideo(activity,videoView);

        // Returning false reports the error as not handled, so VideoView continues with its own
        // error handling.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logLogic("视频播放信息：错误"+what+"_"+extra+"_");
                return false;
            }
        });
        // Playback does not start on prepare. The player seeks to 0 and starts only when that seek
        // completes, then loops at half volume.
        videoView.setOnPreparedListener(mediaPlayer -> {
            LogUtil.logLogic("视频播放信息：Prepare");
            mediaPlayer.seekTo(0);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            mediaPlayer.setOnSeekCompleteListener(mp->{
                LogUtil.logLogic("视频播放信息：Complete");
                mp.setLooping(true);// 循环播放
                videoView.setFocusable(true);// 设置是否能获取焦点
                videoView.start();// 播放

                //设置音量
                mp.setVolume(0.5f,0.5f);
                //设置透明
                videoView.setOnInfoListener((mp1,what,extra)->{
                    // The background stays until the first frame is drawn and is cleared then.
                    if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                        videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Returning true marks every info event as handled.
                    return true;
                });
            });

        });
    }

    /**
     * activity must be non-null. Playback is paused if running and then stopped, and any exception
     * is printed.
     */
    public void onDestroy(Activity activity){
        VideoView videoView = activity.findViewById(R.id.videoPageVideoView);
        if(videoView != null){
            try{
                if(videoView.isPlaying()){
                    videoView.pause();
                }
                videoView.stopPlayback();
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }


    /**
     * Tapping anywhere on the container stops playback and closes the page, through backOut() for
     * a VideoPage and finish() otherwise. The container view must exist, since it is used without
     * a null check.
     */
    public void clickVideo(Activity activity,VideoView videoView){
        FrameLayout container = activity.findViewById(R.id.videoPageContainer);
        container.setOnClickListener(view -> {
            //关闭当前页面
            try{
                videoView.stopPlayback();
                if(activity instanceof VideoPage){
                    ((VideoPage) activity).backOut();
                }else{
                    activity.finish();
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 获取代理对象
     * @param context
     * @return
     */
    public HttpProxyCacheServer getProxy(Context context) {

        // A null context falls back to the application from ZyBaseAgent. The cast holds because
        // getApplicationContext() of an activity or application returns the Application.
        if(context == null){ context = ZyBaseAgent.getApplication(); }
        if(context != null){
            return newProxy((Application) context.getApplicationContext());
        }

        return null;
    }

    /**
     * The server is built once, with the first Application passed in; later calls return it and
     * ignore app. The cache limit 1024 * 1024 * 1024 is 1,073,741,824 bytes.
     */
    private HttpProxyCacheServer newProxy(Application app){
        if(proxy == null){
            proxy = new HttpProxyCacheServer.Builder(app)
                    .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                    .fileNameGenerator(new MyFileNameGenerator())     // 自定义文件名生成器
                    .build();
        }

        return proxy;
    }
}
