/*
 * Drives a RecyclerView feed of user posts. Position 0 may hold one header row, chosen by
 * InitConfig.UI_TYPE, the screen flag and HomeInit switches: a topic entry, a love-story banner,
 * an image banner, or the UI10 love-story plus topic block. One row per PersonaDynamicRespond
 * follows, then a trailing blank row. getItemCount records the total in dataSize, getItemViewType
 * uses it to find the blank row, and onBindViewHolder strips the header offset before running a
 * fixed chain of per-view loaders on each post row. The flag field names the hosting screen and
 * gates hello, delete, review, read-count and like-bar behaviour. Like, hello and comment results
 * update the bean and redraw only the affected views, while the banner request posts a full
 * refresh.
 */
package zyxd.fish.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.DynamicCommentRequest;
import com.callenia.baselibrary.bean.DynamicDetailTopicInfo;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoDetail;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.TopicSquareData;
import com.callenia.baselibrary.bean.TopicSquareList;
import com.callenia.baselibrary.bean.VideoPlayInfo;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.manager.VideoPlayManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoftKeyBoardHelper;
import com.callenia.baselibrary.utils.SoundPoolUtils;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration;
import com.callenia.baselibrary.view.MyDrawableIndicator;
import com.callenia.baselibrary.widget.round.RoundFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.BannerInitData;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.CommentInputManager;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.manager.DynamicFraManager;
import zyxd.fish.live.request.RequestDeleteDynamic;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.DynamicDetailPage;
import zyxd.fish.live.ui.activity.DynamicDetailPageData;
import zyxd.fish.live.ui.activity.DynamicSelfPageData;
import zyxd.fish.live.ui.activity.LoveStoryEnterData;
import zyxd.fish.live.ui.activity.LoveStoryHomeWeb;
import zyxd.fish.live.ui.activity.PersonaHomePageData;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DepthPageTransformer2;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.HelloPaiPaiPre;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.MFGT;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 动态Tab页Adapter
 */
public class DynamicTabAdapter extends RecyclerView.Adapter<DynamicTabAdapter.VH> {

    /**
     * Row count from the latest getItemCount call: header rows (0 or 1), plus the posts, plus one
     * trailing blank row. getItemViewType compares positions with dataSize - 1, so its bottom-row
     * check depends on getItemCount having run first.
     */
    private int dataSize = 0;

    //动态
    private final int DYNAMIC = 1;
    //banner
    private final int BANNER = 2;
    //爱情故事
    private final int LOVE_STORY = 3;
    //话题
    private final int TOPIC = 4;
    //最后一条
    private final int BOTTOM = 5;

    //Ui10  爱情故事 + 话题
    private final int LOVE_STORY_UI10 = 6;

    private final String TAG = "DynamicTabAdapter_";

    /**
     * Host activity, used for analytics, starting screens, dialogs and, on screens other than
     * flags 1 and 2, looking up the inline comment bar. recycleRes sets it to null, so the
     * constructor assigns it only after calling recycleRes.
     */
    private Activity activity;
    /**
     * Host view of the list screen. clickComment looks for the comment input inside it for flags 1
     * and 2, and loadLikeCount takes the like bar from it on flag 5 instead of from the row.
     */
    private View parentView;
    /**
     * Sends the hello and pat requests for sendHello and paiYiPai; created once per adapter and
     * left alone by recycleRes.
     */
    private HelloPaiPaiPre helloPaiPaiPre = new HelloPaiPaiPre();

    /**
     * The list this adapter feeds. It is used to post a full refresh once banner data arrives, and
     * it is handed to CommentInputManager when the inline comment input opens.
     */
    private RecyclerView recyclerView;
    /**
     * The caller's list object is stored as is and its elements are cast to PersonaDynamicRespond
     * at bind time, so every element must be of that type.
     */
    private List dynamicDataList;
    /**
     * Passed to the detail page as the "familyType" extra; on flag 5 a value of 1 hides the hello
     * button. recycleRes does not reset it.
     */
    private int familyType = 0;

    //视频播放流程
    private VideoPlayManager videoPageManager;
    /**
     * Prefix joined in front of every photo and video path. It is read lazily from CacheData by
     * the first bind that finds it empty, and read again on later binds while it stays empty.
     */
    private String ossPath;

    /**
     * Consulted only after a successful delete, to drop the post from the own-posts page data; may
     * stay null.
     */
    private DynamicSelfPageData selfPageData;

    //动态重复刷新控制
    private boolean isDetailUpdate;

    //界面标记
    private int flag;

    /**
     * Banner items filled by the showBanner callback, which clears and refills the same list
     * object once it exists; loadBanner builds its adapter over it.
     */
    private List bannerDataList;
    // 首页banner逻辑
    private HomeBannerAdapter homeBannerAdapter;
    /**
     * Makes showBanner issue its banner request only once; recycleRes sets it back to false, which
     * allows another request.
     */
    private boolean hasInitBanner;
    private boolean hasInit = false;
    /**
     * Result of the banner request. It stays false until a non-empty list arrives, so until then
     * the banner header is left out of counts and view types.
     */
    private boolean hasBanner;

    //爱情故事
    private LoveStoryBannerAdapter loveStoryBannerAdapter;
    /**
     * The love-story Banner built by loadLoveStory, kept so onPause and onResume can stop and
     * restart its looping.
     */
    private Banner bannerLoveStory;
    //最后一条
    private View bottomView;

    //输入框
    private EditText commentInput;

    //键盘操作
    private SoftKeyBoardHelper keyboardHelper;

    public DynamicTabAdapter(Activity activity, View parentView, RecyclerView recyclerView, List dynamicDataList, int flag, int familyType) {
        super();
        // recycleRes nulls every field it touches, so it must run before the assignments below.
        // videoPageManager has no initializer and is still null here, so no destroy happens on
        // construction.
        recycleRes();
        this.activity = activity;
        this.parentView = parentView;
        this.recyclerView = recyclerView;
        this.dynamicDataList = dynamicDataList;
        // Only this constructor creates the video manager; recycleRes destroys it.
        videoPageManager = new VideoPlayManager();
        this.flag = flag;
        this.familyType = familyType;
    }

    /**
     * The delete button is wired only on flag 3, so this target matters only for that screen.
     */
    public void setSelfPageData(DynamicSelfPageData selfPageData) {
        this.selfPageData = selfPageData;
    }

    /**
     * Releases the adapter's references, destroys the video manager and resets the banner and
     * counting state; familyType and helloPaiPaiPre are kept. With dynamicDataList null
     * afterwards, any bound row falls into the blank-bottom-row branch of onBindViewHolder.
     */
    public void recycleRes() {
        isDetailUpdate = false;
        parentView = null;
        activity = null;
        recyclerView = null;
        dataSize = 0;
        hasInitBanner = false;
        hasBanner = false;
        loveStoryBannerAdapter = null;
        bannerLoveStory = null;
        commentInput = null;
        dynamicDataList = null;
        bannerDataList = null;
        homeBannerAdapter = null;
        bottomView = null;
        flag = 0;

        if (videoPageManager != null) {
            videoPageManager.destroy();
        }
    }

    /**
     * Position 0 becomes a header only when the header rule for the current UI_TYPE holds. The
     * checks run in the same order as in getItemCount and onBindViewHolder, and the three must
     * stay in step or rows get bound with the wrong layout. The first call of showBanner also
     * starts the banner request.
     */
    @Override
    public int getItemViewType(int position) {
        LogUtil.d(TAG, "getItemViewType");
        if (position == 0) {
            switch (InitConfig.UI_TYPE) {
                case UI10:
                    if (showTopicEnter() || showLoveStory()) {
                        return LOVE_STORY_UI10;
                    }
                    if (showBanner()) {
                        return BANNER;
                    }
                    break;
                case UI9:
                    if (showBanner()) {
                        return BANNER;     //最顶部为banner
                    }
                    break;
                default:
                    if (showTopicEnter()) {
                        return TOPIC;  //最顶部为话题
                    }
                    if (showLoveStory()) {
                        return LOVE_STORY;     //最顶部以爱情故事为主
                    }
                    if (showBanner()) {
                        return BANNER;     //最顶部为banner
                    }
                    break;
            }
        }
        // The last position is the blank bottom row. Example: UI9 with banner data and 3 posts
        // gives dataSize 5, so position 0 is BANNER, 1 to 3 are DYNAMIC and 4 is BOTTOM. With no
        // header and an empty list, dataSize is 1 and position 0 itself is BOTTOM.
        if (position == dataSize - 1) {
            return BOTTOM;  //收起键盘区域
        }
        return DYNAMIC;
    }

