/*
 * Runs the media and buttons of another user's dynamic-feed page. loadData installs a callback on
 * DynamicOtherPageData, only if it has none yet; each time that callback runs it refills dataList,
 * builds the DynamicAdapter on first use, refreshes it and binds the bottom buttons through
 * sendHelloView. playVideo adds a scroll listener: when scrolling stops it scans the visible rows,
 * records one playable video through cacheVideoInfo and starts it muted and looping through a
 * caching proxy, and any scroll movement stops it again through stopCacheVideo. The four play
 * fields plus mediaPlayer are the state these steps share, and they are set and cleared together.
 * recycleRes stops playback, drops the adapter and list, and recycles the data holder.
 */
package zyxd.garvirio.live.ui.activity;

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

import com.c.a.f_2;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvirio.baselibrary.bean.PersonaDynamicRespond;
import com.garvirio.baselibrary.event.UpdatePersonalEve;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.DynamicAdapter;
import zyxd.garvirio.live.manager.ProxyCacheManager;
import zyxd.garvirio.live.manager.InteractionRequest;
import zyxd.garvirio.live.ui.view.FixedTextureVideoView;
import zyxd.garvirio.live.utils.ResultDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class DynamicOtherPageManager {

    private final String TAG = "DynamicOtherPageManager_";

    /**
     * Built on the first data callback; recycleRes sets it back to null so the next result builds
     * a fresh adapter.
     */
    private DynamicAdapter adapter;

    /**
     * The same list instance is passed to DynamicAdapter and is cleared and refilled in place
     * rather than reassigned; the chat and interaction buttons read its first entry as the page
     * owner.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList();

    public void recycleRes(DynamicOtherPageData data) {
        adapter = null;
        dataList.clear();
        // Runs while mediaPlayer is still set, so an active player is released before the field is
        // dropped below.
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;

        if (data != null) {
            data.recycleRes();
        }
    }

    public void loadData(Activity activity, RecyclerView recyclerView, long userId, DynamicOtherPageData data) {
        // Repeated calls keep the first callback, with the activity and recyclerView it captured,
        // and only trigger another getRefresh.
        if (data.getCallback() == null) {
            data.setCallback((list, isSuccess) -> {
                // A null or empty result leaves dataList empty; the adapter is still notified, and
                // sendHelloView then returns early without binding the buttons.
                dataList.clear();
                if (list != null && list.size() > 0) {
                    dataList.addAll(list);
                }
                if (adapter == null) {
                    adapter = new DynamicAdapter(activity, null, recyclerView, dataList, 4);
                    // With a null recyclerView the adapter is still created and notified but never
                    // attached.
                    if (recyclerView != null) {
                        LogUtil.logLogic("当前动态用户数据大小,initAdapter");
                        recyclerView.setAdapter(adapter);
                    }
                }
                LogUtil.logLogic("当前动态用户数据大小,刷新：" + dataList.size() + "_" + Thread.currentThread().getName());
                adapter.notifyDataSetChanged();
                sendHelloView(activity);
            });
        }
        data.getRefresh(userId);
    }

    public void playVideo(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        // Each call registers an additional listener on the given RecyclerView; refreshLayout is
        // not used here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //0 滚动已停止。
                    //1 意味着用户正在拖动该列表。
                    // 2 用户已经手指离开屏幕,但该列表仍在移动
                    if (dataList.size() == 0) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null)
                        return;
                    // The cast requires a LinearLayoutManager; any other layout manager throws
                    // ClassCastException here.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int childCount = linearLayoutManager.getChildCount();
                    // Only rows currently attached to the layout manager are checked, so
                    // off-screen items are never candidates.
                    for (int i = 0; i < childCount; i++) {
                        View child = linearLayoutManager.getChildAt(i);
                        ViewGroup viewGroup = (ViewGroup) child;
                        if (viewGroup == null) {
                            LogUtil.logLogic(TAG + "当前滚动的用户 viewGroup == null");
                            continue;
                        }
                        ViewGroup videoParent = viewGroup.findViewById(R.id.dynamicTabViewParent);
                        if (videoParent != null) {
                            // The tag on dynamicTabViewParent ties a row to its
                            // PersonaDynamicRespond; rows without such a tag are skipped.
                            Object tag = videoParent.getTag();
                            if (tag != null && tag instanceof PersonaDynamicRespond) {
                                PersonaDynamicRespond respond = (PersonaDynamicRespond) tag;
                                LogUtil.logLogic(TAG + "当前视频滑出状态,名称：" + respond.getL());
                                LinearLayout videoContainer = videoParent.findViewById(R.id.dynamicTabVideoContainer);
                                for (int j = 0; j < videoContainer.getChildCount(); j++) {
                                    LinearLayout videoParent2 = (LinearLayout) videoContainer.getChildAt(j);
                                    ImageView playPageImg = videoParent2.findViewById(R.id.dynamicTabVideoPage);
                                    // The cover is made visible before any candidate check, so
                                    // every scanned video slot starts showing its cover.
                                    playPageImg.setVisibility(View.VISIBLE);
                                    ImageView playPlayIcon = videoParent2.findViewById(R.id.dynamicTabVideoPlayIcon);
                                    FixedTextureVideoView playVideo = videoParent2.findViewById(R.id.dynamicTabVideoView);
                                    List<String> imgList = respond.getD();
                                    // Only entries with getB() == 3 and a non-empty getD() list
                                    // are handled; the first getD() element serves both as the
                                    // cover loaded through Glide and as the video URL played.
                                    if (respond.getB() == 3 && imgList != null && imgList.size() != 0) {
                                        if (videoParent2.getVisibility() == View.VISIBLE) {
                                            GlideUtilNew.loadIcon(playPageImg, AppUtils.getCompletePath(imgList.get(0)));
                                            videoPageH = playPageImg.getMeasuredHeight(); //获取当前封面高度判断滚动条触底
                                            // Height falls back from cover to container to video
                                            // view; if all three are still 0, for example before
                                            // measurement, the slot is skipped.
                                            if (videoPageH == 0) {
                                                videoPageH = videoContainer.getMeasuredHeight();
                                                if (videoPageH == 0) {
                                                    videoPageH = playVideo.getMeasuredHeight();
                                                }
                                            }
                                            if (videoPageH == 0) {
                                                LogUtil.logLogic(TAG + "当前视频滑出状态 videoPageH == 0");
                                                continue;
                                            }
                                            int[] location = new int[2];
                                            playPageImg.getLocationOnScreen(location);
                                            int top = location[1];
                                            int statusBarHeight = AppUtils.getStatusBarHeight();
                                            int titleBg = AppUtils.dip2px(54);
                                            int tabBottom = AppUtils.dip2px(54);
                                            int screenHeight = AppUtils.getHeightPx(KBaseAgent.Companion.getContext());
                                            // At least half the cover must lie between the title
                                            // bar and the bottom tab. With status bar 60, screen
                                            // 2000, both bars 150 and videoPageH 600: maxMoveTop =
                                            // 60+2000-150-300 = 1610 and maxMoveBottom =
                                            // -300+60+150 = -90, so a top of 500 qualifies and
                                            // 1700 does not.
                                            int maxMoveTop = statusBarHeight + screenHeight - tabBottom - videoPageH / 2;
                                            int maxMoveBottom = -(videoPageH / 2) + statusBarHeight + titleBg;
                                            LogUtil.logLogic(TAG + "当前视频滑出状态，当前坐标：" + top + "_顶部滑出坐标：" + maxMoveBottom + "_底部滑出坐标：" + maxMoveTop + "_可见状态：" + videoParent2.getVisibility());
                                            if (top > maxMoveBottom && top < maxMoveTop) {
                                                // A later qualifying slot overwrites an earlier one,
                                                // so only the last match in child order is played.
                                                videoUrl = AppUtils.getCompletePath(imgList.get(0));
                                                cacheVideoInfo(playVideo, playPageImg, playPlayIcon, videoUrl);
                                                LogUtil.logLogic(TAG + "当前视频滑出状态,该用户符合播放状态：" + respond.getL());
                                            }
                                        }
                                        // Reached for every type-3 entry with covers, whether or
                                        // not it qualified, so the non-video log below is skipped.
                                        continue;
                                    }
                                    LogUtil.logLogic(TAG + "当前视频滑出状态 非视频动态:_" + respond.getB());
                                }
                            }
                        }
                    }
                    // Diagnostic only: reports which playback prerequisite is missing when logging
                    // is on.
                    if (LogUtil.state()){
                        checkTest();
                    }
                    // Plays only if this pass recorded a complete slot.
                    if (playVideo != null && playPageIv != null && playPlayIcon != null && !TextUtils.isEmpty(videoUrl)) {
                        LogUtil.logLogic(TAG + "当前视频滑出状态,开始播放视频:" + videoUrl);
                        startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs for every scroll offset, so with an empty slot it only resets the fields.
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);//滚动时保证视频不播放
            }
        });
    }

    private void checkTest() {
        // Logs each of the four prerequisites checked before startPlayVideo separately.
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
     * The slot for the current candidate or playing video; startPlayVideo's delayed task compares
     * against this field to tell whether playback was stopped meanwhile.
     */
    private FixedTextureVideoView playVideo = null;

    private ImageView playPageIv = null;

    private ImageView playPlayIcon = null;

    /**
     * Empty means no video is recorded; every check uses TextUtils.isEmpty.
     */
    private String videoUrl = "";

    //缓存视频
    public void cacheVideoInfo(FixedTextureVideoView videoView, ImageView pageIv, ImageView playIcon, String url) {
        // Only records the slot; playback starts at the end of the idle pass.
        this.playVideo = videoView;
        this.playPageIv = pageIv;
        this.playPlayIcon = playIcon;
        this.videoUrl = url;
    }

    //停止播放视频
    private void stopCacheVideo(FixedTextureVideoView videoView, ImageView pageIv, ImageView playIcon) {
        // The guard checks the fields; if any is unset the slot counts as empty and is just reset.
        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
            return;
        }
        // Pausing happens only while playing, but release always runs.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.setVideoPath("http://"); //当前界面不显示的时候，去掉播放视频，保留视频封面
            LogUtil.d(TAG + "当前滚动的用户 视频1/2已滑出底部，不播放视频封面_停止");
        }
        videoView.release();

        if (mediaPlayer != null) {
            try {
                // mediaPlayer is cleared even when this call throws IOException or
                // IllegalStateException.
                mediaPlayer.setDataSource("");
                LogUtil.logLogic(TAG + "当前视频滑出状态 回收");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }

        // Restores the cover and play icon and hides the video, then clears the slot so any
        // pending delayed task in startPlayVideo sees the change.
        pageIv.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";
    }

    /**
     * Last measured cover height used for the play band; recycleRes resets it.
     */
    private int videoPageH = 0;

    /**
     * Set by the prepared and size-change listeners; stopCacheVideo releases it.
     */
    private MediaPlayer mediaPlayer = null;

    private void startPlayVideo(FixedTextureVideoView playVideo, ImageView playPageImg, ImageView playIcon, String url) {
        // Without a proxy the method returns without playing, and the slot stays recorded until
        // the next scroll clears it.
        f_2 proxy = ProxyCacheManager.getInstance().getProxy(KBaseAgent.Companion.getApplication());
        if (proxy == null) {
            return;
        }
        try {
            // The path played is whatever proxy.a returns for the original URL.
            String proxyUrl = proxy.a(url);
            playVideo.setVideoPath(proxyUrl);
            // Returning true marks the error as handled; the cover is shown again and the video
            // view hidden and released.
            playVideo.setOnErrorListener((mp, what, extra) -> {
                playPageImg.setVisibility(View.VISIBLE);
                playVideo.setVisibility(View.GONE);
                playVideo.release();

                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered outside the try, so it is set even if setting the path threw.
        playVideo.setOnPreparedListener(mp -> {
            try {
                mediaPlayer = mp;
                // Looping with volume 0 makes the clip a silent moving cover; the cover stays
                // visible until the video size is known.
                mp.setLooping(true);
                // 静音设置
                mp.setVolume(0f, 0f);
                mp.start();
                LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the frame size is known the video is paused, sized to the cover's width and
            // height so it fills the same slot, restarted, and swapped in for the cover and icon.
            mp.setOnVideoSizeChangedListener((mp1, width, height) -> {
                mp1.pause();
                mediaPlayer = mp1;
                LogUtil.logLogic(TAG + "可播放的视频封面 播放:" + width + "_" + height + "_image:" + playPageImg.getWidth() + "_" + playPageImg.getHeight());
                playVideo.setFixedSize(playPageImg.getWidth(), playPageImg.getHeight());
                playVideo.invalidate();
                mp1.start();
                playPageImg.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                playVideo.setVisibility(View.VISIBLE);

                // The same visibility is applied again after 500 ms, unless the video was stopped
                // in between.
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    // Identity check: after stopCacheVideo, or once another video takes the slot,
                    // the field no longer matches and the late visibility change is skipped.
                    if (this.playVideo != playVideo) return;
                    playPageImg.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    playVideo.setVisibility(View.VISIBLE);
                }, 500);

            });

        });
    }

    public void sendHelloView(Activity activity) {
        // Without data there is no owner to chat with or interact with, so nothing is bound.
        if (activity == null || dataList.size() <= 0) {
            return;
        }
        ImageView paiImg = activity.findViewById(R.id.dynamicOtherPaiImg);
        SVGAImageView daSvg = activity.findViewById(R.id.dynamicOtherDaSvg);
        TextView daTxt = activity.findViewById(R.id.dynamicOtherDaTxt);
        // The getMSex() value picks which variant binds dynamicOtherDaBtn; both variants set the
        // same button's listener, and each call replaces the previous one.
        if (CacheData.INSTANCE.getMSex() == 0) {
            paiImg.setVisibility(View.VISIBLE);
            daSvg.setVisibility(View.GONE);
            daTxt.setText(AppUtils.getString(R.string.personal_btn_pai));
            paiClick(activity);
        } else {
            paiImg.setVisibility(View.GONE);
            daSvg.setVisibility(View.VISIBLE);
            daTxt.setText(AppUtils.getString(R.string.personal_btn_dasan));
            daSanClick(activity);
        }
        View chatBtn = activity.findViewById(R.id.dynamicOtherChatBtn);
        chatBtn.setOnClickListener(v -> {
            // AppUtils.updateViewTime(1000) gates the tap; when it returns false the click is
            // dropped.
            if (!AppUtils.updateViewTime(1000)) {
                return;
            }
            LogUtil.d(TAG + "他人动态跳转聊天页");
            if (dataList != null && dataList.size() > 0) {
                // Chat opens with getP(), getL() and getK() of the first entry.
                TitleBarUtil.startChat(dataList.get(0).getP(), dataList.get(0).getL(), dataList.get(0).getK());
            }
        });
    }

    private void paiClick(Activity object) {
        if (object == null) {
            return;
        }
        object.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(v -> {
            // While the shared Constants.isPaiIng flag is true, a tap only shows a waiting tip.
            if (Constants.isPaiIng) {
                TitleBarUtil.showTip(object, "拍一拍成功，等待结果中...");
                return;
            }
            if (dataList.isEmpty()) return;
            new InteractionRequest().sendInteraction(object, dataList.get(0).getP(), 1, isSuccess -> {
                // The flag is cleared whatever the outcome; the result dialog appears only when
                // isSuccess is 1.
                Constants.isPaiIng = false;
                if (isSuccess == 1) {
                    //拍功能
                    ResultDialog dialog = ResultDialog.create(object, false, true);
                    dialog.show();
                }
            });
        });
    }

    private void daSanClick(Activity object) {
        if (object == null) {
            return;
        }
        object.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(v -> {
            // Same flow as paiClick, gated instead by Constants.isDaSanIng.
            if (Constants.isDaSanIng) {
                TitleBarUtil.showTip(object, "搭讪成功，等待结果中...");
                return;
            }
            if (dataList.isEmpty()) return;
            new InteractionRequest().sendInteraction(object, dataList.get(0).getP(), 1, isSuccess -> {
                // The flag is cleared and an UpdatePersonalEve(0) is posted through the default
                // EventBus whatever isSuccess is.
                Constants.isDaSanIng = false;
                EventBus.getDefault().d(new UpdatePersonalEve(0));

            });
        });
    }
}
