/*
 * Two shared maps are keyed by message type, and for each type the keyword list and the colour
 * list must match index by index.
 */
package zyxd.fish.imnewlib.chatpage;

import java.util.HashMap;
import java.util.List;

/**
 * 提示消息中需要另用颜色的关键字：消息类型 -> 关键字列表，消息类型 -> 颜色列表（与关键字一一对应，关键字 "All" 表示整段文字）
 */
public class IMNMsgSpecialTextColor {

    public static final HashMap<Integer, List<String>> msgKeyWordList = new HashMap<>();

    public static final HashMap<Integer, List<Integer>> msgColorList = new HashMap<>();
}
