/*
 * Shows one user's posts in a paged, pull-to-refresh list and plays an inline video for the first
 * video item at least half on screen once scrolling stops. initView reads the target user from the
 * Intent, builds the list, wires refresh and scroll listeners, then requests the first page. Each
 * successful response goes through initDynamic, which appends or replaces dataList and moves
 * currentPage on to the next page to ask for. Inline playback state is split between this page
 * (playPosition, isPlayVideo, the weak view references) and the adapter's own playPosition and
 * reference fields, and the scroll listener keeps both in step.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.HelloCfgList;
import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.bean.PersonaDynamicRequest;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.DynamicPersonAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.VideoCallback;
import zyxd.fish.live.callback.ResultCallback;
import zyxd.fish.live.callback.ApiCallbacks;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.manager.VideoPlayHelper;
import zyxd.fish.live.mvp.contract.Contract;
import zyxd.fish.live.mvp.presenter.HomePresenter;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import com.callenia.baselibrary.view.ScrollFooterView;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.ImageUtils;

/**
 * 动态列表页
 */
public class DynamicPersonPage extends BaseActivity implements ApiCallbacks, Contract.View2 {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page count reported by the last response; load-more stops once currentPage passes it.
     */
    private int totalPage = 0;
    /**
     * After a non-empty page this holds the next page to request, not the page on screen; refresh
     * resets it to 1.
     */
    private int currentPage = 1;
    /**
     * True once an inline video has been started in the current scroll pass; it stops later items
     * in that pass from starting another video.
     */
    private boolean isPlayVideo;
    private long userId;
    /**
     * The adapter is built on this same list object, so changes here show after
     * notifyDataSetChanged.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private DynamicPersonAdapter adapter;
    /**
     * Adapter position of the item this page started playing, or -1 when none.
     */
    private int playPosition = -1;

    @Override
    public int attachLayoutRes() {
        return R.layout.persona_dynamic_layout;
    }

