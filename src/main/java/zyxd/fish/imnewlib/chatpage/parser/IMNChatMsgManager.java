/*
 * Resolves the display type for a message in a fixed order. A null message gives 0, and element
 * type 5 gives 69. A recalled status or a nonzero type stored in local custom data comes next.
 * Then the raw element type is used when it is in baseTypeList. Any other message goes through
 * IMNChatMsgCustomParser.
 */
package zyxd.fish.imnewlib.chatpage.parser;

import android.text.TextUtils;

import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;

public class IMNChatMsgManager {

    /**
     * These element types are returned as they are, without any content parsing.
     */
    private static List<Integer> baseTypeList = new ArrayList<>();

    static {
        baseTypeList.add(1);
        baseTypeList.add(4);
        baseTypeList.add(3);
        baseTypeList.add(69);
    }

    public static int get(V2TIMMessage tuiMessage) {
        if (tuiMessage == null) {
            return 0;
        }
        if (tuiMessage.getElemType() == 5) {
            return 69;
        }
        int msgType = parserLocalMsg(tuiMessage);
        LogUtil.d("消息加载，根据本地内容适配解析结果：" + msgType);
        // A stored result of 0, 1 or 2 is treated as not yet resolved, so the element type is
        // derived again.
        if (msgType == 0 || msgType == 2 || msgType == 1) {
            msgType = tuiMessage.getElemType();
            if (baseTypeList.contains(msgType)) {
                LogUtil.d("消息加载，根据基本信息类型适配：" + msgType);
            } else {
                // The element type is passed in as the fallback, so unmatched custom content keeps
                // it.
                msgType = IMNChatMsgCustomParser.parseContent(tuiMessage, msgType);
                LogUtil.d("消息加载，根据消息内容适配解析结果：" + msgType);
                if (msgType != 0) {
                    LogUtil.d("消息加载，根据消息内容适配：" + msgType);
                } else {
                    LogUtil.d("消息加载，默认适配：" + msgType);
                }
            }
        } else {
            LogUtil.d("消息加载，根据本地内容适配：" + msgType);
        }
        return msgType;
    }

    private static int parserLocalMsg(V2TIMMessage tuiMessage) {
        int msgType = 0;
        try {
            // Status 6 is checked before local data, so a recalled message shows as 12 whatever
            // type was stored for it.
            if (tuiMessage.getStatus() == 6) {
                //撤回的消息
                msgType = 12;
            } else {
                String localInfo = tuiMessage.getLocalCustomData();
                LogUtil.logLogic("消息加载 localCustomData：" + localInfo);
                if (!TextUtils.isEmpty(localInfo)) {
                    // A JSON null decodes to null, and the NullPointerException that follows is
                    // caught, which leaves the type at 0. Any parse error also gives 0.
                    IMNMsgLocalBean msgExBean = new Gson().fromJson(localInfo, IMNMsgLocalBean.class);
                    msgType = msgExBean.getMsgType();
                    if (msgType != 0) {
                        return msgType;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgType;
    }

}
