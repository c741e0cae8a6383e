/*
 * Shows one dynamic item and its comment list, with an input bar for commenting and liking.
 * onCreate reads the dynamic id, the user id and an optional item from the Intent and stores them
 * in the DynamicDetailPageData singleton. It closes the page if the user id is 0 or the dynamic id
 * is empty. initData registers a callback on the singleton and starts a load; each reply rebuilds
 * the held item, refills the comment list and redraws the like icon. A like or comment sent from
 * the input bar triggers the same load on success, so every refresh goes through that one
 * callback.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garvirio.baselibrary.bean.DynamicCommentRequest;
import com.garvirio.baselibrary.bean.DynamicDetailCommentInfo;
import com.garvirio.baselibrary.bean.DynamicDetailDynamicInfo;
import com.garvirio.baselibrary.bean.DynamicDetailRespond;
import com.garvirio.baselibrary.bean.DynamicDetailTopicInfo;
import com.garvirio.baselibrary.bean.DynamicDetailUserInfo;
import com.garvirio.baselibrary.bean.PersonaDynamicRespond;
import com.garvirio.baselibrary.bean.likeDynamicRequest;
import com.garvirio.baselibrary.callback.CallBackObj;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.manager.MyLinearLayoutManager;
import com.garvirio.baselibrary.manager.SoftKeyBoardManager;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.http.CallbackIntStringBoolean;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.CommentAdapter;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.manager.CommentInputManager;
import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 动态详情页面
 */
public class DynamicDetailPage extends BasePage {

    private final String TAG = "DynamicSelfPage_";

    private RecyclerView recyclerView;

    private long userId;

    private String dynamicId;

    private SmartRefreshLayout refreshLayout;

    /**
     * Holds at most one item. The same list instance is handed to CommentAdapter, so it is cleared
     * and refilled in place and never replaced.
     */
    private List<PersonaDynamicRespond> dynamicList = new ArrayList<>(1);

    private PersonaDynamicRespond dynamicRespond;

    /**
     * Created once and then cleared and refilled on each reply; the adapter keeps a reference to
     * this same list.
     */
    private List<DynamicDetailCommentInfo> mCommentList;

    private RecyclerView recyclerViewComment;

    private SmartRefreshLayout refreshLayoutComment;

    private CommentAdapter commentAdapter;

    private EditText commentEditText;

