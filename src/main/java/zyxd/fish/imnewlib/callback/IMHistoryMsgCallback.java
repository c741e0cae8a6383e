/*
 * Single-method callback that hands a list of V2TIMMessage history results to its implementer.
 */
package zyxd.fish.imnewlib.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

// 返回历史消息结果
public interface IMHistoryMsgCallback {

    void onCallback(List<V2TIMMessage> dataList);
}
