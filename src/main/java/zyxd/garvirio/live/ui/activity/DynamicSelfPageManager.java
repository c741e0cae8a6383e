/*
 * Drives the own-posts feed screen. It installs a DynamicSelfPageData listener that copies each
 * delivered list into the adapter's backing list, creates and attaches a DynamicAdapter on the
 * first delivery, and toggles the empty view. It also plays one feed video at a time: when
 * scrolling stops it scans the laid-out items and keeps the last video cover whose screen position
 * lies in a middle band. That clip then plays muted and looping through a local HTTP proxy cache,
 * and any scroll movement stops it and restores the cover. playVideo, playPageIv, playPlayIcon and
 * videoUrl hold the chosen video and are cleared whenever playback stops; recycleRes tears
 * everything down, including the data source.
 */
package zyxd.garvirio.live.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.c.a.HttpProxyCacheServer;
import com.g.a.a.a.PermissionHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvirio.baselibrary.bean.PersonaDynamicRespond;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.a.DynamicAdapter;
import zyxd.garvirio.live.g.ProxyCacheManager;
import zyxd.garvirio.live.ui.view.FixedTextureVideoView;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 动态自己页面
 */
public class DynamicSelfPageManager {

    private final String TAG = "DynamicSelfPageManager_";

    public DynamicSelfPageManager() {

    }

    /**
     * Created on the first data callback and shares dataList, so refilling dataList and then
     * calling notifyDataSetChanged updates what the list shows.
     */
    private DynamicAdapter adapter;
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, never reassigned,
     * because the adapter holds this reference.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();

