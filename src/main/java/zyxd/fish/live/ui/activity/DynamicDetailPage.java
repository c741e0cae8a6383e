/*
 * Shows one dynamic post with its comment list and a bottom input bar for commenting and liking.
 * onCreate reads the post id, the user id and an optional preloaded PersonaDynamicRespond from the
 * intent. It stores them in the DynamicDetailPageData singleton and closes the page if either id
 * is missing. initData registers a load callback and starts loading; each completed load rebuilds
 * the post header from the detail response and refreshes the comments and like state. A like or
 * comment is posted through RequestManager and, on success, reloads through the singleton so the
 * same callback redraws the page.
 */
package zyxd.fish.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.bbk.garvirio.R.id;
import com.callenia.baselibrary.bean.DynamicCommentRequest;
import com.callenia.baselibrary.bean.DynamicDetailCommentInfo;
import com.callenia.baselibrary.bean.DynamicDetailDynamicInfo;
import com.callenia.baselibrary.bean.DynamicDetailRespond;
import com.callenia.baselibrary.bean.DynamicDetailTopicInfo;
import com.callenia.baselibrary.bean.DynamicDetailUserInfo;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.callenia.baselibrary.manager.SoftKeyBoardManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoftKeyBoardHelper;
import com.callenia.baselibrary.utils.SoundPoolUtils;
import com.callenia.baselibrary.utils.http.CallbackIntStringBoolean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.adapter.CommentAdapter;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.manager.CommentInputManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;

/**
 * 个人动态信息
 */
public class DynamicDetailPage extends BasePage {