    /**
     * Created with the page and released in onDestroy.
     */
    private CommentInputManager inputManager = new CommentInputManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail_layout2);
        // Clears singleton state left by an earlier page before new ids are stored. Calling it
        // after the setters below would wipe the values just set.
        recycle();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        this.dynamicId = intent.getStringExtra("dynamicId");
        // A missing extra yields 0, which makes the check below close the page.
        this.userId = intent.getLongExtra("dynamicUserId", 0);
        this.dynamicRespond = (PersonaDynamicRespond) intent.getSerializableExtra("dynamicUserInfo");
        if (this.dynamicRespond != null) {
            this.dynamicList.add(this.dynamicRespond);
            DynamicDetailPageData.getInstance().setDynamicRespond(this.dynamicRespond);
        }
        LogUtil.logLogic(TAG + "跳转过来的动态详情页用户id:" + userId + "_" + dynamicId);

        DynamicDetailPageData.getInstance().setUserId(userId);
        DynamicDetailPageData.getInstance().setDynamicId(dynamicId);

        // Example: an Intent with dynamicId "" or without dynamicUserId finishes here, before any
        // view setup or network request.
        if (this.userId == 0 || TextUtils.isEmpty(this.dynamicId)) {
            finish();
            return;
        }

        initTitle();
        // initData starts the load before initView finds the comment RecyclerView, which is why
        // loadComment checks that view for null before setting the adapter.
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
        EditText inputText = findViewById(R.id.dynamicCommentInput);
        //把光标收起来
        if (inputText.hasFocus()) {
            SoftKeyBoardManager.hideSoftInput(this, inputText);
            initInputView(true);
        }
        LogUtil.logLogic(TAG + "当前是否有焦点：" + inputText.hasFocus() + "_" + inputText.hasFocusable());
    }

    public void onTouchItem() {
        EditText inputText = findViewById(R.id.dynamicCommentInput);
        View parentView = findViewById(R.id.commentDetailContentParentView);
        // While the keyboard is shown, a touch on the content only hides it and is consumed;
        // otherwise returning false lets the touch reach the views below.
        parentView.setOnTouchListener((view, motionEvent) -> {
            if (SoftKeyBoardManager.isShowKeyboard()) {
                SoftKeyBoardManager.hideSoftInput(this, inputText);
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
    }

    public void initView() {
        initRecycleView();
        initRefreshLayout();
    }

    /**
     * isLikeState false makes the parent non-focusable but focusable in touch mode. Both values
     * pass the flag on to inputManager.init together with the dynamic id.
     */
    private void initInputView(boolean isLikeState) {
        View parent = findViewById(R.id.dynamicCommentInputParent);
        commentEditText = parent.findViewById(R.id.dynamicCommentInput);
        commentEditText.setHint("期待你的热评...");
        if (!isLikeState) {
            parent.setFocusable(false);
            parent.setFocusableInTouchMode(true);
        }
        inputManager.init(this, null, null, null, 0, 1,
                "", dynamicId,
                null, isLikeState, 5);
        // Action type 1 sends the typed comment and type 2 sends a like; any other type is
        // ignored.
        inputManager.setOnActionListener((event, type) -> {
            if (type == 1) {
                sendComment(commentEditText);
            } else if (type == 2) {
                LogUtil.logLogic(TAG + "当前正在点赞哟");
                sendLike();
            }
        });
    }

    /**
     * Callers must ensure dynamicRespond is not null. The icon and text colour follow getN() of
     * the held item, which loadComment copies from the latest reply.
     */
    private void updateLikeState() {
        ImageView likeIcon = findViewById(R.id.dynamicCommentInputLikeIcon);
        TextView likeText = findViewById(R.id.dynamicCommentInputLikeText);
        if (dynamicRespond.getN()) {
            LogUtil.logLogic(TAG + "当前正在点赞哟 1");
            likeIcon.setBackgroundResource(R.mipmap.bs_like_dynamic_icon);
            likeText.setTextColor(getColor(R.color.main_color));
        } else {
            LogUtil.logLogic(TAG + "当前正在点赞哟 2");
            likeIcon.setBackgroundResource(R.mipmap.bs_unlike_dynamic_icon);
            likeText.setTextColor(getColor(R.color.main_color_default));
        }
    }

    private void sendLike() {
        if (dynamicRespond == null) {
            return;
        }
        // Example: when getN() is true the request goes out with type 2, otherwise with type 1.
        int type = dynamicRespond.getN() ? 2 : 1;
        AccostApi.request(new likeDynamicRequest(AppUtils.getUserId(), dynamicRespond.getA(), type), new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int tag) {
                super.onFail(msg, code, tag);
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int tag) {
                super.onSuccess(obj, msg, code, tag);
                // Reloads the detail on success; the singleton callback then rebuilds the item and
                // calls updateLikeState, so the icon changes only after the server replies.
                DynamicDetailPageData.getInstance().load(AppUtils.getUserId(), dynamicRespond.getA());
            }
        });
    }

    private void sendComment(EditText commentInput) {
        if (dynamicRespond == null) {
            return;
        }
        String comment = AppUtils.getEditText(commentInput);
        // The comment text is read once here; the input is cleared only after a successful reply.
        AccostApi.request(new DynamicCommentRequest(AppUtils.getUserId(), dynamicRespond.getA(), null, comment), new RequestCallback2() {
            @Override
            public void onSuccess(Object obj, String msg, int code, int tag) {
                super.onSuccess(obj, msg, code, tag);
                LogUtil.logLogic("评论提交成功");
                // dynamicRespond is read when the reply arrives, so it refers to the item held at
                // that moment, which an earlier reload may have replaced.
                DynamicDetailPageData.getInstance().load(AppUtils.getUserId(), dynamicRespond.getA());
                // The keyboard is hidden, its callback cleared, the text emptied, the bar reset
                // and the list scrolled to the top only while a keyboard callback is registered.
                if (SoftKeyBoardManager.getKeyboardCallback() != null) {
                    SoftKeyBoardManager.hideSoftInput(DynamicDetailPage.this, commentInput);
                    SoftKeyBoardManager.setKeyboardCallback(null);
                    commentInput.setText("");
                    initInputView(false);
                    recyclerViewComment.scrollToPosition(0);
                }
            }
        });
    }

    private void initData() {
        CallBackObj callback = obj -> {
            // This cast holds because DynamicDetailPageData.load calls back only with a
            // DynamicDetailRespond.
            DynamicDetailRespond respond = (DynamicDetailRespond) obj;
            //初始化头部的动态信息
            initDynamicInfo(respond);

            //初始化评论列表
            loadComment(respond, respond.getC(), respond.getD());
        };
        DynamicDetailPageData.getInstance().setCallback(callback);
        DynamicDetailPageData.getInstance().load(userId, dynamicId);
    }

    private void clickDynamicComment() {
        CallbackInt callback = new CallbackInt() {
            @Override
            public void onBack(int type) {
                //显示输入框
                initInputView(true);
            }
        };
        DynamicDetailPageData.getInstance().setDynamicCommentCallback(callback);
    }

    private void initDynamicInfo(DynamicDetailRespond respond) {
        DynamicDetailUserInfo userInfo = respond.getA();
        DynamicDetailDynamicInfo dynamicInfo = respond.getB();
        // If either part is missing, the held item and list stay as they were.
        if (userInfo == null || dynamicInfo == null) {
            return;
        }

        String dynamicId = dynamicInfo.getA();
        int showType = dynamicInfo.getI();
        String eventName = dynamicInfo.getJ();
        List<String> eventImg = dynamicInfo.getL();
        String content = dynamicInfo.getB();
        List<String> dynamicVideo = dynamicInfo.getM();
        String address = dynamicInfo.getF();
        String publicTime = dynamicInfo.getE();
        int likeCount = dynamicInfo.getG();
        String nickName = userInfo.getC();
        String avatarUrl = userInfo.getB();
        boolean isLike = dynamicInfo.getH();
        String createTime = dynamicInfo.getC();
        long personaId = userInfo.getA();
        boolean isVip = userInfo.getG();
        boolean isAuthentication = userInfo.getH();
        boolean isOnLine = userInfo.getI();
        boolean isActiveMeet = dynamicInfo.getR();
        boolean isComment = dynamicInfo.getQ();
        String region = dynamicInfo.getD();
        int age = userInfo.getE();
        boolean isWearGlasses = userInfo.getF();
        int viewCount = dynamicInfo.getO();
        int shareCount = dynamicInfo.getP();
        String topic = dynamicInfo.getK();
        List<DynamicDetailTopicInfo> mTopicList = dynamicInfo.getN();
        int sex = userInfo.getD();

        this.dynamicRespond = null;
        LogUtil.logLogic(TAG + "动态详情,性别：" + sex);
        // The literal 0, "" and false values fill the positions of the constructor that the detail
        // reply does not supply.
        this.dynamicRespond = new PersonaDynamicRespond(dynamicId, showType, eventName, eventImg, content, 0, dynamicVideo,
                address, publicTime, likeCount, nickName, avatarUrl, "", isLike, createTime, personaId, false, isVip, isAuthentication,
                isOnLine, isActiveMeet, isComment, region, age, isWearGlasses, "", viewCount, shareCount, topic, mTopicList,
                0, sex);

        // Clearing and adding keeps the list at one item while keeping the instance the adapter
        // already holds.
        if (dynamicList.size() > 0) {
            dynamicList.clear();
        }
        dynamicList.add(this.dynamicRespond);

        // Keeps the singleton pointing at the same object the page now holds.
        DynamicDetailPageData.getInstance().setDynamicRespond(this.dynamicRespond);
    }

    private void loadComment(DynamicDetailRespond respond, List<DynamicDetailCommentInfo> list, int commentCount) {
        if (mCommentList == null) {
            mCommentList = new ArrayList<>();
        } else {
            mCommentList.clear();
        }

        if (list != null && list.size() > 0) {
            mCommentList.addAll(list);
        }

        // The adapter is built only on the first reply, so commentCount reaches it only once;
        // later replies just refill the shared lists.
        if (commentAdapter == null) {
            CallbackInt callback = new CallbackInt() {
                @Override
                public void onBack(int type) {
                    initInputView(false);
                }
            };
            // The callback resets the input bar with isLikeState false whenever the adapter
            // invokes it.
            commentAdapter = new CommentAdapter(this, recyclerViewComment, mCommentList, dynamicList, commentCount, callback);
            if (recyclerViewComment != null) {
                recyclerViewComment.setAdapter(commentAdapter);
            }
        }

        //刷新动态点赞数
        List<PersonaDynamicRespond> list1 = new ArrayList<>(1);
        if (dynamicRespond != null) {
            DynamicDetailDynamicInfo dynamicInfo = respond.getB();
            if (dynamicInfo != null) {
                // Copies getF() as a string into setH, getG() into setJ and getH() into setN on
                // the held item, so updateLikeState reads the latest values.
                dynamicRespond.setH("" + dynamicInfo.getF());
                dynamicRespond.setJ(dynamicInfo.getG());
                dynamicRespond.setN(dynamicInfo.getH());
                list1.add(dynamicRespond);
                // Clears the list and adds the same item back, keeping one entry in the list
                // instance the adapter holds.
                dynamicList.clear();
                dynamicList.addAll(list1);
                LogUtil.logLogic(TAG + "刷新评论数据，点赞数：" + dynamicInfo.getF());
                LogUtil.logLogic(TAG + "刷新评论数据，评论数：" + dynamicInfo.getG());
                LogUtil.logLogic(TAG + "刷新评论数据,是否点赞：" + dynamicInfo.getH());

                //上一页面刷新
                CallbackIntStringBoolean callback = DynamicDetailPageData.getInstance().getLikeCommentBack();
                if (callback != null) {
                    LogUtil.logLogic(TAG + "刷新评论数据,回调刷新：" + dynamicInfo.getH());
                    // The previous page receives getG(), getF() and getH() in that order, which
                    // differs from the order of the setters above.
                    callback.onCallback(dynamicInfo.getG(), dynamicInfo.getF(), dynamicInfo.getH());
                }
            }
        }

        LogUtil.logLogic(TAG + "刷新评论数据：" + mCommentList.size());
        if (dynamicRespond != null) {
            updateLikeState();
        }
        // notifyDataSetChanged runs first so that refreshView works on the refilled lists.
        commentAdapter.notifyDataSetChanged();
        commentAdapter.refreshView();
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerViewComment = findViewById(R.id.dynamicDetailCommentRecycle);

        initRecycleView(recyclerViewComment);
    }

    private void initRecycleView(RecyclerView recycler) {
        recycler.setNestedScrollingEnabled(true);
        // The two literal arguments, 1 and false, are passed to MyLinearLayoutManager as they are.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, 1, false);
        recycler.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator animator = recycler.getItemAnimator();
        if (animator != null)
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        // Change animations are turned off and the item animator is then removed, so
        // notifyDataSetChanged redraws rows without animation.
        recycler.setItemAnimator(null);
    }


    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayoutComment = findViewById(R.id.dynamicDetailCommentRefresh);
        refreshLayoutComment.d(0);
        refreshLayoutComment.e(0);
    }

    private void initTitle() {
        // The title back action clears the previous page's callback and the singleton state before
        // finishing, as system back does.
        TitleBarUtil.show(this, "动态详情", 0, false, view -> {
            DynamicDetailPageData.getInstance().setLikeCommentBack(null);
            recycle();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, then the singleton is reset so that no later reply
        // reaches this page.
        super.onBackPressed();
        recycle();
        DynamicDetailPageData.getInstance().setLikeCommentBack(null);
    }

    /**
     * Also runs at the start of onCreate, so stale callbacks from a previous detail page are
     * cleared before initData installs a new one.
     */
    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;

        DynamicDetailPageData.getInstance().recycle();
        DynamicDetailPageData.getInstance().setCallback(null);
    }

}
