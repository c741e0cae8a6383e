/*
 * A single shared instance starts videos in a FixedTextureVideoView. Both play overloads return
 * early for a finishing page or a missing view. They set their listeners before the path and
 * start, so the prepared callback is in place before preparation begins. The short overload loops
 * with sound, and the long one also fixes the size, handles errors and forwards clicks.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;

import com.callenia.baselibrary.utils.LogUtil;

import zyxd.fish.live.callback.VideoCallback;
import zyxd.fish.live.ui.view.FixedTextureVideoView;

/**
 * 动态列表里的视频播放：静音循环播放，准备好后隐藏背景区域，点击交给 VideoCallback。
 */
public final class VideoPlayHelper {

    private static final VideoPlayHelper INSTANCE = new VideoPlayHelper();

    public static VideoPlayHelper getInstance() {
        return INSTANCE;
    }

    private VideoPlayHelper() {
    }

    public AudioManager getAudioManager(Context context) {
        if (context == null) {
            return null;
        }
        // Null only when the context is null.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 播放所需的音频输出，没有时不播放
     */
    public AudioManager getPlayer(Context context) {
        return getAudioManager(context);
    }

    /**
     * 全屏预览：有声循环播放
     */
    public void play(Activity activity, FixedTextureVideoView videoView, String url) {
        if (activity == null || activity.isFinishing() || videoView == null) {
            return;
        }
        // Looping is set in the prepared callback, since the MediaPlayer is handed over only then.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void play(Activity activity, FixedTextureVideoView videoView, String url, VideoCallback callback,
                     int width, int height, FrameLayout bgContainer) {
        if (activity == null || activity.isFinishing() || videoView == null) {
            return;
        }
        LogUtil.d("VideoPlayHelper_", "play " + url);
        videoView.setFixedSize(width, height);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mp -> {
            // Volume 0 on both channels mutes this player only.
            mp.setVolume(0f, 0f);
            mp.setLooping(true);
            if (bgContainer != null) {
                bgContainer.setVisibility(View.GONE);
            }
        });
        // On error the video view is hidden and the background shown again, the reverse of the
        // prepared callback.
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (bgContainer != null) {
                bgContainer.setVisibility(View.VISIBLE);
            }
            videoView.setVisibility(View.GONE);
            return true;
        });
        videoView.setOnClickListener(v -> {
            if (callback != null) {
                // The position argument is always 0 here.
                callback.onClick(videoView, url, 0);
            }
        });
        videoView.setVideoPath(url);
        videoView.start();
    }
}
