/*
 * Drives the IM sign-in sequence. init starts the IM agent, whose callback leads to login or
 * reLogin. A successful login sets up conversations, calls, push, message receiving, and system
 * and secretary messages. For two listed login codes, or when the agent asks for reLogin, a new
 * signature is requested from the server and stored in CacheData before login or init runs again.
 * The nickname and avatar are pushed to the IM profile only when they differ from the value saved
 * after the last successful upload.
 */
package zyxd.fish.live.manager;

import android.text.TextUtils;
import android.util.Log;

import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.callback.CallbackMessage;
import com.callenia.baselibrary.manager.ConversationUpdateCallback;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.conversation.IMConversationManagerTwo;
import com.tencent.imsdk.conversation.SecretaryDataHelper;
import com.tencent.imsdk.v2.SystemNewMsgHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.push.TIMPushManager;
import com.tencent.qcloud.tim.push.interfaces.TIMPushCallback;

import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.imlib.call.CallAgent;
import zyxd.fish.live.pushoffline.PushOffLineAgent;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.HomePage;

/**
 * IM 通用操作管理类
 */
public abstract class IMLoginManager {

    public static void init() {
        IMNAgent.init(KBaseAgent.Companion.getContext(), msg -> {
            // Result 1 goes straight to login, and 0 first fetches a new signature through
            // reLogin; other values do nothing.
            if (msg == 1) {
                login();
            } else if (msg == 0) {
                reLogin();
            }
        });
    }

    public static void login() {
        IMNAgent.login(code -> {
            if (code == 1) {
                initConversation(); //初始化会话列表
                updateMySelfInfo(); //更新用户信息
                CallAgent.init(); //呼叫功能初始化
                InitSdkPlat.INSTANCE.initSCall(KBaseAgent.Companion.getContext()); //语视呼叫功能初始化
                PushOffLineAgent.openPush(); //开启推送
                initReceiverMessage(); //初始化新消息接收监听
                // The home page is reset only while it is still open.
                HomePage homePage = HomePageData.getPage();
                if (!AppUtils.isPageFinish(homePage)) {
                    homePage.resetRoom();
                }
                SystemNewMsgHelper.INSTANCE.init(); //初始化系统通知
                SecretaryDataHelper.INSTANCE.initData(); //初始化秘书消息
                try {
                    // The call is wrapped so that an exception from the push library does not
                    // break the login callback; its results are only logged.
                    TIMPushManager.getInstance().registerPush(KBaseAgent.Companion.getContext(), new TIMPushCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            Log.e("timpush_log", "  " + o.toString());
                        }

                        @Override
                        public void onError(int i, String s, Object o) {
                            super.onError(i, s, o);
                            Log.e("timpush_log", "  " + i + "  " + s);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (code == 6206) {
                // These two codes fetch a fresh signature, and initSign calls login again after
                // storing it; any other code gets no action.
                initSign();
            } else if (code == 70001) {
                initSign();
            }
        });
    }

    private static void initConversation() {
        IMConversationManagerTwo.getInstance().init();
        ConversationUpdateCallback.setCallback(updateConversationCallback);
    }

    /**
     * Held in a static field so the same instance is handed to ConversationUpdateCallback on every
     * login; it only logs.
     */
    private static CallbackMessage updateConversationCallback = message -> LogUtil.logLogic("RECEIVER_MSG_回调更新接收 init");

    private static void updateMySelfInfo() {
        // The stored selfInfo holds nick_avatar from the last successful upload, so an unchanged
        // profile skips the network call.
        if (TextUtils.equals(CacheData.INSTANCE.getSelfInfo(), CacheData.INSTANCE.getMNick() + "_" + CacheData.INSTANCE.getMAvatar())) {
            return;
        }
        updateSelfInfo();
    }

    private static void initReceiverMessage() {
        IMNAgent.receiverMessage();
    }

    /**
     * Only success is handled here: the new signature is saved and login is retried directly.
     */
    private static void initSign() {
        RequestManager.requestImSign(CacheData.INSTANCE.getMUserId(), null, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int dataCount) {
                super.onSuccess(data, msg, code, dataCount);
                ImSig sig = (ImSig) data;
                CacheData.INSTANCE.setMSig(sig.getA());
                IMLoginManager.login();
            }
        });
    }

    /**
     * Unlike initSign, this restarts from init, so the agent's callback decides again between
     * login and reLogin.
     */
    private static void reLogin() {
        RequestManager.requestImSign(CacheData.INSTANCE.getMUserId(), null, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int dataCount) {
                super.onFail(msg, code, dataCount);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int dataCount) {
                super.onSuccess(data, msg, code, dataCount);
                ImSig sig = (ImSig) data;
                CacheData.INSTANCE.setMSig(sig.getA());
                IMLoginManager.init();
            }
        });
    }

    //用户昵称更新到tim
    public static void updateSelfInfo() {
        V2TIMUserFullInfo userProfile;
        userProfile = new V2TIMUserFullInfo();
        userProfile.setNickname(CacheData.INSTANCE.getMNick());
        userProfile.setFaceUrl(CacheData.INSTANCE.getMAvatar());
        V2TIMManager.getInstance().setSelfInfo(userProfile, new V2TIMCallback() {
            // The nick_avatar string is rebuilt at success time and stored, so updateMySelfInfo
            // compares against it on the next login.
            @Override
            public void onSuccess() {
                String selfInfo = CacheData.INSTANCE.getMNick() + "_" + CacheData.INSTANCE.getMAvatar();
                LogUtil.logLogic("更新上传用户头像信息：" + selfInfo);
                CacheData.INSTANCE.setSelfInfo(selfInfo);
            }

            // Nothing is saved on error, so the next login still sees a difference and retries the
            // upload.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }
}
