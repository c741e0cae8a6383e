/*
 * Shows the signed-in user's own posts in a paged list with pull-to-refresh and load-more. Once
 * scrolling stops, it auto-plays the first inline video that is at least half on screen, and it
 * shows a progress banner after the user publishes a post. initView wires the presenter, list,
 * refresh layout and publish button, then calls request, whose callback hands each page to
 * initDynamic, which fills dataList, the same list the adapter renders. currentPage holds the next
 * page to fetch: it is reset to 1 on refresh or after publishing (via the update flag read in
 * onResume) and advanced by initDynamic. Playback state (playPosition, isPlayVideo and the weak
 * view references) is shared by the scroll listener, playMyVideo and closeVideo, and is partly
 * mirrored into the adapter's own playPosition and references.
 */
package zyxd.fish.live.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.DynamicMineRequest;
import com.callenia.baselibrary.bean.HelloCfgList;
import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.page.VideoPageManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.DynamicAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.ApiCallbacks;
import zyxd.fish.live.callback.ItemRemoveListener;
import zyxd.fish.live.callback.ResultCallback;
import zyxd.fish.live.callback.VideoCallback;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.mvp.contract.Contract;
import zyxd.fish.live.mvp.presenter.HomePresenter;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.ImageUtils;
import com.callenia.baselibrary.view.ScrollFooterView;
import zyxd.fish.live.manager.VideoPlayHelper;

/**
 * Implements ApiCallbacks and Contract.View2 so the adapter and HomePresenter can call back into
 * the page; only onUpdate does work among the callbacks, and the others are left empty here.
 */
public class DynamicMinePage extends BaseActivity implements ApiCallbacks, Contract.View2 {
    private LinearLayout dynamic_top, bg;
    private ImageView dynamic_upload_img, dynamic_upload_close;
    private ProgressBar dynamic_nine_probar;
    private TextView dynamic_upload_text, dynamic_upload_text2;
    private SmartRefreshLayout refreshLayout;
    private HomePresenter homePresenter;
    private RecyclerView recyclerView;
    private DynamicAdapter adapter;
    private boolean refresh;
    /**
     * Compared with currentPage in the load-more listener; while it is still 0 (before any
     * response), load-more sees 1 > 0 and shows "no more" without requesting.
     */
    private int totalPage = 0;
    /**
     * Page number sent by request; initDynamic overwrites it with the page in the response plus
     * one, so after page 1 arrives it holds 2.
     */
    private int currentPage = 1;
    /**
     * This same instance is passed to DynamicAdapter, so it is changed in place (clear, addAll,
     * remove) and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    /**
     * 是否有视频正在播放
     */
    private boolean isPlayVideo;
    /**
     * 当前播放视频的位置
     */
    private int playPosition = -1;
    /**
     * Weak references to the video view and background container that this page is currently
     * playing in, so they do not keep recycled item views reachable; closeVideo clears both.
     */
    private WeakReference<FixedTextureVideoView> videoRef;
    private WeakReference<FrameLayout> videoBgContainerRef;

    /**
     * Gates the progress ticks and decides in onFinish whether the success state is shown or the
     * banner hidden; set true before each publish and false once success is shown.
     */
    boolean sendpd = true;
    /**
     * Tick counter used directly as the progress value; reset to 0 when a new upload result
     * arrives.
     */
    int time = 0;

    @Override
    public int attachLayoutRes() {
        return R.layout.dynamic_mine_layout;
    }

    @Override
    public void start() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The presenter is attached before the list is built because the adapter created later
        // receives this page as its callbacks.
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        initTitle();
        // Must run before initRefreshLayout, whose scrollListener call adds a listener to
        // recyclerView and would fail on a null field.
        initRecycleView();
        initRefreshLayout();
        initPublicDynamic();

        dynamic_nine_probar = findViewById(R.id.dynamic_nine_probar);
        dynamic_upload_text = findViewById(R.id.dynamic_upload_text);
        dynamic_upload_text2 = findViewById(R.id.dynamic_upload_text2);
        dynamic_upload_img = findViewById(R.id.dynamic_upload_img);
        dynamic_upload_close = findViewById(R.id.dynamic_upload_close);
        dynamic_top = findViewById(R.id.dynamic_top);

