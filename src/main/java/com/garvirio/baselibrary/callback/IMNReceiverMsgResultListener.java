/*
 * Hands one V2TIMMessage to a listener through a single callback method.
 */
package com.garvirio.baselibrary.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface IMNReceiverMsgResultListener{
    void onBack(V2TIMMessage msg);
}
