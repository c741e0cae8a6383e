/*
 * Plays remote videos through a lazily built local caching proxy, either inline in a caller's
 * FixedTextureVideoView2 with an ImageView cover or by opening VideoPlayPage. Each startPlayVideo
 * variant first calls destroy, resolves the URL through the proxy and attaches error and prepared
 * listeners; some variants also attach a size-change listener. The MediaPlayer handed to the
 * prepared listener is stored in a field, and pauseAndStart, setVoice and destroy act on it. Those
 * three do nothing until a video has been prepared, and destroy clears the field again. playVideo
 * neither calls destroy nor records its view, so destroy cannot stop a view started through it.
 */
package com.callenia.baselibrary.manager;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.bean.VideoPlayInfo;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.page.VideoPlayPage;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.MyFileNameGenerator;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.FixedTextureVideoView2;

public class VideoPlayManager {
    /**
     * Built on first use by getProxy and then kept for the life of this manager, so every playback
     * shares one cache.
     */
    private  HttpProxyCacheServer proxy;
    /**
     * Stays null until a prepared listener fires, so calls made before preparation find no player.
     */
    private  MediaPlayer mediaPlayer;
    private  CallbackInt followCallback;
    /**
     * The view from the latest startPlayVideo or startPlayVideoBySize call, so that the next
     * call's destroy can stop it.
     */
    private FixedTextureVideoView2 videoView2;

    public void setFollowCallback(CallbackInt followCallback) {
        this.followCallback = followCallback;
    }

