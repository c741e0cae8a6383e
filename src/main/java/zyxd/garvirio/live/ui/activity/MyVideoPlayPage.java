/*
 * Plays the video named by the intent's path through a local caching proxy. Playback starts at the
 * given millisecond position and loops at half volume, and a tap on the player closes the page.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.widget.VideoView;

import com.videocache.proxy.VideoCacheServer;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.manager.VideoCacheManager;

public class MyVideoPlayPage extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.video_page_layout;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");

        //视频播放的位置
        int position = intent.getIntExtra("position", 0);

        VideoCacheServer cacheServer = VideoCacheManager.getInstance().getProxyServer(this);
        // Without a proxy server the page returns before any video is set, leaving the player
        // empty.
        if (cacheServer == null) return;

        //获取视频代理路径
        String proxyUrl = cacheServer.getProxyUrl(path);

        VideoView videoPlayer = findViewById(R.id.videoPagePlayer);
        videoPlayer.setVideoPath(proxyUrl);

        videoPlayer.setOnPreparedListener(mp -> {
            mp.seekTo(position);
            // Looping, start and volume are applied only after the seek completes, so playback
            // begins at position rather than at 0.
            mp.setOnSeekCompleteListener(mp1 -> {
                mp.setLooping(true);
                videoPlayer.start();
                mp.setVolume(0.5f, 0.5f);
            });
        });

        videoPlayer.setOnClickListener(view -> finish());

    }

    @Override
    public void initData() {
    }

    @Override
    public void start() {
    }
}