        this.request();
        dynamic_upload_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamic_top.setVisibility(View.GONE);
            }
        });

        bg = findViewById(R.id.nullView);

    }

    /**
     * Set when the publish screen is opened; onResume consumes it to reload from page 1.
     */
    private boolean update;

    private void initPublicDynamic() {
        // The publish steps run inside the PermissionXUtil.check callback, requested with the
        // camera and external-storage permissions.
        findViewById(R.id.createDynamic).setOnClickListener(view -> PermissionXUtil.check(DynamicMinePage.this, () -> {
            CommonUtils.reportEvent(DynamicMinePage.this, "click_SendMoments_InMyMomentsList");
            // While the banner still reads "正在发布中" (publishing), a second publish is refused with
            // a toast.
            if ("正在发布中".equals(AppUtils.getStringByTv(dynamic_upload_text))) {
                CommonUtils.showToast("当前动态正在发布中，请稍后");
                return;
            }
            update = true;
            sendpd = true;
            // Request code 100 is not checked on return; onActivityResult branches on resultCode
            // only.
            startActivityForResult(new Intent(DynamicMinePage.this, SendActivity.class), 100);
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 with a non-null Intent starts the animated progress; 102 shows the failure
        // banner; any other result changes nothing.
        if (resultCode == 101) {
            if (data != null) {
                sendpd = true;
                dynamic_top.setVisibility(View.VISIBLE);
                time = 0;
                dynamic_upload_img.setImageResource(R.mipmap.upload_ic);
                dynamic_upload_text.setTextColor(Color.parseColor("#999999"));
                dynamic_upload_text.setText("正在发布中");
                dynamic_nine_probar.setProgress(0);

                // Runs 500 ms with 5 ms ticks, about 100 ticks, so time climbs toward the 100 that
                // onFinish sets; the actual tick count depends on timer scheduling.
                new CountDownTimer(500, 5) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("dynaaa", String.valueOf(millisUntilFinished));
                        if (sendpd) {
                            time++;
                            dynamic_nine_probar.setProgress(time);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // An "sendtype" extra of 2 shows the red "上传成功,等待审核" (uploaded, awaiting
                        // review) state with its own icon; any other value, including the default
                        // 0, shows grey "发布成功" (published).
                        if (data.getIntExtra("sendtype", 0) == 2) {
                            // If sendpd is already false when the timer ends, the banner is hidden
                            // instead of showing success.
                            if (sendpd) {
                                sendpd = false;
                                dynamic_upload_img.setImageResource(R.mipmap.upload_success_icon);
                                dynamic_upload_text.setTextColor(Color.parseColor("#FF6A6A"));
                                dynamic_upload_text.setText("上传成功,等待审核");
                                dynamic_nine_probar.setProgress(100);
                                start();
                            } else {
                                dynamic_top.setVisibility(View.GONE);
                            }
                        } else {
                            if (sendpd) {
                                sendpd = false;
                                dynamic_upload_img.setImageResource(R.mipmap.upload_success);
                                dynamic_upload_text.setTextColor(Color.parseColor("#999999"));
                                dynamic_upload_text.setText("发布成功");
                                dynamic_nine_probar.setProgress(100);
                                start();
                            } else {
                                dynamic_top.setVisibility(View.GONE);
                            }
                        }
                    }
                }.start();
            }
        } else if (resultCode == 102) {
            // Failure state: full bar, error icon, "发布失败" text and a "重发" (resend) label, with the
            // close button that hides the banner through the listener set in initView.
            dynamic_top.setVisibility(View.VISIBLE);
            dynamic_upload_img.setImageResource(R.mipmap.upload_err);
            dynamic_upload_text.setText("发布失败");
            dynamic_upload_text2.setText("重发");
            dynamic_upload_text2.setVisibility(View.VISIBLE);
            dynamic_upload_close.setVisibility(View.VISIBLE);
            dynamic_nine_probar.setProgress(100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from SendActivity sets up the banner in onActivityResult before this runs,
        // then the list reloads from page 1 so the new post can appear.
        if (update) {
            // 发布过动态后回到页面时重新加载第一页
            update = false;
            this.currentPage = 1;
            this.request();
        }
    }

    private void initTitle() {
        CommonUtils.initTitleBar(this, "我的动态", true, v -> finish());
    }

    private void initRecycleView() {
        // Guard makes repeated calls a no-op.
        if (this.recyclerView != null) return;
        this.recyclerView = findViewById(com.bbk.garvirio.R.id.dynamicPersonaRecycler);
        this.recyclerView.setNestedScrollingEnabled(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(ZyBaseAgent.getActivity(), RecyclerView.VERTICAL, false));
    }

    private void initRefreshLayout() {
        if (this.refreshLayout != null) return;
        // Created before the listeners so the load-more lambda can capture it and toggle its
        // no-more state.
        ScrollFooterView loadMoreFooter = new ScrollFooterView(this);
        loadMoreFooter.setNoMore(false);
        refreshLayout = findViewById(com.bbk.garvirio.R.id.dynamicPersonaRefresh);

        this.refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // 刷新
            currentPage = 1;
            refresh = true;
            request();
            // 结束刷新
            refreshLayout.finishRefresh(1000);
        });
        this.refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            refreshLayout.finishLoadMore(500);
            refresh = false;
            LogUtil.d("当前下拉的页码数:" + currentPage + " 总页码：" + totalPage);
            // currentPage already names the next page: with totalPage 3, after page 3 arrives
            // currentPage is 4, so 4 <= 3 fails and the footer shows no more.
            if (currentPage <= totalPage) {
                request();
                loadMoreFooter.setNoMore(false);
            } else {
                loadMoreFooter.setNoMore(true);
                LogUtil.d("首页数据 没有更多了");
            }
        });
        this.scrollListener();
        loadMoreFooter.setNoMore(false);
        this.refreshLayout.setRefreshFooter(loadMoreFooter);
    }

    private void initDynamic(PersonaDynamicRespondList data) {
        // Paging values come from the response, not from the request that was sent.
        this.totalPage = data.getC();
        this.currentPage = data.getB();
        List<PersonaDynamicRespond> newList = data.getA();
        // A first page replaces the list; any other page is appended.
        if (this.currentPage == 1) {
            this.dataList.clear();
        }
        currentPage = currentPage + 1;
        this.dataList.addAll(newList);
        LogUtil.d("媒体信息，个数：" + newList.size() + "  allSize:" + this.dataList.size());
        // The empty view shows only when the merged list has no items.
        bg.setVisibility(this.dataList.size() > 0 ? View.GONE : View.VISIBLE);
        // The adapter is created once, on the first response, holding dataList by reference; later
        // pages only need the notify call below.
        if (adapter == null) {
            this.adapter = new DynamicAdapter(this.dataList, AppConfig.getPicHost(), AppConfig.getUserId(), this.msgCallback(), getVideoCallback(), this, this);
            this.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

    }

    private ItemRemoveListener msgCallback() {
        // Removes the item at the reported position if it is in range, then scrolls to the
        // previous row; e.g. size 5 and position 4 leaves size 4, and 4 > 3 scrolls to 3.
        return position -> {
            if (dataList != null) {
                if (dataList.size() > position) {
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (dataList.size() > (position - 1)) {
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(position - 1);
                        }
                    }
                }

                // Checked even when the position was out of range, so an empty list always shows
                // the empty view here.
                if (dataList.size() <= 0) {
                    bg.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int code, int msgArrId, String msg) {

    }

    public void followSuccess() {

    }

    @Override
    public void getbannerListSuccess(bannerList data, int position) {

    }

    public void getHelloCfgSuccess(HelloCfgList data) {

    }

    public void getHelloCfgV2Success(HelloCfgList data) {

    }

    public void getVideoEffectCfgSuccess(HelloCfgList data) {

    }

    @Override
    public void getdynamicPlazaSuccess(PersonaDynamicRespondList data) {

    }

    @Override
    public void onUpdate(Long userId, String dynamicId, int blogStatus) {
        // The like request uses the signed-in user's id from AppConfig rather than the userId
        // argument; dynamicId and blogStatus are passed through.
        homePresenter.likeDynamic(new likeDynamicRequest(AppConfig.getUserId(), dynamicId, blogStatus));
    }

    @Override
    public void uploadHeartFail() {

    }

    public void getrefreshHelloSuccess(refreshHello data) {

    }

    public void getrefreshVideoEffectSuccess(refreshHello data) {

    }

    public void getsyncUserStartAppSuccess(refreshHello data) {

    }

    public void getImSigSuccess(ImSig data) {

    }

    public void getQuickAccostUserSuccess(QuickAccostUserResult data) {

    }

    private String getPicUrl(String path) {
        // Falls back to ImageUtils.getBaseUrl when the configured picture host is empty; path is
        // appended directly with no separator added.
        String url = (TextUtils.isEmpty(AppConfig.getPicHost()) ? ImageUtils.getBaseUrl(ZyBaseAgent.getApplication()) : AppConfig.getPicHost()) + path;
        LogUtil.d("加载的图片哈哈哈:" + url);
        return url;
    }

    /**
     * 播放视频
     */
    private void playMyVideo(View itemView, FixedTextureVideoView videoView, PersonaDynamicRespond dynamicRespond, int width, int height) {
        // Stops any earlier inline video first so this page drives at most one player.
        closeVideo();
        isPlayVideo = true;
        // 背景区域
        FrameLayout fl = itemView.findViewById(R.id.dynamicMineVideoBgContainer);
        if (fl != null) {
            videoBgContainerRef = new WeakReference<>(fl);
        }
        videoRef = new WeakReference<>(videoView);
        AudioManager audioManager = VideoPlayHelper.getInstance().getAudioManager(this);

        // Without an AudioManager nothing plays, but the references are already stored, so a later
        // closeVideo still resets them.
        if (audioManager == null) {
            return;
        }
        // Uses the first element of dynamicRespond.getD() as the path; an empty list there would
        // throw.
        String newUrl = getPicUrl(dynamicRespond.getD().get(0));
        LogUtil.d("可见的第一个视图:" + newUrl);

        VideoPlayHelper.getInstance().play(this, videoView, newUrl, getVideoCallback(), width, height, fl);
    }

    /**
     * 点击视频时的回调
     */
    private VideoCallback getVideoCallback() {
        // A tap on a video opens the full-screen page through playVideo; the position argument is
        // not used.
        return (view, url, position) -> playVideo(view, url, position);
    }

    /**
     * 打开视频播放页
     */
    private void playVideo(FixedTextureVideoView videoView, String url, int position) {
        LogUtil.d("视频链接：" + url);
        CommonUtils.reportEvent(ZyBaseAgent.getApplication(), "click_ViewV_InMyMomentsList");
        LogUtil.logLogic("播放动态视频");
        VideoPageManager.getInstance().start(ZyBaseAgent.getActivity(), url);
    }

    /**
     * 关闭视频操作
     */
    private void closeVideo() {
        // Pauses, releases and hides the old view, then shows its background container again; the
        // null checks make repeated calls harmless.
        if (videoRef != null) {
            FixedTextureVideoView oldView = videoRef.get();
            if (oldView != null) {
                isPlayVideo = false;
                oldView.pause();
                oldView.release();
                oldView.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }
        if (videoBgContainerRef != null) {
            FrameLayout fl = videoBgContainerRef.get();
            if (fl != null) {
                fl.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    private void scrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
                // Work happens only when scrolling comes to rest, and only with a
                // LinearLayoutManager.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager1 instanceof LinearLayoutManager) {
                    boolean isLoad = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) layoutManager1;
                    // getChildAt(i) counts attached children from 0 while index tracks the adapter
                    // position; with first 3 and last 5, count is 2 and i = 0..2 maps to index 3,
                    // 4, 5.
                    int firstIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    // 逐个检查所有可见的子视图
                    int count = lastIndex - firstIndex;
                    int index = firstIndex - 1;
                    // Reset each pass; it turns true only when a qualifying video is found or
                    // started below.
                    isPlayVideo = false;
                    for (int i = 0; i <= count; i++) {
                        index = index + 1;
                        ViewGroup itemView = (ViewGroup) layoutManager.getChildAt(i);
                        if (null == itemView) {
                            continue;
                        }
                        // 搜索视频视图
                        FixedTextureVideoView videoView = itemView.findViewById(R.id.dynamicMineVideoIv);
                        if (videoView != null) {
                            // 是否找到了视频视图
                            isLoad = true;
                            // 屏幕高度
                            int y1 = AppUtils.getHeightPx(DynamicMinePage.this);
                            // 视图高度
                            int y2 = itemView.getMeasuredHeight();
                            // 视图顶部相对内容区域的位置
                            int[] loc = new int[2];
                            itemView.getLocationOnScreen(loc);
                            // Top of the item measured from below the status bar, matching y3.
                            int y = loc[1] - CommonUtils.getStatusBarHeight(DynamicMinePage.this);

                            // 视图一半可见时允许的最大位置
                            int y3 = y1 - CommonUtils.getStatusBarHeight(DynamicMinePage.this) - (y2 / 2);

                            if (y >= -(y2 / 2) && y <= y3) {
                                // The adapter is already playing this position itself, so the scan
                                // stops and leaves it alone.
                                if (adapter.videoRef != null && index == adapter.playPosition) {
                                    LogUtil.d("视频状态 第一项视频正在播放");
                                    return;
                                }
                                // 视频已经加载播放
                                if (index == playPosition) {
                                    isPlayVideo = true;
                                    videoView.setVisibility(View.VISIBLE);
                                    LogUtil.d("视频状态：视频正在播放");
                                    adapter.playPosition = playPosition;
                                    return;
                                } else if (isPlayVideo) {
                                    LogUtil.d("视频状态：视频已经加载播放");
                                    adapter.playPosition = playPosition;
                                    return;
                                } else {
                                    // Skips positions that dataList does not cover, such as extra
                                    // rows.
                                    if (dataList == null || index >= dataList.size()) {
                                        continue;
                                    }
                                    PersonaDynamicRespond dynamicRespond = dataList.get(index);
                                    if (dynamicRespond == null) {
                                        continue;
                                    }
                                    // Recorded before playback so the next idle scan recognizes
                                    // this item as already playing.
                                    playPosition = index;
                                    LogUtil.d("视频状态：加载播放新视频");
                                    adapter.playPosition = playPosition;
                                    playMyVideo(itemView, videoView, dynamicRespond, DynamicMinePage.this.adapter.getVideoSize()[0], DynamicMinePage.this.adapter.getVideoSize()[1]);
                                }
                            } else {
                                // 视频移出可见区域
                                if (playPosition == index) {
                                    playPosition = -1;
                                    isPlayVideo = false;
                                    closeVideo();
                                }
                                // 清除适配器中该位置的视频
                                if (index == adapter.playPosition) {
                                    if (adapter.videoRef != null) {
                                        FixedTextureVideoView oldView = adapter.videoRef.get();
                                        if (oldView != null) {
                                            oldView.pause();
                                            oldView.release();
                                            oldView.setVisibility(View.GONE);
                                        }
                                        adapter.videoRef.clear();
                                        adapter.videoRef = null;
                                    }
                                    if (adapter.videoBgContainerRef != null) {
                                        FrameLayout fl = adapter.videoBgContainerRef.get();
                                        if (fl != null) {
                                            fl.setVisibility(View.VISIBLE);
                                        }
                                        adapter.videoBgContainerRef.clear();
                                        adapter.videoBgContainerRef = null;
                                    }
                                }
                            }
                        }
                    }
                    // No visible item has a video view, so any playback is stopped and the state
                    // reset.
                    if (!isLoad) {
                        playPosition = -1;
                        isPlayVideo = false;
                        closeVideo();
                    }
                }
            }
        });
    }

    private void request() {
        // On failure only a log is written and currentPage stays the same, so the next load-more
        // asks for the same page again.
        RequestManager.dynamicSelf(new DynamicMineRequest(AppConfig.getUserId(), currentPage, 0, 0, 0), new ResultCallback() {
            @Override
            public void onFail(String reason, int errorCode, int requestCode) {
                LogUtil.d("动态数据:" + reason);
            }

            @Override
            public void onSuccess(Object data, String info, int successCount, int failCount) {
                // The result is cast without a check, so any other type would throw
                // ClassCastException here.
                PersonaDynamicRespondList dynamicRespond = (PersonaDynamicRespondList) data;
                initDynamic(dynamicRespond);
            }
        });
    }
}