    /**
     * Counts at most one header row, then the posts, then one blank row. Recomputing dataSize here
     * is what keeps the bottom-row check in getItemViewType current.
     */
    @Override
    public int getItemCount() {
        // On flag 2, an empty or null list shows nothing, not even the header or blank row. This
        // return skips the reset below, so dataSize keeps its previous value.
        if (flag == 2) {
            // 没有数据时不展示任何条目
            if (dynamicDataList == null || dynamicDataList.size() == 0) {
                return 0;
            }
        }
        dataSize = 0;
        switch (InitConfig.UI_TYPE) {
            case UI10:
                // On UI10 the break inside this if means a banner is counted only when neither the
                // topic entry nor the love story is shown, matching the single header row of
                // getItemViewType.
                if (showTopicEnter() || showLoveStory()) {
                    dataSize++;
                    break;
                }
                if (showBanner()) {
                    dataSize++;  //Banner区域暂时当做一条数据处理
                }
                break;
            case UI9:
                if (showBanner()) {
                    dataSize++;  //Banner区域暂时当做一条数据处理
                }
                break;
            default:
                // Default UIs: the topic entry wins over the love story, which wins over the
                // banner; only the first one shown becomes the header row.
                if (showTopicEnter()) {
                    dataSize++;  //头部区域暂时当做一条数据处理
                    break;
                }
                if (showLoveStory()) {
                    dataSize++;  //头部区域暂时当做一条数据处理
                    break;
                }
                if (showBanner()) {
                    dataSize++;  //Banner区域暂时当做一条数据处理
                }
                break;
        }

        // The +1 is the blank bottom row; with a null list only the header, if any, is counted.
        // Example: default UI, topic entry on, 4 posts: 1 + 4 + 1 = 6.
        if (dynamicDataList != null) {
            dataSize = dataSize + dynamicDataList.size() + 1;
        }
        return dataSize;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated with the application context from KBaseAgent rather than the parent's
        // context. The layout depends on view type and UI_TYPE, and for the bottom row also on
        // flag.
        Context context = KBaseAgent.Companion.getContext().getApplicationContext();
        VH vh = null;
        if (viewType == BANNER) {
            // 头布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_dynamic, parent, false);
            vh = new VH(view);
        } else if (viewType == LOVE_STORY) {
            // 爱情故事
            View view = LayoutInflater.from(context).inflate(R.layout.banner_love_story_enter, parent, false);
            vh = new VH(view);
        } else if (viewType == TOPIC) {
            //话题
            View view = LayoutInflater.from(context).inflate(R.layout.banner_love_and_topic_enter, parent, false);
            // On UI6 the topic header background is a resource looked up by name; on other UIs it
            // is the packaged bg_dynamic_topic drawable.
            switch (InitConfig.UI_TYPE) {
                case UI6:
                    view.findViewById(R.id.dynamicTopBg).setBackgroundResource(AppUtils.getImageId("bg_dynamic_topic"));
                    break;
                default:
                    view.findViewById(R.id.dynamicTopBg).setBackgroundResource(R.drawable.bg_dynamic_topic);
                    break;
            }
            vh = new VH(view);
        } else if (viewType == LOVE_STORY_UI10) {
            //爱情 + 话题
            View view = LayoutInflater.from(context).inflate(R.layout.banner_love_and_topic_enter_ui10, parent, false);
            vh = new VH(view);
        } else if (viewType == BOTTOM) {
            //底部留白区域
            View view;
            // On UI9, flags 1 and 2 get the second blank layout. Any other flag falls through into
            // default, because the break sits inside the if.
            switch (InitConfig.UI_TYPE) {
                case UI9:
                    if (flag == 2 || flag == 1) {
                        view = LayoutInflater.from(context).inflate(R.layout.dynamic_tab_item_view_bottom_empty2, parent, false);
                        vh = new VH(view);
                        break;
                    }
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_tab_item_view_bottom_empty, parent, false);
                    vh = new VH(view);
                    break;
            }
        } else {
            View view;
            // Post rows: UI2 and UI10 share one layout, UI9 has its own, and all others use the
            // default. The loaders look views up by id, often without null checks, so each layout
            // must carry those ids.
            switch (InitConfig.UI_TYPE) {
                case UI2:
                case UI10:
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_tab_item_view_parent_ui2, parent, false);
                    vh = new VH(view);
                    break;
                case UI9:
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_tab_item_view_parent_ui9, parent, false);
                    vh = new VH(view);
                    break;
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_tab_item_view_parent, parent, false);
                    vh = new VH(view);
                    break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        LogUtil.logLogic(TAG, "onBindViewHolder");
        // Strips the header row first, mirroring getItemViewType, then uses the shifted position
        // as an index into dynamicDataList.
        switch (InitConfig.UI_TYPE) {
            case UI10:
                if (showTopicEnter() || showLoveStory()) {
                    if (position == 0) {
                        loadTopicEnterUI10(holder);    //加载爱情 + 话题
                        return;
                    }
                    // Shifting by one turns adapter positions into list indexes: with a header,
                    // adapter position 1 is list item 0.
                    position = position - 1;
                    break;
                }
            // On UI10 with neither topic nor love story, the case above has no break and lands
            // here, so a banner header is then handled as on UI9.
            case UI9:
                if (showBanner()) {
                    if (position == 0) {
                        loadBanner(holder);    //加载banner
                        return;
                    }
                    position = position - 1;
                }
                break;
            default:
                if (showTopicEnter()) {
                    if (position == 0) {
                        loadTopicEnter(holder);    //加载爱情 + 话题
                        return;
                    }
                    position = position - 1;
                    break;
                }
                if (showLoveStory()) {
                    if (position == 0) {
                        loadLoveStory(holder);    //加载爱情故事
                        return;
                    }
                    position = position - 1;
                    break;
                }
                if (showBanner()) {
                    if (position == 0) {
                        loadBanner(holder);    //加载banner
                        return;
                    }
                    position = position - 1;
                }
                break;
        }

        if (TextUtils.isEmpty(ossPath)) {
            ossPath = CacheData.INSTANCE.getMOssPath();
        }
        // Example: a header plus 3 posts; adapter position 4 becomes 3, which fails 3 < 3, so the
        // view is kept as bottomView. loadLikeCount and loadComment are also called again later
        // from detail-page and comment callbacks, to refresh a row in place.
        if (dynamicDataList != null && position < dynamicDataList.size()) {
            PersonaDynamicRespond data = (PersonaDynamicRespond) dynamicDataList.get(position);
            loadIcon(holder, data); //加载头像
            loadOnlineState(holder, data); //加载在线状态
            loadName(holder, data);  //加载名称
            loadAge(holder, data);    //加载年龄
            loadRealPersonIcon(holder, data);    //加载真人标识
            loadOfficialIcon(holder, data);  //加载 官方标记
            loadTopIcon(holder, data); //加载置顶标记
            loadTopic(holder, data);    //加载话题
            loadHello(holder, data);  //加载打招呼
            loadPublicTime(holder, data);    //加载发布时间
            loadReadCount(holder, data);    //加载阅读量
            loadAddress(holder, data);    //加载地址
            loadContent(holder, data);  //加载动态内容
            loadPhoto(holder, data);    //加载动态图片
            loadVideo(holder, data);  //加载视频
            binderData(holder, data);
            clickToPersonaHome(holder, data); //点击头像，进入个人主页
            loadLikeCount(holder, data);  //加载点赞数量
            deleteDynamic(holder, data);  //删除动态
            commentPermission(holder, data);    //评论状态
            loadComment(holder, data);    //加载评论
            loadSplitLine(holder);
            otherViewClick(holder, data);
            updateReview(holder, data);    //修改审核状态
        } else {
            bottomView = holder.itemView;
        }
    }

    /**
     * Row holder. getUserView runs findViewById on the row at each call, so it returns null for
     * ids the row's layout lacks; that is why some loaders check the result.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private View view;
        private Banner banner;//banner圆角等一些问题处理

        public VH(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            banner = itemView.findViewById(R.id.home_banner);
        }

        public View getUserView(int id) {
            return view.findViewById(id);
        }
    }

    // 是否展现话题
    public boolean showTopicEnter() {
        // The topic entry appears only outside flags 3, 4 and 5, and only when HomeInit allows it.
        LogUtil.logLogic(TAG, "展示的类型：" + flag + "_");
        return flag != 3 && flag != 4 && flag != 5
                && HomeInit.showTopicEnter();
    }

    // 是否展现banner
    public boolean showBanner() {
        // The request is asynchronous on first use. The first call starts
        // BannerInitData.getBannerInfo and returns hasBanner, which is false unless the callback
        // already ran. When a non-empty list arrives, hasBanner becomes true and a full refresh is
        // posted, so counts and types are recomputed with the banner row. An empty or null result
        // leaves it false, with no new request until recycleRes.
        if (flag == 3 || flag == 4 || flag == 5) {
            return false;
        }
        if (!hasInitBanner) {
            hasBanner = false;
            hasInitBanner = true;
            BannerInitData.getBannerInfo(BannerLocation.DYNAMIC, list -> {
                if (list != null && list.size() > 0) {
                    hasBanner = true;
                    if (bannerDataList == null) {
                        bannerDataList = new ArrayList();
                    } else {
                        bannerDataList.clear();
                    }
                    bannerDataList.addAll(list);
                    // The refresh is queued through post on the list view rather than run inside
                    // the callback. It is skipped once recycleRes has cleared the list reference.
                    if (recyclerView != null) {
                        recyclerView.post(this::notifyDataSetChanged);
                    }
                } else {
                    hasBanner = false;
                }
            });
        }
        LogUtil.logLogic(TAG, "是否展示横幅：" + hasBanner);
        return hasBanner;
    }

    //是否展现爱情故事
    public boolean showLoveStory() {
        // Same screen rule as showTopicEnter, combined with HomeInit's love-story switch.
        LogUtil.logLogic(TAG, "展示的类型：" + flag + "_");
        return flag != 3 && flag != 4 && flag != 5
                && HomeInit.showLoveStory();
    }

    /**
     * Builds the banner on the first bind that has data; later binds return early while
     * homeBannerAdapter is set. Without data yet, the view is left untouched. Any exception during
     * setup is logged and swallowed.
     */
    public void loadBanner(VH holder) {
        if (bannerDataList == null || bannerDataList.size() == 0) {
            LogUtil.logLogic(TAG, "banner no data");
            return;
        }
        try {
            if (homeBannerAdapter == null) {
                Banner banner = (Banner) holder.getUserView(R.id.bannerDynamic);
                homeBannerAdapter = new HomeBannerAdapter(bannerDataList, 3);
                banner.setIndicator(new MyDrawableIndicator(ZyBaseAgent.getApplication(), R.mipmap.banner_normal, R.mipmap.banner_selected));
                banner.isAutoLoop(true);
                banner.setBannerRound(AppUtils.dip2px(5));
                banner.setIndicatorGravity(2);
                banner.setAdapter(homeBannerAdapter);
                banner.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic(TAG, "banner load 异常:" + e.getMessage());
        }
    }

    //调整底部留白区域的高度
    private void updateBottomView(int  height) {
        // Sets the blank bottom row's height. clickComment enlarges it to
        // AppUtils.getHeightPx(activity) when the inline input opens, and the keyboard callback
        // sets it back to 0. It does nothing before a bottom row has been bound. RecyclerView's
        // item LayoutParams extend MarginLayoutParams, so the cast holds for an item view.
        if (bottomView == null) {
            return;
        }
        LogUtil.print(TAG, "MyTag,回调结果 收缩输入框");
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        layoutParams.height = height;
        bottomView.setLayoutParams(layoutParams);
    }

    //加载爱情故事
    public void loadLoveStory(VH holder) {
        // Builds the love-story banner once. This early return covers binds after the banner
        // exists. The same check inside the callback covers results that arrive after another
        // callback has already built it.
        if (loveStoryBannerAdapter != null) {
            return;
        }

        // Looping starts switched off here; onResume switches it on.
        LoveStoryEnterData.getInstance().getData(o -> {
            if (o == null) {
                return;
            }
            if (!(o instanceof LoveStoryEnterInfoRespond)) {
                return;
            }
            if (loveStoryBannerAdapter != null) {
                return;
            }

            // The banner view comes from the holder captured when the request was made.
            List<LoveStoryEnterInfoDetail> dataInfoList = ((LoveStoryEnterInfoRespond) o).getB();
            bannerLoveStory = (Banner) holder.getUserView(R.id.bannerLoveStory);
            loveStoryBannerAdapter = new LoveStoryBannerAdapter(dataInfoList);
            bannerLoveStory.isAutoLoop(false);
            bannerLoveStory.setAdapter(loveStoryBannerAdapter, true);
            bannerLoveStory.setBannerRound(AppUtils.dip2px(10));
        });
    }

    //加载爱情故事和话题
    public void loadTopicEnter(VH holder) {
        //爱情故事
        View loveStoryBg = holder.getUserView(R.id.loveStoryBg);
        // Default-UI header: the love-story part follows HomeInit's switch, and the topic grid is
        // requested again on every bind of this row.
        LogUtil.d(TAG, "加载话题和爱情故事_爱情故事开关= " + HomeInit.showLoveStory());
        if (HomeInit.showLoveStory()) {
            loveStoryBg.setVisibility(View.VISIBLE);
            loadLoveStory(holder);
        } else {
            loveStoryBg.setVisibility(View.GONE);
        }

        //话题
        requestTopicHot(holder);
    }

    //话题当前推荐的话题
    public void requestTopicHot(VH holder) {
        // Fetches page 1 of topics and shows them in a two-column grid; each bind repeats the
        // request and installs a new TopicAdapter. A null result hides the grid, while a result of
        // another type leaves the grid as it was.
        RecyclerView topicRl = (RecyclerView) holder.getUserView(R.id.topicEnterRl);
        RequestManager.topicList(1, new RequestBack() {
            @Override
            public void onSuccess(Object o, String json, int code, int pageCount) {
                super.onSuccess(o, json, code, pageCount);
                if (o == null) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                if (!(o instanceof TopicSquareList)) {
                    return;
                }
                TopicSquareList topicEnterModel = (TopicSquareList) o;
                if (topicEnterModel.getA() == null || topicEnterModel.getA().size() <= 0) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                if (topicRl == null) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                topicRl.setVisibility(View.VISIBLE);

                int spaceHorizontal = AppUtil.dip2px(activity, 14);
                int spaceVertical = AppUtil.dip2px(activity, 10);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
                topicRl.setNestedScrollingEnabled(false);
                topicRl.setLayoutManager(gridLayoutManager);
                topicRl.setAdapter(new DynamicFraManager.TopicAdapter(topicEnterModel.getA()));
                topicRl.setHasFixedSize(true);
                // The spacing decoration is added only when none exists, so rebinding the same
                // RecyclerView does not stack spacing.
                if (topicRl.getItemDecorationCount() == 0) {
                    //添加分割线
                    topicRl.addItemDecoration(new SpaceItemDecoration(spaceHorizontal, spaceVertical));
                }
            }
        });
    }

    //加载头像
    public void loadIcon(VH holder, PersonaDynamicRespond data) {
        // Leaves the image as it was when the post has no avatar URL or the row lacks the view.
        ImageView icon = (ImageView) holder.getUserView(R.id.dynamicTabUserIcon);
        if (icon == null || TextUtils.isEmpty(data.getK())) {
            return;
        }
        GlideUtilNew.loadIcon(icon, data.getK());
    }

    //在线标识
    public void loadOnlineState(VH holder, PersonaDynamicRespond data) {
        View onlineIcon = holder.getUserView(R.id.dynamicTabOnlineIcon);
        // Shows the dot only when getM equals "在线" exactly, whereas clickVideo counts any text
        // containing it as online.
        if (TextUtils.equals("在线", data.getM())) {
            onlineIcon.setVisibility(View.VISIBLE);
        } else {
            onlineIcon.setVisibility(View.GONE);
        }
    }

    //点击头像
    public void clickToPersonaHome(VH holder, PersonaDynamicRespond data) {
        // Not wired on flag 3. A tap closes an open keyboard and does nothing else. Otherwise it
        // registers a PersonaHomePageData callback that clears the accost state, redraws the hello
        // button and unregisters itself, then opens the user's profile with this screen's source
        // label.
        if (flag == 3) {
            return;
        }
        View user = holder.getUserView(R.id.dynamicTabUserIcon);
        user.setOnClickListener(view -> {
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            PersonaHomePageData.setHomeCallback(type -> {
                data.setAccost(false);
                loadHello(holder, data);//刷新打招呼
                PersonaHomePageData.onDestroy();
            });
            AppUtil.trackEvent(activity, "click_UserInfo_InMomentsTab");
            MFGT.INSTANCE.gotoUserInfoActivity(activity, data.getP(), getSource());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Source label passed along with navigation and hello requests, by flag: 1 square, 2 liked, 3
     * own profile, 4 friend profile, 5 detail page, 6 detail dialog, 7 interaction notices. Any
     * other flag yields an empty string.
     */
    private String getSource() {
        String source;
        switch (flag) {
            case 1:
                source = "动态广场";
                break;
            case 2:
                source = "动态喜欢";
                break;
            case 3:
                source = "动态个人主页";
                break;
            case 4:
                source = "动态好友主页";
                break;
            case 5:
                source = "动态详情页";
                break;
            case 6:
                source = "动态详情页弹窗";
                break;
            case 7:
                source = "互动通知";
                break;
            default:
                source = "";
                break;
        }
        return source;
    }

    //昵称
    public void loadName(VH holder, PersonaDynamicRespond data) {
        TextView nick = (TextView) holder.getUserView(R.id.dynamicTabUserName);
        AppUtil.setNickName(AppUtils.splitDate(data.getL(), 5), nick, data.getU(), data.getR());
    }

    //年龄
    public void loadAge(VH holder, PersonaDynamicRespond data) {
        // Hidden on posts where getT or getS is true, the same flags that drive the on-top and
        // official icons. Otherwise it shows getW, with a background chosen by getW1.
        TextView age = (TextView) holder.getUserView(R.id.dynamicTabUserAge);
        if (data.getT() || data.getS()) {
            age.setVisibility(View.GONE);
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(String.valueOf(data.getW()));
            loadAgeBg(data.getW1(), age);
        }
    }

    //年龄背景
    private void loadAgeBg(int sex, TextView age) {
        // Sex 0 picks sex_icon_0 and any other value picks sex_icon_1. The text colour changes
        // only on UI11 and UI1; other UIs keep the layout's colour.
        if (age == null) {
            return;
        }
        if (sex == 0) {
            age.setBackgroundResource(R.mipmap.sex_icon_0);
            if (InitConfig.UI_TYPE == AppUiType.UI11 || InitConfig.UI_TYPE == AppUiType.UI1)
                age.setTextColor(Color.parseColor("#FF6DDF"));
        } else {
            age.setBackgroundResource(R.mipmap.sex_icon_1);
            if (InitConfig.UI_TYPE == AppUiType.UI11 || InitConfig.UI_TYPE == AppUiType.UI1)
                age.setTextColor(Color.parseColor("#508BFF"));
        }
    }

    //加载真人
    public void loadRealPersonIcon(VH holder, PersonaDynamicRespond data) {
        // Hidden first in both branches, so a recycled row does not keep a previous badge. It is
        // shown only when the viewer's gender is 1, getX is true and the post is neither getT nor
        // getS; UI5 uses its own icon.
        ImageView realPerson = (ImageView) holder.getUserView(R.id.dynamicTabRealPersonIcon);
        if (data.getT() || data.getS()) {
            realPerson.setVisibility(View.GONE);
        } else {
            realPerson.setVisibility(View.GONE);
            if (AppUtils.getMyGender() == 1) {
                //只有男用户能看到真人标记
                if (data.getX()) {
                    switch (InitConfig.UI_TYPE) {
                        case UI5:
                            realPerson.setImageResource(R.mipmap.my_icon_true_ui5);
                            break;
                        default:
                            realPerson.setImageResource(R.mipmap.my_icon_true);
                            break;
                    }
                    realPerson.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //加载官方图标
    public void loadOfficialIcon(VH holder, PersonaDynamicRespond data) {
        // Reset to GONE before the check, so a recycled row does not keep the official icon.
        ImageView icon = (ImageView) holder.getUserView(R.id.dynamicTabOfficialIcon);
        icon.setVisibility(View.GONE);
        if (data.getS()) {
            icon.setVisibility(View.VISIBLE);
        }
    }

    //置顶图标
    public void loadTopIcon(VH holder, PersonaDynamicRespond data) {
        // Reset to GONE before the check, so a recycled row does not keep the on-top label.
        TextView icon = (TextView) holder.getUserView(R.id.dynamicTabOnTopIcon);
        icon.setVisibility(View.GONE);
        if (data.getT()) {
            icon.setVisibility(View.VISIBLE);
        }
    }

    //加载Hello状态
    public void loadHello(VH holder, PersonaDynamicRespond data) {
        // Picks the hello control. It is hidden on flags 3 and 4, and on flag 5 when familyType is
        // 1 or the detail page belongs to the current user. Otherwise a viewer of gender 0 gets
        // the pat action, and other viewers get hello while getAccost is true and private chat
        // after that. UI11 uses the labelled parent container; other UIs use the single icon.
        ImageView helloIv = (ImageView) holder.getUserView(R.id.dynamicTabHelloIcon);
        RoundFrameLayout helloParentView = (RoundFrameLayout) holder.getUserView(R.id.dynamicTabHelloParent);
        if (flag == 3 || flag == 4) {
            helloIv.setVisibility(View.GONE);
            if (helloParentView != null) {
                helloParentView.setVisibility(View.GONE);
            }
            return;
        }
        if (flag == 5) {
            if (familyType == 1) {
                helloIv.setVisibility(View.GONE);
                if (helloParentView != null) {
                    helloParentView.setVisibility(View.GONE);
                }
                return;
            }

            if (DynamicDetailPageData.getInstance().getUserId().longValue() == AppUtils.getUserId()) {
                helloIv.setVisibility(View.GONE);
                if (helloParentView != null) {
                    helloParentView.setVisibility(View.GONE);
                }
                return;
            }
        }
        // On UI11, helloParentView is used without a null check, so UI11 post layouts must contain
        // it.
        if (AppUtils.getMyGender() == 0) {
            switch (InitConfig.UI_TYPE) {
                case UI11:
                    helloIv.setVisibility(View.GONE);
                    helloParentView.setVisibility(View.VISIBLE);
                    TextView tv = (TextView) helloParentView.findViewById(R.id.homeFraUserHelloName);
                    tv.setText("拍一拍");
                    tv.setTextColor(Color.parseColor("#FF7134"));
                    helloParentView.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#33FFDC5E"), Color.parseColor("#33FF7134")});
                    ImageView iv = (ImageView) helloParentView.findViewById(R.id.homeFraUserHelloIv);
                    iv.setBackgroundResource(AppUtils.getImageId("eleven_dashan_love_icon"));
                    break;
                default:
                    //只有女用户能看到拍一拍
                    helloIv.setVisibility(View.VISIBLE);
                    helloIv.setImageResource(R.mipmap.home_dynamic_paipai);
                    break;
            }
        } else {
            if (data.getAccost()) {
                switch (InitConfig.UI_TYPE) {
                    case UI11:
                        helloIv.setVisibility(View.GONE);
                        helloParentView.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) helloParentView.findViewById(R.id.homeFraUserHelloName);
                        tv.setText("搭讪");
                        tv.setTextColor(Color.parseColor("#FF7134"));
                        helloParentView.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#33FFDC5E"), Color.parseColor("#33FF7134")});
                        ImageView iv = (ImageView) helloParentView.findViewById(R.id.homeFraUserHelloIv);
                        iv.setBackgroundResource(AppUtils.getImageId("eleven_dashan_love_icon"));
                        break;
                    default:
                        //男用户才显示搭讪没有搭讪就显示私聊
                        helloIv.setVisibility(View.VISIBLE);
                        helloIv.setImageResource(R.mipmap.home_dynamic_dashan);
                        break;
                }
            } else {
                switch (InitConfig.UI_TYPE) {
                    case UI11:
                        helloIv.setVisibility(View.GONE);
                        helloParentView.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) helloParentView.findViewById(R.id.homeFraUserHelloName);
                        tv.setText("私聊");
                        tv.setTextColor(activity.getColor(R.color.white));
                        helloParentView.getDelegate().setBackgroundColors(new int[]{Color.parseColor("#ff6ddf"), Color.parseColor("#763dd2")});
                        ImageView iv = (ImageView) helloParentView.findViewById(R.id.homeFraUserHelloIv);
                        iv.setBackgroundResource(AppUtils.getImageId("eleven_chat_icon"));
                        break;
                    default:
                        helloIv.setVisibility(View.VISIBLE);
                        helloIv.setImageResource(R.mipmap.home_dynamic_msg);
                        break;
                }
            }
        }
        // The container and the icon both route to clickHello, which checks gender and accost
        // state again at tap time instead of reusing the branch chosen here.
        if (helloParentView != null) {
            helloParentView.setOnClickListener(v -> {
                if (data != null) {
                    clickHello(holder, data, helloIv);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        helloIv.setOnClickListener(v -> {
            if (data != null) {
                clickHello(holder, data, helloIv);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * A tap while the keyboard is open only closes it. Otherwise the icon and 1000 go to
     * AppUtils.setViewClickableTime, and the action follows the same rules as loadHello: pat for
     * gender 0, hello while accost is true, chat after that.
     */
    public void clickHello(VH holder, PersonaDynamicRespond data, ImageView helloIv) {
        //点击输入框，先间键盘关闭掉
        if (keyboardHelper != null && keyboardHelper.isShow()) {
            keyboardHelper.close();
            return;
        }
        AppUtils.setViewClickableTime(helloIv, 1000);
        if (AppUtils.getMyGender() == 0) {
            paiYiPai(data);
        } else {
            if (data.getAccost()) {
                sendHello(holder, data, helloIv);
            } else {
                startChat(data);
            }
        }
    }

    /**
     * On code 0 the bean's accost flag is cleared and the button redrawn, so the next tap opens
     * chat; the icon is also set to the message image directly. Any other code changes nothing.
     */
    private void sendHello(VH holder, PersonaDynamicRespond data, ImageView iv) {
        AppUtil.trackEvent(activity, "click_SayHiBT_InMoment_Male");
        helloPaiPaiPre.helloBack(data.getP(), data.getL(), getSource(), (code, msg, obj) -> {
            if (code == 0) {
                data.setAccost(false);
                loadHello(holder, data);//刷新打招呼
                iv.setImageResource(R.mipmap.home_dynamic_msg);
            }
        });
    }

    /**
     * Refuses when the cached own sex equals the poster's getW1, showing the family_chat_tip
     * string instead. Otherwise it opens chat with the poster's id, name and avatar.
     */
    private void startChat(PersonaDynamicRespond data) {
        if (CacheData.INSTANCE.getMSex() == data.getW1()) {
            ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
            return;
        }
        AppUtil.trackEvent(activity, "click_PrivateChatBT_InMoment_Male");
        AppUtil.startChatActivity(data.getP(), data.getL(), data.getK(), getSource());
    }

    /**
     * On code 0 it plays a vibration through SoundPoolUtils. This is skipped once recycleRes has
     * cleared the activity.
     */
    private void paiYiPai(PersonaDynamicRespond data) {
        AppUtil.trackEvent(activity, "click_PatBT_InMoment_Female");
        helloPaiPaiPre.paiPaiBack(data.getP(), data.getL(), getSource(), (code, msg, obj) -> {
            if (code == 0) {
                if (activity != null) {
                    SoundPoolUtils.getInstance(activity, false, true).startVibratorWave();
                }
            }
        });
    }

    //加载发布时间
    public void loadPublicTime(VH holder, PersonaDynamicRespond data) {
        // Hidden on UI6 and UI2, where loadLikeCount (outside flag 5) writes the same getO text
        // into the first like-count view.
        TextView publicTime = (TextView) holder.getUserView(R.id.dynamicTabPublicTime);
        switch (InitConfig.UI_TYPE) {
            case UI6:
            case UI2:
                publicTime.setVisibility(View.GONE);
                break;
            default:
                publicTime.setText(data.getO());
                break;
        }
    }

    //阅读数量
    public void loadReadCount(VH holder, PersonaDynamicRespond data) {
        // Two read-count styles. UI10 list screens use the second counter in dynamicTabReadParent.
        // UI10 on flags 5 to 7, and all other UIs, use the text line from loadReadTxt.
        View read = holder.getUserView(R.id.dynamicReadLl);
        View readParent = holder.getUserView(R.id.dynamicTabReadParent);
        TextView readCount2 = (TextView) holder.getUserView(R.id.dynamicTabReadCount2);
        switch (InitConfig.UI_TYPE) {
            case UI10:
                if (flag == 5
                        || flag == 6
                        || flag == 7) {
                    loadReadTxt(holder, data);
                    break;
                }
                read.setVisibility(View.GONE);
                readParent.setVisibility(View.VISIBLE);
                String readNum = data.getI();
                // On the own-posts screen, a post with getF() == 0 shows 0 reads; updateReview
                // marks this same case with the review badge. Example: getI "35" with getF 0 shows
                // "0"; an empty getI also shows "0".
                if (flag == 3 && data.getF() == 0) {
                    readNum = "0";
                }
                readCount2.setText(!TextUtils.isEmpty(readNum) ? readNum : "0");
                break;
            default:
                readParent.setVisibility(View.GONE);
                // Default UIs on flag 3: a post with getF() == 0 hides the read line entirely
                // instead of showing a number.
                if (flag == 3) {
                    if (data.getF() == 0) {
                        read.setVisibility(View.GONE);
                        break;
                    }
                    loadReadTxt(holder, data);
                    break;
                }
                loadReadTxt(holder, data);
                break;
        }
    }

    //阅读数量(文字类型)
    private void loadReadTxt(VH holder, PersonaDynamicRespond data) {
        // Hides the line for an empty getI; otherwise adds the "阅读" suffix, so "35" becomes
        // "35阅读".
        if (holder == null || data == null) {
            return;
        }
        View read = holder.getUserView(R.id.dynamicReadLl);
        TextView readCount = (TextView) holder.getUserView(R.id.dynamicTabReadCount);
        if (TextUtils.isEmpty(data.getI())) {
            read.setVisibility(View.GONE);
        } else {
            read.setVisibility(View.VISIBLE);
            readCount.setText(data.getI() + "阅读");
        }
    }

    //地址
    public void loadAddress(VH holder, PersonaDynamicRespond data) {
        // Hidden on UI10 and UI1, where loadTopic shows getV in dynamicTabAddress2 next to the
        // topics instead.
        TextView address = (TextView) holder.getUserView(R.id.dynamicTabAddress);
        switch (InitConfig.UI_TYPE) {
            case UI10:
            case UI1:
                address.setVisibility(View.GONE);
                break;
            default:
                if (!TextUtils.isEmpty(data.getV())) {
                    address.setVisibility(View.VISIBLE);
                    address.setText(data.getV());
                } else {
                    address.setVisibility(View.GONE);
                }
                break;
        }
    }

    //加载动态描述
    public void loadContent(VH holder, PersonaDynamicRespond data) {
        //当前Item是来自详情，不做刷新处理
        if (isDetailUpdate) {
            // setDetailUpdate arms this one-shot skip: the first post bound afterwards keeps its
            // current text and clears the switch, and later binds refresh normally.
            isDetailUpdate = false;
            return;
        }
        // Resets the row to five ellipsized lines with the toggle hidden, and puts topic text
        // getA2 directly in front of getC. The block is hidden when the combined text is empty.
        TextView dynamicContent = (TextView) holder.getUserView(R.id.dynamicTabContent);
        TextView dynamicMore = (TextView) holder.getUserView(R.id.dynamicTabContentMore);
        View dynamicContentParent = holder.getUserView(R.id.dynamicTabContentParent);
        dynamicMore.setVisibility(View.GONE);
        dynamicContent.setMaxLines(5);
        dynamicContent.setEllipsize(TextUtils.TruncateAt.END);
        String dynamicText = data.getC();
        String topic = data.getA2();
        if (!TextUtils.isEmpty(topic)) {
            dynamicText = topic + dynamicText;
        }
        dynamicContent.setText(dynamicText);
        if (TextUtils.isEmpty(dynamicText)) {
            dynamicContentParent.setVisibility(View.GONE);
        } else {
            dynamicContentParent.setVisibility(View.VISIBLE);
            // Truncation is only known after layout, so the check runs 200 ms later. It gives up
            // if the TextView still has no Layout.
            dynamicContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Layout textViewLayout = dynamicContent.getLayout();
                    if (textViewLayout == null) {
                        return;
                    }
                    int lines = dynamicContent.getLineCount();
                    // With at most five lines, a positive ellipsis count on the last laid-out line
                    // means the text was cut; only then is the full-text toggle shown.
                    int ellipsisCount = textViewLayout.getEllipsisCount(lines - 1);
                    if (ellipsisCount <= 0) {
                        return;
                    }
                    clickReadAllContent(dynamicContent, dynamicMore);
                }
            }, 200);
        }
    }

    //查看动态全文
    public void clickReadAllContent(TextView textView, TextView readMore) {
        // The toggle's tag holds its state, 0 collapsed and 1 expanded, and switches maxLines
        // between 5 and Integer.MAX_VALUE. loadContent resets to five lines and hides the toggle
        // on each bind, so an expanded post collapses when rebound.
        readMore.setTag(0);//标记状态 0 未打开 1 打开
        readMore.setText("<全文");
        readMore.setVisibility(View.VISIBLE);
        readMore.setOnClickListener(v -> {
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int tag = (int) v.getTag();
            if (tag == 0) {
                readMore.setTag(1);
                readMore.setText("收起>");
                textView.setMaxLines(Integer.MAX_VALUE);
            } else {
                readMore.setTag(0);
                readMore.setText("<全文");
                textView.setMaxLines(5);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //加载图片
    public void loadPhoto(VH holder, PersonaDynamicRespond data) {
        View photoContainer = holder.getUserView(R.id.dynamicTabPictureContainer);
        List dynamicPhotoList = data.getD();
        if (data.getB() == 3 || dynamicPhotoList == null || dynamicPhotoList.size() == 0) {
            photoContainer.setVisibility(View.GONE);
            return;
        }
        photoContainer.setVisibility(View.VISIBLE);
        LinearLayout photoLine1 = (LinearLayout) holder.getUserView(R.id.dynamicTabPictureContainer1);
        LinearLayout photoLine2 = (LinearLayout) holder.getUserView(R.id.dynamicTabPictureContainer2);
        LinearLayout photoLine3 = (LinearLayout) holder.getUserView(R.id.dynamicTabPictureContainer3);
        photoLine1.setTag(0);
        photoLine2.setTag(0);
        photoLine3.setTag(0);

        photoLine1.setVisibility(View.GONE);
        photoLine2.setVisibility(View.GONE);
        photoLine3.setVisibility(View.GONE);

        int size = dynamicPhotoList.size();
        switch (size) {
            case 1:
                loadLineOne(photoLine1, data);
                break;
            case 2:
            case 4:
                loadLineTwo(photoLine2, dynamicPhotoList, data, size);
                photoLine2.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 3:
                loadLineThree(photoLine3, dynamicPhotoList, data, size);
                photoLine3.setVisibility(View.VISIBLE);
                break;

        }
    }

    //图片行1
    private void loadLineOne(LinearLayout photoLine, PersonaDynamicRespond data) {
        //1:正方形 2：长方行，3 ：竖方行
        List dynamicPhotoList = data.getD();
        // When the post lacks width or height (getZ or getA1 is 0), the aspect class comes from
        // the real image size reported by GlideUtilNew.loadPicture, so the cell fills in
        // asynchronously. Otherwise calculateScale decides at once. The line is made visible
        // immediately in both cases.
        photoLine.setVisibility(View.GONE);
        if (data.getB() == 3 || dynamicPhotoList == null || dynamicPhotoList.size() == 0) {
        } else {
            if (data.getZ() == 0 || data.getA1() == 0) {
                GlideUtilNew.loadPicture((String) dynamicPhotoList.get(0)
                        , (url, width, height) -> {
                            int scale = AppUtils.calculatePictureScale(width, height);
                            startLoadLineOne(photoLine, data, scale, dynamicPhotoList);
                        });
            } else {
                int scale = calculateScale(data);
                startLoadLineOne(photoLine, data, scale, dynamicPhotoList);
            }
            photoLine.setVisibility(View.VISIBLE);
        }
    }

    private void startLoadLineOne(LinearLayout photoLine, PersonaDynamicRespond data, int scale, List dynamicPhotoList) {
        LogUtil.logLogic(TAG, "当前图片的比例类型：" + scale + "_" + data.getL());
        int[] sizeInfo = getSizeInfo(scale);
        for (int i = 0; i < photoLine.getChildCount(); i++) {
            View childView = photoLine.getChildAt(i);
            if (childView == null) {
                continue;
            }
            childView.setVisibility(View.GONE);
            ImageView photo = childView.findViewById(R.id.dynamicTabUserPicture);
            if (i + 1 == scale) {
                photo.setVisibility(View.VISIBLE);
                GlideUtilNew.load(photo, ossPath + dynamicPhotoList.get(0));
                LogUtil.logLogic(TAG, "当前图片的比例类型：" + sizeInfo[0] + "_" + sizeInfo[1] + "_" + scale);
                childView.setVisibility(View.VISIBLE);
                clickPhoto(photo, dynamicPhotoList, 0);
            }
        }
    }

    /**
     * Pixel sizes for 113, 160, 200 and 284 dp, shared by all instances and converted once;
     * size113 being 0 marks them as not yet converted.
     */
    private static int size113;
    private static int size160;
    private static int size200;
    private static int size284;

    /**
     * Returns {width, height} in px for an aspect class: 1 gives 160x160 dp, 2 gives 284x200 dp, 3
     * gives 113x160 dp. Any other class returns the plain numbers 113 and 160.
     */
    private int[] getSizeInfo(int scale) {
        int w;
        int h;
        //首次使用时缓存换算后的尺寸
        if (size113 == 0) {
            size113 = AppUtils.dip2px(113);
            size160 = AppUtils.dip2px(160);
            size200 = AppUtils.dip2px(200);
            size284 = AppUtils.dip2px(284);
        }
        switch (scale) {
            case 1:
                w = size160;
                h = size160;
                break;
            case 2:
                w = size284;
                h = size200;
                break;
            case 3:
                w = size113;
                h = size160;
                break;
            default:
                w = 113;
                h = 160;
                break;
        }
        return new int[]{w, h};
    }

    //图片行2
    private void loadLineTwo(LinearLayout photoLine, List dynamicPhotoList, PersonaDynamicRespond data, int size) {
        // Used for 2 or 4 photos: 4 shows the first two rows and 2 only the first. Every cell of
        // every row, shown or not, is collected in row order and hidden. The first N cells then
        // get the photos, so photo i goes to the i-th cell overall and keeps i as its click index.
        ArrayList<ImageView> viewArray = new ArrayList<>();
        boolean isTwo = size == 4;
        for (int i = 0; i < photoLine.getChildCount(); i++) {
            LinearLayout childView = (LinearLayout) photoLine.getChildAt(i);
            if (i < (isTwo ? 2 : 1)) {
                childView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
            for (int j = 0; j < childView.getChildCount(); j++) {
                View temp = childView.getChildAt(j);
                ImageView photo = temp.findViewById(R.id.dynamicTabUserPicture);
                photo.setVisibility(View.GONE);
                viewArray.add(photo);
            }
        }

        for (int i = 0; i < viewArray.size(); i++) {
            ImageView iv = viewArray.get(i);
            if (i < dynamicPhotoList.size()) {
                iv.setVisibility(View.VISIBLE);
                GlideUtilNew.load(iv, ossPath + dynamicPhotoList.get(i));
                clickPhoto(iv, dynamicPhotoList, i);
            }
        }
        LogUtil.logLogic(TAG, "当前动态图片大小：" + dynamicPhotoList.size() + "_" + "view:" + viewArray.size() + "_" + data.getL());
    }

    //图片行3
    private void loadLineThree(LinearLayout photoLine, List dynamicPhotoList, PersonaDynamicRespond data, int size) {
        // Rows shown: 1 for 3 photos, 2 for 5 or 6, 3 for 7 to 9. Unfilled cells are set INVISIBLE
        // rather than GONE, so they keep their space and a partly filled row stays aligned.
        // Example: 5 photos show two rows, fill cells 0 to 4 and leave any further cells of those
        // rows blank.
        ArrayList<ImageView> viewArray = new ArrayList<>();
        int lineCount = 1;
        if (size == 5 || size == 6) {
            lineCount = 2;
        } else if (size == 7 || size == 8 || size == 9) {
            lineCount = 3;
        }
        for (int i = 0; i < photoLine.getChildCount(); i++) {
            LinearLayout childView = (LinearLayout) photoLine.getChildAt(i);
            if (i < lineCount) {
                childView.setVisibility(View.VISIBLE);
            } else {
                childView.setVisibility(View.GONE);
            }
            for (int j = 0; j < childView.getChildCount(); j++) {
                View temp = childView.getChildAt(j);
                ImageView photo = temp.findViewById(R.id.dynamicTabUserPicture);
                photo.setVisibility(View.INVISIBLE);
                viewArray.add(photo);
            }
        }

        for (int i = 0; i < viewArray.size(); i++) {
            ImageView iv = viewArray.get(i);
            if (i < dynamicPhotoList.size()) {
                iv.setVisibility(View.VISIBLE);
                GlideUtilNew.load(iv, ossPath + dynamicPhotoList.get(i));
                clickPhoto(iv, dynamicPhotoList, i);
            }
        }
    }

    //点击查看大图
    public void clickPhoto(ImageView imageView, List dynamicPhotoList, int index) {
        // Each cell captures its own index, so the album opens at the tapped photo; a tap while
        // the keyboard shows only closes it.
        imageView.setOnClickListener(v -> {
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (dynamicPhotoList != null && dynamicPhotoList.size() > 0) {
                AppUtils.openAlbum(dynamicPhotoList, index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //加载视频
    public void loadVideo(VH holder, PersonaDynamicRespond data) {
        // Only posts with getB() == 3 and both getD and getG non-empty show the video block.
        // startLoadVideo passes getD's first entry as the video path and getG's first entry as the
        // cover. As with photos, the aspect class comes from the cover's real size when width or
        // height is missing.
        LinearLayout view = (LinearLayout) holder.getUserView(R.id.dynamicTabVideoContainer);
        List dynamicPicture = data.getD();
        List dynamicVideoPage = data.getG();
        view.setVisibility(View.GONE);
        if (data.getB() != 3 || dynamicPicture == null || dynamicPicture.size() == 0 || dynamicVideoPage == null || dynamicVideoPage.size() == 0) {
        } else {
            if (data.getZ() == 0 || data.getA1() == 0) {
                GlideUtilNew.loadPicture((String) dynamicVideoPage.get(0)
                        , (url, width, height) -> {
                            int scale = AppUtils.calculatePictureScale(width, height);
                            startLoadVideo(data, view, dynamicPicture, dynamicVideoPage, scale);
                        });
            } else {
                int scale = calculateScale(data);
                startLoadVideo(data, view, dynamicPicture, dynamicVideoPage, scale);
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same one-child-per-aspect-class layout as startLoadLineOne. Video views in the
     * other children that are still playing are paused and stopped. If no child matches the class,
     * videoPage stays null and clickVideo wires nothing.
     */
    private void startLoadVideo(PersonaDynamicRespond data, LinearLayout view, List dynamicPicture, List dynamicVideoPage, int scale) {
        FixedTextureVideoView videoPage = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            View childView = view.getChildAt(i);
            if (childView == null) {
                continue;
            }
            childView.setVisibility(View.GONE);
            ImageView videoPage1 = childView.findViewById(R.id.dynamicTabVideoPage);
            ImageView videoIcon1 = childView.findViewById(R.id.dynamicTabVideoPlayIcon);
            FixedTextureVideoView videoView1 = childView.findViewById(R.id.dynamicTabVideoView);
            if (i + 1 == scale) {
                videoPage1.setVisibility(View.VISIBLE);
                videoIcon1.setVisibility(View.VISIBLE);
                videoView1.setVisibility(View.VISIBLE);
                GlideUtilNew.load(videoPage1, ossPath + dynamicVideoPage.get(0));
                videoPage = videoView1;
                childView.setVisibility(View.VISIBLE);
            } else {
                if (videoView1.isPlaying()) {
                    videoView1.pause();
                    videoView1.stopPlayback();
                }
            }
        }
        clickVideo(data, videoPage, (String) dynamicPicture.get(0), (String) dynamicVideoPage.get(0));
    }

    //点击视频
    public void clickVideo(PersonaDynamicRespond data, View view, String videoPath, String videoCover) {
        // Opens the video page through videoPageManager unless the current activity is finishing.
        // isOnLine is true when getM contains "在线", and the video path fills both the sixth and
        // seventh VideoPlayInfo arguments.
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                if (videoPageManager != null && data != null) {
                    String onLine = data.getM();
                    boolean isOnLine = false;
                    if (!TextUtils.isEmpty(onLine)) {
                        if (onLine != null) {
                            if (onLine.contains("在线")) {
                                isOnLine = true;
                            }
                        }
                    }
                    VideoPlayInfo info = new VideoPlayInfo(data.getP(), data.getK(), data.getL()
                            , isOnLine, data.getQ(), videoPath
                            , videoPath, true, 0, data.getW1(), false);
                    videoPageManager.openVideoPage(info, videoPath, videoCover, getSource());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //计算当前的比例
    private int calculateScale(PersonaDynamicRespond data) {
        // Aspect class from the stored width getZ and height getA1. It is 3 when either is 0;
        // width at least 1.2 times height gives 2; height at least 1.2 times width gives 3;
        // anything between, including square, gives 1.
        int w = data.getZ();
        int h = data.getA1();
        int scale = 3;
        if (w != 0 && h != 0) {
            if (w > h) {
                float scaleTemp = ((float) w) / h; //长宽比例1.2
                LogUtil.logLogic(TAG, "加载视频比例,宽：" + scaleTemp);
                if (scaleTemp >= 1.2) {
                    scale = 2;
                } else {
                    scale = 1;
                }
            } else {
                scale = 1;
            }

            // Examples: 1200x800 is 1.5 wide, so 2; 1000x900 is about 1.11, so 1; 800x1000 is 1.25
            // tall, so this branch sets 3; 500x500 stays 1.
            if (h > w) {
                float scaleTemp = ((float) h) / w;
                if (scaleTemp >= 1.2) {
                    scale = 3;
                }
            }
        }
        LogUtil.logLogic(TAG, "加载视频比例,宽：" + w + "_高：" + h + "_比例：" + scale + "_" + data.getL());
        return scale;
    }

    //加载话题
    public void loadTopic(VH holder, PersonaDynamicRespond data) {
        // On UI10 and UI1 the topic row also carries the address (getV), so it stays visible when
        // there are topics or an address; with an address but no topics, loadTopicView hides the
        // inner container. Other UIs hide the address twin and show the row only when topics
        // exist.
        FlexboxLayout topicContainer = (FlexboxLayout) holder.getUserView(R.id.dynamicTabTopicFl);
        TextView address2 = (TextView) holder.getUserView(R.id.dynamicTabAddress2);
        List<DynamicDetailTopicInfo> dynamicTopic = data.getA3();
        switch (InitConfig.UI_TYPE) {
            case UI10:
            case UI1:
                if (dynamicTopic == null || dynamicTopic.size() == 0) {
                    if (TextUtils.isEmpty(data.getV())) {
                        topicContainer.setVisibility(View.GONE);
                        address2.setVisibility(View.GONE);
                        return;
                    }
                }
                topicContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getV())) {
                    address2.setVisibility(View.VISIBLE);
                    address2.setText(data.getV());
                } else {
                    address2.setVisibility(View.GONE);
                }
                loadTopicView(holder, data);
                break;
            default:
                address2.setVisibility(View.GONE);
                if (dynamicTopic == null || dynamicTopic.size() == 0) {
                    topicContainer.setVisibility(View.GONE);
                    return;
                }
                topicContainer.setVisibility(View.VISIBLE);
                loadTopicView(holder, data);
                break;
        }
    }

    /**
     * Fills the container's existing children in order, one per topic, and hides the rest, so
     * topics beyond the child count are not shown. Tapping a topic opens its details with a
     * TopicSquareData built from it, with an empty string and 0 for the last two fields.
     */
    private void loadTopicView(VH holder, PersonaDynamicRespond data) {
        FlexboxLayout topicContainer = (FlexboxLayout) holder.getUserView(R.id.dynamicTabTopicContainer);
        List<DynamicDetailTopicInfo> dynamicTopic = data.getA3();
        if (dynamicTopic == null || dynamicTopic.size() == 0) {
            topicContainer.setVisibility(View.GONE);
        } else {
            topicContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < topicContainer.getChildCount(); i++) {
                View childView = topicContainer.getChildAt(i);
                childView.setVisibility(View.GONE);
                if (i < dynamicTopic.size()) {
                    DynamicDetailTopicInfo topic = dynamicTopic.get(i);
                    String topicText = topic.getB();
                    childView.setVisibility(View.VISIBLE);
                    TextView tvTopic = childView.findViewById(R.id.dynamicTabTopicContent);
                    tvTopic.setText(topicText);
                    View topicClick = childView.findViewById(R.id.dynamicTopicLl);
                    topicClick.setOnClickListener(v -> {
                        TopicSquareData data11 = new TopicSquareData(topic.getA(), topicText
                                , topic.getC(), topic.getD()
                                , topic.getE(), topic.getF()
                                , "", 0);
                        MFGT.INSTANCE.gotoTopicDetailsAt(activity, data11);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
        }
    }

    //加载点赞数量
    public void loadLikeCount(VH holder, PersonaDynamicRespond data) {
        // On flag 5 the like bar comes from parentView and the row's own bar is hidden. On UI6 and
        // UI2 the second like control carries icon and count, the first icon is hidden and the
        // first count shows the publish time getO. A missing icon or count view ends the method
        // early without wiring clicks.
        View parent;
        if (flag == 5) {
            parent = parentView;
            View oldView = holder.getUserView(R.id.dynamicTabLikeCommentParent);
            oldView.setVisibility(View.GONE);
        } else {
            parent = holder.getUserView(R.id.dynamicTabLikeCommentParent);
            parent.setVisibility(View.VISIBLE);
        }
        ImageView likeIv = parent.findViewById(R.id.dynamicTabLikeIcon);
        TextView likeCount = parent.findViewById(R.id.dynamicTabLikeCount);
        View likeParent1 = parent.findViewById(R.id.dynamicTabLikeParent);

        if (flag == 5) {
            if (likeIv == null || likeCount == null) {
                return;
            }
            updateLikeState(likeIv, likeCount, data);
            clickLike(likeParent1, likeIv, likeCount, data);
        } else {
            ImageView likeIv2 = parent.findViewById(R.id.dynamicTabLikeIcon2);
            TextView likeCount2 = parent.findViewById(R.id.dynamicTabLikeCount2);
            View likeParent2 = parent.findViewById(R.id.dynamicTabLikeParent2);
            switch (InitConfig.UI_TYPE) {
                case UI6:
                case UI2:
                    if (likeIv2 == null || likeCount2 == null) {
                        return;
                    }
                    likeIv.setVisibility(View.GONE);
                    likeCount.setText(data.getO());
                    likeParent2.setVisibility(View.VISIBLE);
                    updateLikeState(likeIv2, likeCount2, data);
                    clickLike(likeParent2, likeIv2, likeCount2, data);
                    break;
                default:
                    if (likeIv == null || likeCount == null) {
                        return;
                    }
                    updateLikeState(likeIv, likeCount, data);
                    clickLike(likeParent1, likeIv, likeCount, data);
                    break;
            }
        }
    }

    /**
     * A tap while the keyboard shows only closes it; otherwise it goes to clickLikeIcon.
     */
    private void clickLike(View likeClick, ImageView likeIv, TextView likeCount, PersonaDynamicRespond data) {
        likeClick.setOnClickListener(v -> {
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickLikeIcon(likeIv, likeCount, data);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //点赞
    public void clickLikeIcon(ImageView likeIv, TextView likeCount, PersonaDynamicRespond data) {
        // Request type 1 likes and 2 unlikes, chosen from the current getN. The response object is
        // not read: on success the bean's liked flag is flipped and the count adjusted locally.
        // mFlag copies flag at tap time, so the detail-reload decision uses the screen value from
        // the moment of the tap.
        AppUtil.trackEvent(activity, "click_Thumbs-upBT_InMomentsTab");
        int type = 1; //1 点赞 2 取消
        if (data.getN()) {
            type = 2;
        } else {
            type = 1;
        }
        LogUtil.logLogic(TAG, "点赞啊点赞啊啊啊,mFlag:" + flag);
        final int mFlag = flag;
        RequestManager.dynamicLike(new likeDynamicRequest(AppUtils.getUserId(), data.getA(), type), new RequestBack() {
            @Override
            public void onSuccess(Object o, String json, int code, int pageCount) {
                super.onSuccess(o, json, code, pageCount);
                if (data.getN()) {
                    data.setN(false);
                } else {
                    data.setN(true);
                }
                String tempLikeCount = data.getH();
                // When getH parses (stringToInt not giving -1), the count moves by one in the new
                // direction, e.g. "12" becomes "13" after a like. Otherwise the text is kept, and
                // it is redrawn only if it contains "w".
                int oldLike = AppUtils.stringToInt(tempLikeCount);
                if (oldLike != -1) {
                    if (data.getN()) {
                        tempLikeCount = String.valueOf(oldLike + 1);
                    } else {
                        tempLikeCount = String.valueOf(oldLike - 1);
                    }
                    data.setH(tempLikeCount);
                    updateLikeState(likeIv, likeCount, data);
                }
                if (!TextUtils.isEmpty(tempLikeCount)) {
                    if (tempLikeCount.contains("w")) {
                        updateLikeState(likeIv, likeCount, data);
                    }
                }
                // Only a new like plays the 800 ms pulse to 1.3x scale and back.
                if (data.getN()) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(likeIv, "scaleX", 1f, 1.3f, 1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(likeIv, "scaleY", 1f, 1.3f, 1f);
                    animatorSet.play(animatorX).with(animatorY);
                    animatorSet.setDuration(800);
                    animatorSet.start();
                }
                // On the detail page, the detail data is reloaded after the like change.
                if (mFlag == 5) {
                    DynamicDetailPageData.getInstance().load(AppUtils.getUserId(), data.getA());
                }
            }

            @Override
            public void onFail(String json, int code, int pageCount) {
                // The json text from the failed call is shown as a toast.
                super.onFail(json, code, pageCount);
                ToastUtil.showToast(json);
            }
        });
    }

    //修改点赞状态
    private void updateLikeState(ImageView likeIv, TextView likeCount, PersonaDynamicRespond data) {
        // Count text comes from getH; icon and text colour come from getN. Liked uses
        // like_dynamic_icon with main_color, otherwise unlike_dynamic_icon with
        // main_color_default.
        likeCount.setText(data.getH());
        LogUtil.logLogic(TAG, data.getL() + "_点赞数：" + data.getH() + "_" + data.getN());
        if (data.getN()) {
            likeIv.setBackgroundResource(R.mipmap.like_dynamic_icon);
            likeCount.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color));
        } else {
            likeIv.setBackgroundResource(R.mipmap.unlike_dynamic_icon);
            likeCount.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color_default));
        }
    }

    //加载评论
    public void loadComment(VH holder, PersonaDynamicRespond data) {
        // The count is captured when the listener is set. Each refresh, after sending a comment or
        // from a detail-page callback, calls this again to update both the text and the captured
        // count. On flag 5 the comment bar is looked up in the activity rather than the row.
        final int comment = data.getJ();
        TextView commentCount;
        ImageView commentIcon;
        View commentParent;
        if (flag == 5) {
            commentCount = activity.findViewById(R.id.dynamicTabCommentCount);
            commentIcon = activity.findViewById(R.id.dynamicTabCommentIcon);
            commentParent = activity.findViewById(R.id.dynamicTabCommentParent);
        } else {
            commentCount = (TextView) holder.getUserView(R.id.dynamicTabCommentCount);
            commentIcon = (ImageView) holder.getUserView(R.id.dynamicTabCommentIcon);
            commentParent = holder.getUserView(R.id.dynamicTabCommentParent);
        }
        if (commentIcon == null || commentCount == null) {
            return;
        }
        commentCount.setText(String.valueOf(comment));
        commentParent.setOnClickListener(v -> {
            // On the detail page the tap is handed to the page's comment callback with 1, and
            // nothing else happens here.
            if (flag == 5) {
                //动态详情页点击评论交给详情页的回调处理
                CallbackInt callback = DynamicDetailPageData.getInstance().getDynamicCommentCallback();
                if (callback != null) {
                    callback.onBack(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The row divider's screen position is measured before the keyboard check and passed
            // on to clickComment.
            View dynamicTabLine = holder.getUserView(R.id.dynamicTabLine);
            int[] location = new int[2];
            dynamicTabLine.getLocationOnScreen(location);
            int lineY = location[1];
            //点击输入框，先间键盘关闭掉
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickComment(holder, data, comment, lineY);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //点击评论入口
    public void clickComment(VH holder, PersonaDynamicRespond data, int commentCount, int lineY) {
        //已有评论且不在动态详情页时，进入动态详情
        if (commentCount > 0 && flag != 5) {
            // A post that already has comments, on any screen but the detail page, opens the
            // detail page. First it registers a callback that copies like count, comment count and
            // liked state back into the bean and redraws those controls.
            DynamicDetailPageData.getInstance().setLikeCommentBack((countIn, likeDSC, likeIn) -> {
                LogUtil.logLogic(TAG, "刷新评论数据 回调刷新 2");
                data.setH(likeDSC);
                data.setJ(countIn);
                data.setN(likeIn);
                loadLikeCount(holder, data);
                loadComment(holder, data);
            });
            startDynamicDetail(data);
        } else {
            // No comments yet, or the detail page: opens the inline input instead. On square and
            // liked screens the bar lives in parentView, elsewhere in the activity; without one,
            // the tap does nothing.
            EditText editText;
            View editViewParent;
            if (flag == 1 || flag == 2) {
                editViewParent = parentView.findViewById(R.id.dynamicCommentInputParent);
            } else {
                editViewParent = activity.findViewById(R.id.dynamicCommentInputParent);
            }
            if (editViewParent == null) {
                return;
            }
            // Enlarges the blank bottom row while the input is open; keyboard state 3 below
            // shrinks it back to 0.
            updateBottomView(AppUtils.getHeightPx(activity));
            editViewParent.setVisibility(View.VISIBLE);
            editText = editViewParent.findViewById(R.id.dynamicCommentInput);
            commentInput = editText;
            //进行滑动处理需要用到
            View topView = holder.getUserView(R.id.dynamicTabLine);
            CommentInputManager inputManager = new CommentInputManager();
            // A new CommentInputManager is made on each tap, but the keyboard helper is created
            // once and shared. The click guards elsewhere read it to detect an open keyboard.
            if (keyboardHelper == null) keyboardHelper = new SoftKeyBoardHelper();
            inputManager.init(activity
                    , parentView
                    , recyclerView
                    , topView
                    , 0, 0, "期待你的热评..."
                    , data.getA()
                    , ""
                    , true
                    , flag
                    , keyboardHelper
            );
            // A send (flagBack 1) posts the comment, reading the text from commentInput.
            inputManager.setCallback((content, flagBack) -> {
                if (flagBack == 1) {
                    sendComment(holder, activity, commentInput, data);
                }
            });

            inputManager.setKeyBoardCallback(typeBack -> {
                if (typeBack == 3) {
                    updateBottomView(0);
                }
            });
        }
    }

    //发表评论
    private void sendComment(VH holder, Activity activity, EditText inputText, PersonaDynamicRespond
            data) {
        // Posts the input text for this post. On success it adds one to the local comment count,
        // redraws the comment control and closes the keyboard.
        String inputMsg = AppUtils.getEditText(inputText);
        RequestManager.commitComment(new DynamicCommentRequest(AppUtils.getUserId(), data.getA(), null
                , inputMsg), new RequestBack() {
            @Override
            public void onSuccess(Object o, String json, int code, int pageCount) {
                super.onSuccess(o, json, code, pageCount);
                LogUtil.logLogic(TAG, "评论提交成功");
                data.setJ(data.getJ() + 1);
                LogUtil.logLogic(TAG + "notifyDataSetChanged：" + pageCount + "_" + data.getJ());
                loadComment(holder, data);
                if (keyboardHelper != null) {
                    keyboardHelper.close();
                }
                // A pageCount of 5 in the response also reloads the detail data for the owner id
                // and post id.
                if (pageCount == 5) {
                    LogUtil.logLogic(TAG, "刷新动态详情：" + Thread.currentThread().getName());
                    //刷新动态详情
                    DynamicDetailPageData.getInstance().load(data.getP(), data.getA());
                }
            }
        });
    }

    //进入动态详情页面
    public void startDynamicDetail(PersonaDynamicRespond
                                           data) {
        // Passes the post id, owner id, the whole bean and familyType. Putting the bean as an
        // extra requires it to be Serializable or Parcelable.
        Intent intent = new Intent(activity, DynamicDetailPage.class);
        intent.putExtra("dynamicId", data.getA());
        intent.putExtra("dynamicUserId", data.getP());
        intent.putExtra("dynamicUserInfo", data);
        intent.putExtra("familyType", familyType);
        AppUtils.startActivity(activity, intent, false);
    }

    //绑定数据
    public void binderData(VH holder, PersonaDynamicRespond data) {
        // Tags the row root with its bean, so code holding the view can find which post it shows.
        LinearLayout parent = (LinearLayout) holder.getUserView(R.id.dynamicTabViewParent);
        parent.setTag(data);
    }

    //删除Dynamic
    public void deleteDynamic(VH holder, PersonaDynamicRespond data) {
        // Only the own-posts screen (flag 3) shows and wires the delete icon; elsewhere the icon
        // keeps its layout visibility.
        if (flag != 3) {
            return;
        }
        ImageView tvDelete = (ImageView) holder.getUserView(R.id.dynamicTabDeleteIv);
        tvDelete.setVisibility(View.VISIBLE);
        tvDelete.setOnClickListener(v -> {
            if (keyboardHelper != null && keyboardHelper.isShow()) {
                keyboardHelper.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            clickDelete(data);
            AppUtil.trackEvent(activity, "click_DeleteMoments_InMyMomentsList");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //点击删除
    private void clickDelete(PersonaDynamicRespond data) {
        // Deletes only after the dialog reports choice 1. On success it shows a toast and asks
        // selfPageData to remove the post; this adapter's list is not changed here. Failure shows
        // a retry toast.
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.deleteDynamic(activity, click -> {
            if (click != 1) {
                return;
            }
            RequestDeleteDynamic requestDeleteDynamic = new RequestDeleteDynamic();
            requestDeleteDynamic.request(AppUtils.getUserId(), data.getA(), new RequestCallback() {
                @Override
                public void onSuccess(Object o, String msg, int code, int state) {
                    AppUtil.showToast(ZyBaseAgent.getActivity(), "删除成功");
                    if (selfPageData != null) {
                        selfPageData.delete(data.getA());
                    }
                }

                @Override
                public void onFail(String msg, int code, int state) {
                    AppUtil.showToast(ZyBaseAgent.getActivity(), "删除失败，请重试");
                }
            });
        });
    }

    //谁能看评论权限
    public void commentPermission(VH holder, PersonaDynamicRespond data) {
        // Flag 3 only: getA4() == 1 labels the post as private comments, any other value as
        // public.
        if (flag != 3) {
            return;
        }
        TextView tvCommentPermission = (TextView) holder.getUserView(R.id.dynamicTabCommentPermissionTv);
        tvCommentPermission.setVisibility(View.VISIBLE);
        LogUtil.d(TAG, "评论状态= " + data.getA4());
        if (data.getA4() == 1) {
            tvCommentPermission.setText("私密评论");
        } else {
            tvCommentPermission.setText("公开评论");
        }
    }

    //分割线
    public void loadSplitLine(VH holder) {
        // The detail page uses the second divider. List screens use the first one, transparent on
        // UI9 and UI2 for the square and liked screens and color_F2F2F7 otherwise, and the colour
        // is set only while ZyBaseAgent has a current activity.
        View dynamicTabLine = holder.getUserView(R.id.dynamicTabLine);
        View dynamicTabLine2 = holder.getUserView(R.id.dynamicTabLine2);
        if (flag == 5) {
            dynamicTabLine.setVisibility(View.GONE);
            dynamicTabLine2.setVisibility(View.VISIBLE);
        } else {
            dynamicTabLine.setVisibility(View.VISIBLE);
            dynamicTabLine2.setVisibility(View.GONE);
            if (ZyBaseAgent.getActivity() != null) {
                switch (InitConfig.UI_TYPE) {
                    case UI9:
                    case UI2:
                        if (flag == 1 || flag == 2) {
                            dynamicTabLine.setBackgroundColor(ZyBaseAgent.getActivity().getColor(R.color.transparent));
                        } else {
                            dynamicTabLine.setBackgroundColor(ZyBaseAgent.getActivity().getColor(R.color.color_F2F2F7));
                        }
                        break;
                    default:
                        dynamicTabLine.setBackgroundColor(ZyBaseAgent.getActivity().getColor(R.color.color_F2F2F7));
                        break;
                }
            }
        }

        // UI9 also shows its extra line on flags 1 and 2 and hides it elsewhere.
        switch (InitConfig.UI_TYPE) {
            case UI9:
                View line = holder.getUserView(R.id.dynamicTabLineUI9);
                if (flag == 1 || flag == 2) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                break;
        }
    }

    //其他页面空白处
    public void otherViewClick(VH holder, PersonaDynamicRespond data) {
        // Tapping the row's empty area opens the detail page, except on flag 5, where it only
        // records the click. Outside flag 3 an open keyboard is closed instead, and a profile
        // callback is registered to clear the accost state.
        View clickView = holder.getUserView(R.id.dynamicTabClickView);
        clickView.setOnClickListener(v -> {
            if (flag == 5) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            LogUtil.logLogic(TAG, "点击空白部分内容");
            if (flag != 3) {
                if (keyboardHelper != null && keyboardHelper.isShow()) {
                    keyboardHelper.close();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //不是自己的动态页，注册刷新打招呼的回调
                PersonaHomePageData.setHomeCallback(type -> {
                    data.setAccost(false);
                    loadHello(holder, data);//刷新打招呼
                    PersonaHomePageData.onDestroy();
                });
            }

            // 传递回调
            DynamicDetailPageData.getInstance().setLikeCommentBack((countIn, dsc, likeIn) -> {
                // The detail page reports back likes, comment count and liked state, which are
                // written into this bean and redrawn in this row.
                data.setH(dsc);
                data.setJ(countIn);
                data.setN(likeIn);
                loadLikeCount(holder, data);
                loadComment(holder, data);
            });
            startDynamicDetail(data);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //修改审核状态
    public void updateReview(VH holder, PersonaDynamicRespond data) {
        // Flag 3 only: getF() == 0 shows the review badge, the same case that reads 0 views in
        // loadReadCount.
        if (flag != 3) {
            return;
        }
        View reviewView = holder.getUserView(R.id.dynamicReview);
        if (data.getF() == 0) {
            reviewView.setVisibility(View.VISIBLE);
        } else {
            reviewView.setVisibility(View.GONE);
        }
    }

    /**
     * Arms the one-shot skip in loadContent: only the next post bound afterwards keeps its current
     * text.
     */
    public void setDetailUpdate(boolean detailUpdate) {
        isDetailUpdate = detailUpdate;
    }

    //Ui10  爱情 + 话题
    public void loadTopicEnterUI10(VH holder) {
        //爱情故事
        View loveStoryBg = holder.getUserView(R.id.loveStoryBgUI10);
        // UI10 header: the love-story pager and the topic strip each follow their HomeInit switch,
        // and the topic title opens the topic square.
        LogUtil.d(TAG, "加载话题和爱情故事_ui10_爱情故事开关= " + HomeInit.showLoveStory());
        if (HomeInit.showLoveStory()) {
            loveStoryBg.setVisibility(View.VISIBLE);
            loadLoveUi10(holder);
        } else {
            loveStoryBg.setVisibility(View.GONE);
        }

        //话题
        View topicEnterBg = holder.getUserView(R.id.dyTopicTitleBg);
        if (HomeInit.showTopicEnter()) {
            topicEnterBg.setVisibility(View.VISIBLE);
            topicEnterBg.setOnClickListener(v -> {
                MFGT.INSTANCE.gotoTopicSquareAt(ZyBaseAgent.getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            loadTopicUI10(holder);
        } else {
            topicEnterBg.setVisibility(View.GONE);
        }
    }

    // 加载爱情故事 ui10
    public void loadLoveUi10(VH holder) {
        // Builds the pager's URL list on every bind. Each story prefers getJ and falls back to
        // getI. A non-empty list yields three entries: the first three stories, padded by
        // repeating the last one. Example: two stories give [s1, s2, s2].
        List<String> loveUrlList = new ArrayList<>();
        //请求接口
        LoveStoryEnterData.getInstance().getData(o -> {
            if (o == null) {
                return;
            }
            if (!(o instanceof LoveStoryEnterInfoRespond)) {
                return;
            }
            List<LoveStoryEnterInfoDetail> list = ((LoveStoryEnterInfoRespond) o).getB();
            LogUtil.print(TAG, "动态爱情故事数据list= " + list);

            if (list.size() > 0) {
                //取前三个
                if (list.size() == 1) {
                    LogUtil.print(TAG, "动态爱情故事数据==1 ");
                    String url1 = list.get(0).getJ();
                    if (TextUtils.isEmpty(url1)) {
                        url1 = list.get(0).getI();
                    }
                    loveUrlList.add(url1);
                    loveUrlList.add(url1);
                    loveUrlList.add(url1);
                } else if (list.size() == 2) {
                    LogUtil.print(TAG, "动态爱情故事数据==2 ");
                    String url1 = list.get(0).getJ();
                    if (TextUtils.isEmpty(url1)) {
                        url1 = list.get(0).getI();
                    }
                    String url2 = list.get(1).getJ();
                    if (TextUtils.isEmpty(url2)) {
                        url2 = list.get(1).getI();
                    }
                    loveUrlList.add(url1);
                    loveUrlList.add(url2);
                    loveUrlList.add(url2);
                } else {
                    LogUtil.print(TAG, "动态爱情故事数据>2 ");
                    String url1 = list.get(0).getJ();
                    if (TextUtils.isEmpty(url1)) {
                        url1 = list.get(0).getI();
                    }
                    String url2 = list.get(1).getJ();
                    if (TextUtils.isEmpty(url2)) {
                        url2 = list.get(1).getI();
                    }
                    String url3 = list.get(2).getJ();
                    if (TextUtils.isEmpty(url3)) {
                        url3 = list.get(2).getI();
                    }
                    loveUrlList.add(url1);
                    loveUrlList.add(url2);
                    loveUrlList.add(url3);
                }
                //处理点击事件
                View loveStoryBgUI10 = holder.getUserView(R.id.loveStoryBgUI10);
                // The click stores the first story's getN as the share URL, then opens the
                // love-story web page.
                loveStoryBgUI10.setOnClickListener(v -> {
                    CacheData3.INSTANCE.setShareLoveHomeUrl(list.get(0).getN());
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), LoveStoryHomeWeb.class, false);
                    //埋点
                    AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_lovestoryBT_inDynamicPage");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            //加载轮播图
            BannerViewPager mBaseBannerViewPager;
            // An empty story list still creates the pager, over an empty URL list and without a
            // click handler.
            mBaseBannerViewPager = (BannerViewPager) holder.getUserView(R.id.dyLoveBannerVp);
            mBaseBannerViewPager
                    .setAdapter(new DyLoveImgAdapter())
                    .setRevealWidth(AppUtils.dip2px(13), AppUtils.dip2px(13))
                    .setPageStyle(4, 0.4F)
                    .setScrollDuration(500)
                    .setRoundCorner(8)
                    .setIndicatorVisibility(View.GONE)
                    .create(loveUrlList);
        });

    }

    //话题当前推荐的话题  UI10
    public void loadTopicUI10(VH holder) {
        // Like requestTopicHot, but a horizontal single-row list with no spacing decoration;
        // requested again on every bind.
        RecyclerView topicRl = (RecyclerView) holder.getUserView(R.id.topicEnterRlUI10);
        RequestManager.topicList(1, new RequestBack() {
            @Override
            public void onSuccess(Object o, String json, int code, int pageCount) {
                super.onSuccess(o, json, code, pageCount);
                if (o == null) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                if (!(o instanceof TopicSquareList)) {
                    return;
                }
                TopicSquareList topicEnterModel = (TopicSquareList) o;

                List hotList = topicEnterModel.getA();

                if (hotList == null || hotList.size() == 0) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }

                if (topicRl == null) {
                    topicRl.setVisibility(View.GONE);
                    return;
                }
                LogUtil.d(TAG, "话题列表size= " + hotList.size());
                topicRl.setVisibility(View.VISIBLE);

                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                topicRl.setNestedScrollingEnabled(false);
                topicRl.setLayoutManager(gridLayoutManager);
                topicRl.setAdapter(new DynamicFraManager.TopicAdapter(hotList));
                topicRl.setHasFixedSize(true);
            }
        });
    }

    /**
     * Only the love-story Banner from loadLoveStory is paused; the UI10 pager and the home banner
     * are untouched. The page transformer is removed while paused.
     */
    public void onPause() {
        if (bannerLoveStory != null) {
            bannerLoveStory.isAutoLoop(false);
            bannerLoveStory.stop();
            bannerLoveStory.getViewPager2().setPageTransformer(null);
            LogUtil.print(TAG, "展示的类型 动态页面的banner 暂停");
        }
    }

    /**
     * Turns looping on and installs a new DepthPageTransformer2 bound to the banner's ViewPager2,
     * after clearing the old transformer. It does nothing before loadLoveStory has built the
     * banner, or after recycleRes.
     */
    public void onResume() {
        if (bannerLoveStory != null) {
            bannerLoveStory.isAutoLoop(true);
            bannerLoveStory.start();
            ViewPager2 viewPager2 = bannerLoveStory.getViewPager2();
            viewPager2.setPageTransformer(null);
            viewPager2.setPageTransformer(new DepthPageTransformer2(viewPager2));
            LogUtil.print(TAG, "展示的类型 动态页面的banner 播放");
        }
    }
}
