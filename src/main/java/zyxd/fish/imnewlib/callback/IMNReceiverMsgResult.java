/*
 * Empty subclass of the IM SDK's advanced message listener; it overrides nothing.
 */
package zyxd.fish.imnewlib.callback;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;

public class IMNReceiverMsgResult extends V2TIMAdvancedMsgListener {

}
