/*
 * A full-screen activity that builds a black container with a centred VideoView in code. It then
 * hands itself and its launching intent to VideoPageManager, which does the loading. backOut
 * closes the page with a fade, and onDestroy notifies the same manager before the activity is torn
 * down.
 */
package com.callenia.baselibrary.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.R;

/**
 * 全屏播放视频（VideoPageManager.start 打开），点击关闭
 */
public class VideoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.videoPageContainer);
        container.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        videoView.setId(R.id.videoPageVideoView);
        container.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(container);
        VideoPageManager.getInstance().loadVideo(this, getIntent());
    }

    /**
     * 关闭页面
     */
    public void backOut() {
        finish();
        // This is called right after finish so the fade applies to this close.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The manager is told before super.onDestroy, while the activity and its views still
        // exist.
        VideoPageManager.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
