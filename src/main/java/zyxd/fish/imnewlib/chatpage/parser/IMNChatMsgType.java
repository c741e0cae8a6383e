/*
 * Static tables built once at class load translate a message type into a layout type for centre,
 * right or left rows. They also hold fixed texts for some local message types and a list of local
 * types. getMsgType walks the tables in the opposite direction.
 */
package zyxd.fish.imnewlib.chatpage.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息类型表：消息类型（IMNChatMsgManager 解析所得）对应的布局类型，分居中、右侧（自己发的）、左侧（对方发的）三张表；
 * contentList 为本地消息类型的固定文案；COMMON_MSG_LIST 为单聊页面显示的本地消息类型
 */
public class IMNChatMsgType {

    // 消息类型 -> 居中布局类型
    public static final HashMap<Integer, Integer> centreTypeList = new HashMap<>();
    // 消息类型 -> 右侧布局类型
    public static final HashMap<Integer, Integer> rightTypeList = new HashMap<>();
    // 消息类型 -> 左侧布局类型
    public static final HashMap<Integer, Integer> leftTypeList = new HashMap<>();
    // 本地消息类型 -> 文案
    public static final HashMap<Integer, String> contentList = new HashMap<>();
    // 单聊页面的本地消息类型
    public static final List<Integer> COMMON_MSG_LIST = new ArrayList<>();

    static {
        // A sent message gets a right layout type and a received one gets a left type. For
        // example, type 4 gives 5 when sent and 6 when received.
        rightTypeList.put(1, 1);//文字
        leftTypeList.put(1, 2);
        rightTypeList.put(3, 3);//图片
        leftTypeList.put(3, 4);
        rightTypeList.put(4, 5);//语音
        leftTypeList.put(4, 6);
        rightTypeList.put(5, 9);//通话记录
        leftTypeList.put(5, 10);
        rightTypeList.put(6, 11);//通话时长
        leftTypeList.put(6, 12);
        rightTypeList.put(7, 13);//礼物
        leftTypeList.put(7, 14);
        rightTypeList.put(53, 61);//动图
        leftTypeList.put(53, 62);
        rightTypeList.put(44, 50);//默契问答（TacitQA，IMNChatMsgHolderQuestionMsg）
        leftTypeList.put(44, 51);

        // 提示类消息居中显示，布局类型与消息类型相同
        for (int type : new int[]{21, 23, 24, 25, 27, 33, 37, 38, 39, 40, 41, 42, 43, 45, 46}) {
            centreTypeList.put(type, type);
        }
        // 守护邀请卡片（开启、续费）
        centreTypeList.put(28, 35);
        centreTypeList.put(29, 36);
        contentList.put(28, "邀请你开启守护，");
        contentList.put(29, "邀请你续费守护，");
        // 广告连接风险提示（每个聊天对象一次，见 IMNSendMsgManger）
        contentList.put(17, "请勿点击对方发来的陌生链接或广告，谨防上当受骗");
        contentList.put(18, "如对方引导你添加其他联系方式或转账，请提高警惕并及时举报");

        COMMON_MSG_LIST.add(14);
        COMMON_MSG_LIST.add(17);
        COMMON_MSG_LIST.add(18);
        COMMON_MSG_LIST.add(41);
    }

    /**
     * 布局类型对应的消息类型（先查居中，再查右侧、左侧），没有时返回 -1
     */
    public static int getMsgType(int layoutType) {
        // Layout values are unique across the three tables, so HashMap order does not change the
        // answer: getMsgType(36) gives 29, getMsgType(6) gives 4, and getMsgType(7) gives -1.
        for (HashMap<Integer, Integer> map : new HashMap[]{centreTypeList, rightTypeList, leftTypeList}) {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                if (entry.getValue() != null && entry.getValue() == layoutType) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }
}
