/*
 * Plays one video with MediaPlayer onto this TextureView's SurfaceTexture, and can force a fixed
 * measured size. Playback needs both a path and a live Surface. setVideoPath and
 * onSurfaceTextureAvailable each call openVideo, and whichever runs second builds the player.
 * Preparation is asynchronous, so a start before preparation only sets startWhenPrepared, and the
 * prepared callback starts playback then. The prepared flag guards every player call that needs a
 * prepared MediaPlayer, and the Surface lasts from texture available to texture destroyed.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 基于 TextureView 的视频播放控件（MediaPlayer 播放），可用 setFixedSize 固定显示的宽高（px）
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Non-null only between openVideo and release; each openVideo call makes a new one.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * True only from the prepared callback until an error, stopPlay or release; start, pause and
     * isPlaying check it before touching the player.
     */
    private boolean prepared;
    /**
     * Holds a start request made before preparation; setVideoPath, pause and stopPlay clear it.
     */
    private boolean startWhenPrepared;
    private int fixedWidth;
    private int fixedHeight;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive: setFixedSize(720, 0) falls back to normal measuring. When
        // the fixed size applies, the parent's specs are ignored entirely.
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * 设置播放地址；画面可用时立即准备，否则等 onSurfaceTextureAvailable 再准备
     */
    public void setVideoPath(String path) {
        videoPath = path;
        // A new path does not autoplay by itself; start must be called for it to play once
        // prepared.
        startWhenPrepared = false;
        openVideo();
    }

    private void openVideo() {
        // Without a Surface this returns quietly, and onSurfaceTextureAvailable calls it again
        // once the texture exists.
        if (videoPath == null || surface == null) {
            return;
        }
        // Drops any earlier player first, so only one MediaPlayer ever targets the Surface.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Carries out a start() that came before preparation finished.
            if (startWhenPrepared) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            // Returning false makes MediaPlayer go on to call the completion listener. True is
            // returned only when the outside listener handled the error.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        try {
            player.setDataSource(getContext(), Uri.parse(videoPath));
            player.setSurface(surface);
            // The result arrives later through the prepared or error listener, not here.
            player.prepareAsync();
        } catch (Exception e) {
            // Setup failures such as an unusable URI reach the outside listener as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            e.printStackTrace();
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 停止播放，播放器保留到 release / stopPlayback
     */
    public void stopPlay() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer != null) {
            // A stopped MediaPlayer must be prepared again before it can play. Because prepared is
            // cleared, a later start only queues a request until setVideoPath opens the video
            // anew.
            mediaPlayer.stop();
            prepared = false;
        }
    }

    /**
     * 停止播放并释放播放器；再次 setVideoPath 后可重新播放
     */
    public void stopPlayback() {
        stopPlay();
        release();
    }

    /**
     * 释放播放器（同 VideoView.suspend）；再次 setVideoPath 后可重新播放
     */
    public void suspend() {
        release();
    }

    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // An existing player is moved to the new Surface instead of being reopened. Otherwise a
        // path set earlier is opened now.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        } else {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is released before its Surface. Returning true lets TextureView release the
        // SurfaceTexture itself.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
