/*
 * Extends the IM SDK's V2TIMMessage with a private imnStatus field that starts at 1.
 */
package zyxd.garvirio.imnewlib.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

public class IMNV2TIMMessage extends V2TIMMessage {
    // 消息的状态
    private int imnStatus = 1;
}
