/*
 * Handles events that the chat and video pages raise on behalf of the home page. For
 * request-backed events, both success and failure go through callbackChatPageResult to
 * IMRequestManager.respond, keyed by a flag. UI events act on the foreground FragmentActivity from
 * ZyBaseAgent and do nothing when it is missing or finishing. Video-page events target the id from
 * AppUtils.getChatOrVideoUserId and are ignored when that id is null or not positive.
 */
package zyxd.fish.live.manager;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.GuardInfo;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.event.VideoPageEventRes;
import com.callenia.baselibrary.manager.IMRequestManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.Collections;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

/**
 * 首页替聊天页、视频页处理的事件：请求结果按事件的 flag 经 IMRequestManager 回到聊天页。
 */
public class HomePageEventManager {
    private static final String TAG = "HomePageEventManager_";

    /**
     * 请求的回调：成功、失败都按 flag 回给聊天页（失败时没有数据）。
     */
    protected RequestBack createRequest() {
        // Answers under the flag the request layer reports, unlike createRequestOf, which pins a
        // flag chosen by the caller.
        return new RequestBack() {
            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {
                super.onSuccess(result, msg, code, flag);
                callbackChatPageResult(result, msg, code, flag);
            }

            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                // Failure still answers with null data, so the chat page gets a reply for its flag
                // either way.
                callbackChatPageResult(null, msg, code, flag);
            }
        };
    }

    protected void callbackChatPageResult(Object result, String msg, int code, int flag) {
        LogUtil.d(TAG, "callbackChatPageResult flag:" + flag + " code:" + code);
        IMRequestManager.respond(result, msg, code, flag);
    }

    /**
     * 首页回到前台时调用。
     */
    public void onResume() {
        LogUtil.d(TAG, "onResume");
    }

    /**
     * Returns null for a finishing page, so callers need only a null check.
     */
    private static FragmentActivity currentActivity() {
        FragmentActivity activity = ZyBaseAgent.getActivity();
        return AppUtils.isPageFinish(activity) ? null : activity;
    }

    /**
     * 消息页的 hello 广场：拉取可以搭讪的用户，结果回给聊天页。
     */
    protected void requestCustomHello(int flag) {
        RequestManager.getQuickAccostUser(createRequestOf(flag));
    }

    /**
     * 消息页的 hello 编辑：打开招呼设置页。
     */
    protected void helloEdit() {
        FragmentActivity activity = currentActivity();
        if (activity != null) {
            new EditHelloManager().jumpToSettingPage(activity);
        }
    }

    /**
     * 把和这个用户的未读消息设为已读。
     */
    protected void setUserMessageAllRead(String userId) {
        // Passes a null callback, so the result of marking the messages read is not observed.
        com.tencent.imsdk.v2.V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null);
    }

    /**
     * 聊天图片风控：提示后把结果回给聊天页。
     */
    protected void sendImageWarring(FragmentActivity activity, String msg, int flag) {
        AppUtil.showRefuseDialog(activity, msg, flag);
        // Answers with code 0 and no data right after the dialog is shown, without waiting for it
        // to close.
        callbackChatPageResult(null, msg, 0, flag);
    }

    /**
     * 发送图片的亲密度提示：请求和这个用户的亲密度，结果回给聊天页。
     */
    protected void showSendPictureIntimacyTips(String userId, int flag, RequestBack requestBack) {
        // The id string goes through AppUtils.toLong, and the result goes to the caller's
        // requestBack instead of through callbackChatPageResult.
        RequestManager.requestChatPageIntimacy(AppUtils.toLong(userId), null, flag, requestBack);
    }

    /**
     * 拒绝守护请求。
     */
    protected void guardRefuse(String userId) {
        FragmentActivity activity = currentActivity();
        if (activity != null) {
            // GuardManager takes the id as an int, so the parsed long is cast.
            new GuardManager().refuseGuardBack(activity, (int) AppUtils.toLong(userId), 1, null);
        }
    }

    /**
     * 聊天页的守护入口。
     */
    protected void guardInit(impageinfo info, String userId) {
        FragmentActivity activity = currentActivity();
        if (activity == null || info == null) {
            return;
        }
        new GuardManager().chatGuardEntrance(activity, info.getGuardInfo(), (int) AppUtils.toLong(userId), userCoins());
    }

    /**
     * 守护确认弹窗。
     */
    protected void guardAgreeSureDialog(Object data) {
        // The chat's guard card sends [message, impageinfo, user id].
        if (data instanceof java.util.List && ((java.util.List<?>) data).size() > 1) data = ((java.util.List<?>) data).get(1);
        // Anything that is not an impageinfo, a one-item list included, is ignored; for example
        // [msg, info, id] unwraps to info.
        if (data instanceof impageinfo) {
            // The user id comes from Constants.chatPageUserId, not from the event data.
            showGuardDialog((impageinfo) data, Constants.chatPageUserId);
        }
    }

    /**
     * 底部按钮的守护。
     */
    protected void guardBottom(impageinfo info, String userId) {
        showGuardDialog(info, userId);
    }

    /**
     * 守护弹窗（从消息列表点开）。
     */
    protected void showGuardDialog(impageinfo info, String userId) {
        FragmentActivity activity = currentActivity();
        if (activity == null || info == null) {
            return;
        }
        GuardInfo guardInfo = info.getGuardInfo();
        // The coin balance comes from userCoins, which falls back to 0.
        new GuardManager().showGuardDialog(activity, guardInfo, (int) AppUtils.toLong(userId), userCoins(), 1);
    }

    /**
     * 本人的金币余额：最近一次拿到的背包信息（core/getUserPackage）里的，没有时为 0。
     */
    private long userCoins() {
        com.callenia.baselibrary.bean.UserMoney money = UserMoneyManager.Companion.getInstance().getUserMoney();
        return money == null ? 0 : money.getA();
    }

    /**
     * 更多按钮：打开这个用户的资料页。
     */
    protected void showMoreDialog(Object data, String userId) {
        FragmentActivity activity = currentActivity();
        if (activity != null) {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, AppUtils.toLong(userId), "私聊页");
        }
    }

    /**
     * 禁送礼提示。
     */
    protected void forbidSendGift(FragmentActivity activity, String msg) {
        // Dialog type 34 is passed as given, and no answer is sent to the chat page here.
        AppUtil.showRefuseDialog(activity, msg, 34);
    }

    /**
     * 跳转下一个用户：拉取下一个可以搭讪的用户，结果回给聊天页。
     */
    protected void getNextUser(String msg, int flag, String currentUserId) {
        LogUtil.d(TAG, "getNextUser current:" + currentUserId + " msg:" + msg);
        // The request answers under the flag given here, whatever flag the request layer reports.
        RequestManager.requestQuickAccostUserManV2(0, null, createRequestOf(flag));
    }

    /**
     * 取消隐藏弹窗：提示信息。
     */
    protected void cancelHideDialog(String msg) {
        FragmentActivity activity = currentActivity();
        if (activity != null) {
            // The same refuse dialog with type 49, and like forbidSendGift it sends no chat-page
            // answer.
            AppUtil.showRefuseDialog(activity, msg, 49);
        }
    }

    private RequestBack createRequestOf(int flag) {
        // The captured flag replaces code2 from the request layer, so the answer reaches the chat
        // entry that asked for it.
        return new RequestBack() {
            @Override
            public void onSuccess(Object result, String msg, int code, int code2) {
                super.onSuccess(result, msg, code, code2);
                callbackChatPageResult(result, msg, code, flag);
            }

            @Override
            public void onFail(String msg, int code, int code2) {
                super.onFail(msg, code, code2);
                callbackChatPageResult(null, msg, code, flag);
            }
        };
    }

    private static long videoUserId() {
        // A null id from AppUtils becomes 0, and every video handler treats 0 as no user.
        Long id = AppUtils.getChatOrVideoUserId();
        return id == null ? 0 : id;
    }

    protected void videoPageStartPersonaPage(VideoPageEventRes res) {
        FragmentActivity activity = currentActivity();
        if (activity != null && videoUserId() > 0) {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, videoUserId(), "视频页");
        }
    }

    protected void videoPageStartChatPage(VideoPageEventRes res) {
        // Unlike the other video handlers, this one needs no foreground activity.
        if (videoUserId() > 0) {
            AppUtil.startChatActivity(videoUserId(), "", "视频页", "视频页");
        }
    }

    protected void videoPageFollow(VideoPageEventRes res) {
        FragmentActivity activity = currentActivity();
        if (activity != null && videoUserId() > 0) {
            // The result comes back to a plain RequestBack, not through callbackChatPageResult.
            RequestManager.follow(activity, new Follow(CacheData.INSTANCE.getMUserId(),
                    Collections.singletonList(videoUserId())), null, new RequestBack());
        }
    }

    protected void videoPageFollowCancel(VideoPageEventRes res) {
        FragmentActivity activity = currentActivity();
        if (activity != null && videoUserId() > 0) {
            RequestManager.cancelFollow(activity, new CancelFollow(CacheData.INSTANCE.getMUserId(), videoUserId()),
                    null, new RequestBack());
        }
    }

    protected void videoPageCall(VideoPageEventRes res) {
        Activity activity = currentActivity();
        // CallManager needs an AppCompatActivity, so a FragmentActivity that is not one is
        // skipped.
        if (activity instanceof AppCompatActivity && videoUserId() > 0) {
            new CallManager().callVideo((AppCompatActivity) activity, videoUserId(), "视频页");
        }
    }
}
