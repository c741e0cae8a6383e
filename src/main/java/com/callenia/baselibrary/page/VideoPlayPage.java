/*
 * A full-screen activity that shows an optional cover image over a texture-based video view and
 * loops the video once it is prepared. Both URLs come from intent extras. The cover is added after
 * the video, so it sits on top until preparation hides it. A tap anywhere on the page finishes it.
 */
package com.callenia.baselibrary.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.FixedTextureVideoView2;

/**
 * 全屏播放一个视频：封面图先显示，视频准备好后循环播放，点击关闭
 */
public class VideoPlayPage extends AppCompatActivity {

    private FixedTextureVideoView2 videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever the extra's key says, this value is the video path given to setVideoPath.
        // iconCoverUrl is the cover image.
        String videoUrl = getIntent().getStringExtra("videoCoverUrl");
        String iconUrl = getIntent().getStringExtra("iconCoverUrl");
        LogUtil.print("VideoPlayPage_" + getIntent().getStringExtra("source") + "_video= " + videoUrl);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new FixedTextureVideoView2(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> finish());
        setContentView(root);

        // Either URL may be missing. With no cover, the black background shows. With no video, the
        // cover stays and nothing plays.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).load(iconUrl).into(cover);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                // The cover is hidden only once the player is ready, so there is no blank gap
                // before playback.
                cover.setVisibility(View.GONE);
                videoView.start();
            });
            videoView.setVideoPath(videoUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // The fade is applied only when the page is really closing, not on an ordinary pause.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
