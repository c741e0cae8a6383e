/*
 * Chooses the adapter view type for a message by translating its message type through the
 * IMNChatMsgType maps. It checks the centre map, then the right map (only for the user's own
 * messages), then the left map, and finally defaults to the text entries stored under message type
 * 1. A return value of 0 is what IMNChatAdapterLayoutHelper treats as an unrecognised type.
 */
package zyxd.garvirio.imnewlib.chatpage;

import com.tencent.imsdk.v2.V2TIMMessage;

import zyxd.garvirio.imnewlib.chatpage.parser.IMNChatMsgManager;
import zyxd.garvirio.imnewlib.chatpage.parser.IMNChatMsgType;
import zyxd.garvirio.imnewlib.util.IMNLog;
import zyxd.garvirio.imnewlib.util.IMNMsgParser;

/**
 * 类似接口的功能类，获取聊天界面中获取不同的渲染布局
 */
public class IMNChatAdapterTypeHelper {
    // 获取聊天消息布局
    public int getViewType(V2TIMMessage messageInfo) {
        // A null message yields 0, the same value returned when no map has an entry.
        if (messageInfo == null) {
            return 0;
        }

        int msgType = IMNChatMsgManager.get(messageInfo);
        IMNLog.e("消息加载，msgType：" + msgType);
        IMNMsgParser.getContent(messageInfo);

        int layoutType = 0;
        // 查看是否展示居中的layout，如果有配置，例如部分tips需要展示为居中
        if (IMNChatMsgType.centreTypeList.containsKey(msgType)) {
            Object o = IMNChatMsgType.centreTypeList.get(msgType);
            if (o != null) {
                layoutType = (int) o;
                IMNLog.e("消息加载，layoutTypeCentre：" + layoutType);
                return layoutType;
            }
        }

        // 查看是否展示右侧布局
        if (messageInfo.isSelf() && IMNChatMsgType.rightTypeList.containsKey(msgType)) {
            // A message the user sent that has no right-side entry is not rejected; it falls
            // through to the left map below.
            Object o = IMNChatMsgType.rightTypeList.get(msgType);
            if (o != null) {
                layoutType = (int) o;
                IMNLog.e("消息加载，layoutTypeRight：" + layoutType);
                return layoutType;
            }
        }

        // 查看是否展示左侧布局
        if (IMNChatMsgType.leftTypeList.containsKey(msgType)) {
            Object o = IMNChatMsgType.leftTypeList.get(msgType);
            if (o != null) {
                layoutType = (int) o;
                IMNLog.e("消息加载，layoutTypeLeft：" + layoutType);
                return layoutType;
            }
        }

        // 如果有的消息没有配置，无法展示，默认使用右侧文本类型
        if (messageInfo.isSelf()) {
            // The fallback uses the entries for message type 1 whatever the actual type is. For
            // example, an unmapped message type 99 sent by the user gets the right-side layout
            // type stored for 1.
            Object o = IMNChatMsgType.rightTypeList.get(1);
            if (o != null) {
                layoutType = (int) o;
                IMNLog.e("消息加载，layoutTypeRight,default：" + layoutType);
                return layoutType;
            }
        }

        // 如果有的消息没有配置，无法展示，默认使用左侧文本类型
        if (IMNChatMsgType.leftTypeList.containsKey(1)) {
            Object o = IMNChatMsgType.leftTypeList.get(1);
            if (o != null) {
                layoutType = (int) o;
                IMNLog.e("消息加载，layoutTypeLeft,default：" + layoutType);
                return layoutType;
            }
        }

        // Still 0 here if no entry exists for message type 1 either.
        return layoutType;
    }

}
