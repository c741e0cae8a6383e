/*
 * Chooses a RecyclerView view type for a message from three static tables in IMNChatMsgType. The
 * message type from IMNChatMsgManager is looked up first in the centre table, which wins whoever
 * sent the message. Then it is looked up in the right table for the current user's own messages,
 * and then in the left table for any message. If none match, the type-1 entry of the right table
 * (own messages) or of the left table is used, and 0 when that is also absent.
 */
package zyxd.fish.imnewlib.chatpage;

import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;

import zyxd.fish.imnewlib.chatpage.parser.IMNChatMsgManager;
import zyxd.fish.imnewlib.chatpage.parser.IMNChatMsgType;

public class IMNChatAdapterTypeHelper {
    private final String TAG = "IMNChatAdapterTypeHelper";

    public int getViewType(V2TIMMessage msg){
        if (msg == null) {
            // A null message maps to 0, the same value as the final fallback.
            return 0;
        }
        int type = IMNChatMsgManager.get(msg);

        LogUtil.d(TAG, "消息加载，layoutType start："+type);

        HashMap<Integer, Integer> centreType = IMNChatMsgType.centreTypeList;
        if (centreType.containsKey(type)) {
            Integer layoutTypeCentre = centreType.get(type);
            if (layoutTypeCentre != null) {
                LogUtil.d(TAG, "消息加载，layoutTypeCentre："+layoutTypeCentre);
                return layoutTypeCentre;
            }
        }
        if (msg.isSelf()) {
            HashMap<Integer, Integer> rightType = IMNChatMsgType.rightTypeList;
            if (rightType.containsKey(type)) {
                Integer layoutTypeRight = rightType.get(type);
                if (layoutTypeRight != null) {
                    LogUtil.d(TAG, "消息加载，layoutTypeRight："+layoutTypeRight);
                    return layoutTypeRight;
                }
            }
        }

        // Own messages also reach this lookup when the right table lacks their type, so they can
        // get a left-side layout.
        HashMap<Integer, Integer> leftType = IMNChatMsgType.leftTypeList;

        if (leftType.containsKey(type)) {
            Integer layoutTypeLeft = leftType.get(type);
            if (layoutTypeLeft != null) {
                LogUtil.d(TAG, "消息加载，layoutTypeLeft："+layoutTypeLeft);
                return layoutTypeLeft;
            }
        }

        // 默认设置
        if (msg.isSelf()) {
            Integer layoutType = IMNChatMsgType.rightTypeList.get(1);
            if (layoutType != null) {
                LogUtil.d(TAG, "消息加载，layoutTypeRight,default："+layoutType);
                return layoutType;
            }
        }
        if (leftType.containsKey(1)) {
            Integer layoutType = leftType.get(1);
            if (layoutType != null) {
                LogUtil.d(TAG, "消息加载，layoutTypeLeft,default："+layoutType);
                return layoutType;
            }
        }

        // Reached only when neither table has a type-1 entry.
        return 0;
    }

}
