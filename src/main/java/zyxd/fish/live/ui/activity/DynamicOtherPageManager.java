/*
 * Drives the page that shows another user's dynamics: loadData installs a callback on the
 * DynamicOtherPageData that refills dataList, builds the DynamicTabAdapter once and then wires the
 * bottom greeting and chat buttons through sendHelloView. playVideo attaches a scroll listener
 * that stops the current video on every scroll step. When scrolling settles, the listener scans
 * the visible rows for a video item whose cover sits inside a screen band, caches that item's
 * views and URL, and starts muted looping playback through a caching proxy. The cached views,
 * videoUrl and mediaPlayer are shared by the scan, start and stop paths, and recycleRes clears
 * them along with the list and adapter.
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
import com.callenia.baselibrary.event.UpdatePersonalEve;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoundPoolUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.adapter.DynamicTabAdapter;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HelloPaiPaiPre;
import com.callenia.baselibrary.utils.ToastUtil;

public class DynamicOtherPageManager {
    private final String TAG = "DynamicOtherPageManager_";

    /**
     * Holds the rows shown by the adapter, which is built on this same list instance, so
     * deliveries clear and refill it in place; the button handlers treat the first row as the
     * page's owner.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private HelloPaiPaiPre helloPre;

    /**
     * Height of the last measured video cover; the visibility band is shifted by half of it so the
     * check is made against the cover's centre.
     */
    private int videoPageH;
    /**
     * Player captured once the video view is prepared; stopCacheVideo resets its source and drops
     * the reference.
     */
    private MediaPlayer mediaPlayer;
    /**
     * videoUrl, playPageIv, playPlayIcon and playVideo together describe the one video chosen to
     * play, and every path treats them as a set: if any is missing, all four are cleared.
     */
    private String videoUrl = "";
    private ImageView playPageIv = null;
    private ImageView playPlayIcon = null;
    private FixedTextureVideoView playVideo = null;
    private DynamicTabAdapter adapter;

    public void setHelloPre(HelloPaiPaiPre _helloPre) {
        this.helloPre = _helloPre;
    }

    /**
     * The cached video is stopped before mediaPlayer is nulled because stopCacheVideo still uses
     * the player; the data object then releases its own state.
     */
    public void recycleRes(DynamicOtherPageData dynamicOtherPageData) {
        if (adapter != null) {
            adapter = null;
        }
        dataList.clear();
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;
        if (dynamicOtherPageData != null) {
            dynamicOtherPageData.recycleRes();
        }
    }

    public void loadData(Activity mActivity, RecyclerView recycler, long userId, DynamicOtherPageData dynamicOtherPageData) {
        // The callback is installed only when none is set, so calling loadData again with the same
        // data object just re-requests the first page without stacking callbacks.
        if (dynamicOtherPageData.getCallback() == null) {
            dynamicOtherPageData.setCallback((respondList, isRefresh) -> {
                // Each delivery replaces the whole list whatever isRefresh says; a null or empty
                // result leaves the list empty.
                dataList.clear();
                if (respondList != null && respondList.size() > 0) {
                    dataList.addAll(respondList);
                }

                // The adapter is created on the first delivery and bound to the recycler if one
                // was given; later deliveries only notify it.
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(mActivity, null, recycler, dataList, 4, 0);
                    if (recycler != null) {
                        LogUtil.logLogic("当前动态用户数据大小,initAdapter");
                        recycler.setAdapter(adapter);
                    }
                }
                LogUtil.logLogic("当前动态用户数据大小,刷新：" + dataList.size() + "_" + Thread.currentThread().getName());
                adapter.notifyDataSetChanged();
                // The buttons are re-wired on every delivery because they read the first row;
                // sendHelloView returns early while the list is empty.
                sendHelloView(mActivity);
            });
        }
        // Requests the first page; the rows arrive through the callback above.
        dynamicOtherPageData.getRefresh(userId);

    }

    public void playVideo(SmartRefreshLayout smartRefreshLayout, RecyclerView recycler) {
        // Every scroll movement stops the current video, and once scrolling goes idle the visible
        // rows are scanned so that at most one video starts.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止--开始播放视频
                        if (dataList.size() == 0) {
                            return;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) return;
                        final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        final int childCount = manager.getChildCount();
                        // Only rows currently attached to the layout manager are checked; a row is
                        // recognised by the PersonaDynamicRespond stored as the tag of its
                        // dynamicTabViewParent.
                        for (int i = 0; i < childCount; i++) {
                            ViewGroup viewGroup = (ViewGroup) manager.getChildAt(i);
                            if (viewGroup == null) {
                                LogUtil.logLogic(TAG + "当前滚动的用户 viewGroup == null");
                                continue;
                            }

                            ViewGroup parentViewGroup = viewGroup.findViewById(R.id.dynamicTabViewParent);
                            if (parentViewGroup == null) continue;
                            Object object = parentViewGroup.getTag();
                            if (object == null || !(object instanceof PersonaDynamicRespond)) continue;
                            PersonaDynamicRespond data = (PersonaDynamicRespond) object;
                            LogUtil.logLogic(TAG + "当前视频滑出状态,名称：" + data.getL());

                            LinearLayout videoParent = parentViewGroup.findViewById(R.id.dynamicTabVideoContainer);

                            for (int j = 0; j < videoParent.getChildCount(); j++) {
                                final LinearLayout videoContainer = (LinearLayout) videoParent.getChildAt(j);
                                final ImageView image = videoContainer.findViewById(R.id.dynamicTabVideoPage);
                                // The cover is made visible before any check, so a container that
                                // does not qualify keeps showing its cover.
                                image.setVisibility(View.VISIBLE);
                                final ImageView playIcon = videoContainer.findViewById(R.id.dynamicTabVideoPlayIcon);
                                final FixedTextureVideoView video = videoContainer.findViewById(R.id.dynamicTabVideoView);

                                List<String> ds = data.getD();
                                List<String> gs = data.getG();
                                // Only type 3 items with at least one video URL (getD) and one
                                // cover URL (getG) are candidates, and only the first entry of
                                // each is used.
                                if (data.getB() != 3 || ds == null || ds.size() == 0 || gs == null || gs.size() == 0) {
                                    LogUtil.logLogic(TAG + "当前视频滑出状态 非视频动态:_" + data.getB());
                                    continue;
                                }

                                if (videoContainer.getVisibility() != View.VISIBLE) {
                                    continue;
                                }
                                GlideUtilNew.loadIcon(image, AppUtils.getCompletePath(gs.get(0)));
                                // Falls back from the cover to the container and then to the video
                                // view, because a view not yet laid out measures 0; a container
                                // where all three measure 0 is skipped.
                                videoPageH = image.getMeasuredHeight();
                                if (videoPageH == 0) {
                                    videoPageH = videoContainer.getMeasuredHeight();
                                    if (videoPageH == 0) {
                                        videoPageH = video.getMeasuredHeight();
                                    }
                                }
                                if (videoPageH == 0) {
                                    LogUtil.logLogic(TAG + "当前视频滑出状态 videoPageH == 0");
                                    continue;
                                }
                                int[] location = new int[2];
                                image.getLocationOnScreen(location);
                                int loc = location[1];
                                int statusHeight = AppUtils.getStatusBarHeight();
                                int titleHeight = AppUtils.dip2px(54);
                                //底部消息
                                int msgHeight = AppUtils.dip2px(54);
                                int height = AppUtils.getHeightPx(KBaseAgent.Companion.getContext());

                                // The cover's top must lie strictly between startY and endY; e.g.
                                // with videoPageH 400, a status bar of 60 and both 54dp bars at
                                // 162px, startY = -200+60+162 = 22, and on a 2400px screen endY =
                                // 2400+60-162-200 = 2098, so tops from 23 to 2097 qualify.
                                int startY = -(videoPageH / 2) + statusHeight + titleHeight;
                                int endY = height + statusHeight - msgHeight - (videoPageH / 2);
                                LogUtil.logLogic(TAG + "当前视频滑出状态，" +
                                        "当前坐标：" + loc +
                                        "_顶部滑出坐标：" + startY +
                                        "_底部滑出坐标：" + endY +
                                        "_可见状态：" + videoContainer.getVisibility()
                                );
                                if (loc <= startY || loc >= endY) continue;
                                // When several containers qualify in one scan, each one overwrites
                                // the cached set, so the last one found is the one that plays.
                                videoUrl = AppUtils.getCompletePath(ds.get(0));
                                //缓存可播放控件
                                cacheVideoInfo(video, image, playIcon, videoUrl);
                                LogUtil.logLogic(TAG + "当前视频滑出状态,该用户符合播放状态：" + data.getL());
                            }
                        }

                        // Logs which cached value is missing, and only when LogUtil logging is on.
                        if (LogUtil.state()) {
                            checkTest();
                        }

                        //开始播放视频
                        if (!(playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl))) {
                            // Reached only when the scan has cached all four values.
                            LogUtil.logLogic(TAG + "当前视频滑出状态,开始播放视频:" + videoUrl);
                            startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
                        }

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs for every scroll step, so a playing video is torn down as soon as the list
                // moves; with nothing cached, the call only resets the fields.
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);
            }
        });

    }

    //校验一下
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

    //缓存可播放的视频封面
    public void cacheVideoInfo(FixedTextureVideoView video, ImageView image, ImageView playIcon, String videoUrl) {
        // Only records the views and URL; playback is started later by the idle-scroll branch.
        playVideo = video;
        playPageIv = image;
        playPlayIcon = playIcon;
        this.videoUrl = videoUrl;
    }

    //停止播放视频
    private void stopCacheVideo(FixedTextureVideoView videoView, ImageView video_page, ImageView playIcon) {
        // With any cached value missing, the call only clears the four fields and touches no view;
        // callers pass these same fields as the arguments.
        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
            return;
        }
        boolean isPlaying = videoView.isPlaying();
        if (isPlaying) {
            videoView.pause();
            videoView.setVideoPath("http://");
            LogUtil.d(TAG + "当前滚动的用户 视频1/2已滑出底部，不播放视频封面_停止");
        }
        videoView.stopPlayback();

        if (mediaPlayer != null) {
            try {
                // If setDataSource throws, the exception is only printed; mediaPlayer is cleared
                // either way.
                mediaPlayer.setDataSource("");
                LogUtil.logLogic(TAG + "当前视频滑出状态 回收");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }

        // Shows the cover and play icon again and hides the video, so the row looks as it did
        // before playback.
        video_page.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);

        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";
    }

    //开始播放视频
    private void startPlayVideo(final FixedTextureVideoView video, final ImageView image, final ImageView playIcon, String url) {
        // Without the caching proxy nothing is played and the cover stays shown.
        HttpProxyCacheServer proxy = MyVideoManager.getProxy(KBaseAgent.Companion.getApplication());
        if (proxy == null) return;

        try {
            String proxyUrl = proxy.getProxyUrl(url);
            video.setVideoPath(TextUtils.isEmpty(proxyUrl) || !proxyUrl.contains("file://") ? url : proxyUrl);
            // On a playback error the cover is shown again and the view stopped; returning true
            // marks the error as handled.
            video.setOnErrorListener((mp, what, extra) -> {
                image.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
                video.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once prepared, the player is kept for stopCacheVideo and started looping with zero
        // volume, while the cover still hides the video.
        video.setOnPreparedListener(mediaPlayer -> {
            try {
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.start();
                LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the video size is known, the view is sized to the cover's width and height and
            // replaces the cover and play icon.
            mediaPlayer.setOnVideoSizeChangedListener((mp1, width, height) -> {
                mp1.pause();
                this.mediaPlayer = mp1;
                LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + width + "_" + height + "_image:" + image.getWidth() + "_" + image.getHeight());
                video.setFixedSize(image.getWidth(), image.getHeight());
                video.invalidate();
                mp1.start();
                image.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                // 500 ms later the swap is applied again, but only if this view is still the
                // cached one; a scroll in between stops it and clears playVideo.
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    if (playVideo != video) return;
                    image.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    video.setVisibility(View.VISIBLE);
                }, 500);
            });

        });

    }

    /**
     * Returns early when there is no activity or no data, so the buttons are wired only after rows
     * have arrived.
     */
    public void sendHelloView(Activity mActivity) {
        if (mActivity == null || dataList.size() <= 0) return;
        ImageView dynamic_other_pai_img = mActivity.findViewById(R.id.dynamicOtherPaiImg);
        SVGAImageView dynamic_other_da_svg = mActivity.findViewById(R.id.dynamicOtherDaSvg);
        TextView dynamic_other_da_txt = mActivity.findViewById(R.id.dynamicOtherDaTxt);
        // An mSex of 0 selects the pat action with its image, and any other value selects the
        // greeting action with its SVGA view; both bind dynamicOtherDaBtn, so exactly one handler
        // is set.
        if (CacheData.INSTANCE.getMSex() == 0) { //拍一拍
            dynamic_other_pai_img.setVisibility(View.VISIBLE);
            dynamic_other_da_svg.setVisibility(View.GONE);
            dynamic_other_da_txt.setText(AppUtils.getString(R.string.personal_btn_pai));
            paiClick(mActivity);
        } else {//大三
            dynamic_other_pai_img.setVisibility(View.GONE);
            dynamic_other_da_svg.setVisibility(View.VISIBLE);
            dynamic_other_da_txt.setText(AppUtils.getString(R.string.personal_btn_dasan));
            daSanClick(mActivity);
        }
        mActivity.findViewById(R.id.dynamicOtherChatBtn).setOnClickListener(view -> {
            // A click is acted on only when AppUtils.updateViewTime(1000) returns true, and the
            // analytics click is recorded on every path.
            if (AppUtils.updateViewTime(1000)) {
                // When the current user's mSex equals the first row's getW1, a tip toast is shown
                // instead of opening chat.
                if (dataList.size() > 0 && CacheData.INSTANCE.getMSex() == dataList.get(0).getW1()) {
                    ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LogUtil.d(TAG + "他人动态跳转聊天页");
                if (dataList != null && dataList.size() > 0) {
                    // The chat target is taken from the first row's getP, getL and getK.
                    AppUtil.startChatActivity(dataList.get(0).getP(), dataList.get(0).getL(), dataList.get(0).getK(), "好友动态");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void paiClick(Activity mActivity) {
        if (mActivity == null) return;
        mActivity.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(v -> {
            // Needs setHelloPre to have been called; without it or without data, the click only
            // records analytics, and a result of 1 makes the device vibrate.
            if (helloPre != null && dataList.size() > 0) {
                PersonaDynamicRespond target = dataList.get(0);
                if (target != null) helloPre.paiPaiBack(target.getP(), target.getL(), "好友动态", (ret, msg, data) -> {
                    if (ret == 1) { //拍一拍成功
                        SoundPoolUtils.getInstance(mActivity, false, true).startVibratorWave();
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void daSanClick(Activity mActivity) {
        if (mActivity == null) return;
        mActivity.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(v -> {
            if (helloPre != null && dataList.size() > 0) {
                PersonaDynamicRespond target = dataList.get(0);
                // A result of 1 posts UpdatePersonalEve(0) on the default EventBus.
                if (target != null) helloPre.helloBack(target.getP(), target.getL(), "好友动态", (ret, msg, data) -> {
                    if (ret == 1) { //打招呼成功
                        EventBus.getDefault().post(new UpdatePersonalEve(0));
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