    // 资源回收
    public void recycleRes(DynamicSelfPageData data) {
        // The adapter is released before the list is emptied, and playback stops while the cached
        // views are still set. data.recycleRes clears its listener, so the next loadData installs
        // a fresh one bound to the new activity and RecyclerView.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (dataList != null) {
            dataList.clear();
        }
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;
        if (data != null) {
            data.recycleRes();
        }
    }

    public void publishDynamic(DynamicSelfPage dynamicSelfPage) {
        // 发送动态
        ImageView dynamicSelfPublishIv = dynamicSelfPage.findViewById(R.id.dynamicSelfPublishIv);
        // Permissions requested before the publish screen opens.
        String[] per = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // On click, the action passed to PermissionHelper reports the analytics event and opens
        // SendActivity for a result under request code 100.
        dynamicSelfPublishIv.setOnClickListener(v -> PermissionHelper.requestPermissions(dynamicSelfPage,
                () -> {
                    TitleBarUtil.reportEvent(dynamicSelfPage, "click_SendMoments_InMyMomentsList");
                    dynamicSelfPage.startActivityForResult(new Intent(dynamicSelfPage, SendActivity.class), 100);
                }, per)
        );

    }

    public void loadData(Activity activity, RecyclerView recyclerView, final long userId, DynamicSelfPageData dynamicSelfPageData) {
        //设置回调监听
        if (dynamicSelfPageData.getCallback() == null) {
            // Installed only once per data source, so repeated loadData calls just refresh. It
            // runs on the UI thread because DynamicSelfPageData.refreshPage posts it there.
            dynamicSelfPageData.setCallback((tempList, hasMore) -> {
                if (dataList != null) {
                    dataList.clear();
                }

                if (tempList != null && tempList.size() > 0) {
                    dataList.addAll(tempList);
                }

                // The first delivery creates the adapter, binds it to the data source and attaches
                // it; later deliveries reuse it.
                if (adapter == null) {
                    adapter = new DynamicAdapter(activity, null, recyclerView, dataList, 3);
                    //绑定数据
                    adapter.bindData(dynamicSelfPageData);

                    if (recyclerView != null) {
                        LogUtil.logLogic("当前动态用户数据大小,initAdapter");
                        recyclerView.setAdapter(adapter);
                    }
                }
                LogUtil.logLogic("当前动态用户数据大小,刷新：" + dataList.size() + "_" + Thread.currentThread().getName());
                // Full rebind after every delivery, then the empty hint is shown or hidden
                // according to the new size.
                adapter.notifyDataSetChanged();

                showNullView(activity);
            });
        }
        // Always reloads from page 1, whether or not the listener was just installed.
        dynamicSelfPageData.getRefresh(userId);
    }

    /**
     * Height of the cover under test, used to place the playable band; recomputed for each video
     * and reset by recycleRes.
     */
    private int videoPageH;

    // 播放视频相关
    private MediaPlayer mediaPlayer;

    /**
     * Registers a scroll listener on the list; nothing plays until scrolling first settles.
     */
    public void playVideo(SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 1 手指拖动列表
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 0 停止滚动
                        if (dataList.size() == 0) {
                            return;
                        }
                        // The cast below assumes the list uses a LinearLayoutManager.
                        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        int childCount = manager.getChildCount();// 当前已布局的子 item 数量
                        // Only children currently laid out are walked, so off-screen items are
                        // never candidates.
                        for (int j = 0; j < childCount; j++) {
                            // 每个用户的总布局拿到
                            ViewGroup viewGroup = (ViewGroup) manager.getChildAt(j);
                            if (viewGroup == null) {
                                LogUtil.logLogic(TAG + "当前滚动的用户 viewGroup == null");
                                continue;
                            }

                            final ViewGroup dynamicTabViewParent = viewGroup.findViewById(R.id.dynamicTabViewParent);
                            if (dynamicTabViewParent == null) {
                                continue;
                            }
                            // Items whose dynamicTabViewParent carries no PersonaDynamicRespond
                            // tag are skipped; the tag supplies the post's media list and type.
                            final Object tag = dynamicTabViewParent.getTag();
                            if (tag == null || !(tag instanceof PersonaDynamicRespond)) {
                                continue;
                            }

                            PersonaDynamicRespond dynamicRespond = (PersonaDynamicRespond) tag;
                            //视频播放布局
                            LogUtil.logLogic(TAG + "当前视频滑出状态," + "名称：" + dynamicRespond.getL());
                            final LinearLayout videoViewParent = dynamicTabViewParent.findViewById(R.id.dynamicTabVideoContainer);
                            // 视频播放每个子布局的状态
                            for (int i = 0; i < videoViewParent.getChildCount(); i++) {
                                // 单个视频
                                LinearLayout oneVideoPage = (LinearLayout) videoViewParent.getChildAt(i);
                                //视频封面图
                                ImageView videoPageIv = oneVideoPage.findViewById(R.id.dynamicTabVideoPage);
                                // Each cover in a scanned item is made visible first, so only the
                                // chosen one is hidden later, once its video starts.
                                videoPageIv.setVisibility(View.VISIBLE);
                                //播放按钮
                                ImageView playIcon = oneVideoPage.findViewById(R.id.dynamicTabVideoPlayIcon);
                                //视频
                                FixedTextureVideoView videoView = oneVideoPage.findViewById(R.id.dynamicTabVideoView);
                                //获取资源
                                List<String> mediaPathList = dynamicRespond.getD();
                                // Only posts of media type 3 with at least one media path count;
                                // the first path serves as both the cover image and the video URL.
                                int mediaType = dynamicRespond.getB();
                                boolean invalidMedia = mediaPathList == null || mediaPathList.size() == 0;
                                // 不是视频资源
                                if (mediaType != 3 || invalidMedia) {
                                    LogUtil.logLogic(TAG + "当前视频滑出状态 非视频动态:_" + dynamicRespond.getB());
                                    continue;
                                }
                                // 如果可见则进行中间判断
                                if (oneVideoPage.getVisibility() != View.VISIBLE) {
                                    continue;
                                }

                                String imgUrl = AppUtils.getCompletePath(mediaPathList.get(0));
                                GlideUtilNew.loadIcon(videoPageIv, imgUrl);
                                // Height falls back from the cover to the video container to the
                                // video view; if all are 0 (not yet measured), the item is skipped
                                // this time.
                                videoPageH = videoPageIv.getMeasuredHeight();
                                if (videoPageH == 0) {
                                    videoPageH = videoViewParent.getMeasuredHeight();
                                }

                                if (videoPageH == 0) {
                                    videoPageH = videoView.getMeasuredHeight();
                                }
                                if (videoPageH == 0) {
                                    LogUtil.logLogic(TAG + "当前视频滑出状态 videoPageH == 0");
                                    continue;
                                }

                                // 封面图在屏幕中的坐标
                                int[] location = new int[2];
                                // getLocationOnScreen gives the cover's top edge in screen
                                // coordinates.
                                videoPageIv.getLocationOnScreen(location);
                                int videoViewY = location[1];
                                // The band trims 20 + 34 dp at each end plus half the cover
                                // height, offset by the status bar height.
                                int marginBottom = AppUtils.dip2px(20 + 34);
                                int topMargin = AppUtils.dip2px(20 + 34);
                                int startY = AppUtils.getStatusBarHeight();
                                int screenHeight = AppUtils.getHeightPx(KBaseAgent.Companion.getContext());
                                // 顶部滑出坐标
                                int topOffset = (-videoPageH / 2) + startY + topMargin;
                                // 底部滑出坐标
                                int bottomOffset = screenHeight + startY - marginBottom - videoPageH / 2;
                                LogUtil.logLogic(TAG + "当前视频滑出状态，当前坐标：" + videoViewY + "_顶部滑出坐标：" + topOffset + "_底部滑出坐标：" + bottomOffset + "_可见状态：" + oneVideoPage.getVisibility());
                                // Example: height 600 px, status bar 60 px, margin 162 px and
                                // screen 2000 px give topOffset -300+60+162 = -78 and bottomOffset
                                // 2000+60-162-300 = 1598, so a cover whose top lies between those
                                // qualifies. Each match overwrites the cache, so the last
                                // qualifying video in layout order plays.
                                if (videoViewY > topOffset && videoViewY < bottomOffset) {
                                    // 处于中间区域，缓存待播放的视频
                                    videoUrl = AppUtils.getCompletePath(mediaPathList.get(0));
                                    cacheVideoInfo(videoView, videoPageIv, playIcon, videoUrl);
                                    LogUtil.logLogic(TAG + "当前视频滑出状态,该用户符合播放状态：" + dynamicRespond.getL());
                                }
                            }
                        }

                        // When logging is on, reports which cached piece is missing.
                        if (LogUtil.state()) {
                            checkTest();
                        }

                        // Plays only when a complete candidate was cached.
                        if (playVideo != null && playPageIv != null && playPlayIcon != null && !TextUtils.isEmpty(videoUrl)) {
                            LogUtil.logLogic(TAG + "当前视频滑出状态,开始播放视频:" + videoUrl);
                            startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
                        }

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement, however small, stops the current clip and clears the cache;
                // the next idle state chooses again.
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);
            }
        });
    }

    /**
     * Logs each empty playback field and changes no state.
     */
    private void checkTest() {
        if (playVideo == null) {
            LogUtil.logLogic(TAG + "当前视频滑出状态,playVideo == null");
        }

        if (playPageIv == null) {
            LogUtil.logLogic(TAG + "当前视频滑出状态,playPageIv == null");
        }

        if (playPlayIcon == null) {
            LogUtil.logLogic(TAG + "当前视频滑出状态,playPlayIcon == null");
        }

        if (TextUtils.isEmpty(videoUrl)) {
            LogUtil.logLogic(TAG + "当前视频滑出状态,videoUrl == null");
        }

    }

    // 值缓存
    private FixedTextureVideoView playVideo;
    /**
     * Together with playVideo, these hold the one video chosen to play; stopCacheVideo empties all
     * four.
     */
    private ImageView playPageIv;
    private ImageView playPlayIcon;
    private String videoUrl = "";

    /**
     * Overwrites the chosen video; called for each qualifying item during a scan, so later items
     * replace earlier ones.
     */
    public void cacheVideoInfo(FixedTextureVideoView videoView, ImageView videoPageIv, ImageView playIcon, String url) {
        playVideo = videoView;
        playPageIv = videoPageIv;
        playPlayIcon = playIcon;
        videoUrl = url;
    }

    // 停止播放视频
    private void stopCacheVideo(FixedTextureVideoView videoView, ImageView videoPageIv, ImageView playIcon) {
        // An incomplete cache means nothing is playing to stop, so it is only cleared; otherwise
        // the arguments are the cached fields themselves.
        if (playVideo == null || playPageIv == null || playPlayIcon == null ||
                TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
            return;
        }

        // Only a view that is playing is paused before release; an idle one is released directly.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.setVideoPath("http://");
            LogUtil.d(TAG + "当前滚动的用户 视频1/2已滑出底部，不播放视频封面_" + "停止");
        }

        videoView.release();

        // The player captured in onPrepared gets an empty data source inside a try, because
        // MediaPlayer throws IllegalStateException or IOException for calls in the wrong state.
        // Exceptions are only printed, and the reference is dropped either way.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource("");
                LogUtil.logLogic(TAG + "当前视频滑出状态 回收");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }

        // Puts the still cover and play icon back over the hidden video view.
        videoPageIv.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);

        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";
    }

    private void startPlayVideo(FixedTextureVideoView videoView, ImageView videoPageIv, ImageView playIcon, String url) {
            // Playback goes through the local proxy cache; with no proxy nothing plays, and the
            // selection stays cached until the next scroll clears it.
            HttpProxyCacheServer videoCacheSever = ProxyCacheManager.getInstance().getProxy(KBaseAgent.Companion.getApplication());
            if (videoCacheSever == null) {
                return;
            }
            try {
                videoView.setVideoPath(videoCacheSever.getProxyUrl(url));
                // Returning true marks the error as handled, so VideoView shows no error dialog;
                // the cover is restored and the view released.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoPageIv.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        videoView.release();
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The prepared player is kept in mediaPlayer for stopCacheVideo, set to loop, muted
            // with volume 0 on both channels and started.
            videoView.setOnPreparedListener(mp -> {
                try {
                    mediaPlayer = mp;
                    mp.setLooping(true);
                    mp.setVolume(0, 0);
                    mp.start();
                    LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Once the video size is known, the view is resized to the cover's width and
                // height and the cover and icon are swapped for the video.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                        mediaPlayer.pause();
                        DynamicSelfPageManager.this.mediaPlayer = mediaPlayer;
                        LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + i + "_" + i1 + "_image:" + videoPageIv.getWidth() + "_" + videoPageIv.getHeight());
                        videoView.setVideoSize(videoPageIv.getWidth(), videoPageIv.getHeight());
                        videoView.invalidate();//重绘surfaceView
                        mediaPlayer.start();
                        videoPageIv.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        // Half a second later the swap is applied again, but only if this view is
                        // still the chosen one, so a clip stopped by a scroll in between keeps its
                        // cover.
                        ZyBaseAgent.HANDLER.postDelayed(() -> {
                            if (playVideo != videoView) {
                                return;
                            }
                            videoPageIv.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                        }, 500);
                    }
                });
            });

    }

    // 空视图
    private void showNullView(Activity mActivity) {
        // Finds the empty-state views in the activity layout: with items the container is hidden,
        // otherwise it shows the no-posts text and hides its button.
        if (mActivity == null) {
            return;
        }
        View nameLl = mActivity.findViewById(com.bbk.garvirio.R.id.nullLl);
        if (dataList.size() > 0) {
            nameLl.setVisibility(View.GONE);
        } else {
            nameLl.setVisibility(View.VISIBLE);
            TextView nullTip = mActivity.findViewById(com.bbk.garvirio.R.id.nullTip);
            View nullBtn = mActivity.findViewById(com.bbk.garvirio.R.id.nullBtn);
            nullBtn.setVisibility(View.GONE);
            nullTip.setText(AppUtils.getString(R.string.send_dynamic_null));
        }
    }
}
