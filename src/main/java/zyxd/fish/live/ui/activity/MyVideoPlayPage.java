/*
 * Video player screen. It reads a path and a start position from the launching intent and switches
 * to the proxy's local file URL when the video is already cached. It then seeks, loops and plays
 * the video in a VideoView, and tapping the video closes the screen.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.VideoView;

import com.bbk.garvirio.R;
import com.danikula.videocache.HttpProxyCacheServer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.manager.MyVideoManager;

public class MyVideoPlayPage extends BaseActivity
{
    @Override
    public void initView()
    {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        int position = intent.getIntExtra("position", 0);

        String newPath = path;
        HttpProxyCacheServer proxy = MyVideoManager.getProxy(this);
        // Without a proxy the method returns early, so the VideoView never gets a source or a
        // click handler.
        if (proxy == null) return;
        String proxyUrl = proxy.getProxyUrl(path);
        // 已缓存到本地时使用代理地址
        if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://"))
        {
            newPath = proxyUrl;
        }

        VideoView videoView = findViewById(R.id.videoPagePlayer);
        videoView.setVideoPath(newPath);
        // Playback starts only after the seek to position (milliseconds, default 0) completes, so
        // the video does not first play from its beginning.
        videoView.setOnPreparedListener(mediaPlayer ->
        {
            mediaPlayer.seekTo(position);
            mediaPlayer.setOnSeekCompleteListener(seekPlayer ->
            {
                mediaPlayer.setLooping(true);
                videoView.start();
                // Both channels are set to half volume once looping playback has started.
                mediaPlayer.setVolume(0.5f, 0.5f);
            });
        });

        videoView.setOnClickListener(view ->
        {
            finish();
            // The click is reported to the analytics helper after finish() is called.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Nothing to load, because initView reads everything it needs from the intent.
     */
    @Override
    public void initData()
    {

    }

    @Override
    public void start()
    {

    }

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.video_page_layout;
    }
}
