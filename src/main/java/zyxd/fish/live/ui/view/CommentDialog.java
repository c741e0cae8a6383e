/*
 * Shows a bottom-sheet dialog with one comment at the top and its replies in a list below. From
 * the dialog the user can tap the avatar to open that user's profile, tap the comment to reply, or
 * long-press it to delete. A reply is sent with commitComment, and on success the page data is
 * reloaded and the caller's callback fires. The adapter and count label are set by show and
 * cleared on dismiss or recycle, so update only has an effect while the dialog is open. The
 * keyboard helper is shared between the reply click and the send result.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.DynamicCommentRequest;
import com.callenia.baselibrary.bean.DynamicDetailCommentInfo;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.manager.SoftKeyBoardManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoftKeyBoardHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import zyxd.fish.live.adapter.CommentDialogAdapter;
import zyxd.fish.live.manager.CommentInputManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.DynamicDetailPageData;
import zyxd.fish.live.utils.MFGT;

public class CommentDialog {


    private CommentDialogAdapter adapter;
    private TextView countTv;
    /**
     * Holds the shown comment's id (from getCommentId), not the id of the dynamic, even though
     * getDynamicId returns it.
     */
    private String dynamicId;
    private SoftKeyBoardHelper keyBoardHelper;
    private Long userid;

    public String getDynamicId() {
        return dynamicId;
    }

    public void show(Activity context,
                     DynamicDetailCommentInfo data,
                     List list,
                     String dynamicIdString,
                     Long userId,
                     CallbackInt back,
                     Callback dismiss) {
        // A null comment, a null list or an empty list returns before any field is set and before
        // any dialog is built.
        if (data == null) {
            return;
        }
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        int count = list.size();
        this.dynamicId = data.getCommentId();
        this.userid = userId;

        Dialog commentDialog
                = new AlertDialog.Builder(context)
                .setContentView(R.layout.comment_detail_dialog_view)
                .setCancelable(true)
                .fullWidth()
                .fromBottom(true)
                .location()
                .create();
        View dialogView = commentDialog.findViewById(R.id.commentDialogParent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        // The sheet is half the screen height plus the status bar, e.g. a 2400px screen with an
        // 80px status bar gives 1200 + 80 = 1280px.
        layoutParams.height = (AppUtils.getHeightPx(context) / 2 + AppUtils.getStatusBarHeight());
        dialogView.setLayoutParams(layoutParams);

        countTv = commentDialog.findViewById(R.id.commentDialogCount);
        TextView commentUserName = commentDialog.findViewById(R.id.dynamicDetailCommentUserName);
        TextView commentTimeText = commentDialog.findViewById(R.id.dynamicDetailCommentTime);
        TextView commentContent = commentDialog.findViewById(R.id.dynamicDetailCommentContent);
        countTv.setText("全部回复（" + count + ")");
        commentUserName.setText(data.getNickname());
        commentContent.setText(data.getContent());
        commentTimeText.setText(data.getTime());
        clickUserIcon(context, dialogView, data);
        RecyclerView dialogRecycleView = commentDialog.findViewById(R.id.commentDialogRecycleView);
        adapter = new CommentDialogAdapter(context, dialogRecycleView, dialogView, list, dynamicIdString, userId, back);
        AppUtils.initRecycleView(context, dialogRecycleView);
        dialogRecycleView.setNestedScrollingEnabled(false);
        dialogRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The reply click and the delete long-press below both attach to the same
        // dynamicDetailCommentClickParent view.
        clickCommentReply(context, dialogRecycleView, data, dialogView, dynamicIdString, back);

        longClickCommentDelete(context, dialogView, commentDialog, data);

        commentDialog.show();
        // The listener is set after show() and clears adapter and countTv, so later update() calls
        // do nothing. dynamicId is left set, unlike in recycle().
        commentDialog.setOnDismissListener(d -> {
            countTv = null;
            adapter = null;
            if (null != dismiss) {
                dismiss.callback();
            }
        });
    }

    private void clickUserIcon(Activity context, View dialogView, DynamicDetailCommentInfo d) {
        ImageView commentIcon = dialogView.findViewById(R.id.dynamicDetailCommentUserIcon);
        GlideUtilNew.load(commentIcon, d.getAvatar());
        commentIcon.setOnClickListener(v -> {
            // If the comment author has the same gender as the current user, no profile is opened,
            // but the click is still tracked.
            if (d.getGender() == AppUtils.getMyGender()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Navigation is skipped if the activity is finishing, because the dialog can outlive
            // it.
            if (!AppUtils.isPageFinish(context)) {
                MFGT.INSTANCE.gotoUserInfoActivity(context, d.getUserId(), "动态详情页评论弹窗 ");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Unlike dismissal, this also clears dynamicId, so getDynamicId returns null afterwards.
     */
    public void recycle() {
        adapter = null;
        countTv = null;
        dynamicId = null;
    }

    /**
     * The count comes from the caller, not from the adapter. The list is refreshed only through
     * the adapter's existing data.
     */
    public void update(int size) {
        LogUtil.logLogic("刷新评论弹窗 size:" + size);
        if (adapter != null) {
            LogUtil.logLogic("刷新评论弹窗");
            adapter.notifyDataSetChanged();
        }
        if (countTv != null) {
            countTv.setText("全部回复(" + size + ")");
        }
    }

    private void longClickCommentDelete(Activity context,
                                        View dialogView,
                                        Dialog showDialog,
                                        DynamicDetailCommentInfo d) {
        // Deletion is offered only to the comment's author or to the user passed in as userid
        if (d.getUserId() != AppUtils.getUserId()) {
            if (userid.longValue() != AppUtils.getUserId()) {
                return;
            }
        }

        // No listener is attached when the check above returns, so a long-press does nothing for
        // other users.
        dialogView.findViewById(R.id.dynamicDetailCommentClickParent).setOnLongClickListener(view -> {
            // The delete request uses the page-level dynamic id from DynamicDetailPageData. Its
            // callback closes this dialog and then clears the fields.
            new DeleteDialog().show(context, DynamicDetailPageData.getInstance().getDynamicId(), d.getCommentId(), true, i -> {
                showDialog.dismiss();
                recycle();
            });
            // Returning true consumes the long-press, so the reply click listener on the same view
            // does not also fire.
            return true;
        });
    }

    private void clickCommentReply(Activity context, RecyclerView recyclerView, DynamicDetailCommentInfo item, View dialogView, String dynamicIdString, CallbackInt back) {
        dialogView.findViewById(R.id.dynamicDetailCommentClickParent).setOnClickListener(view -> {
            CommentInputManager manager = new CommentInputManager();
            // The keyboard is hidden before the input manager is set up again for this tap.
            SoftKeyBoardManager.hideSoftInput(context, null);
            LogUtil.logLogic("评论弹框设置底部间距 点击评论");
            String hintStr = "回复 " + item.getNickname() + ":";
            // One helper is reused across reply taps until a successful send clears it.
            if (keyBoardHelper == null) {
                keyBoardHelper = new SoftKeyBoardHelper();
            }
            // The hint names the comment's author, and the comment id is passed as the reply
            // target.
            manager.init(context, dialogView, recyclerView, null, 0, 0, hintStr, dynamicIdString, item.getCommentId(), true, 6, keyBoardHelper);
            manager.setCallback((dat, code) -> {
                LogUtil.logLogic("当前点击回复：dat:" + dat);
                // Only result code 1 submits the entered text as a reply.
                if (code == 1) {
                    sendComment(context, item, dynamicIdString, dat, back);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    private void sendComment(Activity context, DynamicDetailCommentInfo d, String dynamicId, String content, CallbackInt back) {
        // The request carries the current user id, the dynamic id, the parent comment id and the
        // reply text.
        RequestManager.commitComment(new DynamicCommentRequest(
                        AppUtils.getUserId(),
                        dynamicId,
                        d.getCommentId(),
                        content),
                new RequestBack() {
                    @Override
                    public void onSuccess(Object item, String msg, int code, int page) {
                        super.onSuccess(item, msg, code, page);
                        LogUtil.logLogic("评论提交成功");
                        // The detail page data is reloaded so the new reply appears there.
                        DynamicDetailPageData.getInstance().load(AppUtils.getUserId(), dynamicId);
                        // The keyboard is closed and back.onBack(1) is called only while a helper
                        // is held. Nulling it makes the next reply tap create a fresh helper.
                        if (null != keyBoardHelper) {
                            keyBoardHelper.close();
                            keyBoardHelper = null;
                            back.onBack(1);
                        }
                    }
                });
    }
}