    @Override
    public void initView() {
        initTitle();
        // The list must exist before initRefreshLayout, because that method attaches the scroll
        // listener to recyclerView.
        initRecycleView();
        initRefreshLayout();
        request();
        // The presenter is used only by onUpdate to send like requests.
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {
    }

    /**
     * Applies one page of results. Example: the server returns page 2 of 3 with ten items, so they
     * are appended, currentPage becomes 3 and totalPage stays 3.
     */
    private void initDynamic(PersonaDynamicRespondList dynamicData) {
        totalPage = dynamicData.getTotalPage();
        currentPage = dynamicData.getCurrentPage();
        List<PersonaDynamicRespond> tempList = dynamicData.getList();
        // An empty page leaves currentPage as the server sent it. An empty page 1 clears the old
        // list, and the empty state appears only when the list is then empty.
        if (tempList.size() == 0) {
            if (currentPage == 1 && dataList.size() > 0) {
                dataList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (dataList.size() == 0) {
                ImageView ivNull = findViewById(com.bbk.garvirio.R.id.nullIcon);
                ivNull.setImageResource(R.mipmap.icon_null_home);

                TextView nullTip = findViewById(com.bbk.garvirio.R.id.nullTip);
                nullTip.setText(getString(R.string.dynamic_other_null));

                // Shows the empty-state block but hides its button, so this page offers no action
                // when the user has no posts.
                findViewById(com.bbk.garvirio.R.id.nullLl).setVisibility(View.VISIBLE);
                findViewById(com.bbk.garvirio.R.id.nullBtn).setVisibility(View.GONE);
            } else {
                findViewById(com.bbk.garvirio.R.id.nullLl).setVisibility(View.GONE);
            }
            return;
        }
        // A page-1 response replaces the list, and any other page is appended. The stored page is
        // then advanced by one so the next load-more asks for the following page.
        int tempPage = currentPage;
        if (tempPage == 1) {
            dataList.clear();
        }
        tempPage++;
        currentPage = tempPage;
        dataList.addAll(tempList);
        // The adapter is created on the first non-empty page only and reused after that, so later
        // pages just notify it.
        if (adapter == null) {
            adapter = new DynamicPersonAdapter(dataList, userId,  AppConfig.getImageHost(), getVideoCallback(), this, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private VideoCallback getVideoCallback() {
        // The same callback goes to the adapter and to VideoPlayHelper, so every play request from
        // either ends in playVideo.
        return (view, url, playPosition) -> playVideo(view, url, playPosition);
    }

    private void initTitle() {
        String nickName = "";
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves userId at 0, and that value is still sent in the request.
            userId = intent.getLongExtra("userId", 0);
            nickName = intent.getStringExtra("nickName");
        }
        // The title reads "加载中..." when no nickname was passed; otherwise it is the nickname
        // followed by "的动态".
        CommonUtils.initTitleBar(this,
                TextUtils.isEmpty(nickName) ? "加载中..." : nickName + "的动态",
                true, view -> {
                    finish();
                });
    }

    /**
     * Handles a play tap from the list by logging an analytics event and opening the URL on the
     * full-screen video page; the inline player is left as it is.
     */
    private void playVideo(FixedTextureVideoView view, String url, int position) {
        // 播放视频
        CommonUtils.reportEvent(ZyBaseAgent.getApplication(), "click_ViewV_InUserMomentsList");
        VideoPageManager.getInstance().start(ZyBaseAgent.getActivity(), url );
    }

    /**
     * Starts inline playback for one list item. Any earlier video is stopped first, and weak
     * references to the new views are stored so closeVideo can stop them later.
     */
    private void playMyVideo(View viewItem, FixedTextureVideoView videoView,  PersonaDynamicRespond item, int videoWidth, int videoHeight) {
        // 播放视频
        closeVideo();
        isPlayVideo = true;
        FrameLayout videoBgContainer = viewItem.findViewById(R.id.dynamicPersonVideoBgContainer);
        if (videoBgContainer != null) {
             videoBgContainerRef=new WeakReference<>(videoBgContainer);
        }
        videoRef=new WeakReference<>(videoView);

        // Without a player the method returns, but the references and isPlayVideo are already set,
        // so a later closeVideo still resets this item's views.
        if (VideoPlayHelper.getInstance().getPlayer(this) == null) {
            return;
        }

        // The first entry of the item's picture list is used as the cover image while the video
        // loads.
        String imgUrl = getPicUrl(item.getPicList().get(0));
        LogUtil.d("可见的第一个视图:" + imgUrl);
        VideoPlayHelper.getInstance().play(this, videoView, imgUrl, getVideoCallback(), videoWidth, videoHeight, videoBgContainer);
    }


    private void request() {
        // Asks for currentPage of the target user's posts. On failure only a log line is written,
        // so the list and paging state stay as they were.
        RequestManager.dynamicOther(new PersonaDynamicRequest(AppConfig.getUserId(), userId, currentPage), new ResultCallback() {
            @Override
            public void onFail(String data, int code, int dataID) {
                LogUtil.d("动态数据:" + data);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int dataID) {
                initDynamic((PersonaDynamicRespondList) data);
            }
        });
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        // The footer switches between its normal and "no more" state as load-more finds pages left
        // or not.
        ScrollFooterView footer = new ScrollFooterView(DynamicPersonPage.this);
        footer.setNoMore(false);
        refreshLayout = findViewById(com.bbk.garvirio.R.id.dynamicPersonaRefresh);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refresh -> {
            // Resetting to page 1 makes initDynamic replace the list instead of appending when the
            // response arrives.
            currentPage = 1;
            request();
            footer.setNoMore(false);
            // The refresh indicator is closed on a fixed delay, not when the response comes back.
            refresh.finishRefresh(1000);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refresh -> {
            refresh.finishLoadMore(500);
            LogUtil.d("当前下拉的页码数:" + currentPage + " 总页码：" + totalPage);
            // With totalPage 3, page 3 being loaded leaves currentPage at 4, so the next pull
            // shows "no more". After an empty page currentPage is unchanged, so the same page is
            // asked for again.
            if (currentPage <= totalPage) {
                footer.setNoMore(false);
                request();
            } else {
                footer.setNoMore(true);//没有更多数据
                LogUtil.d("首页数据 没有更多了");
            }
        });
        scrollListener();
        footer.setNoMore(false);
        refreshLayout.setRefreshFooter(footer);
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
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Work is done only when scrolling comes to rest, and only with a
                // LinearLayoutManager, because visible positions are read from it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                if  (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                // This is one less than the number of visible children, which is why the loop runs
                // to <= visibleItemCount.
                int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition;
                // Starts one below the first visible adapter position, so the increment at the top
                // of each pass makes it match child i.
                int realPosition = firstVisibleItemPosition - 1;
                LogUtil.d("视频状态 min:" + firstVisibleItemPosition + " max:" + lastVisibleItemPosition);
                isPlayVideo=false;
                boolean isNullView=true;
                for (int i = 0; i <= visibleItemCount; i++) {
                    realPosition++;
                    ViewGroup viewItem = (ViewGroup) lm.getChildAt(i);
                    if (viewItem == null) {
                        LogUtil.d("视频状态 当前视图等于1 nuLL" + realPosition);
                        continue;
                    }
                    FixedTextureVideoView videoView = viewItem.findViewById(R.id.dynamicPersonVideoIv);
                    if (videoView == null) {
                        LogUtil.d("视频状态 当前视图等于2 nuLL" + realPosition);
                        continue;
                    }
                    isNullView=false;
                    // An item counts as visible while at least half of it is on screen. Example:
                    // height 600, screen 2400, status bar 80 give a window of -300 to 2020 for the
                    // item's top, so a top at -400 is outside.
                    int minPosition = -(viewItem.getMeasuredHeight()/2);
                    int[] locat = new int[2];
                    viewItem.getLocationOnScreen(locat);
                    int viewPosition = locat[1] - CommonUtils.getStatusBarHeight(DynamicPersonPage.this);
                    int maxPosition = AppUtils.getHeightPx(DynamicPersonPage.this) - CommonUtils.getStatusBarHeight(DynamicPersonPage.this)-viewItem.getMeasuredHeight()/2;
                    LogUtil.d("视频状态位置：" + viewPosition + " 最大位置：" + maxPosition + " 高：" );
                    // Items outside the window have their inline video torn down, whether this
                    // page started it or the adapter did.
                    if (viewPosition < minPosition || viewPosition > maxPosition) {
                        if (playPosition == realPosition){
                            playPosition = -1;
                            isPlayVideo = false;
                            closeVideo();
                        }
                        if (realPosition == adapter.playPosition) {
                            if (adapter.videoRef!= null) {
                                FixedTextureVideoView oldVideoView = adapter.videoRef.get();
                                if (oldVideoView != null) {
                                    oldVideoView.pause();
                                    oldVideoView.release();
                                    oldVideoView.setVisibility(View.GONE);
                                }
                                adapter.videoRef.clear();
                                adapter.videoRef = null;
                            }
                            if (adapter.videoBgContainerRef != null) {
                                FrameLayout containerLayout = adapter.videoBgContainerRef.get();
                                if (containerLayout != null) {
                                    containerLayout.setVisibility(View.VISIBLE);
                                }
                                adapter.videoBgContainerRef.clear();
                                adapter.videoBgContainerRef = null;
                            }
                        }
                        continue;
                    }
                    // When the adapter is already playing this visible item, the whole pass ends
                    // and that video is left running.
                    if (adapter.videoRef != null && realPosition == adapter.playPosition) {
                        LogUtil.d("视频状态 第一项视频正在播放");
                        return;
                    }
                    // Continuing the video this page already started keeps it shown and passes its
                    // position to the adapter.
                    if (realPosition == playPosition) {
                        isPlayVideo = true;
                        videoView.setVisibility(View.VISIBLE);
                        LogUtil.d("视频状态：视频正在播放");
                        adapter.playPosition = playPosition;
                        return;
                    }
                    // An earlier item in this pass has already started a video, so no second one
                    // is started.
                    if (isPlayVideo) {
                        LogUtil.d("视频状态：视频已经加载播放");
                        adapter.playPosition = playPosition;
                        return;
                    }
                    if (dataList == null) {
                        continue;
                    }
                    // The index check keeps a child position from going past the data list.
                    if (realPosition < dataList.size()) {
                        PersonaDynamicRespond item = dataList.get(realPosition);
                        if (item == null) {
                            continue;
                        }
                        playPosition = realPosition;
                        LogUtil.d("视频状态：加载播放新视频");
                        adapter.playPosition = playPosition;
                        playMyVideo(viewItem, videoView,item, adapter.getVideoSize()[0], adapter.getVideoSize()[1]);
                    }
                }
                // No visible child holds a video view, so any inline video is stopped.
                if (isNullView){
                    playPosition = -1;
                    isPlayVideo = false;
                    closeVideo();
                }
            }
        });
    }
    private WeakReference<FixedTextureVideoView> videoRef;
    private WeakReference<FrameLayout> videoBgContainerRef;

    // 关闭当前播放的视频
    private void closeVideo() {
        // 关闭视频播放
        if (videoRef != null) {
            FixedTextureVideoView videoView = videoRef.get();
            if (videoView != null) {
                isPlayVideo = false;
                videoView.pause();
                videoView.release(); // 释放资源
                videoView.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }
        if (videoBgContainerRef != null) {
            FrameLayout videoBgContainer = videoBgContainerRef.get();
            if (videoBgContainer != null) {
                // The cover container is shown again in place of the hidden video view.
                videoBgContainer.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(com.bbk.garvirio.R.id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        // The vertical LinearLayoutManager is required by the scroll listener's type check.
        recyclerView.setLayoutManager(new LinearLayoutManager(ZyBaseAgent.getActivity(), RecyclerView.VERTICAL, false));
    }

    private String getPicUrl(String name) {
        // Falls back to ImageUtils' base URL when AppConfig has no image host. The name is
        // appended with no separator added.
        String baseUrl = TextUtils.isEmpty(AppConfig.getImageHost()) ?
                ImageUtils.getBaseUrl(ZyBaseAgent.getApplication()):
                AppConfig.getImageHost();
        String url = baseUrl + name;
        LogUtil.d("加载的图片哈哈哈:" + url);
        return url;
    }

    @Override
    public void uploadHeartFail() {
    }


    private HomePresenter homePresenter;
    @Override
    public void showLoading() {
    }

    @Override
    public void showError(int type, int code, String result) {
    }

    @Override
    public void onUpdate(Long position, String content, int type) {
        // Sends a like with the current user's id plus the content and type given by the adapter.
        homePresenter.likeDynamic(new likeDynamicRequest(AppConfig.getUserId(), content, type));
    }

    @Override
    public void getbannerListSuccess(bannerList o, int type) {
    }

    @Override
    public void getdynamicPlazaSuccess(PersonaDynamicRespondList o) {
    }

    /**
     * This and the following presenter callbacks have empty bodies, so those results have no
     * effect on this page.
     */
    public void getQuickAccostUserSuccess(QuickAccostUserResult o) {

    }

    public void getImSigSuccess(ImSig o) {

    }

    public void getHelloCfgSuccess(HelloCfgList o) {
    }

    public void getHelloCfgV2Success(HelloCfgList o) {
    }

    public void getVideoEffectCfgSuccess(HelloCfgList o) {
    }

    public void getrefreshHelloSuccess(refreshHello o) {
    }

    public void getsyncUserStartAppSuccess(refreshHello o) {

    }

    public void getrefreshVideoEffectSuccess(refreshHello o) {

    }

    public void followSuccess() {
    }

    @Override
    public void hideLoading() {
    }
}
