/*
 * Receives one V2TIMMessage per call through its back method.
 */
package zyxd.garvirio.imnewlib.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

// 收到新消息返回
public interface IMNReceiverMsgCallback {

    void back(V2TIMMessage message);

}
