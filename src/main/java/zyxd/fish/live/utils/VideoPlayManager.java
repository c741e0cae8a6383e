/*
 * Plays looping videos in a FixedTextureVideoView and uses the HttpProxyCacheServer held by this
 * instance for videos it has already cached. Each play method sets the path, adds an error
 * listener that hides the video and shows the background image, and in the prepared listener
 * starts playback, sets the volume and hides the placeholders. The prepared MediaPlayer is kept in
 * a field, so pauseAndStart, setVoice and destroy act on the most recent video. Both
 * startPlayVideo overloads call destroy first; playVideo does neither that nor record its view.
 */
package zyxd.fish.live.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.MyFileNameGenerator;

import zyxd.fish.live.ui.view.FixedTextureVideoView;

public class VideoPlayManager {

    private FixedTextureVideoView videoView;
    private HttpProxyCacheServer proxy;
    private MediaPlayer mediaPlayer;
    /**
     * Stored and returned only; no code in this class calls either follow callback.
     */
    private Callback followResultCallback;
    private CallbackInt followCallback;

    public CallbackInt getFollowCallback() {
        return followCallback;
    }

    public void setFollowCallback(CallbackInt followCallback) {
        this.followCallback = followCallback;
    }

    public Callback getFollowResultCallback() {
        return followResultCallback;
    }

    public void setFollowResultCallback(Callback followResultCallback) {
        this.followResultCallback = followResultCallback;
    }

    public synchronized HttpProxyCacheServer getProxy() {
        // NOTE: Should be singleton
        if (proxy == null) {
            // Built lazily under the instance lock. The cache is capped at 1024 * 1024 * 1024
            // bytes (1 GiB), and file names come from MyFileNameGenerator.
            proxy = new HttpProxyCacheServer.Builder(KBaseAgent.Companion.getApplication().getApplicationContext()).
                    maxCacheSize(1024 * 1024 * 1024).fileNameGenerator(new MyFileNameGenerator()).build();
        }
        return proxy;
    }

    /**
     * 播放视频
     */
    public void startPlayVideo(final FixedTextureVideoView videoView, ImageView bg_layout, String url, int width, int height, boolean isSetSound) {
        // Stops and detaches the previous video first, so one manager never keeps two players
        // running.
        destroy();
        this.videoView = videoView;
        HttpProxyCacheServer proxy1 = getProxy();
        if (proxy1 == null) return;

        try {
            String proxyUrl = proxy1.getProxyUrl(url);
            // getProxyUrl gives a file URL only when the video is fully cached. Otherwise the
            // original URL is set, so an uncached video streams directly and not through the
            // proxy.
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {
                videoView.setVideoPath(proxyUrl);
            } else {
                videoView.setVideoPath(url);
            }
            videoView.requestFocus();
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not call its completion listener.
            videoView.setOnErrorListener((mp, what, extra) -> {
                bg_layout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Width and height both -1 select plain playback: no size is applied and the view's
        // visibility is not changed. (-1, -1) returns after this listener is set; (0, 0) goes on
        // to full-screen sizing.
        if (width == -1 && height == -1) {
            videoView.setOnPreparedListener(mediaPlayer1 -> {
                try {
                    mediaPlayer = mediaPlayer1;
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    if (isSetSound) {
                        mediaPlayer.setVolume(0.5f, 0.5f);
                    } else {
                        mediaPlayer.setVolume(0, 0);
                    }
                    bg_layout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            return;
        }

        // Sizes come in dp and are converted to pixels; at density 2, a width of 200 becomes 400
        // px.
        final int finalWidth = AppUtils.dip2px(width);
        final int finalHeight = AppUtils.dip2px(height);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mediaPlayer1 -> {
            try {
                mediaPlayer = mediaPlayer1;
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
                if (isSetSound) {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resizing waits for the real video size, pausing the player while the view changes
            // and then restarting it. A pair with both values nonzero sets that size. Both zero
            // fills the screen width and the screen height plus the status bar. A mixed pair such
            // as (300, 0) keeps the view's current size.
            mediaPlayer1.setOnVideoSizeChangedListener((mediaPlayer3, w, h) -> {
                mediaPlayer3.pause();
                if (finalWidth != 0 && finalHeight != 0) {
                    videoView.setFixedSize(finalWidth, finalHeight);
                } else if (finalWidth == 0 && finalHeight == 0) {
                    videoView.setFixedSize(AppUtils.getWidthPx(KBaseAgent.Companion.getContext()), AppUtils.getHeightPx(KBaseAgent.Companion.getContext()) + AppUtils.getStatusBarHeight());
                }
                videoView.invalidate();
                mediaPlayer3.start();
                bg_layout.setVisibility(View.GONE);
            });
        });
    }

    /**
     * 播放视频
     */
    public void startPlayVideo(final FixedTextureVideoView videoView, ImageView bg_layout, ImageView pauseIcon, String url, int width, int height, boolean isSetSound) {
        destroy();
        this.videoView = videoView;
        HttpProxyCacheServer proxy1 = getProxy();
        if (proxy1 == null) return;

        try {
            String proxyUrl = proxy1.getProxyUrl(url);
            LogUtil.print("当前的网络播放路径：" + url);
            LogUtil.print("当前的网络播放路径：" + proxyUrl);
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {
                videoView.setVideoPath(proxyUrl);
            } else {
                videoView.setVideoPath(url);
            }
            videoView.requestFocus();
            videoView.setOnErrorListener((mp, what, extra) -> {
                bg_layout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mediaPlayer1 -> {
            try {
                mediaPlayer = mediaPlayer1;
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
                if (isSetSound) {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bg_layout.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.GONE);
            // Here width and height go to setFixedSize as given, with no dp conversion, unlike the
            // other overload.
            mediaPlayer1.pause();
            LogUtil.print("当前视频的宽高为：" + width + "_" + height);
            videoView.setFixedSize(width, height);
            videoView.invalidate();
            mediaPlayer1.start();
            bg_layout.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.GONE);
        });
    }


    /**
     * 播放视频
     */
    public void playVideo(final FixedTextureVideoView videoView, ImageView bg_layout, ImageView pauseIcon, String url, boolean isSetSound) {
        // Does not call destroy and does not set the videoView field, so destroy cannot stop this
        // view; only its prepared player is tracked through mediaPlayer.
        HttpProxyCacheServer proxy1 = getProxy();
        if (proxy1 == null) return;

        try {
            String proxyUrl = proxy1.getProxyUrl(url);
            if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {
                videoView.setVideoPath(proxyUrl);
            } else {
                videoView.setVideoPath(url);
            }
            videoView.requestFocus();
            videoView.setOnErrorListener((mp, what, extra) -> {
                bg_layout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mediaPlayer1 -> {
            try {
                mediaPlayer = mediaPlayer1;
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
                if (isSetSound) {
                    mediaPlayer.setVolume(0.5f, 0.5f);
                } else {
                    mediaPlayer.setVolume(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bg_layout.setVisibility(View.GONE);
            pauseIcon.setVisibility(View.GONE);
        });
    }

    /**
     * Toggles between pause and play; does nothing until a video has been prepared. An
     * IllegalStateException from the player is printed and ignored.
     */
    public void pauseAndStart() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets both channels to the same level; the play methods use 0.5 with sound and 0 for mute.
     */
    public void setVoice(float voice) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(voice, voice);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            // A held view is stopped even if it is paused. mediaPlayer keeps the last prepared
            // player.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
                videoView.setVideoPath("http://");
            }
            // Cleared so a later destroy leaves the old view alone.
            videoView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
