/*
 * Binds the paging data source to a RecyclerView of the user's dynamics, and auto-plays at most
 * one video post, muted and looping, while the list is at rest. loadData installs a callback that
 * copies each delivered list into dataList, builds the adapter on the first delivery and toggles
 * the empty-state views. playVideo adds a scroll listener: every scroll movement stops and forgets
 * the current video. When scrolling settles, the visible rows are scanned, a video row inside a
 * vertical play band is recorded through cacheVideoInfo, and startPlayVideo plays it through the
 * caching proxy. The fields playVideo, playPageIv, playPlayIcon and videoUrl hold that one
 * candidate and are cleared together.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.adapter.DynamicTabAdapter;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

public class DynamicSelfPageManager {
    protected DynamicTabAdapter adapter;
    private final String TAG = "DynamicSelfPageManager_";
    /**
     * The manager's own list, which the adapter is bound to. Its content is replaced on each
     * delivery, but the list instance stays the same.
     */
    protected List<PersonaDynamicRespond> dataList = new ArrayList<>();

    public DynamicSelfPageManager() {
    }

    /**
     * Releases the adapter first, then stops any candidate video and drops the player reference.
     * Last it resets the data source, which also detaches its callback, so the next loadData
     * installs a fresh one.
     */
    public void recycleRes(DynamicSelfPageData dynamicSelfPageData) {
        if (adapter != null) {
            adapter.recycleRes();
            adapter = null;
        }

        dataList.clear();

        stopCacheVideo(playVideo,playPageIv,playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;

        if (dynamicSelfPageData != null) {
            dynamicSelfPageData.recycleRes();
        }
    }

    public void publishDynamic(DynamicSelfPage activity) {
        ImageView dynamicSelfPublishIv = activity.findViewById(R.id.dynamicSelfPublishIv);
        // Each tap records the analytics events and opens the send-dynamic screen.
        dynamicSelfPublishIv.setOnClickListener(view -> {
            AppUtil.trackEvent(activity, "click_SendMoments_InMyMomentsList");
            MFGT.INSTANCE.gotoSendDynamicActivityCheck(activity, 0, "", true);
            ShenCeTrackHelper.INSTANCE.publishDynamic("用户主页");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void loadData(Activity activity, RecyclerView rv, long userId, DynamicSelfPageData dynamicSelfPageData) {
        // The callback is installed only once per data source; later calls reuse it and only
        // trigger the page-1 refresh at the end.
        if (dynamicSelfPageData.getCallback() == null) {
            dynamicSelfPageData.setCallback((dataList, hasMore) -> {
                // Clearing and refilling the same list instance lets the adapter, which holds this
                // list, show the new content after notifyDataSetChanged without being rebuilt.
                DynamicSelfPageManager.this.dataList.clear();

                if (dataList != null && dataList.size() > 0) {
                    DynamicSelfPageManager.this.dataList.addAll(dataList);
                }

                // The adapter is created lazily on the first delivery, even an empty one. It is
                // attached only when rv is non-null, but it is still notified below.
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(activity, null, rv, DynamicSelfPageManager.this.dataList, 3, 0);
                    adapter.setSelfPageData(dynamicSelfPageData);
                    if (rv != null) {
                        LogUtil.logLogic("当前动态用户数据大小,initAdapter");
                        rv.setAdapter(adapter);
                    }
                }

                LogUtil.logLogic("当前动态用户数据大小,刷新：" + DynamicSelfPageManager.this.dataList.size() + "_" + Thread.currentThread().getName());
                adapter.notifyDataSetChanged();
                showNullView(activity);

            });
        }

        dynamicSelfPageData.getRefresh(userId);
    }

    protected FixedTextureVideoView playVideo;
    protected ImageView playPageIv;
    protected ImageView playPlayIcon;
    /**
     * Last measured height of a video cover, used to size the play band; 0 means no height could
     * be measured.
     */
    private int videoPageH;
    /**
     * Empty means there is no candidate. Both the play check and stopCacheVideo treat an empty url
     * as nothing to do.
     */
    private String videoUrl = "";

    public void playVideo(SmartRefreshLayout smartRefreshLayout, RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // Scanning happens only once the list comes to rest; other scroll states
                        // do nothing here.
                        if (dataList.size() == 0) {
                            return;
                        }

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }

                        final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        final int childCount = manager.getChildCount();

                        // Walks the attached children in layout order. Each qualifying video row
                        // overwrites the candidate through cacheVideoInfo, so the last row inside
                        // the band wins.
                        for (int i = 0; i < childCount; i ++) {
                            ViewGroup viewGroup = (ViewGroup) manager.getChildAt(i);

                            if (viewGroup == null) {
                                LogUtil.logLogic(TAG + "当前滚动的用户 viewGroup == null");
                                continue;
                            }

                            ViewGroup dynamicTabViewParent = viewGroup.findViewById(R.id.dynamicTabViewParent);
                            if (dynamicTabViewParent != null) {
                                Object tag = dynamicTabViewParent.getTag();
                                // The row's root view carries the bound item as its tag; rows
                                // without one are skipped.
                                if (tag != null && tag instanceof PersonaDynamicRespond) {
                                    PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) tag;
                                    LogUtil.logLogic(TAG + "当前视频滑出状态,名称：" + personaDynamicRespond.getL());
                                    LinearLayout dynamicTabVideoContainer = dynamicTabViewParent.findViewById(R.id.dynamicTabVideoContainer);


                                    for (int j = 0; j < dynamicTabVideoContainer.getChildCount(); j++) {

                                        LinearLayout v = (LinearLayout) dynamicTabVideoContainer.getChildAt(j);
                                        ImageView dynamicTabVideoPage = v.findViewById(R.id.dynamicTabVideoPage);
                                        // Every video cover in a scanned row is made visible again
                                        // before any checks, so rows left out of playback show
                                        // their cover.
                                        dynamicTabVideoPage.setVisibility(View.VISIBLE);
                                        ImageView dynamicTabVideoPlayIcon = v.findViewById(R.id.dynamicTabVideoPlayIcon);

                                        FixedTextureVideoView dynamicTabVideoView = v.findViewById(R.id.dynamicTabVideoView);


                                        List<String> videoList = personaDynamicRespond.getD();
                                        List<String> videoPageList = personaDynamicRespond.getG();

                                        // A post counts as a video when getB() is 3 and both the
                                        // video list and the cover list are non-empty; only the
                                        // first entry of each is used.
                                        if (personaDynamicRespond.getB() == 3 && videoList != null && videoList.size() != 0 && videoPageList != null && videoPageList.size() != 0) {
                                            if (v.getVisibility() == View.VISIBLE) {
                                                GlideUtilNew.loadIcon(dynamicTabVideoPage, AppUtils.getCompletePath(videoPageList.get(0)));
                                                // The height falls back from the cover to the
                                                // container and then to the video view. If all three
                                                // are still unmeasured, the row is skipped.
                                                videoPageH = dynamicTabVideoPage.getMeasuredHeight();
                                                if (videoPageH == 0) {
                                                    videoPageH = dynamicTabVideoContainer.getMeasuredHeight();
                                                    if (videoPageH == 0) {
                                                        videoPageH = dynamicTabVideoView.getMeasuredHeight();
                                                    }
                                                }
                                                if (videoPageH == 0) {
                                                    LogUtil.logLogic(TAG + "当前视频滑出状态 videoPageH == 0");
                                                } else {

                                                    int[] location = new int[2];
                                                    dynamicTabVideoPage.getLocationOnScreen(location);
                                                    int viewTop = location[1];

                                                    int statusBarHeight = AppUtils.getStatusBarHeight();
                                                    int color = AppUtils.dip2px(54.0F);
                                                    int bottomColor = AppUtils.dip2px(54.0F);

                                                    int screenHeight = AppUtils.getHeightPx(KBaseAgent.Companion.getContext());

                                                    // The band is shifted by half the cover height so a
                                                    // video counts as on screen while at least half of
                                                    // it is in view. For example, with videoPageH 400, a
                                                    // status bar of 60, 54dp as 162px and a screen of
                                                    // 2400: top = -200+60+162 = 22 and bottom =
                                                    // 2400-200+60-162 = 2098.
                                                    int top = -videoPageH / 2 + statusBarHeight + color;

                                                    int bottom = screenHeight - videoPageH / 2 + statusBarHeight - bottomColor;


                                                    LogUtil.logLogic(TAG + "当前视频滑出状态，当前坐标：" + viewTop + "_顶部滑出坐标：" + top + "_底部滑出坐标：" + bottom + "_可见状态：" + v.getVisibility());

                                                    // Both bounds are strict. With the numbers above, a
                                                    // cover whose top is at 500 becomes the candidate,
                                                    // and one at 2100 does not.
                                                    if (viewTop > top && viewTop < bottom) {
                                                        videoUrl = AppUtils.getCompletePath(videoList.get(0));
                                                        cacheVideoInfo(dynamicTabVideoView, dynamicTabVideoPage, dynamicTabVideoPlayIcon, videoUrl);

                                                        LogUtil.logLogic(TAG + "当前视频滑出状态,该用户符合播放状态：" + personaDynamicRespond.getL());
                                                    }
                                                }
                                            }
                                        } else {
                                            LogUtil.logLogic(TAG + "当前视频滑出状态 非视频动态:_" + personaDynamicRespond.getB());
                                        }

                                    }

                                }
                            }
                        }

                        // Diagnostic logging of which candidate part is missing, only when debug
                        // logging is on.
                        if (LogUtil.state()) {
                            checkTest();
                        }

                        // Playback starts only if the scan recorded a complete candidate; any
                        // earlier video was already stopped by onScrolled.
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
                // Fires for every scroll movement, so a video plays only while the list is at
                // rest, and the candidate is cleared until the next idle scan.
                stopCacheVideo(playVideo,playPageIv,playPlayIcon);

            }
        });
    }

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

    /**
     * Replaces the single candidate without stopping whatever the previous one was doing.
     */
    public void cacheVideoInfo(FixedTextureVideoView dynamicTabVideoView, ImageView dynamicTabVideoPage, ImageView dynamicTabVideoPlayIcon, String path) {
        playVideo = dynamicTabVideoView;
        playPageIv = dynamicTabVideoPage;
        playPlayIcon = dynamicTabVideoPlayIcon;
        videoUrl = path;
    }

    /**
     * Player handed over by the prepared and size-changed listeners, held so stopCacheVideo can
     * release it.
     */
    private MediaPlayer mediaPlayer;

    // 停止播放视频
    protected void stopCacheVideo(FixedTextureVideoView dynamicTabVideoView, ImageView dynamicTabVideoPage, ImageView dynamicTabVideoPlayIcon) {

        // An incomplete candidate is treated as nothing to stop, but all four fields are still
        // reset together so later checks see one consistent empty state.
        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";

            return;
        }

                // Every caller passes the candidate fields themselves, so these parameters are the
                // current candidate's views.
                if (dynamicTabVideoView.isPlaying()) {
                    dynamicTabVideoView.pause();
                    dynamicTabVideoView.setVideoPath("http://");
                    LogUtil.d(TAG+"当前滚动的用户 视频1/2已滑出底部，不播放视频封面_停止");
                }

                dynamicTabVideoView.stopPlayback();

            // Exceptions from the player are only printed; the reference is dropped either way.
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

                // Restores the cover and play icon and hides the video surface, undoing the swap
                // made in startPlayVideo.
                dynamicTabVideoPage.setVisibility(View.VISIBLE);
                dynamicTabVideoPlayIcon.setVisibility(View.VISIBLE);
                dynamicTabVideoView.setVisibility(View.GONE);

        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";

    }



    /**
     * Nothing is played when no cache proxy is available.
     */
    private void startPlayVideo(FixedTextureVideoView dynamicTabVideoView, ImageView dynamicTabVideoPage, ImageView dynamicTabVideoPlayIcon, String url) {
        HttpProxyCacheServer proxy = MyVideoManager.getProxy(KBaseAgent.Companion.getApplication());
        if (proxy == null) {
            return;
        }

        try {
            String proxyUrl = proxy.getProxyUrl(url);

            String jointUrl = "";

            if (TextUtils.isEmpty(proxyUrl) || !proxyUrl.contains("file://")) {
                jointUrl = url;
            } else {
                jointUrl = proxyUrl;
            }

            dynamicTabVideoView.setVideoPath(jointUrl);
            // On a playback error, the cover is shown again and playback stops. Returning true
            // marks the error as handled.
            dynamicTabVideoView.setOnErrorListener(( player,  what,  extra) -> {
                dynamicTabVideoPage.setVisibility(View.VISIBLE);
                dynamicTabVideoView.setVisibility(View.GONE);
                dynamicTabVideoView.stopPlayback();
                return true;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }



        // This listener is registered even if the path setup above threw. Once prepared, the
        // player loops with volume 0 and starts.
        dynamicTabVideoView.setOnPreparedListener(mp -> {
            try {
                mediaPlayer = mp;
                mp.setLooping(true);
                mp.setVolume(0, 0);
                mp.start();
                LogUtil.logLogic(TAG+"可播放的视频封面 播放:" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // On each size report, the surface is given the cover image's current width and
            // height, playback is restarted, and the video replaces the cover and icon.
            mp.setOnVideoSizeChangedListener((mediaPlayer, w, h) -> {
                mediaPlayer.pause();
                this.mediaPlayer = mediaPlayer;
                LogUtil.logLogic(TAG+"可播放的视频封面 播放:" + w + "_" + h + "_image:" + dynamicTabVideoPage.getWidth() +"_" + dynamicTabVideoPage.getHeight()) ;
                dynamicTabVideoView.setFixedSize(dynamicTabVideoPage.getWidth(), dynamicTabVideoPage.getHeight());
                dynamicTabVideoView.invalidate();
                mediaPlayer.start();

                dynamicTabVideoPage.setVisibility(View.GONE);
                dynamicTabVideoPlayIcon.setVisibility(View.GONE);
                dynamicTabVideoView.setVisibility(View.VISIBLE);

                // The visibility swap is repeated after 500 ms only if this view is still the
                // candidate. A scroll in between clears playVideo, so a stopped row keeps its
                // cover.
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    if (playVideo != dynamicTabVideoView) {
                        return;
                    }
                    dynamicTabVideoPage.setVisibility(View.GONE);
                    dynamicTabVideoPlayIcon.setVisibility(View.GONE);
                    dynamicTabVideoView.setVisibility(View.VISIBLE);
                },500);

            });


        });
    }

    /**
     * A null activity does nothing. A non-empty list hides nullLl; an empty one shows it with the
     * no-dynamics tip and hides its button.
     */
    private void showNullView(Activity activity) {
        if (activity == null) {
            return;
        }

        View nullLl = activity.findViewById(R.id.nullLl);

        if (dataList.size() > 0) {
            nullLl.setVisibility(View.GONE);
        } else {
            nullLl.setVisibility(View.VISIBLE);


            TextView nullTipTv = activity.findViewById(R.id.nullTip);
            View nullBt = activity.findViewById(R.id.nullBtn);
            nullBt.setVisibility(View.GONE);
            nullTipTv.setText(AppUtils.getString(R.string.send_dynamic_null));
        }
    }
}
