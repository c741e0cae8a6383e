package com.garvirio.baselibrary.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import com.video.proxy.VideoProxyServer;

/**
 * Description：视频播放顶层接口
 */
public interface VideoPageImpl {
    /**
     * 开启播放
     *
     * @param activity
     * @param path
     */
    void start(Activity activity, String path);

    /**
     * 加载视频
     *
     * @param activity
     * @param intent
     */
    void loadVideo(Activity activity, Intent intent);

    /**
     * 页面摧毁
     *
     * @param activity
     */
    void onDestroy(Activity activity);

    /**
     * 点击视频容器
     *
     * @param activity
     * @param videoView
     */
    void clickVideo(Activity activity, VideoView videoView);

    /**
     * 获取视频代理
     *
     * @param context
     */
    VideoProxyServer getProxy(Context context);

    /**
     * 视频播放弹窗
     *
     * @param activity
     * @param path
     */
    void playVideoDialog(Activity activity, String path);
}
