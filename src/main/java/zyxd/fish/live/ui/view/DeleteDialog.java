/*
 * Asks for confirmation before deleting a comment. A RemindDialog is shown, and only its button
 * result 2 sends the delete request with the cached user id and the comment id. Success shows a
 * toast and calls back 1. Failure shows the server message and leaves the callback uncalled.
 */
package zyxd.fish.live.ui.view;

import android.app.Activity;

import com.callenia.baselibrary.bean.CommentDeleteReq;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;

/**
 * 删除评论确认弹窗：删除成功后回调 1
 */
public class DeleteDialog {

    public void show(Activity activity, String dynamicId, String commentId, boolean isComment, CallbackInt callback) {
        // A finishing page gets no dialog and no request.
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        RemindDialog dialog = new RemindDialog(activity);
        dialog.setContent("", isComment ? "确定删除这条评论吗？" : "确定删除吗？", "取消", "删除", true);
        dialog.setMsgCallback(type -> {
            // The dialog closes on any button before the result is checked.
            dialog.dismiss();
            if (type != 2) {
                return;
            }
            // dynamicId appears only in this log line; the request carries the comment id alone.
            LogUtil.logLogic("删除评论：动态 " + dynamicId + " 评论 " + commentId);
            RequestManager.deleteComment(new CommentDeleteReq(CacheData.INSTANCE.getMUserId(), commentId), new RequestBack() {
                @Override
                public void onSuccess(Object o, String msg, int code, int what) {
                    super.onSuccess(o, msg, code, what);
                    ToastUtil.showToast("删除成功");
                    // A null callback is allowed; the deletion still runs and shows its toast.
                    if (callback != null) {
                        callback.onBack(1);
                    }
                }

                @Override
                public void onFail(String msg, int code, int what) {
                    super.onFail(msg, code, what);
                    // On failure the callback is not called, so the caller's list stays as it was.
                    ToastUtil.showToast(msg);
                }
            });
        });
        dialog.show();
    }
}
