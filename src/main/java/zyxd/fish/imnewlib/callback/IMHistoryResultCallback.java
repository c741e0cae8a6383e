/*
 * Delivers history messages together with an isPrepend flag that the receiver uses to decide where
 * they go.
 */
package zyxd.fish.imnewlib.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

// 返回历史消息结果
public interface IMHistoryResultCallback {

    void onCallback(List<V2TIMMessage> dataList, boolean isPrepend);

}
