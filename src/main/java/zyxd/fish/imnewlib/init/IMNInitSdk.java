/*
 * Starts the IM SDK with info-level logging. It keeps at most one advanced message listener
 * registered with the SDK's message manager, tracked in a static field so it can be removed later.
 */
package zyxd.fish.imnewlib.init;

import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import zyxd.fish.imnewlib.callback.IMNReceiverMsgResult;

/**
 * IM SDK 的初始化与新消息监听的注册
 */
public class IMNInitSdk {

    private static final String TAG = "IMNInitSdk_";

    /**
     * 腾讯 IM 控制台的 SDKAppID（与 TRTCEngine 的 TX_APPID 一样未写入源码）
     */
    private static final int SDK_APP_ID = 0;

    private static IMNReceiverMsgResult receiverListener;

    public static boolean init(Context context) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
        boolean result = V2TIMManager.getInstance().initSDK(context, SDK_APP_ID, config);
        LogUtil.d(TAG, "IM初始化：" + result);
        return result;
    }

    public static V2TIMMessageManager getReceiveNewMsgHelper() {
        return V2TIMManager.getMessageManager();
    }

    /**
     * 注册新消息监听，之前的监听先移除
     */
    public static void setReceiverListener(IMNReceiverMsgResult listener) {
        // Removing first means repeated calls never stack listeners on the message manager.
        releaseReceiverListener();
        receiverListener = listener;
        getReceiveNewMsgHelper().addAdvancedMsgListener(listener);
    }

    public static void releaseReceiverListener() {
        // A null field means nothing is registered, so calling this twice, or before any
        // registration, does nothing.
        if (receiverListener != null) {
            getReceiveNewMsgHelper().removeAdvancedMsgListener(receiverListener);
            receiverListener = null;
        }
    }
}