    private final String TAG = "DynamicSelfPage_";
    private RecyclerView recyclerView, recyclerViewComment;
    private long userId;//当前页面用户的id
    private String dynamicId;// 当前动态id
    private SmartRefreshLayout refreshLayout, refreshLayoutComment;
    private EditText commentEditText;
    private SoftKeyBoardHelper keyBoardHelper;// 打开，关闭键盘控件
    /**
     * Holds at most one post, the header the adapter shows; it is cleared and refilled in place
     * because the adapter keeps this same list.
     */
    private List<PersonaDynamicRespond> dynamicList = new ArrayList<>(1);
    private CommentAdapter commentAdapter;
    /**
     * Set up again on every initInputView call and released in onDestroy.
     */
    private CommentInputManager inputManager = new CommentInputManager();
    /**
     * Created once and refilled in place, so the adapter built with it keeps seeing the current
     * comments.
     */
    private List<DynamicDetailCommentInfo> mCommentList;
    private int familyType = 0;
    /**
     * The post this page likes and comments on; it starts as the intent's copy and is replaced
     * after each load.
     */
    private PersonaDynamicRespond dynamicRespond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail_layout2);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        familyType = intent.getIntExtra("familyType", 0);
        dynamicId = intent.getStringExtra("dynamicId");
        userId = intent.getLongExtra("dynamicUserId", 0);
        Object dUserInfo = intent.getSerializableExtra("dynamicUserInfo");
        // Without this extra, dynamicRespond stays null until the first load completes, and
        // sendLike and sendComment return early until then.
        if (dUserInfo != null) {
            dynamicRespond = (PersonaDynamicRespond) dUserInfo;
            if (dynamicRespond != null) {
                dynamicList.add(dynamicRespond);// 预先设置用户信息
                DynamicDetailPageData.getInstance().setDynamicRespond(dynamicRespond);
            }
        }
        LogUtil.logLogic(TAG + "跳转过来的动态详情页用户id:" + userId + "_" + dynamicId);
        DynamicDetailPageData.getInstance().setUserId(userId);//设置动态详情加载用户的id
        DynamicDetailPageData.getInstance().setDynamicId(dynamicId);//设置动态详情加载用户的动态id
        // The singleton ids are set before this check, so they are overwritten even when the page
        // then closes.
        if (userId == 0 || TextUtils.isEmpty(dynamicId)) {
            finish();
            return;
        }
        initTitle();
        // The load starts before initView looks up the comment list; loadComment only attaches the
        // adapter when recyclerViewComment is not null.
        initData();
        initView();
        initInputView(false);
        onTouchItem();
        clickDynamicComment();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText mCommentEditText = findViewById(id.dynamicCommentInput);
        // When the page returns with the input focused, the keyboard is hidden and the input bar
        // is set up again in focused mode.
        if (mCommentEditText.hasFocus()) {
            // 如果当前有焦点，隐藏键盘
            SoftKeyBoardManager.hideSoftInput(this, mCommentEditText);
            initInputView(true);
        }
        LogUtil.logLogic(TAG + "当前是否有焦点：" + mCommentEditText.hasFocus() + "_" + mCommentEditText.hasFocusable());
    }

    /**
     * 页面其他地方点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    public void onTouchItem() {
        EditText mCommentEditText = findViewById(id.dynamicCommentInput);
        // While the keyboard is up, a touch on the content only hides it and is consumed;
        // otherwise the touch passes on to the views below.
        findViewById(id.commentDetailContentParentView).setOnTouchListener((v, event) -> {
            if (SoftKeyBoardManager.isShowKeyboard()) {
                SoftKeyBoardManager.hideSoftInput(DynamicDetailPage.this, mCommentEditText);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputManager.release();
        // Releases the shared sound pool obtained through getInstance with this page as context.
        SoundPoolUtils.getInstance(this, false, false).release();
    }

    public void initView() {
        initRecycleView();
        initRefreshLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initInputView(boolean isFocusInput) {
        View inputView = findViewById(id.dynamicCommentInputParent);
        commentEditText = inputView.findViewById(id.dynamicCommentInput);
        commentEditText.setHint("期待你的热评...");
        // In unfocused mode the parent cannot take focus from navigation but can still take it
        // from a touch.
        if (!isFocusInput) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(true);
        }
        // After a sent comment the helper is nulled, so the next call here creates a fresh one.
        if (keyBoardHelper == null) {
            keyBoardHelper = new SoftKeyBoardHelper();
        }
        inputManager.init(this, null, null,
                null, 0, 1,
                "", dynamicId,
                null, isFocusInput, 5, keyBoardHelper);
        // 1：发送评论，2：点赞
        inputManager.setCallback((content, type) -> {
            if (type == 1) {
                sendComment(commentEditText);
            } else if (type == 2) {
                LogUtil.logLogic(TAG + "当前正在点赞哟");
                sendLike();
            }
        });
    }

    private void updateLikeState() {
        ImageView likeView = findViewById(id.dynamicCommentInputLikeIcon);
        TextView likeStateView = findViewById(id.dynamicCommentInputLikeText);
        // getN() is the liked flag: true shows the liked icon in the main colour, false shows the
        // unliked icon in the default colour.
        if (dynamicRespond.getN()) {
            LogUtil.logLogic(TAG + "当前正在点赞哟 1");
            likeView.setBackgroundResource(R.mipmap.like_dynamic_icon);
            likeStateView.setTextColor(getColor(R.color.main_color));
        } else {
            LogUtil.logLogic(TAG + "当前正在点赞哟 2");
            likeView.setBackgroundResource(R.mipmap.unlike_dynamic_icon);
            likeStateView.setTextColor(getColor(R.color.main_color_default));
        }
    }


    private void sendLike() {
        if (dynamicRespond == null) {
            return;
        }
        // 1：点赞，2：取消点赞
        int oper = dynamicRespond.getN() ? 2 : 1;
        // oper comes from getN(): a post already liked sends 2 to cancel, otherwise 1 is sent; the
        // flag is not flipped locally but is updated by the reload after success.
        likeDynamicRequest request = new likeDynamicRequest(
                AppUtils.getUserId(), dynamicRespond.getA(), oper
        );
        RequestManager.dynamicLike(request, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int extra) {
                super.onFail(msg, code, extra);
            }

            @Override
            public void onSuccess(Object response, String msg, int code, int extra) {
                super.onSuccess(response, msg, code, extra);
                // The reload runs the callback set in initData, which refreshes the counts and
                // calls updateLikeState; a failure changes nothing on screen.
                DynamicDetailPageData.getInstance().load(AppUtils.getUserId(), dynamicRespond.getA());
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment(EditText commentView) {
        if (dynamicRespond == null) {
            return;
        }
        String content = AppUtils.getEditText(commentView);
        // The third argument is null, so this posts a comment on the current post itself with
        // whatever text is in the input.
        DynamicCommentRequest request = new DynamicCommentRequest(AppUtils.getUserId(), dynamicRespond.getA(), null, content);
        RequestManager.commitComment(request, new RequestBack() {
            @Override
            public void onSuccess(Object response, String msg, int code, int extra) {
                super.onSuccess(response, msg, code, extra);
                LogUtil.logLogic("评论提交成功");
                DynamicDetailPageData.getInstance().load(AppUtils.getUserId(), dynamicRespond.getA());
                // The input reset only happens while keyBoardHelper exists; initInputView(false)
                // then creates a new helper for the next comment.
                if (keyBoardHelper != null) {
                    // 关闭输入框，还原控件状态
                    keyBoardHelper.close();
                    keyBoardHelper = null;
                    commentView.setText("");
                    // 输入框恢复成没有焦点的状态
                    initInputView(false);
                    // 滚动到顶部
                    recyclerViewComment.scrollToPosition(0);
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 1。设置数据加载完成的回调
        DynamicDetailPageData.getInstance().setCallback(response -> {
            // The cast assumes the singleton delivers a DynamicDetailRespond; the header is
            // rebuilt first so that loadComment updates the new dynamicRespond.
            DynamicDetailRespond dynamicDetailRespond = (DynamicDetailRespond) response;
            initDynamicInfo(dynamicDetailRespond);
            loadComment(dynamicDetailRespond, dynamicDetailRespond.getC(), dynamicDetailRespond.getD());
        });

        // 2。加载数据
        DynamicDetailPageData.getInstance().load(userId, dynamicId);
    }

    private void clickDynamicComment() {
        // Tapping the comment action in the list sets up the input bar again in focused mode.
        DynamicDetailPageData.getInstance().setDynamicCommentCallback(new CallbackInt() {
            @Override
            public void onBack(int position) {
                initInputView(true);
            }
        });
    }

    /**
     * 初始化动态信息
     */
    private void initDynamicInfo(DynamicDetailRespond dynamicDetailRespond) {
        DynamicDetailUserInfo a = dynamicDetailRespond.getA();
        DynamicDetailDynamicInfo b = dynamicDetailRespond.getB();
        // If the user part or the post part is missing, the previous dynamicRespond, possibly the
        // intent's copy, stays in place.
        if (a != null && b != null) {
            String likePeople = b.getA();
            int biao = b.getI();
            String iconOffice = b.getJ();
            List<String> iconOffices = b.getL();
            String bubble = b.getB();
            List<String> photos = b.getM();
            String videoPhoto = b.getF();
            String videoUrl = b.getE();
            int time = b.getG();
            String userName = a.getC();
            String userIcon = a.getB();
            boolean bubbleImg = b.getH();
            // This local shadows the field of the same name and holds the id from the response.
            String dynamicId = b.getC();
            long dynamicUserId = a.getA();
            boolean locaf = a.getG();
            boolean cp = a.getH();
            boolean svip = a.getI();
            boolean previewPhone = b.getR();
            boolean previewWechat = b.getQ();
            String content = b.getD();
            int age = a.getE();
            boolean sex = a.getF();
            int likeSum = b.getO();
            int commentSum = b.getP();
            String bussType = b.getK();
            List<DynamicDetailTopicInfo> topics = b.getN();
            int sexNum = a.getD();
            dynamicRespond = null;
            LogUtil.logLogic(TAG + "动态详情,性别：" + sexNum);
            // likeSum and commentSum set here are overwritten right after, in loadComment, with
            // getF() and getG() of the same post info.
            dynamicRespond = new PersonaDynamicRespond(likePeople, biao, iconOffice, iconOffices, bubble, 0, photos, videoPhoto, videoUrl, time, userName, userIcon, "", bubbleImg, dynamicId, dynamicUserId, false, locaf, cp, svip, previewPhone, previewWechat, content, age, sex, "", likeSum, commentSum, bussType, topics, 0, sexNum, sexNum);
            // Keeps dynamicList at one element, the rebuilt post, which is also pushed to the
            // singleton.
            if (dynamicList.size() > 0) dynamicList.clear();
            dynamicList.add(dynamicRespond);
            DynamicDetailPageData.getInstance().setDynamicRespond(dynamicRespond);
        }
    }

    /**
     * 加载评论
     *
     * @param commentList 评论集合
     */
    private void loadComment(DynamicDetailRespond dynamicDetailRespond, List<DynamicDetailCommentInfo> commentList, int sum) {
        // The list object is reused so the adapter built around it sees new comments; a null or
        // empty commentList leaves it empty.
        if (mCommentList == null) {
            mCommentList = new ArrayList<>();
        } else {
            mCommentList.clear();
        }
        if (commentList != null && commentList.size() > 0) {
            mCommentList.addAll(commentList);
        }
        // The adapter is built on the first load only, so sum and familyType come from that load.
        if (null == commentAdapter) {
            CallbackInt callback = new CallbackInt() {
                @Override
                public void onBack(int position) {
                    initInputView(false);
                }
            };
            commentAdapter = new CommentAdapter(this, recyclerViewComment, mCommentList, dynamicList, sum, familyType,
                    callback);
            if (recyclerViewComment != null) {
                recyclerViewComment.setAdapter(commentAdapter);
            }
        }
        // 更新点赞状态的
        List<PersonaDynamicRespond> mDynamicList = new ArrayList<>(1);
        if (dynamicRespond != null) {
            DynamicDetailDynamicInfo b = dynamicDetailRespond.getB();
            if (b != null) {
                // The like count is stored as a string, for example 12 becomes "12".
                dynamicRespond.setH("" + b.getF());// 点赞数
                dynamicRespond.setJ(b.getG());// 评论数
                dynamicRespond.setN(b.getH());// 是否喜欢
                mDynamicList.add(dynamicRespond);//刷新头部数据
                // dynamicList is cleared and refilled rather than replaced, so the adapter's
                // reference stays current.
                dynamicList.clear();
                dynamicList.addAll(mDynamicList);
                LogUtil.logLogic(TAG + "刷新评论数据，点赞数：" + b.getF());
                LogUtil.logLogic(TAG + "刷新评论数据，评论数：" + b.getG());
                LogUtil.logLogic(TAG + "刷新评论数据,是否点赞：" + b.getH());


                // 刷新DynamicSelfPageManager 页面的动态数据信息
                CallbackIntStringBoolean back = DynamicDetailPageData.getInstance().getLikeCommentBack();
                if (back != null) {
                    LogUtil.logLogic(TAG + "刷新评论数据,回调刷新：" + b.getH());
                    // Arguments go in the order comment count, like count, liked flag, matching
                    // the setJ, setH and setN values above.
                    back.onCallback(b.getG(), b.getF(), b.getH());
                }
            }
        }
        // 刷新评论数据
        LogUtil.logLogic(TAG + "刷新评论数据：" + mCommentList.size());
        if (dynamicRespond != null) {
            updateLikeState();
        }
        // commentAdapter is not null here because the block above creates it when missing.
        commentAdapter.notifyDataSetChanged();
        commentAdapter.updateDynamic();
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        // Only the comment list is looked up and configured here.
        recyclerViewComment = findViewById(id.dynamicDetailCommentRecycle);
        initRecycleView(recyclerViewComment);
    }

    private void initRecycleView(RecyclerView recycleView) {
        recycleView.setNestedScrollingEnabled(true);
        recycleView.setLayoutManager(new MyLinearLayoutManager(DynamicDetailPage.this, RecyclerView.VERTICAL, false));
        /**
         * 取消动画，防止闪烁
         */
        RecyclerView.ItemAnimator animator = recycleView.getItemAnimator();
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Change animations are turned off and then the animator is removed, so item updates
        // redraw without animation.
        recycleView.setItemAnimator(null);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayoutComment = findViewById(id.dynamicDetailCommentRefresh);// 刷新评论数据
        // Zero header and footer heights hide the pull indicators of the comment list.
        refreshLayoutComment.setHeaderHeight(0);
        refreshLayoutComment.setFooterHeight(0);
    }

    private void initTitle() {
        AppUtil.initBackView(this, "动态详情", 0, false, type -> {
            // The like and comment callback is cleared before finishing, so later loads no longer
            // report counts through it.
            DynamicDetailPageData.getInstance().setLikeCommentBack(null);// 刷新DynamicSelfPageManager 页面的动态数据信息
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
        DynamicDetailPageData.getInstance().setLikeCommentBack(null);// 刷新DynamicSelfPageManager 页面的动态数据信息
    }

    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        DynamicDetailPageData.getInstance().recycle();
        // Clearing the load callback keeps later load results from reaching this closed page.
        DynamicDetailPageData.getInstance().setCallback(null);
    }
}
