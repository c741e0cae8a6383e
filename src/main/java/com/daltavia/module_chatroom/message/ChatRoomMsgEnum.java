/*
 * Lists the seven chat room message kinds, each declared with an int code from 0 to 6.
 */
package com.daltavia.module_chatroom.message;

/**
 * 消息枚举类
 */
public enum ChatRoomMsgEnum {
    UNKNOWN_MSG(0),
    SYSTEM_MSG(1),
    ENTER_ROOM_MSG(2),
    USER_MSG(3),
    GIFT_MSG(4),
    NOTICE_MSG(5),
    TIPS_MSG(6);

    ChatRoomMsgEnum(int type) {

    }
}
