/*
 * Maps layout types to layout resources in three static tables built once at class load. Centre
 * entries come from IMNChatMsgType's centre values, while left and right entries are listed by
 * hand.
 */
package zyxd.fish.imnewlib.chatpage.parser;

import java.util.HashMap;

import zyxd.fish.imnewlib.R;

/**
 * 布局类型对应的布局：居中、右侧（自己发的）、左侧（对方发的）三张表，没有的布局类型用默认提示布局；
 * 通话记录和通话时长（图标加文字）与语音消息同用一个布局
 */
public class IMNChatLayoutType {

    public static final HashMap<Integer, Integer> centreLayoutList = new HashMap<>();
    public static final HashMap<Integer, Integer> rightLayoutList = new HashMap<>();
    public static final HashMap<Integer, Integer> leftLayoutList = new HashMap<>();

    static {
        // Every centre layout type first gets the tips layout. Because 35 and 36 are among these
        // values, the guard card puts below must come after this loop, or they would be
        // overwritten.
        for (int type : IMNChatMsgType.centreTypeList.values()) {
            centreLayoutList.put(type, R.layout.chat_page_tips_center);
        }
        centreLayoutList.put(35, R.layout.chat_page_guard_card);
        centreLayoutList.put(36, R.layout.chat_page_guard_card);
        rightLayoutList.put(1, R.layout.chat_page_text_right);
        leftLayoutList.put(2, R.layout.chat_page_text_left);
        rightLayoutList.put(3, R.layout.chat_page_image_right);
        leftLayoutList.put(4, R.layout.chat_page_image_left);
        rightLayoutList.put(5, R.layout.chat_page_voice_right);
        leftLayoutList.put(6, R.layout.chat_page_voice_left);
        rightLayoutList.put(9, R.layout.chat_page_voice_right);
        leftLayoutList.put(10, R.layout.chat_page_voice_left);
        rightLayoutList.put(11, R.layout.chat_page_voice_right);
        leftLayoutList.put(12, R.layout.chat_page_voice_left);
        rightLayoutList.put(13, R.layout.chat_page_gift_right);
        leftLayoutList.put(14, R.layout.chat_page_gift_left);
        rightLayoutList.put(61, R.layout.chat_page_image_right);
        leftLayoutList.put(62, R.layout.chat_page_image_left);
        // Trace: a sent message of type 44 maps to layout type 50 in IMNChatMsgType, and then to
        // the question card here.
        rightLayoutList.put(50, R.layout.chat_page_question_card);
        leftLayoutList.put(51, R.layout.chat_page_question_card);
    }
}
