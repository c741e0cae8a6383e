/*
 * Entry point for starting and stopping IM. init reports whether a cached signature exists and
 * whether the SDK started, and login and loginOut delegate to IMNInitLogin. startChatActivity
 * records the chat partner in Constants, registers the message listener again and opens
 * IMNChatActivity. The listener forwards each incoming event to the chat page that IMNAppUtil
 * holds and drops it when no page is open. loginOut removes the listener before logging out.
 */
package zyxd.fish.imnewlib.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.List;

import zyxd.fish.imnewlib.callback.IMNReceiverMsgResult;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.util.IMNAppUtil;

/**
 * IM 对外入口：初始化、登录、新消息接收、进入聊天页
 */
public class IMNAgent {

    private static final String TAG = "IMNAgent_";

    /**
     * 回调 1：用当前签名登录；0：先取新签名再初始化；-1：SDK 初始化失败
     */
    public static void init(Context context, CallbackInt callback) {
        // The signature is checked before SDK init, so with no cached signature the SDK is not
        // initialised here and the caller gets 0.
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMSig())) {
            callback.onBack(0);
            return;
        }
        if (!IMNInitSdk.init(context)) {
            callback.onBack(-1);
            return;
        }
        callback.onBack(1);
    }

    public static void login(CallbackInt callback) {
        IMNInitLogin.login(callback);
    }

    public static void loginOut() {
        IMNInitSdk.releaseReceiverListener();
        IMNInitLogin.loginOut();
    }

    /**
     * 新消息转给打开着的聊天页
     */
    public static void receiverMessage() {
        // setReceiverListener removes the listener it registered before, so repeated calls leave
        // only the newest one registered through IMNInitSdk.
        IMNInitSdk.setReceiverListener(new IMNReceiverMsgResult() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // The page is looked up on each event rather than captured, so a page opened or
                // closed after registration is followed.
                IMNChatActivity page = IMNAppUtil.getChatPage();
                if (page != null) page.onRecvNewMessage(msg);
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                IMNChatActivity page = IMNAppUtil.getChatPage();
                if (page != null) page.onRecvMessageRevoked(msgID);
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                IMNChatActivity page = IMNAppUtil.getChatPage();
                if (page != null) page.onRecvC2CReadReceipt(receiptList);
            }

            @Override
            public void onRecvMessageModified(V2TIMMessage msg) {
                IMNChatActivity page = IMNAppUtil.getChatPage();
                if (page != null) page.onRecvMessageModified(msg);
            }
        });
    }

    //进入聊天界面
    public static void startChatActivity(Context context, String userId, String userName, String userIcon, String source) {
        // A null context or empty userId opens nothing and leaves Constants and the listener
        // untouched.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        LogUtil.d(TAG, "进入聊天页：" + userId + "_" + source);
        Constants.chatPageUserId = userId;
        Constants.chatPageUserName = userName;
        Constants.chatPageUserIcon = userIcon;
        // 聊天页关闭时会释放监听，进入时重新注册
        receiverMessage();
        Intent intent = new Intent(context, IMNChatActivity.class);
        intent.putExtra("chatUserId", userId);
        intent.putExtra("chatUserName", userName);
        intent.putExtra("chatUserIcon", userIcon);
        intent.putExtra("source", source);
        // A context that is not an Activity has no task to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通知聊天页重新拉取用户资料
     */
    public static void updateChatPageBaseInfo() {
        AppUtils.updateChatPageInfo();
    }
}