    /**
     * Synchronized so two threads cannot each build a proxy, which would give two caching servers.
     * The null check in the callers can never succeed here, because this method always returns a
     * built instance.
     */
    public synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            // The cap is 1024 × 1024 × 1024 bytes, that is 1 GiB, and cache file names come from
            // MyFileNameGenerator.
            proxy = new HttpProxyCacheServer.Builder(KBaseAgent.Companion.getApplication().getApplicationContext())
                    .maxCacheSize(1024 * 1024 * 1024)            // 1 Gb for cache
                    .fileNameGenerator(new MyFileNameGenerator())
                    .build();
        }
        return proxy;
    }


    /**
     * 打开视频预览界面
     */
    public void openVideoPage(VideoPlayInfo videoPlayInfo,String videoCoverUrl, String imageCoverUrl, String source) {
        startOpenPage(videoPlayInfo,videoCoverUrl, imageCoverUrl, source);
    }

    /**
     * Returns silently when AppUtils.isPageFinish reports the current activity, so no intent is
     * sent to a page that is going away.
     */
    private void startOpenPage(VideoPlayInfo videoPlayInfo,String videoCoverUrl, String imageCoverUrl, String source) {
        Activity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        // URLs that already contain the "/im/imVideoFileName/" or "/im/imVideoCoverFileName/"
        // segment are passed on unchanged, while any other non-empty value goes through
        // AppUtils.getCompletePath first. Empty or null values are not converted.
        if (!TextUtils.isEmpty(videoCoverUrl) && !videoCoverUrl.contains("/im/imVideoFileName/")){
            videoCoverUrl = AppUtils.getCompletePath(videoCoverUrl);
        }
        if (!TextUtils.isEmpty(imageCoverUrl) && !imageCoverUrl.contains("/im/imVideoCoverFileName/")) {
            imageCoverUrl = AppUtils.getCompletePath(imageCoverUrl);
        }
        // VideoPlayPage reads these extra keys, so renaming one here breaks the page.
        Intent intent = new Intent(activity, VideoPlayPage.class);
        intent.putExtra("videoCoverUrl", videoCoverUrl);
        intent.putExtra("iconCoverUrl", imageCoverUrl);
        intent.putExtra("videoPlayInfo", videoPlayInfo);
        intent.putExtra("source", source);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The two sizes act as mode flags. With -1 and -1 the video plays looping with no size change.
     * With 1 and 1 the view is sized to the full screen. Any other pair is treated as dp and
     * converted to px.
     */
    public void startPlayVideo(FixedTextureVideoView2 videoView2, ImageView imageView,  String videoPath,int videoWidth,int videoHeight,boolean hasVoice) {
        // Releases the previous player and view before this view is recorded; reversing the order
        // would stop the new view.
        destroy();//释放占用的视频空间按  但是先别释放Image吧
        this.videoView2 = videoView2;
        int defaultWidth = videoWidth;
        int defaultHeight = videoHeight;
        LogUtil.print("当前视频秀的播放: size:" + videoWidth + "_" + videoHeight);
        LogUtil.print("当前视频秀的播放: url:" + videoPath);
        // Only this variant and startPlayVideoBySize pass the path through getCompletePath; the
        // second overload and playVideo use the path as given.
        String videoUrl = AppUtils.getCompletePath(videoPath);
        HttpProxyCacheServer proxy = getProxy();
        if (proxy == null) {
            return;
        }
        LogUtil.print("当前视频秀的播放: url:" + videoUrl);
        try {
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {//表示走缓存了
                videoUrl = proxyUrl;
            }
            LogUtil.print("当前视频秀的播放: videoPath:" + videoUrl);
            videoView2.setVideoPath(videoUrl);
            videoView2.requestFocus();
            // Returning true marks the error as handled, so the MediaPlayer does not go on to call
            // a completion listener. The cover is shown again in place of the hidden view.
            videoView2.setOnErrorListener((mediaPlayer, what, extra) -> {
                LogUtil.print("当前视频秀的播放: 播放异常:" + extra + "_" + what);
                imageView.setVisibility(View.VISIBLE);
                videoView2.setVisibility(View.GONE);
                videoView2.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning here skips the visibility change and the size listener, so the view keeps
        // whatever size and visibility it already had.
        if (defaultWidth == -1 && defaultHeight == -1){//全屏模式
            videoView2.setOnPreparedListener(mediaPlayer -> {
                try {
                    this.mediaPlayer = mediaPlayer;
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    if (hasVoice) {//支持声音
                        mediaPlayer.setVolume(0.5f, 0.5f);
                    } else {//不支持声音
                        mediaPlayer.setVolume(0f, 0f);
                    }
                    //已经播放  隐藏封面
                    imageView.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return;
        }




        // Converts the dp sizes to px. For a 1 by 1 input the converted values are never used,
        // because the size listener checks the raw arguments instead.
        defaultWidth = AppUtils.dip2px(defaultWidth);
        defaultHeight = AppUtils.dip2px(defaultHeight);
        videoView2.setVisibility(View.VISIBLE);

        int finalDefaultWidth = defaultWidth;
        int finalDefaultHeight = defaultHeight;

        LogUtil.print("当前视频秀的播放 哈啥："+finalDefaultWidth+"_"+finalDefaultHeight);

        videoView2.setOnPreparedListener(mediaPlayer -> {
            try {
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                if (hasVoice) {//支持声音
                    mediaPlayer.setVolume(0.5f, 0.5f);

                } else {//不支持声音
                    mediaPlayer.setVolume(0f, 0f);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.print("当前视频秀的播放 1："+finalDefaultWidth+"_"+finalDefaultHeight);
            // Pauses, applies the fixed size, redraws and restarts. The cover is hidden only at
            // this point, so it stays visible until the first size is reported.
            mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
                player.pause();
                LogUtil.print("当前视频秀的播放 2："+width+"_"+height);
                // For full screen, the height adds the status bar height to getHeightPx, so the
                // view is taller than the reported screen height.
                if (videoWidth == 1 && videoHeight == 1){
                    int pxWidth = AppUtils.getWidthPx(KBaseAgent.Companion.getContext());
                    int pxHeight = AppUtils.getHeightPx(KBaseAgent.Companion.getContext())+AppUtils.getStatusBarHeight();
                    LogUtil.print("当前视频秀的播放 2："+pxWidth+"_"+pxHeight);
                    videoView2.setFixedSize(pxWidth, pxHeight);//设置全屏
                }else{
                    // If exactly one converted size is zero, neither branch runs and setFixedSize
                    // is not called. The view then keeps its current size, but playback still
                    // restarts and the cover is still hidden.
                    if (finalDefaultWidth != 0 && finalDefaultHeight != 0){
                        videoView2.setFixedSize(finalDefaultWidth, finalDefaultHeight);
                    }else if (finalDefaultWidth == 0 && finalDefaultHeight == 0){
                        videoView2.setFixedSize(AppUtils.getWidthPx(KBaseAgent.Companion.getContext()), AppUtils.getHeightPx(KBaseAgent.Companion.getContext())+AppUtils.getStatusBarHeight());
                    }
                }
                LogUtil.print("当前视频秀的播放 3："+finalDefaultWidth+"_"+finalDefaultHeight);
                videoView2.invalidate();
                player.start();
                imageView.setVisibility(View.GONE);
            });
        });

    }

    /**
     * The sizes go to setFixedSize as given, with no dp conversion and no special 1 or -1 values.
     * The error listener shows both cover images, and the prepared listener hides both.
     */
    public void startPlayVideo(FixedTextureVideoView2 videoView2, ImageView imageView, ImageView iconView, String videoPath,int videoWidth,int videoHeight,boolean hasVoice) {
        destroy();//释放占用的视频空间按  但是先别释放Image吧
        this.videoView2 = videoView2;
        // The raw path is used here, without getCompletePath.
        String videoUrl =videoPath;
        HttpProxyCacheServer proxy = getProxy();
        if (proxy == null) {
            return;
        }
        try {
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            LogUtil.print("当前的网络播放路径："+videoUrl);
            LogUtil.print("当前的网络播放路径："+proxyUrl);
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {//表示走缓存了
                videoUrl = proxyUrl;
            }
            videoView2.setVideoPath(videoUrl);
            videoView2.requestFocus();
            videoView2.setOnErrorListener((mediaPlayer, what, extra) -> {
                imageView.setVisibility(View.VISIBLE);
                videoView2.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                videoView2.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView2.setVisibility(View.VISIBLE);
        videoView2.setOnPreparedListener(mediaPlayer -> {
            try {
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                if (hasVoice) {//支持声音
                    mediaPlayer.setVolume(0.5f, 0.5f);

                } else {//不支持声音
                    mediaPlayer.setVolume(0f, 0f);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //已经播放  隐藏封面
            imageView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            // Sizing happens at prepare time rather than on a size-change event. The player is
            // paused around setFixedSize and invalidate, then started again.
            mediaPlayer.pause();
            LogUtil.print("当前视频的宽高为："+videoWidth+"_"+videoHeight);
            videoView2.setFixedSize(videoWidth, videoHeight);
           videoView2.invalidate();
           mediaPlayer.start();
            imageView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        });
    }
    /**
     * Plays a video once, without looping, sized to the full screen plus the status bar height on
     * each size change. The view is not released beforehand or recorded, and the stored player is
     * replaced when preparation finishes.
     */
    public void playVideo(FixedTextureVideoView2 videoView2, String videoPath, Callback callback) {
        HttpProxyCacheServer proxy = getProxy();
        if (proxy == null) {
            return;
        }
        try {
            String proxyUrl = proxy.getProxyUrl(videoPath);
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {//表示走缓存了
                videoPath = proxyUrl;
            }
            LogUtil.print("当前的mp4的地址播放哈哈哈 2："+videoPath);
            videoView2.setVideoPath(videoPath);
            videoView2.requestFocus();
            videoView2.setOnErrorListener((mediaPlayer, what, extra) -> {
                videoView2.setVisibility(View.GONE);
                videoView2.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView2.setVisibility(View.VISIBLE);
        videoView2.setOnPreparedListener(mediaPlayer -> {
            try {
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the other variants, the volume is left at the player's default.
            mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
                player.pause();
                LogUtil.print("当前视频秀的播放 2："+width+"_"+height);
                videoView2.setFixedSize(AppUtils.getWidthPx(KBaseAgent.Companion.getContext()), AppUtils.getHeightPx(KBaseAgent.Companion.getContext())+AppUtils.getStatusBarHeight());
                videoView2.invalidate();
                player.start();
            });
        });
        // Fires when a non-looping playback ends. It does not fire after an error, because the
        // error listener returns true. A null callback is skipped.
        videoView2.setOnCompletionListener(mediaPlayer -> {
            LogUtil.d("视频播放结束啦啦啦");
            if(callback!=null){
                callback.callback();
            }
        });
    }

    /**
     * Toggles between playing and paused on the stored player. An IllegalStateException from a
     * player in the wrong state is caught and only logged.
     */
    public void pauseAndStart() {
        try{
            if (mediaPlayer != null) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the same level to the left and right channels. The start methods use 0.5 for sound
     * and 0 for silence.
     */
    public void setVoice(float voice) {
        try{
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(voice, voice);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Can be called when nothing is playing. Both fields are cleared either way, and the view is
     * stopped whenever one is held, even if it is paused or already stopped.
     */
    public void destroy() {
        try{
            if (mediaPlayer != null  ){
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                LogUtil.print("回收正在播放的视频资源啊 3");
            }
            if (videoView2 != null){
                videoView2.pause();
                videoView2.stopPlayback();
                videoView2.setVideoPath("http://");
            }
            // Cleared after the view calls so that a second destroy does nothing. If an earlier
            // step throws, the catch skips these lines and both fields stay set.
            videoView2 = null;
            mediaPlayer = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like the first startPlayVideo, but the sizes are used directly as px with no dp conversion
     * and no 1 by 1 full-screen case. It also does not request focus for the view.
     */
    public void startPlayVideoBySize(FixedTextureVideoView2 videoView2, ImageView imageView, String videoPath, int defaultWidth, int defaultHeight, boolean hasVoice) {
        destroy();//释放占用的视频资源  但是才做释放Image吧
        this.videoView2 = videoView2;
        String videoUrl = AppUtils.getCompletePath(videoPath);
        HttpProxyCacheServer proxy = getProxy();
        if (proxy == null) {
            return;
        }
        try {
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {//表示走缓存了
                videoUrl = proxyUrl;
            }
            videoView2.setVideoPath(videoUrl);
            videoView2.setOnErrorListener((mediaPlayer, what, extra) -> {
                imageView.setVisibility(View.VISIBLE);
                videoView2.setVisibility(View.GONE);
                videoView2.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultWidth == -1 && defaultHeight == -1){//全屏模式
            videoView2.setOnPreparedListener(mediaPlayer -> {
                try {
                    this.mediaPlayer = mediaPlayer;
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    if (hasVoice) {//支持声音
                        mediaPlayer.setVolume(0.5f, 0.5f);
                    } else {//不支持声音
                        mediaPlayer.setVolume(0f, 0f);
                    }
                    //已经播放  隐藏封面
                    imageView.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return;
        }

        videoView2.setVisibility(View.VISIBLE);

        videoView2.setOnPreparedListener(mediaPlayer -> {
            try {
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                if (hasVoice) {//支持声音
                    mediaPlayer.setVolume(0.5f, 0.5f);
                } else {//不支持声音
                    mediaPlayer.setVolume(0f, 0f);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
                player.pause();
                LogUtil.print("当前视频秀的播放 2："+width+"_"+height);
                // A pair of zeros is passed through as given here, with no screen-size fallback.
                videoView2.setFixedSize(defaultWidth, defaultHeight);
                LogUtil.print("当前视频秀的播放 3："+defaultWidth+"_"+defaultHeight);
                videoView2.invalidate();
                player.start();
                imageView.setVisibility(View.GONE);
            });
        });

    }
}
