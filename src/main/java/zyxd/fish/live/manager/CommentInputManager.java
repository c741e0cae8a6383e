/*
 * Drives a comment input bar. init finds the bar inside inputParent or the activity, clears its
 * text, sets its hint, and wires the like, send, touch and text-change listeners. Touching the
 * field, or calling init with close_edit_view, asks the SoftKeyBoardHelper to show the keyboard.
 * The helper's result reaches doTouchLogin on the UI thread, which sizes a spacer view and then
 * calls showSoftKeyBoard or hideSoftKeyBoard. Those swap the send and like areas, adjust the
 * list's bottom margin for pageType 6, and fire the static callbacks. The callbacks and hasInit
 * are static, so every instance shares them.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackStringInt;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoftKeyBoardHelper;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

//功能描述：评论输入框模块
public class CommentInputManager {
    /**
     * Receives user actions as (text, code): code 1 with the typed non-empty text on send, code 2
     * with an empty string on like. init sets it to null, so setCallback must be called after init
     * or these actions go nowhere.
     */
    private static CallbackStringInt callback;
    /**
     * Lets the delayed scroll in showSoftKeyBoard run once per keyboard show; init and
     * doClickListener set it back to false.
     */
    private static boolean hasInit;
    /**
     * One-shot listener: hideSoftKeyBoard calls it with 3 and then clears it, so it has to be set
     * again for each hide to be reported.
     */
    private static CallbackInt keyBoardCallback;
    /**
     * On hide it is called with 1 only while keyBoardHelper is non-null, then cleared; release
     * also clears it.
     */
    private static CallbackInt switchCallback;
    /**
     * Comes from init; while it is null, touches on the field never request the keyboard.
     */
    private SoftKeyBoardHelper keyBoardHelper;

    public void setCallback(CallbackStringInt callback) {
        this.callback = callback;
    }

    public void setKeyBoardCallback(CallbackInt callback) {
        keyBoardCallback = callback;
    }

    /**
     * A null inputParent makes the lookup search the whole activity. commentType 1 starts with the
     * like area shown and send hidden. When close_edit_view is true, the keyboard is requested at
     * once.
     */
    public void init(final Activity act, final View inputParent, final RecyclerView recyclerView, final View parentView, final int cd, final int commentType,
                     final String cm_tint, final String like_tint, final String publish_tint, boolean close_edit_view, final int pageType, SoftKeyBoardHelper keyBoardHelper) {
        this.keyBoardHelper = keyBoardHelper;
        // Both resets run before the lookup check, so even an init that finds no bar drops the
        // previous callback.
        hasInit = false;
        callback = null;
        View rootView = null;
        if (inputParent != null) rootView = inputParent.findViewById(R.id.dynamicCommentInputParent);
        else rootView = act.findViewById(R.id.dynamicCommentInputParent);
        if (rootView == null) return;
        rootView.setVisibility(View.VISIBLE);
        View likeParent = rootView.findViewById(R.id.dynamicCommentInputLikeParent);
        ImageView likeIcon = likeParent.findViewById(R.id.dynamicCommentInputLikeIcon);
        TextView likeView = likeParent.findViewById(R.id.dynamicCommentInputLikeText);
        View sendParent = rootView.findViewById(R.id.dynamicCommentParent);
        TextView sendView = sendParent.findViewById(R.id.dynamicCommentSend);
        EditText cmView = rootView.findViewById(R.id.dynamicCommentInput);
        // If a watcher from an earlier init is still attached, clearing the text fires it and
        // resets the send button's look.
        cmView.setText("");
        if (!TextUtils.isEmpty(cm_tint)) cmView.setHint(cm_tint);

        if (commentType == 1) {
            sendParent.setVisibility(View.GONE);
            likeParent.setVisibility(View.VISIBLE);
        }
        // The touch and text listeners are attached before the optional immediate show, so later
        // taps take the same path.
        addTouchInput(act, inputParent, recyclerView, rootView, parentView, cmView, sendParent, likeParent, sendView, likeView, likeIcon, cd, commentType, pageType);
        if (close_edit_view) {
            doClickListener(act, inputParent, recyclerView, rootView, parentView, cmView, sendParent, likeParent, sendView, likeView, likeIcon, cd, commentType, pageType);
        }
        clickLike(likeParent);
        clickSend(sendParent, cmView, like_tint, publish_tint);
    }

    private void clickLike(final View likeParent) {
        likeParent.setOnClickListener(v -> {
            // A click counts only when AppUtils.updateViewTime(1000) returns true. Tracking runs
            // on every click either way.
            if (AppUtils.updateViewTime(1000)) {
                if (callback != null) callback.onBack("", 2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void clickSend(View sendParent, final EditText cmView, final String like_tint, final String publish_tint) {
        sendParent.setOnClickListener(v -> {
            // Without a callback, or with empty text, the send click reports nothing.
            if (AppUtils.updateViewTime(1000) && callback != null) {
                String cmText = AppUtils.getEditText(cmView);
                if (!TextUtils.isEmpty(cmText)) callback.onBack(cmText, 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void addTouchInput(Activity act, View inputParent, RecyclerView recyclerView, final View rootView, final View parentView, final EditText cmView, final View sendParent, final View likeParent, final TextView sendView, final TextView likeView, final ImageView likeIcon, final int cd, final int commentType, final int pageType) {
        // The listener always returns false, so the EditText still handles the touch itself. If
        // the keyboard is already up, it only refreshes the send button; otherwise it runs the
        // same show request as init.
        cmView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("MyTag 点击");
                if (keyBoardHelper == null) {
                    LogUtil.d("MyTag null");
                    return false;
                }
                if (keyBoardHelper.isShow()) {
                    LogUtil.d("MyTag isShow");
                    updateSendView(sendView, cmView);
                    return false;
                } else {//点击展示虚拟键盘
                    doClickListener(act, inputParent, recyclerView, rootView, parentView, cmView, sendParent, likeParent, sendView, likeView, likeIcon, cd, commentType, pageType);
                }
                return false;
            }
        });
        // The watcher is stored as a tag under the input's own id. Repeated init on the same
        // EditText then swaps the watcher instead of adding another.
        Object oldWatcher = cmView.getTag(R.id.dynamicCommentInput);
        if (oldWatcher instanceof TextWatcher) cmView.removeTextChangedListener((TextWatcher) oldWatcher);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendView(sendView, cmView);
            }
        };
        cmView.addTextChangedListener(watcher);
        cmView.setTag(R.id.dynamicCommentInput, watcher);
    }

    private void doClickListener(Activity act, View inputParent, RecyclerView recyclerView, View rootView, View parentView, EditText cmView, View sendParent, View likeParent, TextView sendView, TextView likeView, ImageView likeIcon, int cd, int commentType, int pageType) {
        // Resetting here lets each new show request run the one-time scroll again.
        hasInit = false;
        if (keyBoardHelper == null) return;
        else keyBoardHelper.show(act, cmView, type -> {
            // The helper's result may arrive off the main thread. doTouchShow changes views, so it
            // is posted to ZyBaseAgent.HANDLER in that case.
            if (AppUtils.isUiThread()) {
                doTouchShow(act, inputParent, recyclerView, rootView, parentView, cmView, sendParent, likeParent, sendView, likeView, likeIcon, cd, commentType, pageType, type);
            } else ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    doTouchShow(act, inputParent, recyclerView, rootView, parentView, cmView, sendParent, likeParent, sendView, likeView, likeIcon, cd, commentType, pageType, type);
                }
            });
        });
    }

    private void doTouchShow(Activity act, View inputParent, RecyclerView recyclerView, View rootView, View parentView, EditText cmView, View sendParent, View likeParent, TextView sendView, TextView likeView, ImageView likeIcon, int cd, int commentType, int pageType, int type) {
        // The helper's result can arrive after the page has finished; then no views are touched.
        if (AppUtils.isPageFinish(act)) {
            return;
        }
        updateSendView(sendView, cmView);
        doTouchLogin(act, inputParent, recyclerView, rootView, parentView, cmView, sendParent, likeParent, sendView, likeView, likeIcon, cd, commentType, type, pageType);
    }

    /*是否显示键盘*/
    private void doTouchLogin(Activity act, View inputParent, RecyclerView recyclerView, View rootView, View parentView, EditText cmView, View sendParent, View likeParent, TextView sendView, TextView likeView, ImageView likeIcon, int cd, int commentType, int type, int pageType) {
        LogUtil.print("MyTag,回调结果：" + type);
        // type is applied directly as the spacer height in pixels. A value above 0 means show;
        // anything else becomes 0, meaning hide. For pageType 1 or 2 outside UI9, 48dp is taken
        // off: if dip2px(48) gives 144, a type of 900 becomes a 756 px spacer. pageType 6 skips
        // the spacer and does no clamping, so only exactly 0 leads to hide.
        if (pageType != 6) {
            View keyView = rootView.findViewById(R.id.dynamicCommentInputMargin);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) keyView.getLayoutParams();
            if (type > 0) {
                if ((pageType == 1 || pageType == 2) && InitConfig.UI_TYPE != AppUiType.UI9)
                    type -= AppUtils.dip2px(48);
            } else type = 0;
            marginLayoutParams.height = type;
            keyView.setLayoutParams(marginLayoutParams);
            LogUtil.logLogic("当前的虚拟键盘是否展示,是否可见:" + cmView.hasFocus());
        }
        if (type == 0) {
            hideSoftKeyBoard(act, inputParent, recyclerView, rootView, cmView, sendParent, likeParent, commentType, pageType);
        } else {
            showSoftKeyBoard(act, inputParent, recyclerView, rootView, cmView, parentView, sendParent, likeParent, cd, commentType, pageType);
        }
    }

    private void hideSoftKeyBoard(Activity act, View inputParent, RecyclerView recyclerView, View rootView, EditText cmView, View sendParent, View likeParent, int commentType, int pageType) {
        // pageType 5 keeps the bar visible and switches back to the like area; any other page
        // hides the whole bar.
        if (pageType == 5) {
            likeParent.setVisibility(View.VISIBLE);
            sendParent.setVisibility(View.GONE);
        } else rootView.setVisibility(View.GONE);
        LogUtil.logLogic("CommentInputManager_评论弹框设置底部间距 收键盘");
        // The comment list gets a 20dp bottom margin while the keyboard is closed and 60dp while
        // it is open.
        if (pageType == 6 && recyclerView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (marginLayoutParams != null) {
                LogUtil.logLogic("CommentInputManager_评论弹框设置底部间距 收评论弹框");
                marginLayoutParams.bottomMargin = AppUtils.dip2px(20);
                recyclerView.setLayoutParams(marginLayoutParams);
            }
        }
        if (keyBoardCallback != null) {
            keyBoardCallback.onBack(3);
            keyBoardCallback = null;
        }
        if (keyBoardHelper != null && switchCallback != null) {
            switchCallback.onBack(1);
            switchCallback = null;
        }
    }

    private void showSoftKeyBoard(Activity act, View inputParent, RecyclerView recyclerView, View rootView, EditText cmView, View parentView, View sendParent, View likeParent, int cd, int commentType, int pageType) {
        // Opening always shows send and hides like, whatever commentType init used.
        sendParent.setVisibility(View.VISIBLE);
        likeParent.setVisibility(View.GONE);
        LogUtil.logLogic("CommentInputManager_评论弹框设置底部间距:" + pageType);
        if (recyclerView == null) LogUtil.logLogic("CommentInputManager_评论弹框设置底部间距 recyclerView==null");
        if (pageType == 6 && recyclerView != null) {
            LogUtil.logLogic("CommentInputManager_评论弹框设置底部间距");
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = AppUtils.dip2px(60);
                recyclerView.setLayoutParams(marginLayoutParams);
                // Focus is requested only for pageType 6 with margin params, so the cursor lands
                // in the field inside the comment dialog.
                cmView.setFocusable(true);
                cmView.setFocusableInTouchMode(true);
                cmView.requestFocus();
            }
        }
        if (recyclerView != null) {
            // 触摸列表时收起键盘
            recyclerView.setOnTouchListener((v, event) -> {
                LogUtil.logLogic("CommentInputManager_点击滑动页面测试");
                recyclerView.setOnTouchListener(null);
                hideSoftKeyBoard(act, inputParent, recyclerView, rootView, cmView, sendParent, likeParent, commentType, pageType);
                if (keyBoardHelper != null) keyBoardHelper.close();
                return true;
            });
        }
        // The scroll needs both the list and the reference view; hasInit limits it to once per
        // show request.
        if (recyclerView == null || parentView == null) return;
        if (hasInit) return;
        hasInit = true;
        // The 100 ms delay lets layout apply the new margins before screen positions are read.
        // scrollSize ends as topViewY minus inputViewY, or 0 when they are equal. For example,
        // 1200 and 900 scroll the list by 300 px.
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            int topViewY = getPositionY(act, parentView);
            int inputViewY = getPositionY(act, rootView);
            int scrollSize = 0;//滚动距离
            if (topViewY > inputViewY) scrollSize = topViewY - inputViewY;
            else if (topViewY < inputViewY) scrollSize = topViewY - inputViewY;
            if (recyclerView != null) recyclerView.smoothScrollBy(0, scrollSize);
            LogUtil.logLogic("CommentInputManager_分割线的位置topViewY：" + topViewY + "_输入框的位置inputViewY：" + inputViewY + "_滚动距离scrollSize：" + scrollSize + "_RecycleView高度：" + recyclerView.getHeight() + "_视图高度：" + rootView.getHeight());
        }, 100);
    }

    /**
     * Empty text gets the comment_send_bg_bg background and non-empty text gets
     * comment_send_bg_bg2. The text colour is white in both cases.
     */
    private void updateSendView(TextView sendView, EditText cmView) {
        String cmText = AppUtils.getEditText(cmView);
        if (TextUtils.isEmpty(cmText)) {
            sendView.setTextColor(Color.parseColor("#FFFFFF"));
            sendView.setBackgroundResource(R.drawable.comment_send_bg_bg);
        } else {
            sendView.setBackgroundResource(R.drawable.comment_send_bg_bg2);
            sendView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Returns the view's top edge as a screen Y coordinate, or 0 for a null view.
     */
    private int getPositionY(Activity act, View view) {
        if (view == null) return 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Clears the static listeners so they don't keep pointing at the caller after its page is
     * gone. keyBoardHelper and hasInit are left as they are.
     */
    public void release() {
        callback = null;
        switchCallback = null;
        keyBoardCallback = null;
    }
}
